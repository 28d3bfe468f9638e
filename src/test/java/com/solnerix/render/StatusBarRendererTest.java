/*
 * Runs the status bar renderer on a host client, checking when it refuses to draw and how the
 * hardcore look follows the world flag and the configured mode.
 */
package com.solnerix.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnerix.ModTest;
import com.solnerix.config.HudConfig;
import com.solnerix.example.ExampleHost;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1934;

import org.junit.jupiter.api.Test;

class StatusBarRendererTest extends ModTest {

    @Test
    void drawsNothingWithoutAPlayerWorldOrInteractionManagerInSpectatorOrWithTheHudHidden() {
        // Each gate breaks one condition; the lambdas read the client field when run, so they act
        // on the fresh client made just before, whose interaction manager exists for the game mode
        // gate.
        List<Runnable> gates = List.of(
                () -> client.field_1724 = null,
                () -> client.field_1687 = null,
                () -> client.field_1761 = null,
                () -> client.field_1761.gameMode = class_1934.field_9219,
                () -> client.field_1690.field_1842 = true);
        for (Runnable gate : gates) {
            client = ExampleHost.client(Map.of());
            gate.run();
            Frame frame = new Frame();
            // A refused render returns false and leaves the frame blank.
            assertFalse(StatusBarRenderer.render(frame, client));
            assertTrue(frame.blank());
        }
    }

    @Test
    void hardcoreLookFollowsTheWorldUnlessTheModeForcesIt() throws Exception {
        cfg().health.damageFlash = false;
        cfg().health.healShimmer = false;
        int normal = 0xFFFF3B47;
        int hardcore = 0xFFB21F2B;
        assertEquals(normal, frame().pixel(LEFT + 7, BAR_Y + 3));
        // Until a mode is set, the colour follows the world's hardcore flag.
        client.field_1687.hardcore = true;
        assertEquals(hardcore, frame().pixel(LEFT + 7, BAR_Y + 3));
        cfg().hardcore.mode = HudConfig.HardcoreMode.NEVER;
        assertEquals(normal, frame().pixel(LEFT + 7, BAR_Y + 3));
        // The world is made non-hardcore again, so ALWAYS is shown to force the look by itself.
        client.field_1687.hardcore = false;
        cfg().hardcore.mode = HudConfig.HardcoreMode.ALWAYS;
        assertEquals(hardcore, frame().pixel(LEFT + 7, BAR_Y + 3));
    }
}
