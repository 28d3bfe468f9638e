/*
 * Helpers for colors packed as 0xAARRGGBB ints: channel extraction and packing, blending,
 * brightening, darkening, alpha scaling, and hex parsing and formatting. Every packing goes
 * through argb, which masks each channel to 8 bits, and the scaling helpers clamp before packing.
 */
package com.solnerix.render;

public final class Colors {

    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;
    public static final int TRANSPARENT = 0x00000000;

    private Colors() {
    }

    public static int argb(int a, int r, int g, int b) {
        return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    public static int alphaOf(int c) {
        // An unsigned shift plus mask keeps alpha in 0..255 even when the int is negative because
        // alpha is at least 0x80.
        return (c >>> 24) & 0xFF;
    }

    public static int redOf(int c) {
        return (c >> 16) & 0xFF;
    }

    public static int greenOf(int c) {
        return (c >> 8) & 0xFF;
    }

    public static int blueOf(int c) {
        return c & 0xFF;
    }

    /**
     * All four channels are interpolated with t clamped to 0..1, e.g. black to white at 0.5 gives
     * 0xFF808080.
     */
    public static int mix(int from, int to, float t) {
        float k = clamp01(t);
        return argb(
                lerp(alphaOf(from), alphaOf(to), k),
                lerp(redOf(from), redOf(to), k),
                lerp(greenOf(from), greenOf(to), k),
                lerp(blueOf(from), blueOf(to), k));
    }

    /**
     * Scales only RGB; a factor above 1 saturates at 255 instead of wrapping.
     */
    public static int shade(int c, float factor) {
        return argb(
                alphaOf(c),
                clampByte(Math.round(redOf(c) * factor)),
                clampByte(Math.round(greenOf(c) * factor)),
                clampByte(Math.round(blueOf(c) * factor)));
    }

    /**
     * Moves RGB toward white by amount, keeping alpha.
     */
    public static int lighten(int c, float amount) {
        float k = clamp01(amount);
        return argb(
                alphaOf(c),
                lerp(redOf(c), 0xFF, k),
                lerp(greenOf(c), 0xFF, k),
                lerp(blueOf(c), 0xFF, k));
    }

    /**
     * Only alpha is scaled, with the multiplier clamped to 0..1.
     */
    public static int opacity(int c, float multiplier) {
        return argb(
                clampByte(Math.round(alphaOf(c) * clamp01(multiplier))),
                redOf(c), greenOf(c), blueOf(c));
    }

    public static int withAlpha(int c, int alpha) {
        return argb(clampByte(alpha), redOf(c), greenOf(c), blueOf(c));
    }

    /**
     * Accepts an optional "#" or "0x" prefix. Six digits become an opaque color. Eight are read as
     * AARRGGBB through Long, so values with alpha of 0x80 or more don't overflow parseInt. Any
     * other length or a bad digit returns fallback.
     */
    public static int parse(String hex, int fallback) {
        if (hex == null) {
            return fallback;
        }
        String s = hex.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        if (s.startsWith("0x") || s.startsWith("0X")) {
            s = s.substring(2);
        }
        try {
            if (s.length() == 6) {
                return 0xFF000000 | Integer.parseInt(s, 16);
            }
            if (s.length() == 8) {
                return (int) Long.parseLong(s, 16);
            }
        } catch (NumberFormatException ignored) {
        }
        return fallback;
    }

    public static String toHex(int c) {
        return String.format("#%08X", c);
    }

    public static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    private static int lerp(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    private static int clampByte(int v) {
        return v < 0 ? 0 : (v > 0xFF ? 0xFF : v);
    }
}
