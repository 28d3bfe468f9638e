/*
 * Plain stand-in for Minecraft's text formatting (not the game): the four colours the mod names.
 */
package net.minecraft;

public enum class_124 {
    field_1060,
    field_1075,
    field_1076,
    field_1080
}
