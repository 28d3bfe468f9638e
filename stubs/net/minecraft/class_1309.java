/*
 * Plain stand-in for Minecraft's living entity (not the game): its stats are plain values the host
 * sets.
 */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1309 extends class_1297 {

    public float health = 20f;
    public float maxHealth = 20f;
    public float absorption;
    public int armor;
    public final Set<class_1294> effects = new HashSet<>();

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public float method_6067() {
        return absorption;
    }

    public boolean method_6059(class_1294 effect) {
        return effects.contains(effect);
    }

    public int method_6096() {
        return armor;
    }
}
