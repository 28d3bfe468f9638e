/*
 * Holds the one shared HudConfig instance and persists it as pretty-printed JSON in solnerix.json
 * under the Fabric config directory. init resolves the path and loads. load writes defaults when
 * the file is absent, parses and sanitises it when present, and on any failure moves the file
 * aside and rewrites the defaults. Callers change the object returned by get and then call save.
 */
package com.solnerix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plain Gson persistence for {@link HudConfig}.
 *
 * <p>A missing or unreadable file regenerates from defaults rather than crashing, and a broken file
 * is moved aside as {@code .broken} before the defaults are written.
 */
public final class ConfigManager {

    private static final Logger LOGGER = LoggerFactory.getLogger("SolneRix/Config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private static Path path;
    /**
     * Starts as defaults, so get never returns null even before init.
     */
    private static HudConfig current = new HudConfig();

    private ConfigManager() {
    }

    public static HudConfig get() {
        return current;
    }

    /** Loads from disk, creating a default file if this is the first run. Call once at client init. */
    public static void init() {
        path = FabricLoader.getInstance().getConfigDir().resolve("solnerix.json");
        load();
    }

    public static void load() {
        // Calling load before init goes through init, which sets the path before calling load
        // again, so the recursion stops after one level.
        if (path == null) {
            init();
            return;
        }
        if (!Files.exists(path)) {
            current = new HudConfig();
            save();
            LOGGER.info("Wrote a fresh config to {}", path);
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            HudConfig parsed = GSON.fromJson(reader, HudConfig.class);
            // Gson returns null for an empty file. Throwing here sends that case through the same
            // backup-and-defaults path as malformed JSON.
            if (parsed == null) {
                throw new IOException("config parsed to null");
            }
            parsed.sanitise();
            current = parsed;
            LOGGER.info("Loaded config from {}", path);
        } catch (Exception e) {
            LOGGER.error("Couldn't read {} — falling back to defaults and backing up the old file", path, e);
            backup();
            current = new HudConfig();
            save();
        }
    }

    public static void save() {
        if (path == null) {
            return;
        }
        try {
            // Creating the parent directories first lets the first save work when the config
            // directory is missing. Write failures are only logged, and the in-memory config stays
            // in use.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(current, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Couldn't write {}", path, e);
        }
    }

    private static void backup() {
        try {
            Path broken = path.resolveSibling("solnerix.json.broken");
            // An older .broken file is deleted first because Files.move without a replace option
            // fails when the target exists. If the backup fails, load still overwrites the
            // original with defaults.
            Files.deleteIfExists(broken);
            Files.move(path, broken);
        } catch (IOException e) {
            LOGGER.warn("Couldn't back up the broken config", e);
        }
    }
}
