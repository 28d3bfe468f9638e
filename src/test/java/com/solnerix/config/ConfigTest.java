/*
 * Checks HudConfig.sanitise on configs parsed by plain Gson, and how ConfigManager.load treats a
 * file it cannot parse. Only the temporary game dir comes from ModTest.
 */
package com.solnerix.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.Gson;
import com.solnerix.ModTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigTest extends ModTest {

    private static final Gson GSON = new Gson();

    /**
     * Gson leaves absent keys at their field defaults and sets object fields written as null to
     * null, so these inputs reach sanitise either out of range or missing.
     */
    private static HudConfig sanitised(String json) {
        HudConfig cfg = GSON.fromJson(json, HudConfig.class);
        cfg.sanitise();
        return cfg;
    }

    @Test
    void sanitiseClampsEveryRangeToItsBounds() {
        // Every value here sits below its lower bound.
        HudConfig low = sanitised("""
                {"scale": 0, "health": {"maxRows": 0, "rowSpacing": 1, "heartbeatThreshold": -1,
                 "damageFlashMs": -1, "healShimmerMs": -1}, "armor": {"rowsAboveHealth": -1},
                 "vignette": {"threshold": -1, "maxOpacity": -1, "depth": 0},
                 "damageNumbers": {"durationMs": 0, "maxOnScreen": 0, "minimumAmount": -1},
                 "air": {"popMs": -1, "lingerMs": -1, "panicThreshold": -1},
                 "hardcore": {"dreadThreshold": -1}, "effects": {"tintStrength": -1}}""");
        // The expected and actual lists mix Integer and Float, and an Integer never equals a
        // Float, so each expected literal also fixes the field's type. For example, scale 0
        // becomes 1, rowSpacing 1 becomes 4, vignette depth 0 becomes 0.02, durationMs 0 becomes
        // 100 and maxOnScreen 0 becomes 1.
        assertEquals(List.of(1, 1, 4, 0f, 0, 0, 0, 0f, 0f, 0.02f, 100, 1, 0f, 0, 0, 0f, 0f, 0f),
                List.of(low.scale, low.health.maxRows, low.health.rowSpacing, low.health.heartbeatThreshold,
                        low.health.damageFlashMs, low.health.healShimmerMs, low.armor.rowsAboveHealth,
                        low.vignette.threshold, low.vignette.maxOpacity, low.vignette.depth,
                        low.damageNumbers.durationMs, low.damageNumbers.maxOnScreen,
                        low.damageNumbers.minimumAmount, low.air.popMs, low.air.lingerMs,
                        low.air.panicThreshold, low.hardcore.dreadThreshold, low.effects.tintStrength));

        // Upper bounds: scale 7 becomes 4, maxRows 11 becomes 10, rowSpacing 25 becomes 24,
        // rowsAboveHealth 7 becomes 6, depth 1 becomes 0.45 and maxOnScreen 65 becomes 64, while a
        // durationMs of 5000 is kept.
        HudConfig high = sanitised("""
                {"scale": 7, "health": {"maxRows": 11, "rowSpacing": 25, "heartbeatThreshold": 2},
                 "armor": {"rowsAboveHealth": 7}, "vignette": {"threshold": 2, "maxOpacity": 2, "depth": 1},
                 "damageNumbers": {"durationMs": 5000, "maxOnScreen": 65}, "air": {"panicThreshold": 2},
                 "hardcore": {"dreadThreshold": 2}, "effects": {"tintStrength": 2}}""");
        assertEquals(List.of(4, 10, 24, 1f, 6, 1f, 1f, 0.45f, 5000, 64, 1f, 1f, 1f),
                List.of(high.scale, high.health.maxRows, high.health.rowSpacing, high.health.heartbeatThreshold,
                        high.armor.rowsAboveHealth, high.vignette.threshold, high.vignette.maxOpacity,
                        high.vignette.depth, high.damageNumbers.durationMs, high.damageNumbers.maxOnScreen,
                        high.air.panicThreshold, high.hardcore.dreadThreshold, high.effects.tintStrength));
    }

    @Test
    void sanitiseRestoresNullSectionsEnumsAndEmptyRampsButKeepsColoursAsWritten() {
        // Null enum fields return to their defaults and null sections are recreated. An empty
        // tierRamp takes the default ramp, but a one-colour hardcore ramp and an unparsable colour
        // string are left as written.
        HudConfig cfg = sanitised("""
                {"health": {"style": null, "absorptionIcon": null}, "hunger": {"style": null, "icon": null},
                 "air": {"style": null}, "damageNumbers": {"anchor": null}, "hardcore": {"mode": null},
                 "armor": null, "experience": null, "vignette": null, "effects": null,
                 "colors": {"tierRamp": [], "hardcoreTierRamp": ["#123456"], "hunger": "nonsense"}}""");
        assertEquals(List.of(HudConfig.BarStyle.TIERED, HudConfig.AbsorptionIcon.HEART, HudConfig.BarStyle.TIERED,
                        HudConfig.HungerIcon.BREAD, HudConfig.BarStyle.TIERED, HudConfig.PopupAnchor.CROSSHAIR,
                        HudConfig.HardcoreMode.AUTO),
                List.of(cfg.health.style, cfg.health.absorptionIcon, cfg.hunger.style, cfg.hunger.icon, cfg.air.style,
                        cfg.damageNumbers.anchor, cfg.hardcore.mode));
        List.of(cfg.armor, cfg.experience, cfg.vignette, cfg.effects).forEach(section -> assertNotNull(section));
        assertArrayEquals(new HudConfig.Colors().tierRamp, cfg.colors.tierRamp);
        assertArrayEquals(new String[] {"#123456"}, cfg.colors.hardcoreTierRamp);
        assertEquals("nonsense", cfg.colors.hunger);

        // The six sections that the first input left in place are nulled here to show that they
        // are rebuilt too.
        HudConfig bare = sanitised("""
                {"health": null, "hunger": null, "air": null, "damageNumbers": null, "hardcore": null,
                 "colors": null}""");
        List.of(bare.health, bare.hunger, bare.air, bare.damageNumbers, bare.hardcore, bare.colors)
                .forEach(section -> assertNotNull(section));
    }

    @Test
    void anUnreadableFileIsKeptAsTheOnlyBackupAndTheDefaultsWritten() throws Exception {
        Path file = gameDir.resolve("config/solnerix.json");
        Path broken = gameDir.resolve("config/solnerix.json.broken");
        // An older backup already exists and must be replaced, not added to.
        Files.writeString(broken, "an older one");
        // A truncated object that Gson cannot parse.
        Files.writeString(file, "{\"scale\": ");
        ConfigManager.load();
        assertEquals("{\"scale\": ", Files.readString(broken));
        assertEquals(1, ConfigManager.get().scale);
        // The rewritten file must equal the defaults once both are re-serialised the same way, and
        // the in-memory scale is back to 1.
        assertEquals(GSON.toJson(new HudConfig()), GSON.toJson(GSON.fromJson(Files.readString(file), HudConfig.class)));
    }
}
