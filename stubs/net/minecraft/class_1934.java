/*
 * Plain stand-in for Minecraft's game modes (not the game): field_9219 is spectator.
 */
package net.minecraft;

public enum class_1934 {
    SURVIVAL,
    field_9219
}
