package com.solnerix.render;

import com.solnerix.config.ConfigManager;
import com.solnerix.config.HudConfig;

import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * Top-level dispatch for health, hunger, air, armour and experience.
 *
 * <p>Order matters: vignette and armour are laid down first, then the bars that animate, with the
 * numbers drawn last so they sit on top of everything.
 */
public final class StatusBarRenderer {

    /** Horizontal distance from screen centre to each bar's anchor. */
    private static final int HALF_BAR_WIDTH = 91;

    /**
     * How far the status bars sit above the bottom edge.
     */
    private static final int STATUS_BAR_Y_OFFSET = 39;

    /** Lift added above the row for the bubbles, so they clear it rather than draw in it. */
    private static final int AIR_ROW_HEIGHT = 10;

    /**
     * One shared state for every frame; render updates it once before any bar reads it.
     */
    private static final AnimationState ANIMATION = new AnimationState();

    private StatusBarRenderer() {}

    /**
     * @return whether we drew anything
     */
    public static boolean render(class_332 ctx, class_310 client) {
        final HudConfig cfg = ConfigManager.get();
        // Returning false tells the caller that nothing was drawn this frame.
        if (!cfg.enabled) return false;

        final class_746 player = client.field_1724;
        // isHardcore's AUTO case reads client.field_1687 as well, so both must be present before
        // anything else runs.
        if (player == null || client.field_1687 == null) return false;

        // Nothing is drawn without an interaction manager or in spectator mode.
        if (client.field_1761 == null || client.field_1761.method_2920() == class_1934.field_9219) return false;

        // F1 hides the whole HUD.
        if (client.field_1690.field_1842) return false;

        // Both are updated before any drawing, so every renderer sees this frame's state, and they
        // advance even when a bar is hidden.
        ANIMATION.update(player);
        DamagePopups.update(player, cfg);

        // The vignette first, so every bar and number reads on top of its tint.
        VignetteRenderer.render(ctx, player, cfg);

        final int centerX = ctx.method_51421() / 2;
        final int bottomY = ctx.method_51443();
        final int leftX = centerX - HALF_BAR_WIDTH;
        final int rightX = centerX + HALF_BAR_WIDTH;
        // For example, a screen 480 tall puts the bar row at 441.
        final int barY = bottomY - STATUS_BAR_Y_OFFSET;

        final boolean hardcore = isHardcore(client, cfg);

        // Armour goes down before the animated bars, and the popups come after them all so they
        // sit on top.
        ArmorRenderer.render(ctx, player, cfg, leftX, barY);
        HeartRenderer.render(ctx, client, player, cfg, ANIMATION, hardcore, leftX, barY);
        HungerRenderer.render(ctx, client, player, cfg, ANIMATION, rightX, barY);
        // Air shares hunger's right anchor and sits one row higher: with barY at 441 it is drawn
        // at 431.
        AirRenderer.render(ctx, client, player, cfg, ANIMATION, rightX, barY - AIR_ROW_HEIGHT);
        ExperienceRenderer.render(ctx, client, player, cfg);

        DamagePopups.render(ctx, client, cfg, leftX, barY);
        return true;
    }

    /**
     * AUTO is re-read every frame, so the look follows the current world without a restart.
     */
    private static boolean isHardcore(class_310 client, HudConfig cfg) {
        return switch (cfg.hardcore.mode) {
            case ALWAYS -> true;
            case NEVER -> false;
            case AUTO -> client.field_1687 != null && client.field_1687.method_28104().method_152();
        };
    }
}
