/*
 * Watches health plus absorption between update calls and queues a floating number for each change
 * of at least minimumAmount. render moves each number upward from a chosen origin, fades it, and
 * drops it once durationMs has passed. All state is static, the first update only records a
 * baseline, and reset() returns to that first-call state.
 */
package com.solnerix.render;

import com.solnerix.config.HudConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

public final class DamagePopups {

    /**
     * Kept oldest first, so trimming from the front removes the oldest popups.
     */
    private static final List<Popup> ACTIVE = new ArrayList<>();

    private static float lastTotal = Float.NaN;
    private static long seed = 2654435769L;

    private DamagePopups() {
    }

    private static final class Popup {
        final float amount;
        final boolean healing;
        final long spawnedAt;
        final float driftX;

        Popup(float amount, boolean healing, float driftX) {
            this.amount = amount;
            this.healing = healing;
            this.driftX = driftX;
            this.spawnedAt = AnimationState.now();
        }
    }

    public static void update(class_746 player, HudConfig cfg) {
        HudConfig.DamageNumbers dn = cfg.damageNumbers;
        float total = player.method_6032() + player.method_6067();
        // The first call after start or reset() sets the baseline and spawns nothing.
        if (Float.isNaN(lastTotal)) {
            lastTotal = total;
            return;
        }
        float delta = total - lastTotal;
        // The baseline moves even when the change is filtered out below, so skipped changes don't
        // pile up into the next popup.
        lastTotal = total;

        if (!dn.show || Math.abs(delta) < dn.minimumAmount) {
            return;
        }
        if (delta > 0f && !dn.showHealing) {
            return;
        }

        // LCG step for a pseudo-random horizontal drift in [-0.5, 0.5)
        seed = seed * 6364136223846793005L + 1442695040888963407L;
        // The unsigned shift keeps the value non-negative, so % 1000 yields 0..999 and drift falls
        // in [−0.5, 0.499].
        float drift = ((seed >>> 33) % 1000) / 1000f - 0.5f;
        ACTIVE.add(new Popup(Math.abs(delta), delta > 0f, drift));

        // A maxOnScreen of 0 or less empties the list straight away.
        while (ACTIVE.size() > Math.max(0, dn.maxOnScreen)) {
            ACTIVE.remove(0);
        }
    }

    public static void render(class_332 ctx, class_310 client, HudConfig cfg, int healthBarX, int healthBarY) {
        HudConfig.DamageNumbers dn = cfg.damageNumbers;
        if (!dn.show || ACTIVE.isEmpty()) {
            return;
        }
        long now = AnimationState.now();
        int scale = cfg.scale;

        int originX, originY;
        if (dn.anchor == HudConfig.PopupAnchor.OVER_BAR) {
            // Centred over a row of ten 8-unit icons, 14 units above healthBarY.
            originX = healthBarX + (10 * 8 * scale) / 2;
            originY = healthBarY - 14 * scale;
        } else {
            originX = ctx.method_51421() / 2;
            // Screen centre, with a 24-pixel lift that does not scale.
            originY = ctx.method_51443() / 2 - 24;
        }

        int damageColor = Colors.parse(cfg.colors.damageNumber, 0xFFFF5A5A);
        int healColor = Colors.parse(cfg.colors.healNumber, 0xFF7DE08A);

        Iterator<Popup> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Popup p = it.next();
            long elapsed = (now - p.spawnedAt) / 1_000_000L;
            // A durationMs of 0 or less removes every popup here, before the division below.
            if (elapsed >= dn.durationMs) {
                it.remove();
                continue;
            }
            float life = (float) elapsed / dn.durationMs;
            // The square root makes the rise fast at first, e.g. at life 0.25 the popup has
            // covered half of riseDistance.
            float rise = (float) Math.sqrt(life) * dn.riseDistance * scale;
            // Fully opaque for the first half of its life, then linear to zero, e.g. life 0.75
            // gives 0.5.
            float alpha = life < 0.5f ? 1f : 1f - ((life - 0.5f) / 0.5f);

            String label = (p.healing ? "+" : "-") + format(p.amount);
            int width = client.field_1772.method_1727(label);
            // Drift moves a popup at most 30 scaled units either side of the origin.
            int px = originX + Math.round(p.driftX * 60f * scale) - width / 2;
            int py = originY - Math.round(rise);
            int color = Colors.withAlpha(p.healing ? healColor : damageColor,
                    Math.max(1, Math.round(alpha * 255f)));

            ctx.method_51433(client.field_1772, label, px, py, color, true);
        }
    }

    public static void reset() {
        ACTIVE.clear();
        lastTotal = Float.NaN;
    }

    private static String format(float v) {
        // Near-whole amounts print as integers, e.g. 3.02 gives "3"; 2.5 gives "2.5".
        if (Math.abs(v - Math.round(v)) < 0.05f) {
            return String.valueOf(Math.round(v));
        }
        return String.format("%.1f", v);
    }
}
