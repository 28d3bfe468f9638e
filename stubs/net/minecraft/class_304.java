/*
 * Plain stand-in for Minecraft's key binding (not the game): it counts the presses the host adds
 * and hands them out one at a time.
 */
package net.minecraft;

public class class_304 {

    private final String translationKey;
    private final class_11900 category;
    private int pendingPresses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.category = category;
    }

    /** True once for each pending press. */
    public boolean method_1436() {
        if (pendingPresses == 0) {
            return false;
        }
        pendingPresses--;
        return true;
    }

    /** Called by the host when the player presses the key. */
    public void press() {
        pendingPresses++;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public class_11900 getCategory() {
        return category;
    }

    public static final class class_11900 {
        /** The misc category. */
        public static final class_11900 field_62556 = new class_11900();

        private class_11900() {
        }
    }
}
