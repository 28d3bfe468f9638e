/*
 * Plain stand-in for Minecraft's entity (not the game): its stats are plain values the host sets.
 */
package net.minecraft;

public class class_1297 {

    public int air = 300;
    public int maxAir = 300;
    /** Submerged in water. */
    public boolean submerged;
    public int frozenTicks;
    public class_1297 vehicle;

    public int method_5669() {
        return air;
    }

    public int method_5748() {
        return maxAir;
    }

    public boolean method_5777(class_3486 fluid) {
        return submerged && fluid == class_3486.field_15517;
    }

    public int method_32312() {
        return frozenTicks;
    }

    public class_1297 method_5854() {
        return vehicle;
    }
}
