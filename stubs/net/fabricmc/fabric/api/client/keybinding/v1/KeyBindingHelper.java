/*
 * Small working replacement for Fabric API's key binding registry: it keeps the keys so the host
 * can press them.
 */
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {

    /** Every registered key, in the order of registration. */
    public static final List<class_304> KEYS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 key) {
        KEYS.add(key);
        return key;
    }
}
