/*
 * Small working replacement for Fabric Loader: the config directory, under the game directory.
 */
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {

    /** The system property that names the game directory; without it, the working directory. */
    public static final String GAME_DIR_PROPERTY = "gameDir";

    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty(GAME_DIR_PROPERTY, "")).toAbsolutePath().resolve("config");
    }
}
