/*
 * Maps a score to one of seven tiers, each with an icon path under the azetiers namespace, a
 * private-use glyph and an RGB colour; forScore depends on ALL running from the highest min to the
 * lowest.
 */
package az.azetiers.tiertagger.util;

import java.util.List;

import net.minecraft.class_2960;

public record Achievements(String id, String name, int min) {
    public static final List<Achievements> ALL = List.of(
        new Achievements("dragon","Dragon",400),
        new Achievements("warden","Warden",250),
        new Achievements("wither","Wither",100),
        new Achievements("golem","Golem",50),
        new Achievements("enderman","Enderman",20),
        new Achievements("pigman","Pigman",10),
        new Achievements("zombie","Zombie",0)
    );

    public static Achievements forScore(int score) {
        // Walks ALL in order and returns the first tier whose min the score reaches, e.g. 75
        // passes Dragon, Warden and Wither and stops at Golem.
        for (Achievements a : ALL) if (score >= a.min) return a;
        // Reached only for negative scores, which fall back to the last tier.
        return ALL.get(ALL.size() - 1);
    }

    public class_2960 texture() {
        return class_2960.method_60655("azetiers",
            "textures/icon/ach_" + id + ".png");
    }

    public char glyph() {
        return switch (id) {
            case "dragon"   -> '\uE010';
            case "warden"   -> '\uE011';
            case "wither"   -> '\uE012';
            case "golem"    -> '\uE013';
            case "enderman" -> '\uE014';
            case "pigman"   -> '\uE015';
            default         -> '\uE016';
        };
    }

    public int color() {
        return switch (id) {
            case "dragon"   -> 0xBA68C8;
            case "warden"   -> 0x26C6DA;
            case "wither"   -> 0x8D6E63;
            case "golem"    -> 0xEF9A9A;
            case "enderman" -> 0xCE93D8;
            case "pigman"   -> 0xFFAB91;
            default         -> 0x81C784;
        };
    }
}
