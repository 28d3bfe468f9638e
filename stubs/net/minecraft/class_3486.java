/*
 * Plain stand-in for Minecraft's fluid tags (not the game): water alone.
 */
package net.minecraft;

public final class class_3486 {

    public static final class_3486 field_15517 = new class_3486();

    private class_3486() {
    }
}
