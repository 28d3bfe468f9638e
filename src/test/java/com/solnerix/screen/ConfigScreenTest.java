/*
 * Opens the config screen on the host client and presses its buttons by label, checking that each
 * cycle wraps from its last value and that the mod toggle flips.
 */
package com.solnerix.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnerix.ModTest;
import com.solnerix.config.HudConfig;
import com.solnerix.example.ExampleHost;

import org.junit.jupiter.api.Test;

class ConfigScreenTest extends ModTest {

    private String click(String label) {
        ExampleHost.button(client.field_1755, label).press();
        // The button is looked up again after the press, so the label comes from whichever button
        // carries it if the press rebuilt the screen's widgets.
        return ExampleHost.button(client.field_1755, label).getMessage().getString();
    }

    @Test
    void cycleButtonsWrapPastTheirLastValue() {
        cfg().scale = 4;
        cfg().hardcore.mode = HudConfig.HardcoreMode.NEVER;
        cfg().hunger.icon = HudConfig.HungerIcon.BREAD;
        client.method_1507(new ConfigScreen(null));
        // Scale 4, hardcore NEVER and food icon BREAD are each last in their cycles, so one press
        // returns to the first value.
        assertEquals("Scale: 1x", click("Scale"));
        assertEquals("Scale: 2x", click("Scale"));
        assertEquals("Hardcore: AUTO", click("Hardcore"));
        assertEquals("Food icon: DRUMSTICK", click("Food icon"));
        assertEquals("Mod: off", click("Mod"));
        assertEquals("Mod: on", click("Mod"));
    }
}
