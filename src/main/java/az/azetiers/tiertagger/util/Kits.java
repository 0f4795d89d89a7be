/*
 * Central table of kit names. canon maps any spelling to a canonical name, and label, glyph,
 * texture, isMain and isSub look that name up through canonSafe, so callers may pass raw text.
 * MAIN and SUB fix the order that all() returns, while LABELS and GLYPHS hold display text and
 * private-use glyph characters keyed by canonical name. CANON starts with the lowercase form of
 * every MAIN and SUB kit and grows at runtime as unknown names are seen.
 */
package az.azetiers.tiertagger.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

/**
 * Canonical kit registry: main gamemodes and sub-modes, with labels, glyphs and icons.
 */
public final class Kits {
    private Kits() {}

    public static final String OVERALL = "Overall";
    public static final List<String> MAIN = List.of(
        "NetheritePot", "DiamondPot", "Sword", "Axe", "Crystal", "UHC", "Mace", "SMP");
    public static final List<String> SUB = List.of(
        "IronPot", "DiaSMP", "DiaCrystal", "Bedfight", "Minecart", "Speed", "OGV");

    public static final char GLYPH_OVERALL = '\uE000';

    /**
     * Display names keyed by canonical kit; a kit missing here is shown under its canonical name.
     */
    private static final Map<String, String> LABELS = new LinkedHashMap<>();
    private static final Map<String, Character> GLYPHS = new LinkedHashMap<>();

    static {
        // main gamemodes
        LABELS.put("NetheritePot", "Netherite Pot");
        LABELS.put("DiamondPot", "Diamond Pot");
        LABELS.put("Sword", "Sword");
        LABELS.put("Axe", "Axe");
        LABELS.put("Crystal", "Crystal");
        LABELS.put("UHC", "UHC");
        LABELS.put("Mace", "Mace");
        LABELS.put("SMP", "SMP");
        // sub-modes
        LABELS.put("IronPot", "Iron Pot");
        LABELS.put("DiaSMP", "Diamond SMP");
        LABELS.put("DiaCrystal", "Diamond Crystal");
        LABELS.put("Bedfight", "Bedfight");
        LABELS.put("Minecart", "Minecart");
        LABELS.put("Speed", "Speed");
        LABELS.put("OGV", "OG Vanilla");

        // private-use glyphs, one per kit (Overall takes the first slot)
        GLYPHS.put("Overall",      GLYPH_OVERALL);
        GLYPHS.put("NetheritePot", '\uE001');
        GLYPHS.put("DiamondPot",   '\uE002');
        GLYPHS.put("Sword",        '\uE003');
        GLYPHS.put("Axe",          '\uE004');
        GLYPHS.put("Crystal",      '\uE005');
        GLYPHS.put("UHC",          '\uE006');
        GLYPHS.put("Mace",         '\uE007');
        GLYPHS.put("SMP",          '\uE008');
        GLYPHS.put("IronPot",      '\uE009');
        GLYPHS.put("DiaSMP",       '\uE00A');
        GLYPHS.put("DiaCrystal",   '\uE00B');
        GLYPHS.put("Bedfight",     '\uE00C');
        GLYPHS.put("Minecart",     '\uE00D');
        GLYPHS.put("Speed",        '\uE00E');
        GLYPHS.put("OGV",          '\uE00F');
    }

    /**
     * Returns a new mutable list with the main gamemodes first and then the sub-modes, so callers
     * may change it without touching MAIN or SUB.
     */
    public static List<String> all() {
        List<String> out = new ArrayList<>(MAIN);
        out.addAll(SUB);
        return out;
    }

    /**
     * A ConcurrentHashMap, because canon adds entries at runtime and not only in the static block.
     */
    private static final Map<String, String> CANON = new ConcurrentHashMap<>();
    static {
        for (String k : MAIN) CANON.put(k.toLowerCase(Locale.ROOT), k);
        for (String k : SUB) CANON.put(k.toLowerCase(Locale.ROOT), k);
        CANON.put("bedfight", "Bedfight");
        CANON.put("ogv", "OGV");
    }

    /**
     * Trims and lowercases the input to find the stored form, e.g. " diasmp " gives DiaSMP. An
     * unknown name such as "Boxing" is stored under "boxing" and returned trimmed, so a later
     * "BOXING" also yields "Boxing".
     */
    public static String canon(String raw) {
        if (raw == null || raw.isBlank()) return null;
        String key = raw.trim().toLowerCase(Locale.ROOT);
        String found = CANON.get(key);
        if (found != null) return found;
        // Unknown kit: remember it under its own trimmed name.
        CANON.put(key, raw.trim());
        return raw.trim();
    }

    /**
     * A null or blank kit becomes the empty string, which neither list contains, so both checks
     * return false.
     */
    public static boolean isSub(String kit) { return SUB.contains(canonSafe(kit)); }
    public static boolean isMain(String kit) { return MAIN.contains(canonSafe(kit)); }

    public static String label(String kit) {
        String c = canonSafe(kit);
        return LABELS.getOrDefault(c, c);
    }

    /**
     * Overall, unknown kits and null all get GLYPH_OVERALL: Overall through its own GLYPHS entry,
     * the others through the null fallback.
     */
    public static char glyph(String kit) {
        Character g = GLYPHS.get(canonSafe(kit));
        return g == null ? GLYPH_OVERALL : g;
    }

    public static String glyphStr(String kit) { return String.valueOf(glyph(kit)); }

    public static class_2960 texture(String kit) {
        String c = canonSafe(kit);
        // Switching on the canonical name lets any casing or padding of a known kit reach its
        // icon; the empty string from a null kit goes to trophy.
        String file = switch (c) {
            case "NetheritePot" -> "netheritepot";
            case "DiamondPot"   -> "diamondpot";
            case "Sword"        -> "sword";
            case "Axe"          -> "axe";
            case "Crystal"      -> "crystal";
            case "UHC"          -> "uhc";
            case "Mace"         -> "mace";
            case "SMP"          -> "smp";
            case "IronPot"      -> "ironpot";
            case "DiaSMP"       -> "diasmp";
            case "DiaCrystal"   -> "diacrystal";
            case "Bedfight"     -> "bedfight";
            case "Minecart"     -> "minecart";
            case "Speed"        -> "speed";
            case "OGV"          -> "ogv";
            default             -> "trophy"; // Overall and unknown kits
        };
        return class_2960.method_60655("azetiers", "textures/icon/" + file + ".png");
    }

    /** Trophy icon. */
    public static class_2960 trophyTexture() {
        return class_2960.method_60655("azetiers", "textures/icon/trophy.png");
    }

    /**
     * Medal icon for a rank: gold = 1st, silver = 2nd, bronze = 3rd, trophy otherwise.
     */
    public static class_2960 medalTexture(int rank) {
        // Ranks below 1 or above 3 get the trophy icon.
        String file = switch (rank) {
            case 1 -> "medal_gold";
            case 2 -> "medal_silver";
            case 3 -> "medal_bronze";
            default -> "trophy";
        };
        return class_2960.method_60655("azetiers", "textures/icon/" + file + ".png");
    }

    /**
     * Turns canon's null into an empty string, so the string switch in texture and the map lookups
     * never receive null; it still lets canon record unknown names.
     */
    private static String canonSafe(String kit) {
        String c = canon(kit);
        return c == null ? "" : c;
    }
}
