package az.azetiers.tiertagger.command;

import az.azetiers.tiertagger.config.ConfigManager;
import az.azetiers.tiertagger.gui.HubScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/** Client-side key bindings: opens the AzeTiers hub with the G key (configurable in Controls). */
public final class KeyBindings {

    private KeyBindings() { }

    /**
     * Assigned in register(); the tick callback reads this field.
     */
    private static class_304 openHub;

    public static void register() {
        // onInitializeClient calls register() once.
        openHub = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.azetiers.hub"                // Translation key in lang files.
                , class_3675.class_307.field_1668 // Physical keyboard code (not scancode).
                , 71                             // Default: G (GLFW key code).
                , "key.categories.azetiers"      // Category header in Controls menu.
        ));

        // Runs every client tick. Drains all pending presses; the hub only opens when it is
        // enabled in the config and no other screen (chat, inventory, etc.) is open, so after
        // the first press opens it the remaining ones are ignored.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openHub.method_1436()) {
                if (ConfigManager.get().openHubOnKey && client.field_1755 == null) {
                    client.method_1507(new HubScreen());
                }
            }
        });
    }
}
