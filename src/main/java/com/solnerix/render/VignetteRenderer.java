package com.solnerix.render;

import com.solnerix.config.HudConfig;

import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * Screen-edge tint that gets more insistent as health falls.
 *
 * <p>It is keyed to <em>health</em> rather than damage flashes so it holds steady through a fight
 * instead of strobing with every hit.
 */
public final class VignetteRenderer {

    /**
     * The tint depth is split into this many bands, each a step wider inward.
     */
    private static final int BANDS = 32;

    private VignetteRenderer() {}

    public static void render(class_332 g, class_746 player, HudConfig cfg) {
        final HudConfig.Vignette vc = cfg.vignette;
        if (!vc.show) return;

        // Health is floored at 0 and max health at 1, so the division below never divides by zero
        // and the fraction stays within 0..1.
        final float health = Math.max(0f, player.method_6032());
        final float maxHealth = Math.max(1f, player.method_6063());
        final float fraction = Colors.clamp01(health / maxHealth);

        // Above the threshold there is no tint at all; a threshold of 0 turns it off.
        if (fraction >= vc.threshold) return;

        // 0.0 at the threshold, 1.0 at empty.
        float urgency = 1f - fraction / Math.max(0.0001f, vc.threshold);
        // Ease it in so the tint is faint when you first dip under and urgent near death.
        float intensity = urgency * urgency;

        // beat runs 0..1, so the pulse scales intensity between 0.72 and 1.0.
        if (vc.pulse) {
            // A heartbeat-like pulse that quickens as health falls.
            double beat = (Math.sin(AnimationState.clockMs() * (0.0035 + urgency * 0.004)) + 1.0) * 0.5;
            intensity *= (float) (0.72 + 0.28 * beat);
        }

        final float alpha = intensity * vc.maxOpacity;
        // Below this alpha no band would round up to a visible value.
        if (alpha <= 0.004f) return;

        final int w = g.method_51421();
        final int h = g.method_51443();
        final int base = Colors.parse(cfg.colors.vignette, 0xFF7A0F14);

        // Integer division loses the remainder: a width of 960 at depth 0.25 gives 240, a step of
        // 7, and 32 bands reach only 224.
        final int maxX = Math.max(1, Math.round(w * vc.depth));
        final int maxY = Math.max(1, Math.round(h * vc.depth));
        final int stepX = Math.max(1, maxX / BANDS);
        final int stepY = Math.max(1, maxY / BANDS);

        // Band 0 is at the edge and the most opaque; opacity falls off quadratically so the
        // inner end fades out rather than ending in a hard ring.
        for (int i = 0; i < BANDS; i++) {
            float remaining = 1f - (float) i / BANDS;
            // With alpha 0.5, band 16 has remaining 0.5 and gets round(255 × 0.5 × 0.25) = 32.
            int bandAlpha = Math.round(255f * alpha * remaining * remaining);
            if (bandAlpha <= 0) continue;

            int argb = Colors.withAlpha(base, bandAlpha);
            int ox = i * stepX;
            int oy = i * stepY;

            // Horizontal and vertical bands overlap at the corners, so the corners get both tints.
            g.method_25294(0, oy, w, oy + stepY, argb);           // top
            g.method_25294(0, h - oy - stepY, w, h - oy, argb);   // bottom
            g.method_25294(ox, 0, ox + stepX, h, argb);           // left
            g.method_25294(w - ox - stepX, 0, w - ox, h, argb);   // right
        }
    }
}
