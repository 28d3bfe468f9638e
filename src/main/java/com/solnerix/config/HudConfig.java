package com.solnerix.config;

/**
 * The whole mod's settings, serialised to {@code config/solnerix.json} by {@link ConfigManager}.
 *
 * <p>All fields are public with defaults, so the file stays easy to hand-edit.
 */
public class HudConfig {

    // ── Global ───────────────────────────────────────────────────────────────────────────────────
    /** Master kill-switch. When false, every Ugly Status Bars layer is transparent and vanilla shows. */
    public boolean enabled = true;

    /** Global HUD scale, clamped to 1–4. 1 = default. */
    public int scale = 1;

    // ── Per-bar tuning ───────────────────────────────────────────────────────────────────────────
    public Health health = new Health();
    /**
     * Gson builds the sections through their no-argument constructors, so a key missing from the
     * file keeps the default shown. An explicit null stays null until sanitise replaces that
     * section.
     */
    public Armor armor = new Armor();
    public Experience experience = new Experience();
    public Vignette vignette = new Vignette();
    public DamageNumbers damageNumbers = new DamageNumbers();
    public Hunger hunger = new Hunger();
    public Air air = new Air();

    // ── Cross-cutting features ───────────────────────────────────────────────────────────────────
    public Hardcore hardcore = new Hardcore();
    public Effects effects = new Effects();

    // ── Colors (hex RGB, "#RRGGBB" or "#AARRGGBB") ───────────────────────────────────────────────
    public Colors colors = new Colors();

    // ─────────────────────────────────────────────────────────────────────────────────────────────

    public enum BarStyle {
        /** Row of icons, vanilla-like. */
        STACKED,
        /** Row of tiered icons with fractional fill. */
        TIERED,
        /** Smooth proportional fill bar. */
        BAR
    }

    /**
     * A null value is reset to HEART by sanitise.
     */
    public enum AbsorptionIcon {
        HEART,
        APPLE
    }

    /**
     * sanitise enforces maxRows 1–10, rowSpacing 4–24 and heartbeatThreshold 0–1, and raises both
     * durations to at least 0.
     */
    public static class Health {
        public boolean show = true;
        /**
         * The style-cycle key derives the next style from this field and applies it to hunger and
         * air as well. A null style falls back to TIERED.
         */
        public BarStyle style = BarStyle.TIERED;
        public int offsetX = 0;          // pixels from anchor
        public int offsetY = 0;
        /** STACKED: maximum number of rows, clamped to 1–10. */
        public int maxRows = 3;
        /** STACKED: vertical distance between wrapped rows. */
        public int rowSpacing = 10;
        /** Procedural drain overlay for the partial tile (TIERED). */
        public boolean fractionalIcons = true;
        /** Pulse the icons when low. */
        public boolean heartbeat = true;
        /** Health fraction at or below which the heartbeat starts. */
        public float heartbeatThreshold = 0.35f;
        /** Flash a red ghost on damage. */
        public boolean damageFlash = true;
        public int damageFlashMs = 320;
        /** Green shimmer when healing. */
        public boolean healShimmer = true;
        public int healShimmerMs = 600;
        /** Show absorption hearts appended as the gold extension. */
        public boolean showAbsorption = true;
        public AbsorptionIcon absorptionIcon = AbsorptionIcon.HEART;
        /** Print current/max health as text above the bar. */
        public boolean showNumbers = false;
        /** Draw a small dark plate behind the bar so it reads on any backdrop. */
        public boolean backdrop = false;
    }

    /**
     * Only rowsAboveHealth is range-checked. offsetX is used as written.
     */
    public static class Armor {
        public boolean show = true;
        /** When false, hide the whole row at 0 armor. */
        public boolean showWhenEmpty = false;
        public int offsetX = 0;
        /** How many health rows above the health bar the armor row sits, clamped to 0–6. */
        public int rowsAboveHealth = 1;
        /** Draw a fractional drain segment on armor icons. */
        public boolean fractionalIcons = true;
    }

    public static class Experience {
        public boolean show = true;
        /** Color the XP bar and the level number by level tier. */
        public boolean useTierColors = true;
        /** Draw the numeric level above the bar. */
        public boolean showLevel = true;
        /** Draw "0" when the level actually is 0. */
        public boolean showLevelAtZero = false;
        public int offsetX = 0;
        public int offsetY = 0;
    }

    /**
     * sanitise clamps threshold and maxOpacity to 0–1 and depth to 0.02–0.45.
     */
    public static class Vignette {
        public boolean show = true;
        /** Health fraction below which the crimson closes in. */
        public float threshold = 0.30f;
        /** Maximum edge gradient alpha, 0–1. */
        public float maxOpacity = 0.55f;
        /** How far the gradient eats into the screen, clamped to 0.02–0.45. Higher = wider band. */
        public float depth = 0.16f;
        /** Throb with your heartbeat when on death's doorstep. */
        public boolean pulse = true;
    }

