/*
 * Draws the hunger display right-aligned to rightAnchorX, either as ten icons or as a single bar.
 * When the player rides a class_1309, the display shows that mount's health instead and returns
 * early. Otherwise it draws an optional backdrop and reads food and saturation from method_7344.
 * It then hands off to the icon or bar drawer and, if enabled, adds saturation pips and a
 * right-aligned food number. Both drawers scale food against MAX_FOOD and place slots ICON_PITCH
 * apart.
 */
package com.solnerix.render;

import com.solnerix.config.HudConfig;

import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * Renders the hunger display as a row of ten icons or as a bar, in the same visual style as the
 * health display. Saturation can be shown as small pips beneath.
 *
 * <p>When the player rides a living mount we show the mount's health in its place.
 */
public final class HungerRenderer {

    private static final int ICONS_PER_ROW = 10;
    private static final int ICON_PITCH = 8;
    private static final float MAX_FOOD = 20f;

    private HungerRenderer() {
    }

    public static void render(class_332 ctx, class_310 client, class_746 player, HudConfig cfg,
                              AnimationState anim, int rightAnchorX, int anchorY) {
        HudConfig.Hunger hg = cfg.hunger;
        if (!hg.show) {
            return;
        }

        int scale = cfg.scale;
        // The display is 81 scaled pixels wide, so subtracting that puts its right edge on
        // rightAnchorX before the configured offset is added.
        int x = rightAnchorX - 81 * scale + hg.offsetX * scale;
        int y = anchorY + hg.offsetY * scale;

        class_1309 mount = ridingMount(player);
        // Mount health replaces everything below, so the backdrop, the saturation pips and the
        // number label are not drawn while riding.
        if (mount != null && hg.showMountHealth) {
            renderMountHealth(ctx, client, cfg, mount, x, y, scale);
            return;
        }

        if (hg.backdrop) {
            int pad = 2 * scale;
            int width = 81 * scale;
            ctx.method_25294(x - pad, y - pad, x + width + pad, y + 9 * scale + pad,
                     Colors.parse(cfg.colors.backdrop, 0x55000000));
        }

        int food = player.method_7344().method_7586();
        float saturation = player.method_7344().method_7589();

        boolean hungerEffect = cfg.effects.tintOnHunger && player.method_6059(class_1294.field_5903);
        // Without the effect, both the tint and its strength are zero, so the drawers receive no
        // tint.
        int tint = hungerEffect ? Palette.hungerEffectTint(cfg) : 0;
        float tintStrength = hungerEffect ? cfg.effects.tintStrength : 0f;

        if (hg.style == HudConfig.BarStyle.BAR) {
            renderBar(ctx, cfg, x, y, scale, food, saturation, tint, tintStrength);
        } else {
            renderIcons(ctx, cfg, anim, player, x, y, scale, food, saturation, tint, tintStrength);
        }

        // This runs for both styles, so a bar shows pips beneath it as well as its own saturation
        // strip.
        if (hg.showSaturationPips) {
            drawSaturationPips(ctx, cfg, x, y, scale, saturation);
        }

        if (hg.showNumbers) {
            String label = String.valueOf(food);
            int textWidth = client.field_1772.method_1727(label);
            int width = 81 * scale;
            // Subtracting the text width right-aligns the label with the display's right edge, 6
            // scaled pixels above the row.
            ctx.method_51433(client.field_1772, label, x + width - textWidth, y - 6 * scale,
                           Palette.textColor(cfg), true);
        }
    }

    private static void renderIcons(class_332 ctx, HudConfig cfg, AnimationState anim, class_746 player,
                                    int x, int y, int scale, int food, float saturation,
                                    int tint, float tintStrength) {
        PixelSprite icon = hungerIcon(cfg);
        int container = Palette.container(cfg);

        // Empty container row, drawn as the underlying plate so the ten slots are always present.
        for (int i = 0; i < ICONS_PER_ROW; i++) {
            int ix = x + i * ICON_PITCH * scale;
            icon.drawSilhouette(ctx, ix, y, scale, container);
        }

        PixelSprite.SpriteColors colors = Palette.hunger(cfg).mixToward(tint, tintStrength);
        float flash = anim.foodFlash(280);
        if (flash > 0f) {
            // The 0.55 weight means the flash never fully whitens the icons.
            colors = colors.mixToward(Colors.WHITE, flash * 0.55f);
        }

        // Starving: once saturation is gone the icons jitter, harder the lower the food level.
        boolean starving = cfg.hunger.shakeWhenStarving && saturation <= 0f;
        // At food 5 the intensity is 1 - 0.25 = 0.75. A full food level gives 0, so there is no
        // jitter even with saturation gone.
        float starveIntensity = starving ? 1f - Colors.clamp01(food / MAX_FOOD) : 0f;
        double clock = AnimationState.clockMs();

        float perIcon = MAX_FOOD / ICONS_PER_ROW; // 2 food per icon
        for (int i = 0; i < ICONS_PER_ROW; i++) {
            // For food 7, icons 0 to 2 are full (values 7, 5, 3), icon 3 has value 1 and fill 0.5,
            // and icons 4 to 9 are skipped.
            float iconValue = food - i * perIcon;
            if (iconValue <= 0f) {
                continue;
            }
            float fill = Colors.clamp01(iconValue / perIcon);
            int ix = x + i * ICON_PITCH * scale;
            int iy = y;

            if (starveIntensity > 0f) {
                // De-synchronised high-frequency wobble, offset per icon so it reads as a tremor.
                double phase = clock * 0.020 + i * 2.3;
                // The intensity is at most 1, so offsets are -1, 0 or 1 before scaling. Below an
                // intensity of 0.5, which means food above 10, both offsets round to 0 and the
                // icons stay still.
                int jx = (int) Math.round(Math.sin(phase) * starveIntensity);
                int jy = (int) Math.round(Math.cos(phase * 1.37) * starveIntensity);
                ix += jx * scale;
                iy += jy * scale;
            }

            if (cfg.hunger.fractionalIcons) {
                // Keeping at least one column leaves a sliver visible for very small fills.
                int columns = Math.max(1, Math.round(icon.width * fill));
                icon.drawPartial(ctx, ix, iy, scale, columns, colors);
            } else if (fill >= 0.999f) {
                icon.draw(ctx, ix, iy, scale, colors);
            } else if (fill >= 0.5f) {
                // In whole-icon mode, fill 0.5 from the example above draws width/2 + 1 columns,
                // and anything below half draws nothing.
                icon.drawPartial(ctx, ix, iy, scale, (icon.width / 2) + 1, colors);
            }
        }
    }

