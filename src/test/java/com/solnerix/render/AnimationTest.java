/*
 * Drives AnimationState, DamagePopups and AirRenderer directly, without the mixin handlers,
 * updating or rendering after each change to the player. Each call is compared against the state
 * left by the one before, so the order of steps matters.
 */
package com.solnerix.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnerix.ModTest;
import com.solnerix.config.HudConfig;

import java.util.List;

import org.junit.jupiter.api.Test;

class AnimationTest extends ModTest {

    @Test
    void animationStateTellsDamageHealFoodLossAndTheBubbleThatPopped() {
        AnimationState anim = new AnimationState();
        anim.update(player);
        // A drop of 0.005 from full health is ignored, giving neither a damage flash nor a heal
        // pulse.
        player.health = 19.995f;
        anim.update(player);
        assertEquals(List.of(0f, 0f), List.of(anim.damageFlash(1000), anim.healPulse(1000)));

        // Gaining absorption counts as healing.
        player.absorption = 4;
        anim.update(player);
        assertTrue(anim.healPulse(1000) > 0 && anim.damageFlash(1000) == 0);
        player.health = 16;
        player.absorption = 0;
        // Losing health and a point of food in one update sets both the damage and food flashes.
        player.hunger.food = 19;
        anim.update(player);
        assertTrue(anim.damageFlash(1000) > 0 && anim.foodFlash(1000) > 0);

        player.air = 270;
        anim.update(player);
        player.air = 265;
        anim.update(player);
        // Air going from 270 to 265 pops bubble 9 only.
        assertEquals(List.of(0f, true), List.of(anim.bubblePop(8, 1000), anim.bubblePop(9, 1000) > 0));
    }

    @Test
    void popupsSkipSmallChangesAndHealingWhenOffAndKeepTheNewestUpToTheCap() {
        HudConfig cfg = cfg();
        cfg.damageNumbers.showHealing = false;
        cfg.damageNumbers.maxOnScreen = 2;
        // The steps are -4, -3, then -0.4, skipped as too small, then +3, skipped as healing, then
        // -1; the cap of 2 keeps the newest two.
        for (float health : new float[] {20f, 16f, 13f, 12.6f, 15f, 14f}) {
            player.health = health;
            DamagePopups.update(player, cfg);
        }
        Frame frame = new Frame();
        DamagePopups.render(frame, client, cfg, LEFT, BAR_Y);
        assertEquals(List.of("-3", "-1"), frame.texts);

        // DamagePopups keeps its entries between calls, and ModTest clears them by disconnecting
        // before each test. A negative cap shows nothing, even after a drop to 10.
        cfg.damageNumbers.maxOnScreen = -1;
        player.health = 10f;
        DamagePopups.update(player, cfg);
        Frame none = new Frame();
        DamagePopups.render(none, client, cfg, LEFT, BAR_Y);
        assertTrue(none.texts.isEmpty());
    }

    @Test
    void airLingersAfterSurfacingOnlyAfterADiveAndWhileSetTo() {
        HudConfig cfg = cfg();
        // The same AnimationState carries the dive from the submerged render into the later ones.
        AnimationState anim = new AnimationState();
        Frame landed = new Frame();
        AirRenderer.render(landed, client, player, cfg, anim, RIGHT, BAR_Y);
        assertTrue(landed.blank());

        player.submerged = true;
        AirRenderer.render(new Frame(), client, player, cfg, anim, RIGHT, BAR_Y);
        player.submerged = false;
        Frame lingering = new Frame();
        AirRenderer.render(lingering, client, player, cfg, anim, RIGHT, BAR_Y);
        assertTrue(lingering.alpha(RIGHT - 81 + 4, BAR_Y + 4) > 0);

        // A linger of 0 ends it at once, and turning lingerAfterSurfacing off hides the row even
        // with a linger of 900.
        cfg.air.lingerMs = 0;
        Frame expired = new Frame();
        AirRenderer.render(expired, client, player, cfg, anim, RIGHT, BAR_Y);
        cfg.air.lingerMs = 900;
        cfg.air.lingerAfterSurfacing = false;
        Frame off = new Frame();
        AirRenderer.render(off, client, player, cfg, anim, RIGHT, BAR_Y);
        assertTrue(expired.blank() && off.blank());
    }
}
