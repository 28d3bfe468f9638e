/*
 * Checks the colour helpers against exact ARGB values: hex parsing and its fallback, tier ramp
 * wrapping with lightening, the hardcore ramp choice and the breath blend, each on a fresh
 * HudConfig.
 */
package com.solnerix.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnerix.config.HudConfig;

import org.junit.jupiter.api.Test;

class ColorsPaletteTest {

    @Test
    void parseReadsSixAndEightDigitFormsAndFallsBackOnAnythingElse() {
        // Six digits gain an opaque FF alpha, and spaces, a leading # and a 0x or 0X prefix are
        // all accepted; five digits, a non-hex digit or null give the fallback.
        assertEquals(0xFF123456, Colors.parse("#123456", 7));
        assertEquals(0x80ABCDEF, Colors.parse(" 0x80abcdef ", 7));
        assertEquals(0xFF00FF00, Colors.parse("#0XFF00FF00", 7));
        assertEquals(7, Colors.parse("#12345", 7));
        assertEquals(7, Colors.parse("#12345G", 7));
        assertEquals(7, Colors.parse(null, 7));
    }

    @Test
    void tierWrapsPastTheRampLighteningEachLapUpToACap() {
        HudConfig cfg = new HudConfig();
        cfg.colors.tierRamp = new String[] {"#FF0000", "#0000FF"};
        // On a ramp of two, tier -1 gives the first entry, tier 5 lands on the second two laps
        // round, lightened by 0.36, and tier 8 lands on the first four laps round, held at the
        // 0.55 cap.
        assertEquals(0xFFFF0000, Palette.tier(cfg, -1, false).fill());
        assertEquals(0xFF0000FF, Palette.tier(cfg, 1, false).fill());
        assertEquals(Colors.lighten(0xFF0000FF, 0.36f), Palette.tier(cfg, 5, false).fill());
        assertEquals(Colors.lighten(0xFFFF0000, 0.55f), Palette.tier(cfg, 8, false).fill());
    }

    @Test
    void hardcoreTakesItsOwnRampOnlyWhenItIsSeparate() {
        HudConfig cfg = new HudConfig();
        assertEquals(0xFFB21F2B, Palette.tier(cfg, 0, true).fill());
        cfg.hardcore.useSeparateRamp = false;
        assertEquals(0xFFFF3B47, Palette.tier(cfg, 0, true).fill());
    }

    @Test
    void airBlendsFromFullThroughMidToLowAsBreathRunsOut() {
        HudConfig cfg = new HudConfig();
        assertEquals(0xFF4FC3F7, Palette.air(cfg, 1f).fill());
        assertEquals(Colors.mix(0xFF4FC3F7, 0xFFFFC24D, 0.5f), Palette.air(cfg, 0.5f).fill());
        assertEquals(0xFFFF5252, Palette.air(cfg, 0f).fill());
    }
}