    private static void renderBar(class_332 ctx, HudConfig cfg, int x, int y, int scale,
                                  int food, float saturation, int tint, float tintStrength) {
        int width = 81 * scale;
        int height = 5 * scale;
        int barY = y + 2 * scale;

        ctx.method_25294(x - scale, barY - scale, x + width + scale, barY + height + scale, Palette.container(cfg));

        int base = Colors.mix(Palette.hunger(cfg).fill(), tint, tintStrength);
        // Food 10 fills half of the 81-scaled-pixel width.
        int filled = Math.round(width * Colors.clamp01(food / MAX_FOOD));
        ctx.method_25294(x, barY, x + filled, barY + height, base);
        ctx.method_25294(x, barY, x + filled, barY + scale, Colors.lighten(base, 0.35f));
        ctx.method_25294(x, barY + height - scale, x + filled, barY + height, Colors.shade(base, 0.7f));

        // Saturation as a thin strip along the top edge of the bar.
        int satWidth = Math.round(width * Colors.clamp01(saturation / MAX_FOOD));
        // The strip is drawn after the highlight row, so it covers that row. Saturation above
        // MAX_FOOD clamps to the full width.
        if (satWidth > 0) {
            ctx.method_25294(x, barY, x + satWidth, barY + scale, Palette.saturationPip(cfg));
        }
    }

    /** Up to ten pips (one per two saturation) beneath the icons; a partial last pip is drawn faded. */
    private static void drawSaturationPips(class_332 ctx, HudConfig cfg, int x, int y, int scale, float saturation) {
        if (saturation <= 0f) {
            return;
        }
        // Saturation 5 gives ceil(2.5) = 3 pips with values 5, 3 and 1. Only the last is under 2,
        // so only it is faded.
        int pips = Math.min(ICONS_PER_ROW, (int) Math.ceil(saturation / 2f));
        int color = Palette.saturationPip(cfg);
        int pipY = y + 9 * scale;
        for (int i = 0; i < pips; i++) {
            float value = saturation - i * 2f;
            int c = value >= 2f ? color : Colors.opacity(color, 0.55f);
            // Each pip is inset 3 scaled pixels into its icon's slot.
            int px = x + i * ICON_PITCH * scale + 3 * scale;
            Sprites.PIP.drawSilhouette(ctx, px, pipY, scale, c);
        }
    }

    // -------------------------------------------------------------- MOUNT

    private static void renderMountHealth(class_332 ctx, class_310 client, HudConfig cfg, class_1309 mount,
                                          int x, int y, int scale) {
        float health = Math.max(0, mount.method_6032());
        // The clamps keep the fill non-negative and the division away from zero.
        float maxHealth = Math.max(1, mount.method_6063());

        int container = Palette.container(cfg);
        for (int i = 0; i < ICONS_PER_ROW; i++) {
            int ix = x + i * ICON_PITCH * scale;
            Sprites.HEART_CONTAINER.drawSilhouette(ctx, ix, y, scale, container);
        }

        PixelSprite.SpriteColors colors = Palette.mountHealth(cfg);
        float fraction = Colors.clamp01(health / maxHealth);
        // Health is normalised to a fraction first, so each icon is a tenth of any maximum. For
        // example, 15 of 30 gives five full icons. Mount icons always clip to the exact fill,
        // whatever fractionalIcons says.
        float perIcon = 0.1f;
        for (int i = 0; i < ICONS_PER_ROW; i++) {
            float iconFill = Colors.clamp01((fraction - i * perIcon) / perIcon);
            if (iconFill <= 0f) {
                continue;
            }
            int ix = x + i * ICON_PITCH * scale;
            int columns = Math.max(1, Math.round(Sprites.HEART.width * iconFill));
            Sprites.HEART.drawPartial(ctx, ix, y, scale, columns, colors);
        }
    }

    // ------------------------------------------------------------- HELPERS

    private static PixelSprite hungerIcon(HudConfig cfg) {
        // Any icon setting other than APPLE or BREAD uses the default sprite.
        return switch (cfg.hunger.icon) {
            case APPLE -> Sprites.APPLE;
            case BREAD -> Sprites.BREAD;
            default -> Sprites.HUNGER;
        };
    }

    private static class_1309 ridingMount(class_746 player) {
        // Returns the result of method_5854 only when it is a class_1309. Otherwise it returns
        // null, and render then shows hunger.
        return player.method_5854() instanceof class_1309 living ? living : null;
    }
}
