/*
 * Checks the data model and its helpers without starting the game. Dataset.parse builds profiles,
 * scores, rankings, kit lists and the ban, cheater and retired lists from one JSON text.
 * PlayerProfile picks the kit and tier to show. Tiers maps tier names to points, order and
 * colours. ConfigManager writes, repairs and reloads the settings file. Each test builds its own
 * inputs, except the settings test, which needs ConfigManager not to have loaded anything in this
 * JVM yet.
 */
package az.azetiers.tiertagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import az.azetiers.tiertagger.api.Dataset;
import az.azetiers.tiertagger.api.KitEntry;
import az.azetiers.tiertagger.api.PlayerProfile;
import az.azetiers.tiertagger.config.AzeTiersConfig;
import az.azetiers.tiertagger.config.ConfigManager;
import az.azetiers.tiertagger.util.Champions;
import az.azetiers.tiertagger.util.Tiers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: scores and ranks from the data, the shown tier, tiers, the settings file. */
class RulesTest {

    /**
     * Turns a ranking into its names, so the order can be checked with one list equality.
     */
    private static List<String> names(List<PlayerProfile> ranking) {
        return ranking.stream().map(p -> p.name).toList();
    }

    @Test
    void scoresRanksAndListsFromTheData() {
        // Points per tier run HT1 60, LT1 45, HT2 30, LT2 20, down to LT5 1, as
        // tiersAndTheirColours checks. A gets Sword HT1 as a main kit (60) and Speed LT1 as a sub
        // kit (45). B gets Axe HT1 plus UHC LT5 for 61, and Axe still counts though it is retired.
        // C's Boxing HT1 adds to neither score, so C keeps only the OGV HT2 sub score of 30.
        Dataset d = Dataset.parse("""
            {"players": [
              {"name": "A", "tiers": {"sword": "ht1", "Speed": "LT1"}, "prevOverallRank": 3},
              {"name": "B", "tiers": {"Axe": "HT1", "UHC": "LT5"}, "retired": ["axe"]},
              {"name": "Ab", "tiers": {"Mace": "HT1", "SMP": "LT5"}},
              {"name": "C", "tiers": {"OGV": "HT2", "Boxing": "HT1"}},
              {"name": "D"}],
             "banned": [{"name": "E", "reason": "x", "bannedAt": "2026-01-01T00:00:00Z"}],
             "cheaters": [{"name": "a", "reason": "y", "addedAt": "2026-01-02", "expiresAt": "2027-01-01T00:00:00Z"}],
             "retired": [{"name": "A", "kit": "sword", "date": "2026-01-01T00:00:00Z"},
                         {"name": "B", "kit": "Axe", "date": "2026-02-01T00:00:00Z"}]}""");
        // Lookups ignore case: "a" finds A, not Ab, and "c" finds C.
        PlayerProfile a = d.profile("a"), b = d.profile("B"), c = d.profile("c");
        assertEquals(List.of(60, 45, 61, 0, 0, 30), List.of(a.overallScore, a.subScore, b.overallScore, b.subScore,
                c.overallScore, c.subScore));
        // Kit names and tiers are normalised on parse, so "sword": "ht1" is stored as Sword mapped
        // to HT1.
        assertEquals("HT1", a.tiers.get("Sword"));
        // Best first, equal scores by name; a zero score is not ranked.
        assertEquals(List.of("Ab", "B", "A"), names(d.overallRanking));
        assertEquals(List.of("A", "C"), names(d.subRanking));
        // A rank is the 1-based place in its ranking, or 0 when the player is unranked. B is
        // second overall behind Ab, C has no overall rank and B has no sub rank.
        assertEquals(List.of(3, 2, 0, 1, 0, 2), List.of(a.overallRank, b.overallRank, c.overallRank, a.subRank,
                b.subRank, c.subRank));
        // A missing previous rank reads as -1.
        assertEquals(List.of(3, -1, -1), List.of(a.prevOverallRank, b.prevOverallRank, a.prevSubRank));
        assertTrue(b.isRetiredKit("AXE"));
        assertFalse(d.profile("D").hasAnyTier());
        // The kit list lookup also ignores case.
        assertEquals(List.of(new KitEntry("A", "HT1")), d.kit("SWORD"));

        // Someone only on a list still has a profile; list entries join profiles whatever the case.
        assertTrue(d.profile("e").isBanned() && !d.profile("e").hasAnyTier());
        // The cheater entry named "a" attaches to A and does not make A banned.
        assertTrue(a.isCheater() && !a.isBanned());
        // A ban with no expiresAt and no evidence gives 0 and an empty list.
        assertEquals(0, d.banned.get(0).expiresAt());
        assertEquals(List.of(), d.banned.get(0).evidence());
        assertTrue(d.cheaters.get(0).addedAt() > 0 && d.cheaters.get(0).expiresAt() > d.cheaters.get(0).addedAt());
        // The newest retirement comes first, and the kit written as "sword" comes back as Sword.
        assertEquals(List.of("B", "A"), d.latestRetired.stream().map(r -> r.name()).toList());
        assertEquals("Sword", d.latestRetired.get(1).kit());
        assertEquals(List.of("", "", 0L), List.of(d.discordUrl, d.seasonKey, d.seasonDaysLeft));
        // A name that is in neither the players nor any list yields null.
        assertNull(d.profile("nobody"));
    }

