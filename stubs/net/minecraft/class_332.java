/*
 * Plain stand-in for Minecraft's draw context (not the game's renderer): it paints into a
 * BufferedImage of the GUI size, fills alpha blended and text through AWT, so a frame can be saved
 * as PNG and its pixels read.
 */
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {

    public final BufferedImage image;
    private final Graphics2D graphics;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(class_327.FONT);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int argb, boolean shadow) {
        if (shadow) {
            // The shadow is the colour at a quarter brightness, one pixel down and right.
            drawString(text, x + 1, y + 1, (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2));
        }
        drawString(text, x, y, argb);
    }

    /** Text centred on centerX, in an opaque RGB colour, with a shadow. */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int rgb) {
        String string = text.getString();
        method_51433(textRenderer, string, centerX - textRenderer.method_1727(string) / 2, y, 0xFF000000 | rgb, true);
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    private void drawString(String text, int x, int y, int argb) {
        graphics.setColor(new Color(argb, true));
        // y is the top of the line; AWT draws from the baseline.
        graphics.drawString(text, x, y + class_327.METRICS.getAscent());
    }
}
