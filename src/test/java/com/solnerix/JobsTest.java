/*
 * Runs each feature of the mod the way ExampleHost drives it: keys are pressed and then one client
 * tick runs, screen buttons are pressed directly, and HUD frames are rendered through the mixin
 * handlers into a recording Frame. ModTest has already loaded the mod into an empty temporary game
 * dir, so every test begins with the default config on disk and a player at full health on land.
 * Tests change cfg() and player fields between frames and read the file back through onDisk() to
 * see what was saved. Pixel checks sample 8-pixel icon slots measured from the LEFT, RIGHT and
 * BAR_Y anchors.
 */
package com.solnerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnerix.config.HudConfig;
import com.solnerix.example.ExampleHost;
import com.solnerix.render.Colors;
import com.solnerix.screen.ConfigScreen;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1309;
import net.minecraft.class_304;
import net.minecraft.class_437;
import net.minecraft.class_4185;

import org.junit.jupiter.api.Test;

/** One test for each job the mod offers, started the way the host starts it. */
class JobsTest extends ModTest {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Holds the defaults as pretty-printed text; configs are compared by re-serialising them with
     * the same Gson, so the file's own layout and spacing do not matter.
     */
    private static final String DEFAULTS = GSON.toJson(new HudConfig());

    /**
     * The path lies under the temporary dir that ModTest hands to FabricLoader through the
     * game-dir property.
     */
    private Path file() {
        return gameDir.resolve("config/solnerix.json");
    }

    /**
     * Parses the file afresh on each call, so assertions see what was saved rather than the
     * in-memory cfg().
     */
    private HudConfig onDisk() throws Exception {
        return GSON.fromJson(Files.readString(file()), HudConfig.class);
    }

    /**
     * All presses come before the single tick, and the cycle-style test expects two presses before
     * one tick to act twice.
     */
    private void press(String... keys) {
        for (String key : keys) {
            ExampleHost.key("key.solnerix." + key).press();
        }
        ExampleHost.tick(client);
    }

