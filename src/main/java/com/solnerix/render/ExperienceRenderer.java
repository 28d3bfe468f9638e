/*
 * Draws a 182 × 5 unit experience bar, centred horizontally with its bottom 24 units above the
 * screen bottom. The fill follows the clamped field_7510 progress and gets a light top strip and a
 * dark bottom strip. Its colour comes from a level tier or the configured hex. The level number is
 * drawn above the bar with a one-pixel black outline in the same hue.
 */
package com.solnerix.render;

import com.solnerix.config.HudConfig;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * Custom XP bar above the hotbar with an optional outlined level number,
 * replacing the vanilla experience bar.
 */
public final class ExperienceRenderer {

        private static final int BAR_WIDTH = 182;
        private static final int BAR_HEIGHT = 5;
        private static final int BAR_VERTICAL_OFFSET = 24;

        private ExperienceRenderer() {
        }

        public static void render(class_332 ctx, class_310 client, class_746 player, HudConfig cfg) {
                HudConfig.Experience xc = cfg.experience;
                if (!xc.show) {
                        return;
                }

                int scale = cfg.scale;
                int centerX = ctx.method_51421() / 2;
                int width = BAR_WIDTH * scale;
                int height = BAR_HEIGHT * scale;
                int x = centerX - width / 2 + xc.offsetX * scale;
                // At scale 1 on a 240-pixel-tall screen, y is 211, so the bar spans 211–216.
                int y = ctx.method_51443() - (BAR_VERTICAL_OFFSET + BAR_HEIGHT) * scale + xc.offsetY * scale;

                int level = player.field_7520;
                float progress = Colors.clamp01(player.field_7510);

                int base;
                if (xc.useTierColors) {
                        // Tiers step every ten levels, e.g. level 25 uses tier 2.
                        base = Palette.tier(cfg, level / 10, false).fill();
                } else {
                        base = Colors.parse(cfg.colors.experience, 0xFF7FE04F);
                }

                // The container extends one scaled unit past the bar on every side as a border.
                ctx.method_25294(x - scale, y - scale, x + width + scale, y + height + scale,
                                Palette.container(cfg));
                // At scale 1, progress 0.5 fills round(182 × 0.5) = 91 pixels.
                int filled = Math.round(width * progress);
                // At zero progress no fill strips are drawn.
                if (filled > 0) {
                        ctx.method_25294(x, y, x + filled, y + height, base);
                        ctx.method_25294(x, y, x + filled, y + scale, Colors.lighten(base, 0.4f));
                        ctx.method_25294(x, y + height - scale, x + filled, y + height,
                                        Colors.shade(base, 0.65f));
                }

                // Level 0 is hidden unless showLevelAtZero is set.
                if (xc.showLevel && (level > 0 || xc.showLevelAtZero)) {
                        // The number is centred on the bar's shifted centre, 8 scaled units above
                        // its top.
                        drawLevel(ctx, client, String.valueOf(level), centerX + xc.offsetX * scale,
                                        y - 8 * scale, base);
                }
        }

        private static void drawLevel(class_332 ctx, class_310 client, String text, int centerX, int y, int color) {
                int width = client.field_1772.method_1727(text);
                int x = centerX - width / 2;
                int outline = Colors.BLACK;
                // Four black copies offset by one unscaled pixel form the outline; the lightened
                // text drawn last covers their centre.
                ctx.method_51433(client.field_1772, text, x - 1, y, outline, false);
                ctx.method_51433(client.field_1772, text, x + 1, y, outline, false);
                ctx.method_51433(client.field_1772, text, x, y - 1, outline, false);
                ctx.method_51433(client.field_1772, text, x, y + 1, outline, false);
                ctx.method_51433(client.field_1772, text, x, y, Colors.lighten(color, 0.35f), false);
        }
}
