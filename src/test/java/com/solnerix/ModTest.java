package com.solnerix;

import com.solnerix.config.ConfigManager;
import com.solnerix.config.HudConfig;
import com.solnerix.example.ExampleHost;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the mod in a fresh game dir before each test, as the example host does, with a healthy
 * player on land in a survival world.
 */
public abstract class ModTest {

    /** Where the bars sit on a 427×240 frame: the left and right anchors and the bar row. */
    protected static final int LEFT = 122;
    protected static final int RIGHT = 304;
    protected static final int BAR_Y = 201;

    @TempDir
    protected Path gameDir;
    protected class_310 client;
    protected class_746 player;

    @BeforeEach
    void startMod() throws Exception {
        System.setProperty(FabricLoader.GAME_DIR_PROPERTY, gameDir.toString());
        ExampleHost.loadMod();
        client = ExampleHost.client(Map.of());
        player = client.field_1724;
        ExampleHost.disconnect(client);
    }

    protected static HudConfig cfg() {
        return ConfigManager.get();
    }

    /** Renders a frame through the mixin handlers and returns what it drew. */
    protected Frame frame() throws ReflectiveOperationException {
        Frame frame = new Frame();
        frame.cancelled = ExampleHost.render(client, frame);
        return frame;
    }

    /** A transparent frame that also records the text drawn on it. */
    protected static class Frame extends class_332 {
        public final List<String> texts = new ArrayList<>();
        public List<String> cancelled;

        public Frame() {
            super(ExampleHost.HUD_WIDTH, ExampleHost.HUD_HEIGHT);
        }

        @Override
        public void method_51433(class_327 textRenderer, String text, int x, int y, int argb, boolean shadow) {
            texts.add(text);
            super.method_51433(textRenderer, text, x, y, argb, shadow);
        }

        public int pixel(int x, int y) {
            return image.getRGB(x, y);
        }

        public int alpha(int x, int y) {
            return pixel(x, y) >>> 24;
        }

        /** Whether any pixel in the box has the colour. */
        public boolean has(int argb, int x1, int y1, int x2, int y2) {
            for (int x = x1; x < x2; x++) {
                for (int y = y1; y < y2; y++) {
                    if (pixel(x, y) == argb) {
                        return true;
                    }
                }
            }
            return false;
        }

        public boolean blank() {
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    if (pixel(x, y) != 0) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
