/*
 * Plain stand-in for Minecraft's input types (not the game).
 */
package net.minecraft;

public final class class_3675 {

    private class_3675() {
    }

    public enum class_307 {
        /** A keyboard key. */
        field_1668
    }
}