    @Test
    void startWritesTheDefaultsRegistersTheKeysAndLaterReadsTheFile() throws Exception {
        // The temporary dir started with no config, so the load in ModTest wrote the defaults.
        assertEquals(DEFAULTS, GSON.toJson(onDisk()));
        JsonObject names = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/solnerix/lang/en_us.json"))).getAsJsonObject();
        for (String key : List.of("reload", "cycle_style", "toggle", "settings")) {
            assertSame(class_304.class_11900.field_62556, ExampleHost.key("key.solnerix." + key).getCategory());
            assertTrue(names.has("key.solnerix." + key));
        }

        // Loading again must read the hand-written file and add exactly one listener to each
        // event.
        int ticks = ClientTickEvents.END_CLIENT_TICK.listeners().size();
        int disconnects = ClientPlayConnectionEvents.DISCONNECT.listeners().size();
        Files.writeString(file(), "{\"scale\": 3}");
        ExampleHost.loadMod();
        assertEquals(3, cfg().scale);
        assertEquals(ticks + 1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
        assertEquals(disconnects + 1, ClientPlayConnectionEvents.DISCONNECT.listeners().size());
    }

    @Test
    void aHandEditedFileIsRepairedAndAnEmptyOneReplacedByTheDefaults() throws Exception {
        // Scale 9 is clamped to the upper bound of 4, the null health section is rebuilt, and the
        // null air style falls back to TIERED.
        Files.writeString(file(), "{\"scale\": 9, \"health\": null, \"air\": {\"style\": null}}");
        ExampleHost.loadMod();
        assertEquals(4, cfg().scale);
        assertEquals(HudConfig.BarStyle.TIERED, cfg().health.style);
        assertEquals(HudConfig.BarStyle.TIERED, cfg().air.style);

        // An empty file cannot be read, so its content is kept as the .broken copy and the
        // defaults are written in its place.
        Files.writeString(file(), "");
        ExampleHost.loadMod();
        assertEquals("", Files.readString(gameDir.resolve("config/solnerix.json.broken")));
        assertEquals(DEFAULTS, GSON.toJson(onDisk()));
    }

    @Test
    void reloadKeyRereadsTheFile() throws Exception {
        Files.writeString(file(), "{\"scale\": 2}");
        press("reload");
        assertEquals(2, cfg().scale);
        // Reloading reports itself with exactly one action-bar message.
        assertEquals(List.of("[Ugly Status Bars] Config reloaded"), player.actionBar);
    }

    @Test
    void cycleStyleKeyMovesEveryBarToTheStyleAfterHealthsAndSaves() throws Exception {
        // Hunger starts on a different style from health, yet both presses move every bar to the
        // style after health's, first BAR and then STACKED, both in memory and on disk.
        cfg().hunger.style = HudConfig.BarStyle.STACKED;
        press("cycle_style", "cycle_style");
        for (HudConfig c : List.of(cfg(), onDisk())) {
            assertEquals(List.of(HudConfig.BarStyle.STACKED, HudConfig.BarStyle.STACKED, HudConfig.BarStyle.STACKED),
                    List.of(c.health.style, c.hunger.style, c.air.style));
        }
        assertEquals(List.of("[Ugly Status Bars] Style: BAR", "[Ugly Status Bars] Style: STACKED"), player.actionBar);
    }

    @Test
    void toggleKeyTurnsTheHudOffAtOnceAndLeavesVanillaAlone() throws Exception {
        press("toggle");
        assertFalse(onDisk().enabled);
        assertEquals(List.of("[Ugly Status Bars] Ugly Status Bars off (vanilla bars restored)"), player.actionBar);
        Frame frame = frame();
        // With the HUD off, no vanilla part is cancelled and the transparent frame stays blank.
        assertEquals(List.of(), frame.cancelled);
        assertTrue(frame.blank());

        press("toggle");
        assertTrue(onDisk().enabled);
        // The action bar keeps earlier messages, so the second toggle's message is at index 1.
        assertEquals("[Ugly Status Bars] Ugly Status Bars on", player.actionBar.get(1));
    }

    @Test
    void settingsKeyOpensAScreenWhoseButtonsChangeAndSaveTheConfig() throws Exception {
        // Opening a parent first lets the test check that closing the settings screen returns to
        // it.
        class_437 parent = new ConfigScreen(null);
        client.method_1507(parent);
        press("settings");
        class_437 screen = client.field_1755;
        assertEquals(17, screen.buttons().size());

        // button() matches by label prefix, so "Vignette" finds "Vignette: on"; one press flips it
        // and saves at once.
        class_4185 vignette = ExampleHost.button(screen, "Vignette");
        vignette.press();
        assertEquals("Vignette: off", vignette.getMessage().getString());
        assertFalse(onDisk().vignette.show);

        Files.writeString(file(), "{\"scale\": 3}");
        ExampleHost.button(screen, "Reload from file").press();
        // The file lacks every other key, so after the reload Scale reads 3x and Vignette is on
        // again, as the render below shows.
        assertEquals("Scale: 3x", ExampleHost.button(screen, "Scale").getMessage().getString());

        Frame frame = new Frame();
        screen.method_25394(frame, 0, 0, 0f);
        assertTrue(frame.texts.containsAll(List.of(
                "Ugly Status Bars", "Colours and fine tuning live in config/solnerix.json", "Vignette: on")));

        // Closing the screen saves the current scale of 2 and returns to the parent; after
        // reopening, Save and close does the same with a scale of 1.
        cfg().scale = 2;
        screen.method_25419();
        assertSame(parent, client.field_1755);
        assertEquals(2, onDisk().scale);
        client.method_1507(screen);
        cfg().scale = 1;
        ExampleHost.button(screen, "Save and close").press();
        assertSame(parent, client.field_1755);
        assertEquals(1, onDisk().scale);
    }

    @Test
    void healthDrawsTheCurrentTierOverAFadedFullRowOfTheOneBelow() throws Exception {
        // Both animations are off so that the sampled colours stay steady.
        cfg().health.damageFlash = false;
        cfg().health.healShimmer = false;
        player.maxHealth = 40;
        player.health = 25;
        Frame frame = frame();
        // The centre of the first slot must show the current tier's colour. The sixth slot, x =
        // LEFT + 5 * 8 + 4, must show only the faded row of the tier below: translucent, with red
        // more than twice green.
        assertEquals(0xFFFFA23B, frame.pixel(LEFT + 4, BAR_Y + 4));
        int under = frame.pixel(LEFT + 5 * 8 + 4, BAR_Y + 4);
        assertTrue(under >>> 24 < 255 && Colors.redOf(under) > 2 * Colors.greenOf(under));
    }

    @Test
    void hungerDrawsTheFoodLevelAndGivesWayToAMountsHealth() throws Exception {
        player.hunger.food = 7;
        Frame frame = frame();
        // Food 7 fills the first slot with an opaque warm colour, while the seventh slot at 6 * 8
        // shows the dark empty backdrop. The top row at BAR_Y stays clear with the default icon
        // and is drawn with the apple.
        int full = frame.pixel(RIGHT - 81 + 4, BAR_Y + 6);
        assertTrue(full >>> 24 == 255 && Colors.redOf(full) > Colors.blueOf(full) + 40);
        assertEquals(0x99000000, frame.pixel(RIGHT - 81 + 6 * 8 + 4, BAR_Y + 6));
        assertEquals(0, frame.alpha(RIGHT - 81 + 4, BAR_Y));
        cfg().hunger.icon = HudConfig.HungerIcon.APPLE;
        assertEquals(255, frame().alpha(RIGHT - 81 + 4, BAR_Y));

        // With a mount, the same seventh slot shows the mount's health colour in place of food.
        player.vehicle = new class_1309();
        assertEquals(0xFFE4E4E4, frame().pixel(RIGHT - 81 + 6 * 8 + 4, BAR_Y + 4));
    }

    @Test
    void airDrawsTheBubblesLeftWhileSubmerged() throws Exception {
        // On land, the air row 10 pixels above the bars draws nothing.
        assertEquals(0, frame().alpha(RIGHT - 81 + 4, BAR_Y - 10 + 4));
        player.submerged = true;
        player.air = 150;
        Frame frame = frame();
        // With 150 air the first bubble is opaque, and the eighth slot is transparent rather than
        // a dark backdrop.
        assertEquals(255, frame.alpha(RIGHT - 81 + 4, BAR_Y - 10 + 4));
        assertEquals(0, frame.alpha(RIGHT - 81 + 7 * 8 + 4, BAR_Y - 10 + 4));
    }

    @Test
    void armourRowSitsAboveTheHeartsAndHidesWhenEmpty() throws Exception {
        player.armor = 10;
        // Armour 10 colours the first slot of the row above the hearts. Armour 0 hides the row
        // unless showWhenEmpty draws the empty backdrop.
        assertEquals(0xFFC9D4E0, frame().pixel(LEFT + 4, BAR_Y - 10 + 4));
        player.armor = 0;
        assertEquals(0, frame().alpha(LEFT + 4, BAR_Y - 10 + 4));
        cfg().armor.showWhenEmpty = true;
        assertEquals(0x99000000, frame().pixel(LEFT + 4, BAR_Y - 10 + 4));
    }

    @Test
    void experienceBarFillsInItsTierColourUnderTheOutlinedLevel() throws Exception {
        player.field_7520 = 15;
        player.field_7510 = 0.5f;
        Frame frame = frame();
        // Level 15 at half progress fills the bar's left end at y 213 in the tier colour and
        // leaves its right end as backdrop. The box around the level text must hold both the
        // lightened tier colour and black outline pixels.
        assertEquals(0xFFFFA23B, frame.pixel(LEFT + 10, 213));
        assertEquals(0x99000000, frame.pixel(RIGHT - 10, 213));
        assertTrue(frame.texts.contains("15"));
        assertTrue(frame.has(Colors.lighten(0xFFFFA23B, 0.35f), 200, 195, 223, 212));
        assertTrue(frame.has(0xFF000000, 200, 195, 223, 212));
    }

    @Test
    void vignetteTintsTheEdgesOnlyWhenHealthIsLow() throws Exception {
        // At full health the left edge halfway down stays clear; at 2 health it is tinted red.
        assertEquals(0, frame().alpha(0, 120));
        player.health = 2;
        int edge = frame().pixel(0, 120);
        assertTrue(edge >>> 24 > 0 && Colors.redOf(edge) > Colors.greenOf(edge));
    }

    @Test
    void damageNumbersRiseAtTheCrosshairAndHealNumbersOverTheBar() throws Exception {
        // The first frame records full health, so the next frame sees the drop to 14 as "-6" in
        // the box around the screen centre.
        frame();
        player.health = 14;
        Frame hit = frame();
        assertTrue(hit.texts.contains("-6"));
        assertTrue(hit.has(0xFFFF5A5A, 150, 60, 280, 110));

        // With popups anchored over the bar, healing from 14 to 17 shows "+3" in the box above the
        // left anchor.
        cfg().damageNumbers.anchor = HudConfig.PopupAnchor.OVER_BAR;
        player.health = 17;
        Frame heal = frame();
        assertTrue(heal.texts.contains("+3"));
        assertTrue(heal.has(0xFF7DE08A, LEFT - 40, BAR_Y - 40, LEFT + 120, BAR_Y));
    }

    @Test
    void vanillaPartsAreCancelledWhileTheirCustomOnesShow() throws Exception {
        // With every part shown, all six vanilla parts are cancelled in the order the frame
        // reaches them. Turning air, mount health and experience off leaves only the status bars
        // replaced.
        assertEquals(List.of("status bars", "air bubbles", "mount hearts", "experience bar",
                "experience bar add-ons", "level text"), frame().cancelled);
        cfg().air.show = false;
        cfg().hunger.showMountHealth = false;
        cfg().experience.show = false;
        assertEquals(List.of("status bars"), frame().cancelled);
    }

    @Test
    void disconnectClearsThePopupsAndTheAirLinger() throws Exception {
        // A frame while submerged starts the air row's linger after surfacing, and the drop from
        // 20 to 10 adds a "-10" popup.
        player.submerged = true;
        frame();
        player.submerged = false;
        player.health = 10;
        Frame before = frame();
        assertTrue(before.texts.contains("-10"));
        assertTrue(before.alpha(RIGHT - 81 + 4, BAR_Y - 10 + 4) > 0);

        // Disconnecting must clear both, leaving no text and no air row.
        ExampleHost.disconnect(client);
        Frame after = frame();
        assertEquals(List.of(), after.texts);
        assertEquals(0, after.alpha(RIGHT - 81 + 4, BAR_Y - 10 + 4));
    }
}
