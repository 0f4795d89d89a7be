package az.azetiers.tiertagger.render;

import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.config.AzeTiersConfig;
import az.azetiers.tiertagger.util.Achievements;
import az.azetiers.tiertagger.util.Kits;
import az.azetiers.tiertagger.util.Tiers;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

/**
 * Builds the styled tier badges used across the mod (nametag, tab list, GUI, chat).
 */
public final class TierText {
    private TierText() {}
    
    public static final class_2960 ICON_FONT = class_2960.method_60655("azetiers", "icons");
    
    public static int color(String tier, AzeTiersConfig cfg) {
        // Drops the alpha byte so only RGB reaches method_27717, e.g. 0xFF55FF55 becomes 0x55FF55.
        return cfg.tierColor(tier) & 0x00FFFFFF;
    }
    /** The combat-kit icon as a styled glyph mutable; {@code empty()} when the icon font is off. */
    public static class_5250 kitGlyph(String kit, AzeTiersConfig cfg) {
        if (cfg == null || !cfg.useIconFont) {
            return class_2561.method_43473();
        }
        return class_2561.method_43470(Kits.glyphStr(kit))
            .method_10862(class_2583.field_24360.method_27704(ICON_FONT));
    }

    /** An achievement's icon as a styled glyph mutable; {@code empty()} when the icon font is off. */
    public static class_5250 achievementGlyph(Achievements achievement, AzeTiersConfig cfg) {
        if (cfg == null || !cfg.useIconFont) {
            return class_2561.method_43473();
        }
        return class_2561.method_43470(String.valueOf(achievement.glyph()))
            .method_10862(class_2583.field_24360.method_27704(ICON_FONT));
    }

    public static class_5250 tierToken(String tier, AzeTiersConfig cfg) {
        return tierToken(tier, cfg, false);
    }

