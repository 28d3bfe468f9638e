/*
 * Plain stand-in for Minecraft's in-game HUD (not the game): a type only, as a mixin target.
 */
package net.minecraft;

public class class_329 {
}
