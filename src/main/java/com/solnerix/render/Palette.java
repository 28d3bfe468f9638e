package com.solnerix.render;

import com.solnerix.config.HudConfig;

/**
 * Resolves the effective colour for every glyph the HUD draws from the configured colours, falling
 * back to built-in defaults where a configured value is missing or cannot be parsed.
 */
public final class Palette {

    private Palette() {
    }

    /**
     * Colour for a given tier index under the configured ramp, respecting the hardcore split. Tiers
     * beyond the ramp wrap around to its start, lightened a little more on each lap.
     */
    public static PixelSprite.SpriteColors tier(HudConfig cfg, int tierIndex, boolean hardcore) {
        // The hardcore ramp is used only when the separate ramp is enabled. Otherwise hardcore
        // shares the normal ramp.
        String[] ramp = (hardcore && cfg.hardcore.useSeparateRamp)
                ? cfg.colors.hardcoreTierRamp
                : cfg.colors.tierRamp;
        // A missing or empty ramp gives every tier the same fixed colour.
        if (ramp == null || ramp.length == 0) {
            return PixelSprite.SpriteColors.from(0xFFFF3B47);
        }
        // Negative indices are treated as tier 0.
        int index = Math.max(0, tierIndex);
        int base;
        if (index < ramp.length) {
            base = Colors.parse(ramp[index], 0xFFFF3B47);
        } else {
            // Past the end of the ramp, wrap around and lighten by lap, capped so colours stay distinct
            // from white.
            int cycle = ramp.length;
            int lap = index / cycle;
            int wrapped = index % cycle;
            base = Colors.parse(ramp[wrapped], 0xFFFF3B47);
            // With a 4-entry ramp, index 9 uses entry 1 on lap 2 and is lightened by 0.36. From
            // lap 4 onward the lightening stays at 0.55.
            base = Colors.lighten(base, Math.min(0.55f, lap * 0.18f));
        }
        return PixelSprite.SpriteColors.from(base);
    }

    public static PixelSprite.SpriteColors absorption(HudConfig cfg) {
        return PixelSprite.SpriteColors.from(Colors.parse(cfg.colors.absorption, 0xFFFFD24D));
    }

    public static PixelSprite.SpriteColors hunger(HudConfig cfg) {
        return PixelSprite.SpriteColors.from(Colors.parse(cfg.colors.hunger, 0xFFC98F44));
    }

    public static PixelSprite.SpriteColors armor(HudConfig cfg) {
        return PixelSprite.SpriteColors.from(Colors.parse(cfg.colors.armor, 0xFFC9D4E0));
    }

    public static PixelSprite.SpriteColors mountHealth(HudConfig cfg) {
        return PixelSprite.SpriteColors.from(Colors.parse(cfg.colors.mountHealth, 0xFFE0E0E0));
    }

    /**
     * Breath state colour. As air depletes the colour shifts from the full colour through the mid colour
     * to the low colour. {@code fullness} is 0..1.
     */
    public static PixelSprite.SpriteColors air(HudConfig cfg, float fullness) {
        int full = Colors.parse(cfg.colors.airFull, 0xFF4FC3F7);
        int mid = Colors.parse(cfg.colors.airMid, 0xFFFFC24D);
        int low = Colors.parse(cfg.colors.airLow, 0xFFFF5252);
        float t = 1f - Colors.clamp01(fullness);
        // Squaring keeps the full colour longer and moves quickly toward the low colour near empty.
        t = t * t;
        // The two halves meet at mid when t is 0.5, so the blend has no jump.
        int blended = t < 0.5f ? Colors.mix(full, mid, t * 2f) : Colors.mix(mid, low, (t - 0.5f) * 2f);
        return PixelSprite.SpriteColors.from(blended);
    }

    /** Empty container tint - the "you are missing this much" plate behind partial fills. */
    public static int container(HudConfig cfg) {
        return Colors.parse(cfg.colors.emptySlot, 0x99000000);
    }

    public static int poisonTint(HudConfig cfg) {
        return Colors.parse(cfg.colors.poisonTint, 0xFF7FB238);
    }

    public static int witherTint(HudConfig cfg) {
        return Colors.parse(cfg.colors.witherTint, 0xFF3A3A3A);
    }

    public static int freezeTint(HudConfig cfg) {
        return Colors.parse(cfg.colors.freezeTint, 0xFF9AD5FF);
    }

    public static int hungerEffectTint(HudConfig cfg) {
        return Colors.parse(cfg.colors.hungerEffectTint, 0xFF6E7B2A);
    }

    public static int saturationPip(HudConfig cfg) {
        return Colors.parse(cfg.colors.saturationPip, 0xFFFFE07A);
    }

    public static int textColor(HudConfig cfg) {
        return Colors.parse(cfg.colors.text, Colors.WHITE);
    }
}
