package com.solnerix.render;

import net.minecraft.class_332;

/**
 * A small pixel-art glyph baked out of a character grid, drawn as runs of {@code fill} calls.
 *
 * <p>Sprites are authored as strings so the shape is readable right in the source:
 * <pre>{@code
 *   new PixelSprite(
 *       ".XXX.XXX.",
 *       "XHHFXFFFX",
 *       "XHFFFFFFX",
 *       "XFFFFFFFX",
 *       ".XFFFFFX.",
 *       "..XFFFX..",
 *       "...XFX...",
 *       "....X....");
 * }</pre>
 *
 * <p>Each character names a {@link SpriteColors channel} of the palette – fill, outline, highlight
 * and vein – so one shape can be recoloured by swapping the channels rather than painting a
 * spritesheet. {@code .} is transparent.
 *
 * <p>Drawing is run-length encoded per row: every horizontal run of one channel becomes a single
 * {@code fill}.
 */
public final class PixelSprite {

    public static final char EMPTY = '.';
    public static final char OUTLINE = 'X';
    public static final char FILL = 'F';
    public static final char HIGHLIGHT = 'H';
    public static final char VEIN = 'V';

    public final int width;
    public final int height;
    private final char[][] rows;

    public PixelSprite(String... maskRows) {
        // Width is taken from row 0, so an empty sprite has no width and is rejected up front.
        if (maskRows.length == 0) throw new IllegalArgumentException("sprite needs at least one row");
        this.height = maskRows.length;
        this.width = maskRows[0].length();
        this.rows = new char[height][];
        for (int y = 0; y < height; y++) {
            // Every row must match row 0's width, which is what lets the draw loops index any
            // column below width without a bounds check.
            if (maskRows[y].length() != width) {
                throw new IllegalArgumentException("ragged sprite: row " + y + " is "
                    + maskRows[y].length() + ", expected " + width);
            }
            rows[y] = maskRows[y].toCharArray();
        }
    }

    /** Draw the whole sprite, each cell being {@code scale} framebuffer pixels across. */
    public void draw(class_332 g, int x, int y, int scale, SpriteColors colors) {
        drawPartial(g, x, y, scale, width, colors);
    }

    /**
     * Draw only the left {@code visibleColumns} cells, so a partly filled icon is revealed from the
     * left.
     */
    public void drawPartial(class_332 g, int x, int y, int scale, int visibleColumns, SpriteColors colors) {
        // Clamp to 0..width, so a negative count draws nothing and an oversized one draws the
        // whole sprite; for example 12 on a 9-wide sprite draws 9 columns.
        int cols = Math.max(0, Math.min(width, visibleColumns));
        // A scale of zero or less would give empty or inverted rectangles, so skip the work.
        if (cols == 0 || scale <= 0) return;
        for (int py = 0; py < height; py++) {
            final char[] row = rows[py];
            int px = 0;
            while (px < cols) {
                final char token = row[px];
                // Transparent cells never start a run; they are stepped over one at a time.
                if (token == EMPTY) { px++; continue; }

                // The run ends at a change of token or at the reveal edge, so a run that crosses
                // the edge is cut there.
                int runStart = px;
                while (px < cols && row[px] == token) px++;

                // Any character other than X, H or V, including an unknown one, falls back to the
                // fill colour.
                int argb = colors.forChannel(token);
                // px has already moved past the run, so skipping a fully transparent channel
                // cannot loop forever.
                if (Colors.alphaOf(argb) == 0) continue;
                // The right edge is exclusive: a run over cells 1 to 3 at scale 2 spans x + 2 to x
                // + 8.
                g.method_25294(x + runStart * scale, y + py * scale, x + px * scale, y + (py + 1) * scale, argb);
            }
        }
    }

    /**
     * One colour for every visible cell, ignoring the channels.
     */
    public void drawSilhouette(class_332 g, int x, int y, int scale, int argb) {
        // Nothing can show at zero alpha, and a scale of zero or less gives empty rectangles.
        if (Colors.alphaOf(argb) == 0 || scale <= 0) return;
        for (int py = 0; py < height; py++) {
            final char[] row = rows[py];
            int px = 0;
            while (px < width) {
                if (row[px] == EMPTY) { px++; continue; }
                int runStart = px;
                while (px < width && row[px] != EMPTY) px++;
                // Unlike drawPartial, one run spans every non-transparent cell whatever its
                // channel, so a row needs fewer fills.
                g.method_25294(x + runStart * scale, y + py * scale, x + px * scale, y + (py + 1) * scale, argb);
            }
        }
    }

    /**
     * The colours a sprite's channels resolve to.
     */
    public record SpriteColors(int outline, int fill, int highlight, int vein) {

        /** Derive all four channels from one fill colour. */
        public static SpriteColors from(int fill) {
            // The outline and vein go through shade at 0.28 and 0.62, and the highlight through
            // lighten at 0.42, all starting from the one fill.
            return new SpriteColors(
                Colors.shade(fill, 0.28f),
                fill,
                Colors.lighten(fill, 0.42f),
                Colors.shade(fill, 0.62f));
        }

        /** Shift every channel toward {@code toward}; outline and vein move less. */
        public SpriteColors mixToward(int toward, float t) {
            // A t of zero or less returns this instance unchanged. Otherwise the outline and vein
            // move 0.75 as far, so t = 0.4 moves them 0.3.
            if (t <= 0f) return this;
            return new SpriteColors(
                Colors.mix(outline, toward, t * 0.75f),
                Colors.mix(fill, toward, t),
                Colors.mix(highlight, toward, t),
                Colors.mix(vein, toward, t * 0.75f));
        }

        /**
         * The same opacity goes to all four channels, so the sprite fades evenly.
         */
        public SpriteColors withOpacity(float opacity) {
            return new SpriteColors(
                Colors.opacity(outline, opacity),
                Colors.opacity(fill, opacity),
                Colors.opacity(highlight, opacity),
                Colors.opacity(vein, opacity));
        }

        /** Brighten the interior without touching the outline. */
        public SpriteColors brighten(float amount) {
            return new SpriteColors(
                outline,
                Colors.lighten(fill, amount),
                Colors.lighten(highlight, amount),
                Colors.lighten(vein, amount));
        }

        /** The colour a token resolves to. */
        int forChannel(char token) {
            // drawPartial never passes '.', so only X, H and V need their own cases.
            return switch (token) {
                case OUTLINE -> outline;
                case HIGHLIGHT -> highlight;
                case VEIN -> vein;
                default -> fill;
            };
        }
    }
}
