/*
 * Renders frames of the heart row through ModTest's player and config, sampling single pixels to
 * check each bar style, how health splits into tiers of 20, and the empty backdrop.
 */
package com.solnerix.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnerix.ModTest;
import com.solnerix.config.HudConfig;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HeartRendererTest extends ModTest {

    private static final int ORANGE = 0xFFFFA23B;

    /**
     * Runs before each test, since every colour asserted below is a plain tier colour.
     */
    @BeforeEach
    void noFlashes() {
        cfg().health.damageFlash = false;
        cfg().health.healShimmer = false;
    }

    @Test
    void stackedDrawsARowPerTierButFallsBackToTieredPastMaxRows() throws Exception {
        cfg().health.style = HudConfig.BarStyle.STACKED;
        player.maxHealth = 40;
        player.health = 40;
        // Forty health is two tiers, and the second gets its own row 10 pixels above the bar.
        assertEquals(ORANGE, frame().pixel(LEFT + 4, BAR_Y - 10 + 4));

        player.maxHealth = 80;
        player.health = 80;
        Frame frame = frame();
        // Eighty health is four tiers, past the default row cap, so nothing is drawn above and the
        // base row shows a later tier's colour, as the tiered style does.
        assertEquals(0, frame.alpha(LEFT + 4, BAR_Y - 10 + 4));
        assertEquals(0xFF4DD8E0, frame.pixel(LEFT + 4, BAR_Y + 4));
    }

    @Test
    void anExactMultipleOfTwentyFillsItsOwnTierAndNothingFillsNone() throws Exception {
        player.maxHealth = 60;
        player.health = 40;
        // At 40 of 60 the tenth heart shows the second tier, full, not an empty third.
        assertEquals(ORANGE, frame().pixel(LEFT + 9 * 8 + 4, BAR_Y + 4));

        player.health = 41;
        Frame frame = frame();
        // One point over 40 starts the third tier, so the first heart turns green while the tenth
        // is left not fully opaque.
        assertEquals(0xFF5CE05C, frame.pixel(LEFT + 1, BAR_Y + 4));
        assertTrue(frame.alpha(LEFT + 9 * 8 + 4, BAR_Y + 4) < 255);

        player.health = 0;
        // Zero health shows only the translucent backdrop, not a full earlier tier.
        assertEquals(0x99000000, frame().pixel(LEFT + 4, BAR_Y + 4));
    }

    @Test
    void barFillsInProportionColouredByTheTierOfEachColumn() throws Exception {
        cfg().health.style = HudConfig.BarStyle.BAR;
        player.maxHealth = 40;
        player.health = 30;
        Frame frame = frame();
        // Thirty of 40 in bar style: columns 10, 50 and 70 pixels in show the first tier, the
        // second tier and the backdrop past the fill.
        assertEquals(0xFFFF3B47, frame.pixel(LEFT + 10, BAR_Y + 4));
        assertEquals(ORANGE, frame.pixel(LEFT + 50, BAR_Y + 4));
        assertEquals(0x99000000, frame.pixel(LEFT + 70, BAR_Y + 4));
    }
}
