/*
 * Plain stand-in for Minecraft's text renderer (not the game's): measures with the AWT font that
 * the draw context stand-in writes with.
 */
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {

    static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    static final FontMetrics METRICS =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);

    public int method_1727(String text) {
        return METRICS.stringWidth(text);
    }
}
