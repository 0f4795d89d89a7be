package az.azetiers.tiertagger.util;

import java.util.List;
import java.util.Locale;

/**
 * The ten tiers, best first, with their points and default colours.
 */
public final class Tiers {
    private Tiers() {}

    public static final List<String> ORDER = List.of(
        "HT1", "LT1", "HT2", "LT2", "HT3", "LT3", "HT4", "LT4", "HT5", "LT5");

    /** Points per tier in ORDER's order; Achievements' thresholds (0 to 400) rest on this scale. */
    private static final int[] POINTS = {60, 45, 30, 20, 10, 6, 4, 3, 2, 1};

    private static final int[] COLORS = {
        0xFFC94A, 0xE0B352, 0xC7D3E0, 0x9FADBD, 0xFF9E58,
        0xCC8450, 0x7BD88F, 0x5FAE72, 0x8AA0B8, 0x6C7F94};

    /** Trimmed and upper case; null gives "". */
    public static String normalize(String tier) {
        return tier == null ? "" : tier.trim().toUpperCase(Locale.ROOT);
    }

    /** Place in ORDER; an unknown tier sorts after all of them. */
    public static int orderIndex(String tier) {
        int i = ORDER.indexOf(normalize(tier));
        return i < 0 ? ORDER.size() : i;
    }

    /** 60 for HT1 down to 1 for LT5, 0 for anything else. */
    public static int points(String tier) {
        int i = ORDER.indexOf(normalize(tier));
        return i < 0 ? 0 : POINTS[i];
    }

    /** 24-bit RGB; an unknown tier is gray. */
    public static int defaultColor(String tier) {
        int i = ORDER.indexOf(normalize(tier));
        return i < 0 ? 0xAAAAAA : COLORS[i];
    }
}
