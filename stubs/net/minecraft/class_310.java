/*
 * Plain stand-in for Minecraft's client (not the game): the fields and calls the mod uses, set by
 * the host. The world, interaction manager and options are small types of the stand-in's own.
 */
package net.minecraft;

public class class_310 {

    private static class_310 instance;

    public class_746 field_1724;
    public World field_1687;
    public InteractionManager field_1761;
    public final Options field_1690 = new Options();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    /** The window's size in GUI pixels, at which a screen is laid out. */
    public int scaledWidth = 640;
    public int scaledHeight = 360;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Sets the current screen and initialises it at the window's scaled size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, scaledWidth, scaledHeight);
        }
    }

    /** The world; it is also its own properties. */
    public static class World {
        public boolean hardcore;

        public World method_28104() {
            return this;
        }

        public boolean method_152() {
            return hardcore;
        }
    }

    public static class InteractionManager {
        public class_1934 gameMode = class_1934.SURVIVAL;

        public class_1934 method_2920() {
            return gameMode;
        }
    }

    public static class Options {
        /** The HUD hidden with F1. */
        public boolean field_1842;
    }
}
