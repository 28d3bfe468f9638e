package com.solnerix.render;

import net.minecraft.class_746;

/**
 * Animation state driven by player stats. Each update diffs the current values
 * against the previous ones to detect damage, healing, food loss and bubble
 * pops, and exposes decaying animation values as functions of elapsed time
 * since each event.
 */
public final class AnimationState {

    private static final long NEVER = Long.MIN_VALUE;

    /**
     * NaN means no previous sample, so the first update only records values and fires neither
     * damage nor heal.
     */
    private float lastHealth = Float.NaN;
    private float lastAbsorption = 0f;
    /**
     * -1 likewise skips the first food and air comparisons.
     */
    private int lastFood = -1;
    private int lastAir = -1;

    private long damageAt = NEVER;
    private long healAt = NEVER;
    private long foodLostAt = NEVER;
    private long bubblePopAt = NEVER;
    private int bubblePopIndex = -1;

    public void update(class_746 player) {
        long now = now();

        float health = player.method_6032();
        float absorption = player.method_6067();
        float total = health + absorption;
        float lastTotal = Float.isNaN(lastHealth) ? total : lastHealth + lastAbsorption;
        if (!Float.isNaN(lastHealth)) {
            // The 0.01 tolerance keeps float noise from counting as damage or healing. Absorption
            // is included in the total.
            if (total < lastTotal - 0.01f) {
                damageAt = now;
            } else if (total > lastTotal + 0.01f) {
                healAt = now;
            }
        }
        lastHealth = health;
        lastAbsorption = absorption;

        int food = player.method_7344().method_7586();
        if (lastFood >= 0 && food < lastFood) {
            foodLostAt = now;
        }
        lastFood = food;

        int air = player.method_5669();
        if (lastAir >= 0 && air < lastAir) {
            // A pop fires only when the rounded-up bubble count drops, not on every air decrease.
            // The new count is the index of the icon that just emptied: a count going from 6 to 5
            // pops index 5.
            int before = bubbleCount(lastAir, player.method_5748());
            int after = bubbleCount(air, player.method_5748());
            if (after < before) {
                bubblePopAt = now;
                // Only one pop is tracked, so a newer pop replaces the previous index.
                bubblePopIndex = after;
            }
        }
        lastAir = air;
    }

    private static int bubbleCount(int air, int maxAir) {
        if (maxAir <= 0) return 0;
        // AirRenderer's row length, so pop indices line up with the drawn bubbles.
        return (int) Math.ceil(air * (double) AirRenderer.ICONS_PER_ROW / maxAir);
    }

    public float damageFlash(long durationMs) {
        return decay(damageAt, durationMs);
    }

    public float healPulse(long durationMs) {
        return decay(healAt, durationMs);
    }

    public float foodFlash(long durationMs) {
        return decay(foodLostAt, durationMs);
    }

    /** Returns the 0..1 pop intensity for a bubble index, decaying after it popped. */
    public float bubblePop(int index, long durationMs) {
        if (index != bubblePopIndex) {
            return 0f;
        }
        return decay(bubblePopAt, durationMs);
    }

    private static float decay(long start, long durationMs) {
        if (start == NEVER || durationMs <= 0) {
            return 0f;
        }
        long elapsed = (now() - start) / 1_000_000L;
        // Negative elapsed counts as expired. Decay is linear: with a 300 ms duration, 75 ms in
        // gives 0.75.
        if (elapsed < 0 || elapsed >= durationMs) {
            return 0f;
        }
        return 1f - (float) elapsed / durationMs;
    }

    public static long now() {
        return System.nanoTime();
    }

    public static double clockMs() {
        return System.nanoTime() / 1_000_000.0;
    }
}
