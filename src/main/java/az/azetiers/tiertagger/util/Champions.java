/*
 * Turns free-text badge text into a Champions entry. It first tries a case-insensitive match on
 * the full badge name, then maps the bare words çempion, cempion or champion to the first entry;
 * anything else, including blank or null text, gives null.
 */
package az.azetiers.tiertagger.util;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_2960;

public record Champions(String id, String badgeName, String shortLabel, String texturePath) {
    public static final List<Champions> ALL = List.of(
        new Champions("sezon1", "Turnir Çempionu Sezon #1", "Sezon #1 Çempionu", "textures/gui/kubok1.png")
    );

    public class_2960 texture() { return class_2960.method_60655("azetiers", texturePath); }

    public static Champions match(String badge) {
        if (badge == null || badge.isBlank()) return null;
        String b = badge.trim();
        for (Champions c : ALL) if (c.badgeName().equalsIgnoreCase(b)) return c;
        // Locale.ROOT keeps the lowercasing independent of the user's locale.
        String low = b.toLowerCase(Locale.ROOT);
        if ((low.equals("çempion") || low.equals("cempion") || low.equals("champion")) && !ALL.isEmpty())
            return ALL.get(0);
        return null;
    }
}
