/*
 * Draws a row of ten armor icons a configurable number of rows above the health row. Empty
 * container silhouettes are drawn first, then filled icons on top, each covering 2 of 20 armor
 * points. Partial icons are clipped by sprite columns, either in proportion to the fill or as a
 * fixed half icon.
 */
package com.solnerix.render;

import com.solnerix.config.HudConfig;

import net.minecraft.class_332;
import net.minecraft.class_746;

public final class ArmorRenderer {

    private static final int ICONS_PER_ROW = 10;
    private static final int ICON_PITCH = 8;
    private static final int ROW_HEIGHT = 10;

    private static final float MAX_ARMOR = 20f;

    private ArmorRenderer() {
    }

    public static void render(class_332 ctx, class_746 player, HudConfig cfg,
            int leftAnchorX, int healthY) {
        HudConfig.Armor ac = cfg.armor;
        if (!ac.show) {
            return;
        }
        int armor = player.method_6096();
        if (armor <= 0 && !ac.showWhenEmpty) {
            return;
        }

        int scale = cfg.scale;
        int x = leftAnchorX + ac.offsetX * scale;
        // Rows are ROW_HEIGHT units apart, so rowsAboveHealth 1 at scale 2 puts the row 20 pixels
        // above healthY.
        int y = healthY - ac.rowsAboveHealth * ROW_HEIGHT * scale;

        int container = Palette.container(cfg);
        for (int i = 0; i < ICONS_PER_ROW; i++) {
            Sprites.ARMOR_CONTAINER.drawSilhouette(ctx, x + i * ICON_PITCH * scale, y, scale, container);
        }

        PixelSprite.SpriteColors colors = Palette.armor(cfg);
        float perIcon = MAX_ARMOR / ICONS_PER_ROW;
        // Armor 7 gives icons 0–2 full, icon 3 a value of 1 and fill 0.5, and a stop at icon 4.
        for (int i = 0; i < ICONS_PER_ROW; i++) {
            float value = armor - i * perIcon;
            if (value <= 0) {
                break;
            }
            float fill = Colors.clamp01(value / perIcon);
            int ix = x + i * ICON_PITCH * scale;
            if (ac.fractionalIcons) {
                // At least one column is always drawn once an icon has any value.
                int columns = Math.max(1, Math.round(Sprites.ARMOR.width * fill));
                Sprites.ARMOR.drawPartial(ctx, ix, y, scale, columns, colors);
            } else {
                if (fill >= 0.999f) {
                    Sprites.ARMOR.draw(ctx, ix, y, scale, colors);
                } else if (fill >= 0.5f) {
                    // Fills from 0.5 up to full draw half the sprite plus one column; fills below
                    // 0.5 draw nothing in this mode.
                    Sprites.ARMOR.drawPartial(ctx, ix, y, scale, Sprites.ARMOR.width / 2 + 1, colors);
                }
            }
        }
    }
}
