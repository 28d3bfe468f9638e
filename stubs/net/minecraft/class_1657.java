/*
 * Plain stand-in for Minecraft's player (not the game): its stats are plain values the host sets,
 * and the messages sent to its action bar are kept for the host to read.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {

    public int field_7520;
    public float field_7510;
    public final Hunger hunger = new Hunger();
    public final List<String> actionBar = new ArrayList<>();

    public Hunger method_7344() {
        return hunger;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            actionBar.add(message.getString());
        }
    }

    public static class Hunger {
        public int food = 20;
        public float saturation = 5f;

        public int method_7586() {
            return food;
        }

        public float method_7589() {
            return saturation;
        }
    }
}
