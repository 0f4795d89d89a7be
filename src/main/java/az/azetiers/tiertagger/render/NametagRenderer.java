package az.azetiers.tiertagger.render;

import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.config.AzeTiersConfig;
import az.azetiers.tiertagger.config.ConfigManager;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_742;

/**
 * Decides what tier tag to draw above a player's head.
 */
public final class NametagRenderer {
    private NametagRenderer() {}
    /**
     * Returns the tag to render above {@code player}'s head, or {@code null} to draw nothing
     * (no profile, or disabled in config). For the local player it only renders in third person.
     */
    public static class_2561 tagFor(class_742 player) {
        AzeTiersConfig cfg = ConfigManager.get();
        if (cfg == null || !cfg.enabled || !cfg.showAboveHead) {
            return null;
        }

        class_310 mc = class_310.method_1551();
        // With no local player (field_1724 null), every player is treated as someone else.
        boolean self = mc.field_1724 != null && player.method_5667().equals(mc.field_1724.method_5667());
        if (self) {
            if (!cfg.showOwnTagThirdPerson) {
                return null;
            }
            // Missing options also hide the own tag, as does the first-person view.
            if (mc.field_1690 == null || mc.field_1690.method_31044().method_31034()) {
                return null;
            }
        }

        // Profiles are looked up by name, so a missing or blank name ends here with no tag.
        String name = player.method_7334() != null ? player.method_7334().getName() : null;
        if (name == null || name.isBlank()) {
            return null;
        }

        PlayerProfile profile = TierService.get().profile(name);
        if (profile == null) {
            return null;
        }

        return TierText.fullTag(profile, cfg);
    }
    /** Vertical translation Y (blocks) for the tag; 0.3 when no config is loaded. */
    public static double yOffset() {
        // Read on every call, so a changed offset applies from the next frame.
        AzeTiersConfig cfg = ConfigManager.get();
        return cfg != null ? cfg.nametagYOffset : 0.3D;
    }
}