    /** {@code tierToken}, dimmed toward gray when {@code faded} (for a retired combat-kit tier). */
    public static class_5250 tierToken(String tier, AzeTiersConfig cfg, boolean faded) {
        String t = Tiers.normalize(tier);
        int col = faded ? fade(color(t, cfg)) : color(t, cfg);
        // A null config falls back to BADGE. Unknown styles render like PLAIN, and only BADGE adds
        // bold, never when faded.
        String style = cfg != null ? cfg.tagStyle : "BADGE";
        String label = switch (style) {
            case "BRACKET" -> "[" + t + "]";
            case "PLAIN" -> t;
            default -> t;
        };
        return class_2561.method_43470(label).method_10862(class_2583.field_24360
            .method_27703(class_5251.method_27717(col))
            .method_10982("BADGE".equals(style) && !faded));
    }
    /**
     * Blends {@code rgb} 60% toward a neutral gray; used to dim a kit badge while that kit is retired.
     */
    public static int fade(int rgb) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        int gr = 0x6A, gg = 0x74, gb = 0x80; // neutral gray
        final float m = 0.6f;
        // Each channel moves 60% of the way to the gray and is truncated, so it stays between the
        // two values. For example, red 255 toward 0x6A (106) gives 255 + (106 - 255) * 0.6 =
        // 165.6, which becomes 165. The result carries no alpha byte.
        r = (int) (r + (gr - r) * m);
        g = (int) (g + (gg - g) * m);
        b = (int) (b + (gb - b) * m);
        return (r << 16) | (g << 8) | b;
    }
    public static class_5250 compactTag(PlayerProfile profile, AzeTiersConfig cfg) {
        if (profile == null) {
            return null;
        }
        
        String[] kt = pickKitTier(profile, cfg);
        // kt[1] can be null in the cycling branch, where the tier is read straight from p.tiers.
        if (kt == null || kt[1] == null) {
            return null;
        }
        String kit = kt[0];
        String tier = kt[1];
        
        // A tier in a retired kit is dimmed rather than shown as if it were current.
        boolean retired = cfg.dimRetiredKits && kit != null && profile.isRetiredKit(kit);

        class_5250 out = class_2561.method_43473();
        // Checked here rather than relying on kitGlyph's empty result, because otherwise the
        // spacer would still be added with no icon.
        if (cfg.showKitIcon && kit != null && cfg.useIconFont) {
            out.method_10852(kitGlyph(kit, cfg))
                .method_10852(class_2561.method_43470(" ").method_10862(class_2583.field_24360));
        }
        return out.method_10852(tierToken(tier, cfg, retired));
    }
    /**
     * Resolves the kit/tier to display. For the "Overall" primary, with cycling enabled, it
     * rotates through every kit the player is tiered in, switching every
     * {@code tagCycleSeconds}; the phase is shared across the nametag and the tab list because
     * both read the same wall clock, so their tags change together. Otherwise it returns the
     * profile's display tier for the configured primary kit.
     *
     * @return a {@code [kit, tier]} pair, or {@code null} if nothing can be shown.
     */
    private static String[] pickKitTier(PlayerProfile p, AzeTiersConfig cfg) {
        // A null primaryKit counts as Overall.
        boolean overall = cfg.primaryKit == null || cfg.primaryKit.equals("Overall");
        if (overall && cfg.cycleKits) {
            List<String> kits = p.tieredKits();
            if (kits.isEmpty()) {
                return null;
            }
            // Values of 0 or below become 1 s, which avoids a zero period. For example, with 5 s
            // and 3 kits at 12000 ms: 12000 / 5000 = 2, and 2 % 3 = 2, so the third kit is shown.
            long period = Math.max(1, cfg.tagCycleSeconds) * 1000L;
            int idx = (int) ((System.currentTimeMillis() / period) % kits.size());
            String kit = kits.get(idx);
            return new String[] { kit, p.tiers.get(kit) };
        }
        String tier = p.displayTier(cfg.primaryKit);
        if (tier == null) {
            return null;
        }
        // The kit comes from displayKit, not from primaryKit directly.
        return new String[] { p.displayKit(cfg.primaryKit), tier };
    }
    
    public static class_5250 cheaterBadge() {
        // Fixed red 0xFF3B3B and bold, whatever the configured colors are.
        return class_2561.method_43470("[H\u0130L\u018f]").method_10862(class_2583.field_24360
            .method_36139(0xFF3B3B)
            .method_10982(true));
    }
    
    public static class_5250 fullTag(PlayerProfile profile, AzeTiersConfig cfg) {
        if (profile == null) {
            return null;
        }
        
        class_5250 tier = compactTag(profile, cfg);
        // A banned player or cheater gets the badge even without a tier; the result is then the
        // badge alone, never null.
        boolean cheater = cfg.showCheaterTag && (profile.isBanned() || profile.isCheater());
        if (!cheater) {
            return tier;
        }
        
        class_5250 out = class_2561.method_43473();
        if (tier != null) {
            out.method_10852(tier)
                .method_10852(class_2561.method_43470(" ").method_10862(class_2583.field_24360));
        }
        return out.method_10852(cheaterBadge());
    }
    
    public static class_5250 chatPrefix(PlayerProfile profile, AzeTiersConfig cfg) {
        // Null when there is no compact tag, so callers can skip the prefix entirely.
        class_5250 tag = compactTag(profile, cfg);
        if (tag == null) {
            return null;
        }
        return class_2561.method_43470("")
            .method_10852(tag)
            .method_10852(class_2561.method_43470(" ").method_10862(class_2583.field_24360));
    }
    
    public static class_5250 guiBadge(String tier, AzeTiersConfig cfg) {
        return guiBadge(tier, cfg, false);
    }

    /** {@code guiBadge}, dimmed toward gray when {@code faded} (a retired combat kit). */
    public static class_5250 guiBadge(String tier, AzeTiersConfig cfg, boolean faded) {
        // Always bold unless faded, whatever tagStyle is.
        int col = faded ? fade(color(tier, cfg)) : color(tier, cfg);
        return class_2561.method_43470(Tiers.normalize(tier)).method_10862(class_2583.field_24360
            .method_27703(class_5251.method_27717(col))
            .method_10982(!faded));
    }
    
    public static class_5250 name(String name, int color) {
        return class_2561.method_43470(name).method_10862(class_2583.field_24360
            .method_27703(class_5251.method_27717(color)));
    }
    
    public static class_5250 gray(String s) {
        return class_2561.method_43470(s).method_27692(class_124.field_1080);
    }
    
    public static class_5250 accent(String s, AzeTiersConfig cfg) {
        // The alpha byte is masked off the same way as in color.
        return class_2561.method_43470(s).method_10862(class_2583.field_24360
            .method_27703(class_5251.method_27717(cfg.accentColor & 0x00FFFFFF)));
    }
}
