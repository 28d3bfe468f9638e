/*
 * Draws the air meter to the left of rightAnchorX, either as a row of bubbles or as a bar whose
 * fill stays pinned to the right edge. The meter shows while the player is in field_15517 fluid or
 * air is below its maximum. With lingering on, it fades out over lingerMs after those conditions
 * end. That fade is timed from the static lastVisibleAt, which reset() clears, and it can also
 * draw a seconds-left label.
 */
package com.solnerix.render;

import com.solnerix.config.HudConfig;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3486;
import net.minecraft.class_746;

public final class AirRenderer {

    /**
     * Package-visible because AnimationState.bubbleCount uses the same row length, so pop indices
     * match the bubbles drawn here.
     */
    static final int ICONS_PER_ROW = 10;
    private static final int ICON_PITCH = 8;

    /**
     * Long.MIN_VALUE means the meter has not been needed since start or reset(), so no linger fade
     * is possible.
     */
    private static long lastVisibleAt = Long.MIN_VALUE;

    private AirRenderer() {
    }

    public static void render(class_332 ctx, class_310 client, class_746 player, HudConfig cfg,
            AnimationState anim, int rightAnchorX, int anchorY) {
        HudConfig.Air ac = cfg.air;
        if (!ac.show) {
            return;
        }

        int air = player.method_5669();
        // Floors the maximum at 1 so every later division by maxAir is defined.
        int maxAir = Math.max(1, player.method_5748());
        boolean submerged = player.method_5777(class_3486.field_15517);
        boolean needsBar = submerged || air < maxAir;

        long now = AnimationState.now();
        if (needsBar) {
            lastVisibleAt = now;
        }

        float lingerAlpha = 1f;
        if (!needsBar) {
            if (!ac.lingerAfterSurfacing || lastVisibleAt == Long.MIN_VALUE) {
                return;
            }
            // System.nanoTime difference converted to milliseconds.
            long elapsedMs = (now - lastVisibleAt) / 1_000_000L;
            // Also returns when lingerMs is 0 or less, so the division below never sees a zero.
            if (elapsedMs >= ac.lingerMs) {
                return;
            }
            // Linear fade, e.g. lingerMs 1000 and 250 ms elapsed gives alpha 0.75.
            lingerAlpha = 1f - ((float) elapsedMs / ac.lingerMs);
        }

        int scale = cfg.scale;
        // The row spans 10 × 8 + 1 = 81 units, so its right edge lands on rightAnchorX; at scale 2
        // x starts 162 pixels left of it before the offset.
        int x = rightAnchorX - (ICONS_PER_ROW * ICON_PITCH + 1) * scale + ac.offsetX * scale;
        int y = anchorY + ac.offsetY * scale;
        float remaining = Colors.clamp01((float) air / maxAir);

        if (ac.style == HudConfig.BarStyle.BAR) {
            renderBar(ctx, cfg, x, y, scale, remaining, lingerAlpha);
        } else {
            renderBubbles(ctx, cfg, anim, x, y, scale, air, maxAir, remaining, lingerAlpha);
        }

        if (ac.showSecondsRemaining && air < maxAir) {
            // Integer division truncates, e.g. air 150 gives "7s"; negative air shows 0s.
            int seconds = Math.max(0, air / 20);
            String label = seconds + "s";
            int textWidth = client.field_1772.method_1727(label);
            // The label is right-aligned to end 4 scaled units before the meter's left edge.
            ctx.method_51433(client.field_1772, label,
                    x - textWidth - 4 * scale, y + scale,
                    Colors.opacity(Palette.textColor(cfg), lingerAlpha), true);
        }
    }

    // ── bubble style ────────────────────────────────────────────────────────

