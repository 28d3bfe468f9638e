/*
 * Plain stand-in for Minecraft's client player (not the game).
 */
package net.minecraft;

public class class_746 extends class_1657 {
}