    /** Where the floating damage / healing popups are drawn. */
    public enum PopupAnchor {
        /** At the crosshair. */
        CROSSHAIR,
        /** Floats up from the top of the health bar. */
        OVER_BAR
    }

    /**
     * durationMs is raised to at least 100 with no upper cap, and a minimumAmount below 0 becomes
     * 0. riseDistance is not checked.
     */
    public static class DamageNumbers {
        public boolean show = true;
        public PopupAnchor anchor = PopupAnchor.CROSSHAIR;
        /** Show green +N on healing too. */
        public boolean showHealing = true;
        public int durationMs = 900;
        /** Pixels to rise over the lifetime. */
        public int riseDistance = 22;
        /** Hide hits smaller than this. */
        public float minimumAmount = 0.5f;
        /** Cap on simultaneous popups, clamped to 1–64. */
        public int maxOnScreen = 12;
    }

    /**
     * A null icon is reset to BREAD, matching the field default.
     */
    public enum HungerIcon {
        DRUMSTICK,
        APPLE,
        BREAD
    }

    public static class Hunger {
        public boolean show = true;
        public BarStyle style = BarStyle.TIERED;
        public HungerIcon icon = HungerIcon.BREAD;
        public int offsetX = 0;
        public int offsetY = 0;
        public boolean fractionalIcons = true;
        /** Shake the bar while starving. */
        public boolean shakeWhenStarving = true;
        /** Draw a small gold marking for the banked saturation below the bar. */
        public boolean showSaturationPips = true;
        public boolean showNumbers = false;
        /** Show the ridden mount's health as its own bar. */
        public boolean showMountHealth = true;
        /** Dark plate behind hunger, mirroring health's backdrop. */
        public boolean backdrop = false;
    }

    /**
     * popMs and lingerMs are floored at 0, panicThreshold is clamped to 0–1, and a null style
     * becomes TIERED.
     */
    public static class Air {
        public boolean show = true;
        public BarStyle style = BarStyle.TIERED;
        public int offsetX = 0;
        public int offsetY = 0;
        public boolean popAnimation = true;
        public int popMs = 260;
        /** Gentle bob while submerged. */
        public boolean bobbing = true;
        public boolean panicShake = true;
        /** Air fraction below which it shakes / meter goes red (drowning). */
        public float panicThreshold = 0.30f;
        public boolean showSecondsRemaining = false;
        /** After the breath refills, keep the bar on screen for {@code lingerMs} instead of hiding it at once. */
        public boolean lingerAfterSurfacing = true;
        public int lingerMs = 900;
    }

    public enum HardcoreMode {
        /** Detect hardcore from the integrated server / joined world. */
        AUTO,
        ALWAYS,
        NEVER
    }

    /**
     * A null mode resets to AUTO, and dreadThreshold is clamped to 0–1.
     */
    public static class Hardcore {
        public HardcoreMode mode = HardcoreMode.AUTO;
        /** Use the hardcore ramp and, where present, the skull hearts. */
        public boolean useHardcoreSprite = true;
        /** Use the separate hardcore color ramp. */
        public boolean useSeparateRamp = true;
        /** More aggressive heartbeat/vignette. */
        public boolean menacingPulse = true;
        /** Health fraction below which hardcore enters the "one life" dread state. */
        public float dreadThreshold = 0.25f;
    }

    /**
     * Only tintStrength is clamped, to 0–1. The boolean switches need no repair.
     */
    public static class Effects {
        /** Sickly tint on hearts while poisoned. */
        public boolean tintOnPoison = true;
        /** Withered-dark tint on hearts while withering. */
        public boolean tintOnWither = true;
        /** Pale-blue tint on hearts while freezing. */
        public boolean tintOnFreeze = true;
        /** Tint hearts while under the hunger effect. */
        public boolean tintOnHunger = true;
        /** Shimmer that sweeps the hearts while regenerating. */
        public boolean regenerationWave = true;
        /** 0–1 strength of the overlay tints. */
        public float tintStrength = 0.65f;
    }