    private static void renderBubbles(class_332 ctx, HudConfig cfg, AnimationState anim,
            int x, int y, int scale, int air, int maxAir, float remaining, float lingerAlpha) {
        PixelSprite.SpriteColors colors = Palette.air(cfg, remaining).withOpacity(lingerAlpha);
        // Rounds up so a partly used bubble still counts, e.g. air 151 of 300 gives ceil(5.03) = 6
        // bubbles.
        int fullBubbles = (int) Math.ceil(air * (double) ICONS_PER_ROW / maxAir);
        float perBubble = maxAir / (float) ICONS_PER_ROW;

        boolean panic = cfg.air.panicShake && remaining <= cfg.air.panicThreshold;
        // Shake grows as air falls below the threshold, e.g. threshold 0.3 and remaining 0.15
        // gives 0.5. The 0.0001 floor keeps a zero threshold from dividing by zero.
        float panicIntensity = panic
                ? 1f - remaining / Math.max(0.0001f, cfg.air.panicThreshold)
                : 0f;

        double clock = AnimationState.clockMs();
        for (int i = 0; i < ICONS_PER_ROW; i++) {
            int ix = x + i * ICON_PITCH * scale;
            int iy = y;

            if (cfg.air.bobbing) {
                // Each icon's phase is offset by 0.9 rad, so the bob travels along the row. The
                // 0.9 amplitude rounds to −1, 0 or 1 units.
                double bob = Math.sin(clock * 0.0024 + i * 0.9);
                iy += (int) Math.round(bob * 0.9) * scale;
            }
            if (panicIntensity > 0f) {
                double phase = clock * 0.03 + i * 1.7;
                // Shake reaches at most 1.4 units per axis before rounding, at full intensity.
                ix += (int) Math.round(Math.sin(phase) * panicIntensity * 1.4) * scale;
                iy += (int) Math.round(Math.cos(phase * 1.21) * panicIntensity * 1.4) * scale;
            }

            float pop = cfg.air.popAnimation ? anim.bubblePop(i, cfg.air.popMs) : 0f;
            // While its pop animation runs, a bubble is drawn as a burst instead of its normal
            // sprite, whatever its fill.
            if (pop > 0f) {
                PixelSprite.SpriteColors burst = colors.brighten(0.8f).withOpacity(pop * lingerAlpha);
                Sprites.BUBBLE_POP.draw(ctx, ix, iy, scale, burst);
                continue;
            }

            // Bubbles beyond the count are left blank; this style draws no empty container.
            if (i >= fullBubbles) {
                continue;
            }
            float bubbleValue = air - i * perBubble;
            // Partial fill only lowers opacity, e.g. air 151 with perBubble 30 leaves bubble 5 at
            // fill 1/30 and opacity about 0.37, never below 0.35.
            float fill = Colors.clamp01(bubbleValue / perBubble);
            PixelSprite.SpriteColors bubbleColors = colors;
            if (fill < 1f) {
                bubbleColors = bubbleColors.withOpacity(0.35f + 0.65f * fill);
            }
            Sprites.BUBBLE.draw(ctx, ix, iy, scale, bubbleColors);
        }
    }

    // ── bar style ──────────────────────────────────────────────────────────

    private static void renderBar(class_332 ctx, HudConfig cfg, int x, int y, int scale,
            float remaining, float lingerAlpha) {
        // Same width as the bubble row, so switching styles keeps the meter in place.
        int width = (ICONS_PER_ROW * ICON_PITCH + 1) * scale;
        int height = 4 * scale;
        int barY = y + 2 * scale;

        ctx.method_25294(x - scale, barY - scale, x + width + scale, barY + height + scale,
                Colors.opacity(Palette.container(cfg), lingerAlpha));
        int base = Colors.opacity(Palette.air(cfg, remaining).fill(), lingerAlpha);
        int filled = Math.round(width * remaining);
        // The fill is anchored to the right edge and shrinks toward it as air drops.
        ctx.method_25294(x + width - filled, barY, x + width, barY + height, base);
        // The top scale-tall strip of the fill is lightened as a highlight.
        ctx.method_25294(x + width - filled, barY, x + width, barY + scale, Colors.lighten(base, 0.4f));
    }

    public static void reset() {
        lastVisibleAt = Long.MIN_VALUE;
    }
}
