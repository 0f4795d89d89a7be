/*
 * Builds one snapshot from the tier service's JSON. parse lets Gson fill the private Raw classes,
 * then copies them into the public fields, passing kit names through Kits.canon and tiers through
 * Tiers.normalize. Player, banned and cheater entries all go through profileFor, so entries for
 * one name, in any letter case, share a profile. Scores are summed only after every entry is in.
 * rank then fills the two rankings and writes each profile's place into it.
 */
package az.azetiers.tiertagger.api;

import az.azetiers.tiertagger.util.Kits;
import az.azetiers.tiertagger.util.Tiers;
import az.azetiers.tiertagger.util.TimeUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ObjIntConsumer;
import java.util.function.ToIntFunction;

/** One snapshot of the tier service's data: profiles, rankings, lists and the season. */
public class Dataset {
    /**
     * Gson is thread-safe, so one instance serves every parse call.
     */
    private static final Gson GSON = new Gson();

    /** Keyed by lower-case name, so lookups ignore case. */
    public final Map<String, PlayerProfile> profiles = new LinkedHashMap<>();
    /** Profiles with a positive score, best first. */
    public final List<PlayerProfile> overallRanking = new ArrayList<>();
    /**
     * Built like overallRanking, but from subScore, which counts only the kits Kits.isSub accepts.
     */
    public final List<PlayerProfile> subRanking = new ArrayList<>();
    /**
     * Kept in the JSON's order; parse also sets each entry on the matching profile.
     */
    public final List<BannedEntry> banned = new ArrayList<>();
    public final List<CheaterEntry> cheaters = new ArrayList<>();
    /** Newest first. */
    public final List<RetiredEvent> latestRetired = new ArrayList<>();
    /**
     * Stays "" when the JSON has no season or the season has no key.
     */
    public String seasonKey = "";
    public long seasonDaysLeft;
    /** "" when none. */
    public String discordUrl = "";
    /**
     * Keyed by canonical kit; the value lists come from Stream.toList, so they cannot be modified.
     */
    private final Map<String, List<KitEntry>> season = new LinkedHashMap<>();

    /** Kit to the current season's entries. */
    public Map<String, List<KitEntry>> currentSeason() {
        // Returns the backing map itself, not a copy.
        return season;
    }

    /** The players tiered in a kit. */
    public List<KitEntry> kit(String kit) {
        // Rebuilt on every call by scanning all profiles, so the order is profile insertion order,
        // not tier order; retired kits still count because tiers keeps them.
        String k = Kits.canon(kit);
        List<KitEntry> out = new ArrayList<>();
        for (PlayerProfile p : profiles.values()) {
            String tier = p.tiers.get(k);
            if (tier != null) out.add(new KitEntry(p.name, tier));
        }
        return out;
    }

    /** Case-insensitive; null for an unknown name. */
    public PlayerProfile profile(String name) {
        // Locale.ROOT keeps the lower-casing independent of the default locale, so keys match the
        // ones profileFor made.
        return name == null ? null : profiles.get(name.toLowerCase(Locale.ROOT));
    }

