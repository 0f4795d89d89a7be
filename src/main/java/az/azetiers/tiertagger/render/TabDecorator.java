/*
 * Appends a player's full tier tag, with any cheater badge, after their tab-list name, or returns
 * the original name when config, name or tag rule it out.
 */
package az.azetiers.tiertagger.render;

import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.config.AzeTiersConfig;
import az.azetiers.tiertagger.config.ConfigManager;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_640;

/**
 * Appends a player's tier tag after their tab-list name.
 */
public final class TabDecorator {
    private TabDecorator() {}
    
    public static class_2561 decorate(class_640 entry, class_2561 original) {
        AzeTiersConfig cfg = ConfigManager.get();
        if (cfg == null || !cfg.enabled || !cfg.showInTab || entry == null || original == null) {
            return original;
        }

        String name = entry.method_2966() != null ? entry.method_2966().getName() : null;
        if (name == null || name.isBlank()) {
            return original;
        }

        // A null profile falls through; fullTag returns null for it, so original is returned.
        PlayerProfile profile = TierService.get().profile(name);
        class_5250 tag = TierText.fullTag(profile, cfg);
        if (tag == null) {
            return original;
        }

        // Result reads as original, two empty-styled spaces, then the tag.
        return class_2561.method_43473()
            .method_10852(original)
            .method_10852(class_2561.method_43470("  ").method_10862(class_2583.field_24360))
            .method_10852(tag);
    }
}
