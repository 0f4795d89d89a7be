package az.azetiers.tiertagger.api;

import az.azetiers.tiertagger.util.Achievements;
import az.azetiers.tiertagger.util.Champions;
import az.azetiers.tiertagger.util.Kits;
import az.azetiers.tiertagger.util.Tiers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** One player's tiers, standing and list entries. */
public class PlayerProfile {
    public final String name;
    /** Canonical kit name to tier, retired kits included. */
    public final Map<String, String> tiers = new LinkedHashMap<>();
    public final Set<String> retired = new HashSet<>();
    public final List<String> badges = new ArrayList<>();
    /** Null when the player is not on that list. */
    public BannedEntry banned;
    public CheaterEntry cheater;
    /** Points of the main-kit tiers and of the sub-kit tiers. */
    public int overallScore, subScore;
    /** 1-based place in the ranking, 0 when unranked. */
    public int overallRank, subRank;
    /** Place in the previous ranking, -1 when none. */
    public int prevOverallRank = -1, prevSubRank = -1;

    public PlayerProfile(String name) {
        this.name = name;
    }

    public boolean isBanned() { return banned != null; }

    public boolean isCheater() { return cheater != null; }

    public boolean isRetiredKit(String kit) { return retired.contains(Kits.canon(kit)); }

    public boolean hasAnyTier() { return !tiers.isEmpty(); }

    /** The kits with a tier, in Kits.all() order. */
    public List<String> tieredKits() {
        return Kits.all().stream().filter(tiers::containsKey).toList();
    }

    public Achievements achievement() { return Achievements.forScore(overallScore); }

    public List<Champions> championBadges() {
        return badges.stream().map(Champions::match).filter(Objects::nonNull).distinct().toList();
    }

    /** The tier shown for a kit: for "Overall" (or null) the best tier, else that kit's own. */
    public String displayTier(String kit) {
        String k = displayKit(kit);
        return k == null ? null : tiers.get(k);
    }

    /** For "Overall" (or null) the kit of the best tier, first in Kits.all() order on a tie. */
    public String displayKit(String kit) {
        if (kit == null || kit.equals(Kits.OVERALL)) {
            return tieredKits().stream()
                    .min(Comparator.comparingInt(k -> Tiers.orderIndex(tiers.get(k))))
                    .orElse(null);
        }
        return Kits.canon(kit);
    }
}