    private PlayerProfile profileFor(String name) {
        // The first spelling seen becomes the profile's name; later entries in other letter cases
        // reuse that profile.
        return profiles.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new PlayerProfile(name));
    }

    /** Reads the tier service's JSON; throws JsonParseException when it is not that. */
    public static Dataset parse(String json) {
        // Gson returns null for empty input, which the next line turns into an exception.
        Raw raw = GSON.fromJson(json, Raw.class);
        if (raw == null) throw new JsonParseException("empty data");
        Dataset d = new Dataset();
        if (raw.discord != null) d.discordUrl = raw.discord;
        if (raw.season != null) {
            if (raw.season.key != null) d.seasonKey = raw.season.key;
            d.seasonDaysLeft = TimeUtil.daysUntil(TimeUtil.parseIso(raw.season.endsAt));
            // If two raw kit names canonicalise to the same kit, the later list replaces the
            // earlier one.
            raw.season.kits.forEach((kit, entries) -> d.season.put(Kits.canon(kit),
                    entries.stream().map(e -> new KitEntry(e.name(), Tiers.normalize(e.tier()))).toList()));
        }
        // Arrays missing from the JSON keep their List.of() initialisers, so these loops just run
        // zero times.
        for (RawPlayer rp : raw.players) {
            PlayerProfile p = d.profileFor(rp.name);
            // A name listed twice merges its tiers into one map, and the later tier for a kit
            // wins.
            rp.tiers.forEach((kit, tier) -> p.tiers.put(Kits.canon(kit), Tiers.normalize(tier)));
            rp.retired.forEach(kit -> p.retired.add(Kits.canon(kit)));
            p.badges.addAll(rp.badges);
            p.prevOverallRank = rp.prevOverallRank;
            p.prevSubRank = rp.prevSubRank;
        }
        // Players only on the banned or cheater list still get a profile, for the join alert and tags.
        for (RawEntry e : raw.banned) {
            // The same RawEntry class serves both lists: banned entries read bannedAt, cheater
            // entries read addedAt.
            BannedEntry b = new BannedEntry(e.name, e.reason, TimeUtil.parseIso(e.bannedAt),
                    TimeUtil.parseIso(e.expiresAt), e.evidence);
            d.banned.add(b);
            // A second banned entry for a name replaces the one on the profile, but both stay in
            // d.banned.
            d.profileFor(e.name).banned = b;
        }
        for (RawEntry e : raw.cheaters) {
            CheaterEntry c = new CheaterEntry(e.name, e.reason, TimeUtil.parseIso(e.addedAt),
                    TimeUtil.parseIso(e.expiresAt), e.evidence);
            d.cheaters.add(c);
            d.profileFor(e.name).cheater = c;
        }
        for (RawRetired r : raw.retired) {
            d.latestRetired.add(new RetiredEvent(r.name, Kits.canon(r.kit), TimeUtil.parseIso(r.date)));
        }
        // List.sort is stable, so events with the same date keep their input order.
        d.latestRetired.sort(Comparator.comparingLong(RetiredEvent::date).reversed());

        // Example: main-kit tiers HT1 and LT3 give overallScore 60 + 6 = 66. A kit that is neither
        // main nor sub adds nothing.
        for (PlayerProfile p : d.profiles.values()) {
            p.tiers.forEach((kit, tier) -> {
                if (Kits.isMain(kit)) p.overallScore += Tiers.points(tier);
                else if (Kits.isSub(kit)) p.subScore += Tiers.points(tier);
            });
        }
        // A profile scoring 0 is left out of that ranking and keeps rank 0.
        d.rank(d.overallRanking, p -> p.overallScore, (p, r) -> p.overallRank = r);
        d.rank(d.subRanking, p -> p.subScore, (p, r) -> p.subRank = r);
        return d;
    }

    /** Fills a ranking with the profiles scoring above 0, best first (ties by name), and numbers them. */
    private void rank(List<PlayerProfile> ranking, ToIntFunction<PlayerProfile> score,
                      ObjIntConsumer<PlayerProfile> setRank) {
        // reversed applies only to the score, so ties sort by name ascending. Example: scores 66
        // "bravo", 66 "Alpha", 30 "c" rank Alpha 1, bravo 2, c 3.
        profiles.values().stream().filter(p -> score.applyAsInt(p) > 0)
                .sorted(Comparator.comparingInt(score).reversed()
                        .thenComparing(p -> p.name.toLowerCase(Locale.ROOT)))
                .forEach(ranking::add);
        for (int i = 0; i < ranking.size(); i++) setRank.accept(ranking.get(i), i + 1);
    }

    // The tier service's JSON, as Gson reads it.
    private static final class Raw {
        String discord;
        RawSeason season;
        List<RawPlayer> players = List.of();
        List<RawEntry> banned = List.of();
        List<RawEntry> cheaters = List.of();
        List<RawRetired> retired = List.of();
    }

    private static final class RawSeason {
        String key;
        String endsAt;
        Map<String, List<KitEntry>> kits = Map.of();
    }

    private static final class RawPlayer {
        String name;
        Map<String, String> tiers = Map.of();
        List<String> retired = List.of();
        List<String> badges = List.of();
        /**
         * A missing key keeps -1, the "none" value of PlayerProfile.
         */
        int prevOverallRank = -1;
        int prevSubRank = -1;
    }

    private static final class RawEntry {
        String name;
        String reason;
        String bannedAt;
        String addedAt;
        String expiresAt;
        List<String> evidence = List.of();
    }

    private static final class RawRetired {
        String name;
        String kit;
        String date;
    }
}