    /**
     * sanitise restores the two ramps only when they are null or empty. A shorter non-empty ramp
     * and every single color string are kept exactly as written.
     */
    public static class Colors {
        /** Per-tier heart colors. */
        public String[] tierRamp = {"#FF3B47", "#FFA23B", "#5CE05C", "#4DD8E0", "#8A6BFF", "#FF6BD6"};
        /** Ramp used while in hardcore. */
        public String[] hardcoreTierRamp = {"#B21F2B", "#C4622A", "#8A9440", "#3E8C93", "#5C4B99", "#8C3F6B"};
        public String absorption = "#FFD24D";
        public String mountHealth = "#E4E4E4";
        public String hunger = "#C98F44";
        public String saturationPip = "#FFE07A";
        public String airFull = "#4FC3F7";
        public String airMid = "#FFC24D";
        public String airLow = "#FF5252";
        /**
         * Eight-digit values put alpha first, following the #AARRGGBB form noted above the colors
         * field.
         */
        public String emptySlot = "#99000000";
        public String backdrop = "#55000000";
        public String text = "#FFFFFFFF";
        public String armor = "#C9D4E0";
        public String experience = "#7FE04F";
        public String damageNumber = "#FF5A5A";
        public String healNumber = "#7DE08A";
        public String vignette = "#7A0F14";
        public String poisonTint = "#7FB238";
        public String witherTint = "#3A3A3A";
        public String freezeTint = "#9AD5FF";
        public String hungerEffectTint = "#6E7B2A";
    }

    /** Clamp/repair values that came out of a hand-edited file. Never throws. */
    public void sanitise() {
        // Explicit nulls from the file become fresh sections first, because every clamp below
        // dereferences them.
        if (health == null) { health = new Health(); }
        if (hunger == null) { hunger = new Hunger(); }
        if (air == null) { air = new Air(); }
        if (armor == null) { armor = new Armor(); }
        if (experience == null) { experience = new Experience(); }
        if (vignette == null) { vignette = new Vignette(); }
        if (damageNumbers == null) { damageNumbers = new DamageNumbers(); }
        if (hardcore == null) { hardcore = new Hardcore(); }
        if (effects == null) { effects = new Effects(); }
        if (colors == null) { colors = new Colors(); }

        // Example: a scale of 0 becomes 1 and a scale of 7 becomes 4.
        scale = Math.max(1, Math.min(4, scale));

        health.maxRows = Math.max(1, Math.min(10, health.maxRows));
        health.rowSpacing = Math.max(4, Math.min(24, health.rowSpacing));
        health.heartbeatThreshold = clamp01(health.heartbeatThreshold);

        armor.rowsAboveHealth = Math.max(0, Math.min(6, armor.rowsAboveHealth));

        vignette.threshold = clamp01(vignette.threshold);
        vignette.maxOpacity = clamp01(vignette.maxOpacity);
        vignette.depth = Math.max(0.02f, Math.min(0.45f, vignette.depth));

        damageNumbers.durationMs = Math.max(100, damageNumbers.durationMs);
        damageNumbers.maxOnScreen = Math.max(1, Math.min(64, damageNumbers.maxOnScreen));
        damageNumbers.minimumAmount = Math.max(0f, damageNumbers.minimumAmount);

        health.damageFlashMs = Math.max(0, health.damageFlashMs);
        health.healShimmerMs = Math.max(0, health.healShimmerMs);

        air.popMs = Math.max(0, air.popMs);
        air.lingerMs = Math.max(0, air.lingerMs);
        air.panicThreshold = clamp01(air.panicThreshold);

        hardcore.dreadThreshold = clamp01(hardcore.dreadThreshold);

        effects.tintStrength = clamp01(effects.tintStrength);

        // Each fallback matches the default of its field, so a repaired file behaves like a fresh
        // one.
        if (health.style == null) { health.style = BarStyle.TIERED; }
        if (hunger.style == null) { hunger.style = BarStyle.TIERED; }
        if (hunger.icon == null) { hunger.icon = HungerIcon.BREAD; }
        if (health.absorptionIcon == null) { health.absorptionIcon = AbsorptionIcon.HEART; }
        if (damageNumbers.anchor == null) { damageNumbers.anchor = PopupAnchor.CROSSHAIR; }
        if (air.style == null) { air.style = BarStyle.TIERED; }
        if (hardcore.mode == null) { hardcore.mode = HardcoreMode.AUTO; }

        if (colors == null) { colors = new Colors(); }
        // A throwaway Colors supplies the defaults, so the ramp lists are declared only once.
        if (colors.tierRamp == null || colors.tierRamp.length == 0) { colors.tierRamp = new Colors().tierRamp; }
        if (colors.hardcoreTierRamp == null || colors.hardcoreTierRamp.length == 0) {
            colors.hardcoreTierRamp = new Colors().hardcoreTierRamp;
        }
    }

    /**
     * Example: -0.2 becomes 0, 1.5 becomes 1, and 0.35 stays 0.35.
     */
    private static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
