package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_304;

/** Stand-in for Fabric API's KeyBindingHelper (net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper); plain, just enough for the mod to run. */
public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new CopyOnWriteArrayList<>();

    private KeyBindingHelper() {
    }

    /** Keeps the binding and returns it. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        REGISTERED.add(keyBinding);
        return keyBinding;
    }

    /** [launcher] Every binding registered so far, in order. */
    public static List<class_304> registered() {
        return List.copyOf(REGISTERED);
    }
}
