/*
 * The example that does the host's part, since no registry serves Minecraft or Fabric: it loads the
 * mod as Fabric Loader would, builds a client and player from name=value arguments, presses keys and
 * runs a tick, clicks the settings screen's buttons, and renders HUD frames by calling the mixins'
 * handlers where their injections would run.
 */
package com.solnerix.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4185;
import net.minecraft.class_746;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class ExampleHost {

    /** The GUI size of a HUD frame. */
    public static final int HUD_WIDTH = 427;
    public static final int HUD_HEIGHT = 240;

    /** The vanilla HUD parts the mixins inject into, by target method, in the order a frame reaches them. */
    private static final Map<String, String> POINTS = new LinkedHashMap<>();

    static {
        POINTS.put("method_1760", "status bars");
        POINTS.put("method_65022", "air bubbles");
        POINTS.put("method_1741", "mount hearts");
        POINTS.put("method_70865", "experience bar");
        POINTS.put("method_70868", "experience bar add-ons");
        POINTS.put("method_70866", "level text");
    }

    private static final Map<String, class_1294> EFFECTS = Map.of(
            "poison", class_1294.field_5899,
            "wither", class_1294.field_5920,
            "regeneration", class_1294.field_5924,
            "hunger", class_1294.field_5903);

    /** A mixin handler, the vanilla method it injects into, and its instance, null for a static one. */
    private record Handler(String point, Method method, Object target) {
    }

    private static final List<Handler> HANDLERS = new ArrayList<>();

    private ExampleHost() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            options.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        System.setProperty(FabricLoader.GAME_DIR_PROPERTY, "run");
        loadMod();
        class_310 client = client(options);

        for (String key : list(options.get("keys"))) {
            key("key.solnerix." + key).press();
        }
        tick(client);
        client.field_1724.actionBar.forEach(message -> System.out.println("Action bar: " + message));

        for (String label : list(options.get("click"))) {
            if (client.field_1755 != null) {
                button(client.field_1755, label).press();
            }
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.buttons().forEach(b -> System.out.println("Button: " + b.getMessage().getString()));
            class_332 context = new class_332(screen.field_22789, screen.field_22790);
            context.method_25294(0, 0, screen.field_22789, screen.field_22790, 0xFF303030);
            screen.method_25394(context, 0, 0, 0f);
            save(context, "run/screen.png");
        }

        class_332 hud = frame(client);
        if (options.containsKey("hurt")) {
            client.field_1724.health -= Float.parseFloat(options.get("hurt"));
            hud = frame(client);
        }
        save(hud, "run/hud.png");
        disconnect(client);
    }

    /**
     * As Fabric Loader does: readies the mixins that the mod's mixin configs list, then creates the
     * class each client entrypoint names and calls it.
     */
    public static void loadMod() throws Exception {
        JsonObject mod = resource("fabric.mod.json");
        if (HANDLERS.isEmpty()) {
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                JsonObject mixins = resource(config.getAsString());
                for (JsonElement name : mixins.getAsJsonArray("client")) {
                    Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
                    Object target = mixin.isInterface() ? null : applied(mixin);
                    for (Method method : mixin.getDeclaredMethods()) {
                        if (method.isAnnotationPresent(Inject.class)) {
                            method.setAccessible(true);
                            HANDLERS.add(new Handler(method.getAnnotation(Inject.class).method()[0], method, target));
                        }
                    }
                }
            }
        }
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance())
                    .onInitializeClient();
        }
    }

    /**
     * Mixin would merge the handlers into their target; here an abstract mixin class gets a plain
     * concrete subclass, defined beside it, so that its handlers have an instance to run on.
     */
    private static Object applied(Class<?> mixin) throws ReflectiveOperationException {
        String superName = Type.getInternalName(mixin);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, superName + "$Applied", null, superName, null);
        MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(0, 0);
        writer.visitEnd();
        return MethodHandles.privateLookupIn(mixin, MethodHandles.lookup())
                .defineClass(writer.toByteArray()).getConstructor().newInstance();
    }

    /** A client in a world, with a survival player whose state comes from the options. */
    public static class_310 client(Map<String, String> options) {
        class_310 client = new class_310();
        client.field_1687 = new class_310.World();
        client.field_1687.hardcore = flag(options, "hardcore");
        client.field_1761 = new class_310.InteractionManager();
        if (flag(options, "spectator")) {
            client.field_1761.gameMode = class_1934.field_9219;
        }
        client.field_1690.field_1842 = flag(options, "hidden");

        class_746 player = new class_746();
        player.health = number(options, "health", player.health);
        player.maxHealth = number(options, "maxHealth", player.maxHealth);
        player.absorption = number(options, "absorption", 0);
        player.hunger.food = (int) number(options, "food", player.hunger.food);
        player.hunger.saturation = number(options, "saturation", player.hunger.saturation);
        player.air = (int) number(options, "air", player.air);
        player.submerged = flag(options, "submerged");
        player.armor = (int) number(options, "armor", 0);
        player.field_7520 = (int) number(options, "level", 0);
        player.field_7510 = number(options, "progress", 0);
        player.frozenTicks = (int) number(options, "frozen", 0);
        for (String effect : list(options.get("effects"))) {
            player.effects.add(EFFECTS.get(effect));
        }
        if (options.containsKey("mount")) {
            class_1309 mount = new class_1309();
            mount.health = number(options, "mount", mount.health);
            player.vehicle = mount;
        }
        client.field_1724 = player;
        return client;
    }

    /** The key registered last under this name, the one the mod holds. */
    public static class_304 key(String name) {
        class_304 found = null;
        for (class_304 key : KeyBindingHelper.KEYS) {
            if (key.getTranslationKey().equals(name)) {
                found = key;
            }
        }
        return found;
    }

    public static void tick(class_310 client) {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.tick(client);
        }
    }

    public static void disconnect(class_310 client) {
        for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners()) {
            listener.disconnected(null, client);
        }
    }

    /** The first button whose label begins with the text. */
    public static class_4185 button(class_437 screen, String label) {
        for (class_4185 button : screen.buttons()) {
            if (button.getMessage().getString().startsWith(label)) {
                return button;
            }
        }
        throw new IllegalArgumentException("no button " + label);
    }

    /** Renders a HUD frame over a plain backdrop and prints the vanilla parts cancelled. */
    public static class_332 frame(class_310 client) throws ReflectiveOperationException {
        class_332 context = new class_332(HUD_WIDTH, HUD_HEIGHT);
        context.method_25294(0, 0, HUD_WIDTH, HUD_HEIGHT, 0xFF8A8A8A);
        System.out.println("Vanilla parts cancelled: " + render(client, context));
        return context;
    }

    /**
     * Calls each mixin handler as its injection would run, with a fresh CallbackInfo, and returns
     * the vanilla parts that were cancelled.
     */
    public static List<String> render(class_310 client, class_332 context) throws ReflectiveOperationException {
        List<String> cancelled = new ArrayList<>();
        for (Map.Entry<String, String> point : POINTS.entrySet()) {
            for (Handler handler : HANDLERS) {
                if (!handler.point().equals(point.getKey())) {
                    continue;
                }
                CallbackInfo ci = new CallbackInfo(point.getKey(), true);
                Class<?>[] types = handler.method().getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Anything else, such as the tick counter, which no handler reads, stays null.
                    if (types[i] == class_332.class) {
                        args[i] = context;
                    } else if (types[i] == class_1657.class) {
                        args[i] = client.field_1724;
                    } else if (types[i] == class_327.class) {
                        args[i] = client.field_1772;
                    } else if (types[i] == int.class) {
                        args[i] = 0;
                    } else if (types[i] == CallbackInfo.class) {
                        args[i] = ci;
                    }
                }
                handler.method().invoke(handler.target(), args);
                if (ci.isCancelled()) {
                    cancelled.add(point.getValue());
                }
            }
        }
        return cancelled;
    }

    private static void save(class_332 context, String path) throws IOException {
        ImageIO.write(context.image, "png", new File(path));
        System.out.println("Wrote " + path);
    }

    private static JsonObject resource(String name) throws IOException {
        try (Reader reader = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static List<String> list(String value) {
        return value == null || value.isEmpty() ? List.of() : List.of(value.split(","));
    }

    private static float number(Map<String, String> options, String name, float fallback) {
        return options.containsKey(name) ? Float.parseFloat(options.get(name)) : fallback;
    }

    private static boolean flag(Map<String, String> options, String name) {
        return Boolean.parseBoolean(options.get(name));
    }
}
