/*
 * Client entry point: on init it loads the config, then registers four keybinds whose presses are
 * polled at the end of every client tick to open the settings screen, reload the config from disk,
 * cycle the bar style or flip the master switch. Key actions change the single HudConfig held by
 * ConfigManager and save it right away, then report back through notifyPlayer. A disconnect
 * handler resets the state kept by AirRenderer and DamagePopups.
 */
package com.solnerix;

import com.solnerix.config.ConfigManager;
import com.solnerix.config.HudConfig;
import com.solnerix.render.AirRenderer;
import com.solnerix.render.DamagePopups;
import com.solnerix.screen.ConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SolneRixClient implements ClientModInitializer {

    public static final String MOD_ID = "solnerix";
    public static final Logger LOGGER = LoggerFactory.getLogger("Ugly Status Bars");

    /** Keybind category shared by all of the mod's keys. */
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.field_62556;

    private static class_304 reloadKey;
    private static class_304 cycleStyleKey;
    private static class_304 toggleKey;
    private static class_304 settingsKey;

    @Override
    public void onInitializeClient() {
        // Must run before registerKeybinds, because the tick handler reads and saves through
        // ConfigManager, and save does nothing until init has set the file path.
        ConfigManager.init();
        registerKeybinds();
        LOGGER.info("Ugly Status Bars ready — hearts, hunger and bubbles are ours now.");
    }

    private void registerKeybinds() {
        reloadKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.solnerix.reload", class_3675.class_307.field_1668, -1, CATEGORY));
        cycleStyleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.solnerix.cycle_style", class_3675.class_307.field_1668, -1, CATEGORY));
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.solnerix.toggle", class_3675.class_307.field_1668, -1, CATEGORY));
        settingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.solnerix.settings", class_3675.class_307.field_1668, -1, CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each while loop repeats its action for as long as method_1436 returns true, so the
            // four keys are handled independently in the same tick.
            while (settingsKey.method_1436()) {
                client.method_1507(new ConfigScreen(client.field_1755));
            }
            while (reloadKey.method_1436()) {
                ConfigManager.load();
                notifyPlayer(client, "Config reloaded", class_124.field_1075);
            }
            while (cycleStyleKey.method_1436()) {
                cycleStyle(client);
            }
            // The flag is flipped on the shared config object and saved at once so it survives a
            // restart. The message and its color are chosen from the new value.
            while (toggleKey.method_1436()) {
                HudConfig c = ConfigManager.get();
                c.enabled = !c.enabled;
                ConfigManager.save();
                notifyPlayer(client, c.enabled ? "Ugly Status Bars on" : "Ugly Status Bars off (vanilla bars restored)",
                        c.enabled ? class_124.field_1060 : class_124.field_1080);
            }
        });

        // On disconnect, drop stateful renderers so the next world doesn't start from stale state.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            AirRenderer.reset();
            DamagePopups.reset();
        });
    }

    /** Cycles the shared visual style for health, hunger and air at once. */
    private void cycleStyle(class_310 client) {
        HudConfig c = ConfigManager.get();
        HudConfig.BarStyle[] styles = HudConfig.BarStyle.values();
        // The next style wraps by ordinal. With three styles, BAR (ordinal 2) gives (2+1)%3 = 0,
        // which is STACKED. Only health's current style drives the cycle, so hunger and air are
        // forced to match it even if they were set differently.
        int next = (c.health.style.ordinal() + 1) % styles.length;
        c.health.style = styles[next];
        c.hunger.style = styles[next];
        c.air.style = styles[next];
        ConfigManager.save();
        notifyPlayer(client, "Style: " + styles[next].name(), class_124.field_1076);
    }

    private void notifyPlayer(class_310 client, String message, class_124 color) {
        // When field_1724 is null the notification is skipped instead of failing.
        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                    class_2561.method_43470("[Ugly Status Bars] " + message).method_27692(color), true);
        }
    }
}