    @Test
    void shownTierAndAchievements() {
        // A new profile has no tiers, so there is nothing to show for any kit.
        PlayerProfile p = new PlayerProfile("P");
        assertNull(p.displayTier("Overall"));
        assertNull(p.displayKit(null));
        p.tiers.put("Speed", "HT2");
        p.tiers.put("Sword", "LT2");
        p.tiers.put("Axe", "HT2");
        // Overall: the best tier, the first kit in Kits.all() order on a tie.
        assertEquals(List.of("Axe", "HT2"), List.of(p.displayKit("Overall"), p.displayTier(null)));
        // A named kit is matched whatever its case, and its own tier is returned.
        assertEquals(List.of("Speed", "HT2"), List.of(p.displayKit("speed"), p.displayTier("speed")));
        assertNull(p.displayTier("Mace"));
        // tieredKits follows the kit order, not the order the tiers were put in.
        assertEquals(List.of("Sword", "Axe", "Speed"), p.tieredKits());
        p.overallScore = 100;
        // A score of 100 reaches the Wither achievement.
        assertEquals("Wither", p.achievement().name());
        p.badges.addAll(List.of("Veteran", "champion", "Turnir Çempionu Sezon #1"));
        // Of the three badges, only those matching a Champions entry count; here that is the first
        // entry alone.
        assertEquals(List.of(Champions.ALL.get(0)), p.championBadges());
    }

    @Test
    void tiersAndTheirColours() {
        // Tiers.ORDER runs from best to worst, so the points fall from 60 to 1.
        assertEquals(List.of(60, 45, 30, 20, 10, 6, 4, 3, 2, 1), Tiers.ORDER.stream().map(Tiers::points).toList());
        // Points trim spaces and ignore case. An unknown tier such as HT6 scores 0, and so does
        // null.
        assertEquals(List.of(60, 0, 0), List.of(Tiers.points(" ht1 "), Tiers.points("HT6"), Tiers.points(null)));
        // LT2 sits at index 3, after HT1, LT1 and HT2. An unknown name gets 10, one past the last
        // of the ten tiers, so it sorts after all of them.
        assertEquals(List.of(3, 10), List.of(Tiers.orderIndex("lt2"), Tiers.orderIndex("—")));
        AzeTiersConfig cfg = new AzeTiersConfig();
        // With no override, the default colour is returned with its alpha forced to opaque.
        assertEquals(0xFF000000 | Tiers.defaultColor("HT3"), cfg.tierColor("ht3"));
        cfg.tierColors.put("HT3", 0xFF123456);
        // An override stored under the upper-case tier name wins over the default.
        assertEquals(0xFF123456, cfg.tierColor("HT3"));
    }

    @Test
    void settingsFileIsCreatedOrRepairedWithDefaults() throws Exception {
        Path dir = Files.createTempDirectory("azetiers-settings");
        // ConfigManager finds its file under the game dir named by this property.
        System.setProperty("fabric.gameDir", dir.toString());
        Path file = dir.resolve("config/azetiers.json");
        // Nothing is loaded yet, which holds only while no earlier test in this JVM has called
        // load.
        assertNull(ConfigManager.get());

        // With no file present, load writes one filled with defaults.
        ConfigManager.load();
        assertTrue(Files.readString(file).contains("\"tagCycleSeconds\": 3"));
        assertEquals(List.of("Overall", "BADGE"), List.of(ConfigManager.get().primaryKit, ConfigManager.get().tagStyle));

        Files.writeString(file, "{ not json");
        // Unparsable JSON is replaced with a file of defaults instead of failing.
        ConfigManager.load();
        assertTrue(Files.readString(file).contains("\"seenWelcome\": false"));

        Files.writeString(file, "{\"tagStyle\": \"PLAIN\", \"showInChat\": false}");
        // Fields that are given are kept, and missing ones such as showInTab take their defaults.
        ConfigManager.load();
        assertEquals("PLAIN", ConfigManager.get().tagStyle);
        assertFalse(ConfigManager.get().showInChat);
        assertTrue(ConfigManager.get().showInTab);
        ConfigManager.get().seenWelcome = true;
        // save writes the in-memory values back to the same file.
        ConfigManager.save();
        assertTrue(Files.readString(file).contains("\"seenWelcome\": true"));
    }
}
