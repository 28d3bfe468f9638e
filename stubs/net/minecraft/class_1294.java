/*
 * Plain stand-in for Minecraft's status effects (not the game): the four the mod asks about.
 */
package net.minecraft;

public final class class_1294 {

    /** Regeneration. */
    public static final class_1294 field_5924 = new class_1294();
    /** Wither. */
    public static final class_1294 field_5920 = new class_1294();
    /** Poison. */
    public static final class_1294 field_5899 = new class_1294();
    /** Hunger. */
    public static final class_1294 field_5903 = new class_1294();

    private class_1294() {
    }
}
