/*
 * Plain stand-in for Minecraft's button (not the game): it keeps its label and its press action so
 * the host can read and press it.
 */
package net.minecraft;

public class class_4185 {

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final PressAction onPress;
    private class_2561 message;

    private class_4185(class_2561 message, PressAction onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    /** Called by the host when the player clicks the button. */
    public void press() {
        onPress.onPress(this);
    }

    /**
     * Draws a flat black frame, a grey face and a centred white label, whereas the game's button
     * draws textured sprites.
     */
    void render(class_332 context, class_327 textRenderer) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
        context.method_27534(textRenderer, message, x + width / 2, y + (height - 9) / 2, 0xFFFFFF);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        private int x;
        private int y;
        /**
         * Position and size stay 0 unless method_46434 is called, whereas the game's builder
         * starts at 150 by 20.
         */
        private int width;
        private int height;

        Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
