/*
 * Plain stand-in for Minecraft's bar interface (not the game): a type only, as a mixin target.
 */
package net.minecraft;

public interface class_11223 {
}
