/*
 * Drives the running game through text commands, clicks and key presses, and checks what each
 * screen prints, using the player data served by the tier server that GameTest starts. All tests
 * share one game, started once with the welcome already seen. GameTest closes every screen before
 * each test, so each test starts with no screen open. Together the tests cover the hub, per-kit
 * tierlists, the overall and sub leaderboards, the season, the cheater and retired lists,
 * profiles, comparing and tab completion.
 */
package az.azetiers.tiertagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 4 to 12 and 15: the hub, the lists, the profile, comparing and tab completion. */
class ScreensTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        startGame("Oyuncu", "\"seenWelcome\": true");
    }

    /**
     * Checks every text and reports the first missing one together with the whole output.
     */
    private static void assertHas(String out, String... texts) {
        for (String t : texts) assertTrue(out.contains(t), () -> "no \"" + t + "\" in:\n" + out);
    }

    @Test
    void hubShowsNavigationTopPlayersAndDiscord() {
        // The hub's top list runs from #1 at 135 points to #5 at 34, and Leyla must not be on it.
        // Clicking a hub tile swaps the screen, and Geri returns to the hub.
        String hub = send("/tier");
        assertHas(hub, "[chat] [AzeTiers] Panel açılır…", "[screen] AzeTiers", "Xoş gəldin, Oyuncu",
                "10 oyunçu · Sezon 2026-S4", "Tierlist", "Müqayisə", "Sezon", "Hilə Siyahısı", "Retired",
                "Ayarlar", "Top Oyunçular", "#1", "Steve_AZ", "135 xal", "#5", "Orxan", "34 xal");
        assertFalse(hub.contains("Leyla"), hub);
        assertHas(send("click Discord-a qoşul"), "[open] https://discord.example/azetiers");
        assertHas(send("click Sezon"), "[screen] Sezon");
        assertHas(send("click Geri"), "[screen] AzeTiers");
    }

    @Test
    void tierlistGroupsByTierAndOpensProfiles() {
        // Each tier group's heading shows its points: HT1 60, LT2 20, HT3 10. Leyla's #4 follows
        // Steve_AZ, Baku_PvP and Elvin, because ranks keep counting across groups.
        String list = send("/azetiers tierlist sword");
        assertHas(list, "[screen] Tierlist — Sword", "HT1  (60 xal)", "Steve_AZ", "LT2  (20 xal)", "Baku_PvP",
                "HT3  (10 xal)", "Elvin", "Leyla", "#4");
        // Ranks run on across the tier groups, in tier order, names by case within one.
        assertTrue(list.indexOf("Steve_AZ") < list.indexOf("Baku_PvP") && list.indexOf("Elvin") < list.indexOf("Leyla"), list);
        assertHas(send("click Steve_AZ"), "[screen] Steve_AZ");
        // Escape from a profile returns to the list it was opened from.
        assertHas(send("escape"), "[screen] Tierlist — Sword");
        // Clicking a kit's name switches the list to that kit.
        assertHas(send("click Minecart"), "[screen] Tierlist — Minecart", "LT2  (20 xal)", "Kamran07");
        assertHas(send("/azetiers tierlist OGV"), "Nigar_x");
        assertHas(send("/azetiers tierlist Speed"), "Leyla");
        assertHas(send("/azetiers tierlist Bedfight"), "Baku_PvP");
        // A kit with no players still opens its screen and shows an empty-list message.
        assertHas(send("/azetiers tierlist Boxing"), "[screen] Tierlist — Boxing", "Bu kitdə oyunçu yoxdur");
        // The hub opens the first main kit.
        send("escape");
        send("/azetiers");
        assertHas(send("click Tierlist"), "[screen] Tierlist — Netherite Pot", "Notch2", "Steve_AZ", "Kamran07");
    }

    @Test
    void leaderboardRanksWithChangesAndOpensProfiles() {
        String board = send("/azetiers leaderboard");
        // Each rank change is measured against the player's previous rank: ▲1 means up one place,
        // ▼1 down one, = unchanged, and YENİ means there is no previous rank. GriefKing has no
        // tiers and is left out.
        assertHas(board, "[screen] Ümumi Sıralama", "Steve_AZ", "▲1", "Notch2", "▼1", "Orxan", "=", "Nigar_x",
                "YENİ", "5 xal");
        assertFalse(board.contains("GriefKing"), board);
        String sub = send("click Sub");
        assertHas(sub, "[screen] Sub Sıralama", "Leyla", "80 xal", "Nigar_x", "3 xal");
        // The sub ranking sorts by sub score, so Leyla at 80 comes before Steve_AZ at 30.
        assertTrue(sub.indexOf("Leyla") < sub.indexOf("Steve_AZ"), sub);
        assertHas(send("click Leyla"), "[screen] Leyla");
        closeScreens();
        // A tierlist opened with no kit still has the tab that leads to the overall ranking.
        send("/azetiers tierlist");
        assertHas(send("click Ümumi"), "[screen] Ümumi Sıralama");
    }

    @Test
    void seasonStandingsMainAndSub() {
        String season = send("/azetiers sezon");
        assertHas(season, "[screen] Sezon", "Sezon 2026-S4", "Əsas sıralama · 7 oyunçu", "gün qalıb", "60 xal");
        // The main standings are in score order, checked here for the top three.
        assertTrue(season.indexOf("Steve_AZ") < season.indexOf("Notch2") && season.indexOf("Notch2") < season.indexOf("Orxan"), season);
        assertHas(send("click Sub"), "Sub sıralama · 1 oyunçu", "Leyla");
        assertHas(send("click Leyla"), "[screen] Leyla");
    }

    @Test
    void cheaterListAndEvidenceCards() {
        String list = send("/azetiers banlar");
        // Banned players and cheater-list entries share one list: a permanent ban, a ban with an
        // expiry date, and a suspicion with its reason.
        assertHas(list, "[screen] Hilə Siyahısı", "GriefKing", "Daimi qadağa", "Killaura", "2 sübut",
                "Tural_99", "Bitmə: 10.01.2027", "Kamran07", "Autoclicker şübhəsi");
        assertHas(send("click GriefKing"), "[screen] Hilə Qeydi — GriefKing", "● QADAĞAN OLUNUB", "Səbəb",
                "Killaura", "Qadağa növü:  DAİMİ");
        send("escape");
        assertHas(send("click Tural_99"), "● QADAĞAN OLUNUB", "Bitmə tarixi:  10.01.2027");
        send("escape");
        assertHas(send("click Kamran07"), "[screen] Hilə Qeydi — Kamran07", "● HİLƏ ŞÜBHƏSİ", "Autoclicker şübhəsi",
                "Bitmə tarixi:  05.03.2027");
    }

    @Test
    void retiredListNewestFirstOpensProfiles() {
        String list = send("/azetiers retired");
        // Each entry shows the retired kit and its date, with newer retirements first.
        assertHas(list, "[screen] Retired", "Notch2", "Retired · Mace", "01.12.2026", "Elvin", "Retired · Axe");
        assertTrue(list.indexOf("Notch2") < list.indexOf("Elvin"), list);
        // The profile marks the retired kit.
        assertHas(send("click Elvin"), "[screen] Elvin", "Axe (retired)");
    }

    @Test
    void profileShowsStandingKitsBadgesAndBans() {
        String steve = send("/azetiers player steve_az");
        // The title keeps the name as typed, while the lookup ignores case. Each kit row shows the
        // points its tier adds, +45 for LT1 and +60 for HT1, and 135 points reach Wither.
        assertHas(steve, "[screen] steve_az", "Wither  (135 xal)", "#1 Ümumi  ▲1", "Sub: 30 xal  #2", "Əsas Kitlər",
                "Netherite Pot", "LT1", "+45", "Sword", "HT1", "+60", "UHC", "Sub Kitlər (Fun)", "Iron Pot",
                "Nişanlar", "Veteran");
        assertFalse(steve.contains("HİLƏ SİYAHISI"), steve);
        String kamran = send("/tier Kamran07");
        assertHas(kamran, "⚠ HİLƏ SİYAHISI", "Bitmə: 05.03.2027", "Autoclicker şübhəsi", "#7 Ümumi  ▼1");
        // Someone who is only on a list gets a profile with no tiers that still shows the ban and
        // the evidence count.
        assertHas(send("/tier GriefKing"), "Tierlistdə deyil", "⚠ HİLƏ SİYAHISI", "Daimi", "2 sübut");
        assertHas(send("/tier Nigar_x"), "#8 Ümumi  YENİ");
        // An unknown name still opens a profile screen.
        assertHas(send("/tier Nobody"), "[screen] Nobody", "Tierlistdə deyil");
        send("/tier Steve_AZ");
        // The profile's compare button fills in the first player and waits for the second.
        assertHas(send("click Müqayisə"), "[screen] Müqayisə", "Steve_AZ", "Hər iki oyunçunu daxil et");
    }

    @Test
    void compareKitByKitWithAVerdict() {
        // Each card shows the player's rank and achievement, and the verdict names the leader with
        // the kit count.
        assertHas(send("/azetiers compare Steve_AZ Notch2"), "#1 · Wither", "#2 · Wither", "135 xal", "110 xal",
                "Steve_AZ öndədir (2-3 kit)");
        // Swapping the names and using the vs alias gives the same verdict.
        assertHas(send("/azetiers vs Notch2 Steve_AZ"), "Steve_AZ öndədir (2-3 kit)");
        assertHas(send("/azetiers compare Elvin Leyla"), "Elvin öndədir (2-1 kit)");
        // A player compared with themself is a draw.
        assertHas(send("/azetiers compare Kamran07 Kamran07"), "Bərabərlik!");
        // Without names the screen shows two empty fields. Clicking a field focuses it, type fills
        // it and enter runs the comparison.
        assertHas(send("/azetiers muqayise"), "Hər iki oyunçunu daxil et", "Oyunçu A", "Oyunçu B");
        send("click Oyunçu A");
        send("type Leyla");
        send("click Oyunçu B");
        send("type Orxan");
        assertHas(send("enter"), "Orxan öndədir (2-2 kit)", "34 xal", "20 xal");
    }

    @Test
    void tabCompletesPlayersAndKits() {
        // Completion matches by prefix and ignores case.
        assertEquals("[complete] Steve_AZ", line(send("complete /tier st")));
        // Kit names come in kit order, not in alphabetical order.
        assertEquals("[complete] DiamondPot DiaSMP DiaCrystal", line(send("complete /azetiers tierlist dia")));
        // For the second argument every player is offered in name order, including the one already
        // typed.
        assertEquals("[complete] Baku_PvP Elvin GriefKing Kamran07 Leyla Nigar_x Notch2 Orxan Steve_AZ Tural_99",
                line(send("complete /azetiers compare Leyla ")));
        // All subcommand names and aliases starting with p are offered.
        assertEquals("[complete] panel player profil profile", line(send("complete /azetiers p")));
    }

    private static String line(String out) {
        // Picks the completion line. If there is none, the whole output is returned so the failed
        // assertion shows it.
        return out.lines().filter(l -> l.startsWith("[complete]")).findFirst().orElse(out);
    }
}
