/*
 * Plain stand-in for Minecraft's experience bar (not the game): a type only, as a mixin target.
 */
package net.minecraft;

public class class_11224 {
}
