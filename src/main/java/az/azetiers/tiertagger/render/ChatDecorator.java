package az.azetiers.tiertagger.render;

import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.config.AzeTiersConfig;
import az.azetiers.tiertagger.config.ConfigManager;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_640;

/**
 * Prefixes a chat line with the compact tier tag of a player from the tab list whose name
 * appears in the message. Names are matched case-insensitively; when several match, the one
 * appearing earliest in the message (and having a tag) wins.
 */
public final class ChatDecorator {
    private ChatDecorator() {}
    
    /**
     * Returns message itself when chat tags are off, there is no connection, the text is empty,
     * or no listed name has a tag. Otherwise it returns a new text with the badge in front.
     */
    public static class_2561 decorate(class_2561 message) {
        AzeTiersConfig cfg = ConfigManager.get();
        if (cfg == null || !cfg.enabled || !cfg.showInChat || message == null) {
            return message;
        }

        var client = class_310.method_1551();
        if (client.method_1562() == null) {
            return message;
        }

        String plain = message.getString();
        if (plain == null || plain.isEmpty()) {
            return message;
        }

        String bestName = null;
        int bestIdx = Integer.MAX_VALUE;
        // On equal indices the first entry seen wins, because only a strictly smaller index
        // replaces the best one.
        for (class_640 e : client.method_1562().method_2880()) {
            if (e.method_2966() == null) {
                continue;
            }
            String name = e.method_2966().getName();
            // single-character names would match almost any message
            if (name == null || name.length() < 2) {
                continue;
            }
            int idx = indexOfIgnoreCase(plain, name);
            if (idx >= 0 && idx < bestIdx) {
                // A name only counts if it yields a compact tag, so an earlier untagged name never
                // hides a later tagged one.
                PlayerProfile profile = TierService.get().profile(name);
                if (profile != null && TierText.compactTag(profile, cfg) != null) {
                    bestIdx = idx;
                    bestName = name;
                }
            }
        }
        if (bestName == null) {
            return message;
        }

        // The badge is checked again because it comes from a second lookup, not from the loop.
        PlayerProfile profile = TierService.get().profile(bestName);
        class_5250 badge = TierText.compactTag(profile, cfg);
        if (badge == null) {
            return message;
        }

        return class_2561.method_43473()
            .method_10852(class_2561.method_43470("").method_10862(class_2583.field_24360))
            .method_10852(badge)
            .method_10852(class_2561.method_43470(" ").method_10862(class_2583.field_24360))
            .method_10852(message);
    }

    /**
     * Locale.ROOT makes matching independent of the default locale. This is a substring match, so
     * "Steve" is found inside "Steven".
     */
    private static int indexOfIgnoreCase(String haystack, String needle) {
        return haystack.toLowerCase(Locale.ROOT).indexOf(needle.toLowerCase(Locale.ROOT));
    }
}
