/*
 * Plain stand-in for Minecraft's render tick counter (not the game): a type only.
 */
package net.minecraft;

public class class_9779 {
}
