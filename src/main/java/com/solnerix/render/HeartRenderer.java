package com.solnerix.render;

import com.solnerix.config.HudConfig;

import net.minecraft.class_1294;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * Renders the health (and absorption) display in one of three styles.
 *
 * <p>In the tiered style every 20 HP is one tier: the current tier is drawn partially filled over a
 * full, slightly faded row of the tier below it, each tier taking its colour from {@link Palette#tier}.
 * The stacked style draws one row per tier instead and falls back to tiered when it would need more
 * rows than configured. {@code fractionalIcons} clips icons to their exact fill; without it icons are
 * drawn whole or halved.
 */
public final class HeartRenderer {

    /**
     * Ten icons at this pitch span 80 unscaled pixels, which is why the backdrop and bar widths
     * are 81.
     */
    private static final int ICONS_PER_ROW = 10;
    /** Horizontal distance between icons, in unscaled pixels. */
    private static final int ICON_PITCH = 8;
    /** HP represented by one full row of hearts. */
    private static final float HP_PER_TIER = 20f;

    private HeartRenderer() {
    }

    public static void render(class_332 ctx, class_310 client, class_746 player, HudConfig cfg,
                              AnimationState anim, boolean hardcore, int anchorX, int anchorY) {
        HudConfig.Health hc = cfg.health;
        if (!hc.show) {
            return;
        }

        int scale = cfg.scale;
        int x = anchorX + hc.offsetX * scale;
        int y = anchorY + hc.offsetY * scale;

        // Health is clamped at zero so a dead or negative value draws an empty row, and max health
        // is at least 1 so every health / maxHealth below is safe.
        float health = Math.max(0, player.method_6032());
        float maxHealth = Math.max(1f, player.method_6063());
        float absorption = hc.showAbsorption ? Math.max(0, player.method_6067()) : 0f;

        HudConfig.BarStyle style = resolveStyle(hc, maxHealth);

        if (hc.backdrop) {
            drawBackdrop(ctx, cfg, x, y, scale);
        }

        // An active effect tints the fill rather than recolouring everything, so a poisoned player still
        // sees the tier they are actually in, and contrast with the empties is preserved.
        int tint = effectTint(player, cfg);
        // effectTint returns 0 when no effect applies. The strength is then forced to 0, so mixes
        // toward the tint have no effect.
        float tintStrength = tint == 0 ? 0f : cfg.effects.tintStrength;

        // Both pulses are 0 when disabled. The renderers treat 0 as "no flash" and "no shimmer".
        float flash = hc.damageFlash ? anim.damageFlash(hc.damageFlashMs) : 0f;
        float heal = hc.healShimmer ? anim.healPulse(hc.healShimmerMs) : 0f;

        switch (style) {
            case BAR -> renderBar(ctx, cfg, x, y, scale, health, maxHealth, absorption, hardcore, tint,
                                  tintStrength, flash);
            case STACKED -> renderStacked(ctx, client, player, cfg, anim, x, y, scale, health, maxHealth,
                                          absorption, hardcore, tint, tintStrength, flash, heal);
            default -> renderTiered(ctx, client, player, cfg, anim, x, y, scale, health, maxHealth,
                                    absorption, hardcore, tint, tintStrength, flash, heal);
        }

        if (hc.showNumbers) {
            // The label counts absorption but not max absorption, so it can read above the
            // maximum, e.g. "24/20".
            String label = format(health + absorption) + "/" + format(maxHealth);
            // The label sits 6 scaled pixels above the row.
            int textY = y - 6 * scale;
            ctx.method_51433(client.field_1772, label, x, textY, Palette.textColor(cfg), true);
        }
    }

    // ------------------------------------------------------------------ TIERED

    private static void renderTiered(class_332 ctx, class_310 client, class_746 player,
                                     HudConfig cfg, AnimationState anim, int x, int y, int scale,
                                     float health, float maxHealth, float absorption, boolean hardcore,
                                     int tint, float tintStrength, float flash, float heal) {
        PixelSprite sprite = heartSprite(cfg, hardcore);
        // Subtracting 0.001 keeps an exact multiple in the lower tier as a full row, not the next
        // tier as an empty one. At 20 HP: tier 0, withinTier 20. At 25 HP: tier 1, withinTier 5.
        // At 40 HP: tier 1, withinTier 20.
        int tier = (int) Math.floor(Math.max(0, health - 0.001f) / HP_PER_TIER);
        float withinTier = health - tier * HP_PER_TIER;
        if (health <= 0f) {
            tier = 0;
            withinTier = 0f;
        }

        // Empty container row (always drawn so the full capacity is legible).
        int container = Palette.container(cfg);
        for (int i = 0; i < ICONS_PER_ROW; i++) {
            int ix = x + i * ICON_PITCH * scale;
            Sprites.HEART_CONTAINER.drawSilhouette(ctx, ix, y, scale, container);
        }

        // Lower tiers, drawn solid but faded; this is what produces the layering depth.
        if (tier > 0) {
            // The tier below is always completely full, so it is drawn whole and faded under the
            // partial current tier.
            PixelSprite.SpriteColors under = Palette.tier(cfg, tier - 1, hardcore)
                    .mixToward(tint, tintStrength).withOpacity(0.85f);
            for (int i = 0; i < ICONS_PER_ROW; i++) {
                int ix = x + i * ICON_PITCH * scale;
                sprite.draw(ctx, ix, y, scale, under);
            }
        }

        // Current tier, partially filled to the exact remainder.
        PixelSprite.SpriteColors colors = Palette.tier(cfg, tier, hardcore).mixToward(tint, tintStrength);
        colors = applyFlash(colors, flash);
        // This is the fraction of total health, not of the tier. It drives the heartbeat
        // threshold.
        float healthFraction = Colors.clamp01(health / maxHealth);
        drawIconRow(ctx, cfg, anim, sprite, colors, x, y, scale, withinTier, HP_PER_TIER,
                    healthFraction, hardcore, heal, player, cfg.health.fractionalIcons);

        if (absorption > 0f) {
            drawAbsorptionOverlay(ctx, cfg, x, y, scale, absorption, flash, hardcore);
        }
    }

    // ----------------------------------------------------------------- STACKED

    private static void renderStacked(class_332 ctx, class_310 client, class_746 player,
                                      HudConfig cfg, AnimationState anim, int x, int y, int scale,
                                      float health, float maxHealth, float absorption, boolean hardcore,
                                      int tint, float tintStrength, float flash, float heal) {
        PixelSprite sprite = heartSprite(cfg, hardcore);
        int container = Palette.container(cfg);

        // Rows stack upward from y. One row per 20 max HP, capped at maxRows and never below 1.
        int rows = Math.min(cfg.health.maxRows, (int) Math.ceil(maxHealth / HP_PER_TIER));
        rows = Math.max(1, rows);
        float healthFraction = Colors.clamp01(health / maxHealth);

        for (int row = 0; row < rows; row++) {
            int rowY = y - row * cfg.health.rowSpacing * scale;
            float rowFloor = row * HP_PER_TIER;
            // This is the HP this row holds, from 0 to 20. At 27 HP, row 0 gets 20, row 1 gets 7
            // and row 2 gets 0.
            float rowValue = Colors.clamp01((health - rowFloor) / HP_PER_TIER) * HP_PER_TIER;

            for (int i = 0; i < ICONS_PER_ROW; i++) {
                int ix = x + i * ICON_PITCH * scale;
                Sprites.HEART_CONTAINER.drawSilhouette(ctx, ix, rowY, scale, container);
            }
            // Rows above the current health show only their empty containers.
            if (rowValue <= 0f) {
                continue;
            }
            PixelSprite.SpriteColors colors = Palette.tier(cfg, row, hardcore).mixToward(tint, tintStrength);
            colors = applyFlash(colors, flash);
            drawIconRow(ctx, cfg, anim, sprite, colors, x, rowY, scale, rowValue, HP_PER_TIER,
                        healthFraction, hardcore, heal, player, cfg.health.fractionalIcons);
        }

        if (absorption > 0f) {
            drawAbsorptionOverlay(ctx, cfg, x, y, scale, absorption, flash, hardcore);
        }
    }

    // --------------------------------------------------------------------- BAR

    private static void renderBar(class_332 ctx, HudConfig cfg, int x, int y, int scale,
                                  float health, float maxHealth, float absorption, boolean hardcore,
                                  int tint, float tintStrength, float flash) {
        int width = 81 * scale;
        int height = 5 * scale;
        int barY = y + 2 * scale;

        // Container.
        ctx.method_25294(x - scale, barY - scale, x + width + scale, barY + height + scale,
                 Palette.container(cfg));

        float fraction = Colors.clamp01(health / maxHealth);
        // The fill is measured in screen pixels, so each iteration below paints one screen-pixel
        // column, not one scaled pixel.
        int filled = Math.round(width * fraction);

        // Segment by tier so colour still carries information.
        int tiers = Math.max(1, (int) Math.ceil(maxHealth / HP_PER_TIER));
        for (int px = 0; px < filled; px++) {
            // Maps the column back to HP to pick its tier. With maxHealth 40 and width 81, column
            // 41 is about 20.2 HP, which is tier 1.
            float atHp = ((float) px / width) * maxHealth;
            // Capped so rounding at the right edge cannot index a tier beyond max health.
            int tierIndex = Math.min(tiers - 1, (int) (atHp / HP_PER_TIER));
            int base = Palette.tier(cfg, tierIndex, hardcore).fill();
            base = Colors.mix(base, tint, tintStrength);
            base = Colors.mix(base, Colors.WHITE, flash * 0.7f);
            ctx.method_25294(x + px, barY, x + px + 1, barY + height, base);
            // A one-pixel bevel keeps it from reading as a flat slab.
            ctx.method_25294(x + px, barY, x + px + 1, barY + scale, Colors.lighten(base, 0.35f));
            ctx.method_25294(x + px, barY + height - scale, x + px + 1, barY + height,
                     Colors.shade(base, 0.7f));
        }

        if (absorption > 0f) {
            // The absorption strip is scaled against max health and capped at the bar width.
            int absWidth = Math.min(width, Math.round(width * (absorption / maxHealth)));
            int gold = Palette.absorption(cfg).fill();
            ctx.method_25294(x, barY - 2 * scale, x + absWidth, barY - scale, gold);
        }
    }

    // ------------------------------------------------------------------ ICONS

    /**
     * Draws up to ten icons showing {@code value} worth of a {@code range}-point track. Handles
     * fractional fill, the low-health heartbeat, the hardcore dread accent, the regeneration wave and
     * the heal shimmer, so the icon styles stay visually consistent.
     */
    private static void drawIconRow(class_332 ctx, HudConfig cfg, AnimationState anim,
                                    PixelSprite sprite, PixelSprite.SpriteColors colors,
                                    int x, int y, int scale, float value, float range, float healthFraction,
                                    boolean hardcore, float heal, class_746 player, boolean fractional) {
        // With a 20-point range each icon is worth 2. A value of 7 fills icons 0–2 and half of
        // icon 3.
        float perIcon = range / ICONS_PER_ROW;
        double clock = AnimationState.clockMs();
        boolean beating = cfg.health.heartbeat
                && healthFraction <= cfg.health.heartbeatThreshold;
        boolean dread = hardcore && cfg.hardcore.menacingPulse;
        boolean regen = cfg.effects.regenerationWave
                && player.method_6059(class_1294.field_5924);

        // The lower the health, the faster and higher the hearts beat.
        float urgency = beating
                ? 1f - (healthFraction / Math.max(0.0001f, cfg.health.heartbeatThreshold))
                : 0f;
        double beatSpeed = 0.0060 + urgency * 0.0100;
        double beatAmplitude = beating ? 1.0 + urgency * 1.2 : 0;
        // Dread stacks on top of the heartbeat. It can also start a beat on its own when the
        // heartbeat is off, since the amplitude becomes 1.
        if (dread && healthFraction <= cfg.hardcore.dreadThreshold) {
            beatAmplitude += 1.0;
            beatSpeed += 0.0060;
        }

        for (int i = 0; i < ICONS_PER_ROW; i++) {
            float iconValue = value - i * perIcon;
            if (iconValue <= 0f) {
                continue;
            }
            float fill = Colors.clamp01(iconValue / perIcon);
            int ix = x + i * ICON_PITCH * scale;
            int iy = y;

            // Hearts hop upward on the positive half of a wave whose phase travels along the row.
            if (beatAmplitude > 0) {
                double wave = Math.sin(clock * beatSpeed - i * 0.42);
                double lean = Math.max(0, wave);
                // The offset is rounded before scaling, so hops move in whole unscaled pixels.
                // Negative y moves up.
                iy += (int) Math.round(-lean * beatAmplitude) * scale;
            } else if (dread) {
                // Hardcore without a heartbeat: a slow, small bob.
                double wave = Math.sin(clock * 0.0018 - i * 0.25);
                iy += (int) Math.round(-Math.max(0, wave) * 0.6) * scale;
            }

            // Regeneration rolls a brightness wave along the row, slow and continuous.
            PixelSprite.SpriteColors iconColors = colors;
            if (regen) {
                double phase = (clock * 0.0022) % (Math.PI * 2);
                double crest = Math.cos(phase - i * 0.55);
                // Only the top of the cosine brightens. The lift rises from 0 at 0.72 to 0.5 at
                // the crest.
                if (crest > 0.72) {
                    float lift = (float) ((crest - 0.72) / 0.28) * 0.50f;
                    iconColors = iconColors.brighten(lift);
                }
            }

            if (heal > 0f) {
                // A bright band sweeps from left to right across the row as the heal pulse fades.
                float sweep = (1f - heal) * (ICONS_PER_ROW + 3);
                float distance = Math.abs(sweep - i);
                if (distance < 1.6f) {
                    iconColors = iconColors.brighten(((1.6f - distance) / 1.6f) * 0.75f);
                }
            }
            if (fractional) {
                // Clip columns in proportion to the fill, keeping at least one.
                int columns = Math.max(1, Math.round(sprite.width * fill));
                sprite.drawPartial(ctx, ix, iy, scale, columns, iconColors);
            } else if (fill >= 0.999f) {
                sprite.draw(ctx, ix, iy, scale, iconColors);
            } else if (fill >= 0.5f) {
                // Whole icons only: at least half full draws a half icon, anything less draws nothing.
                sprite.drawPartial(ctx, ix, iy, scale, (sprite.width / 2) + 1, iconColors);
            }
        }
    }

    // ------------------------------------------------------------ ABSORPTION

    private static void drawAbsorptionOverlay(class_332 ctx, HudConfig cfg, int x, int y, int scale,
                                              float absorption, float flash, boolean hardcore) {
        // Absorption is drawn as a gold layer over the health row rather than in a row of its own.
        PixelSprite sprite = absorptionSprite(cfg, hardcore);
        // Absorption uses its own colour, not the tier tint, and ignores effect tints.
        PixelSprite.SpriteColors gold = applyFlash(Palette.absorption(cfg), flash);

        // A glint travels along the absorption icons.
        double clock = AnimationState.clockMs();

        // Absorption is drawn over the same ten icons, from the left, two points each.
        float perIcon = 2f;
        // Ten icons at 2 points each show at most 20 absorption. Anything beyond that is not
        // drawn.
        for (int i = 0; i < ICONS_PER_ROW; i++) {
            float value = absorption - i * perIcon;
            if (value <= 0f) {
                // Later icons only hold less, so the first empty one ends the loop.
                break;
            }
            float fill = Colors.clamp01(value / perIcon);
            int ix = x + i * ICON_PITCH * scale;

            PixelSprite.SpriteColors colors = gold;
            double glint = Math.sin(clock * 0.0028 - i * 0.62);
            if (glint > 0.55) {
                colors = colors.brighten((float) ((glint - 0.55) / 0.45) * 0.45f);
            }

            int columns = Math.max(1, Math.round(sprite.width * fill));
            sprite.drawPartial(ctx, ix, y, scale, columns, colors);
        }
    }

    private static PixelSprite absorptionSprite(HudConfig cfg, boolean hardcore) {
        return cfg.health.absorptionIcon == HudConfig.AbsorptionIcon.APPLE
                ? Sprites.APPLE : heartSprite(cfg, hardcore);
    }

    // --------------------------------------------------------------- HELPERS

    private static void drawBackdrop(class_332 ctx, HudConfig cfg, int x, int y, int scale) {
        int pad = 2 * scale;
        int width = 81 * scale;
        int height = 9 * scale;
        ctx.method_25294(x - pad, y - pad, x + width + pad, y + height + pad,
                 Colors.parse(cfg.colors.backdrop, 0x55000000));
    }

    /** A quick brighten-toward-white used on damage. */
    private static PixelSprite.SpriteColors applyFlash(PixelSprite.SpriteColors colors, float flash) {
        if (flash <= 0f) {
            return colors;
        }
        return colors.mixToward(Colors.WHITE, flash * 0.75f);
    }

    private static HudConfig.BarStyle resolveStyle(HudConfig.Health hc, float maxHealth) {
        if (hc.style == HudConfig.BarStyle.STACKED) {
            int needed = (int) Math.ceil(maxHealth / HP_PER_TIER);
            // maxHealth is at least 1, so at least one row is needed. With maxRows 3, 61 max HP
            // (needing 4 rows) falls back to tiered.
            if (needed > hc.maxRows) {
                return HudConfig.BarStyle.TIERED; // degrade gracefully instead of growing off-screen
            }
        }
        return hc.style;
    }

    private static PixelSprite heartSprite(HudConfig cfg, boolean hardcore) {
        return (hardcore && cfg.hardcore.useHardcoreSprite) ? Sprites.HEART_HARDCORE : Sprites.HEART;
    }

    /**
     * A return of 0 means no tint. Only the first matching effect is used.
     */
    private static int effectTint(class_746 player, HudConfig cfg) {
        // Wither takes priority over poison, and poison over freezing.
        if (cfg.effects.tintOnWither && player.method_6059(class_1294.field_5920)) {
            return Palette.witherTint(cfg);
        }
        if (cfg.effects.tintOnPoison && player.method_6059(class_1294.field_5899)) {
            return Palette.poisonTint(cfg);
        }
        if (cfg.effects.tintOnFreeze && player.method_32312() > 0) {
            return Palette.freezeTint(cfg);
        }
        return 0;
    }

    private static String format(float v) {
        // Values within 0.05 of an integer print as that integer, e.g. 19.97 prints "20". Others
        // get one decimal, using the default locale's separator.
        return Math.abs(v - Math.round(v)) < 0.05f ? String.valueOf(Math.round(v))
                : String.format("%.1f", v);
    }
}
