/*
 * Drives one running game through GameTest's text commands. Each test checks join alerts or tier
 * tags above heads, in the tab list and in chat by filtering the printed output by prefix. Before
 * each test, the same three players rejoin and four toggles are switched back on. The other
 * settings a test changes are restored inside that test. Settings are changed by writing cfg()
 * fields directly, and the next command's output already reflects the change.
 */
package az.azetiers.tiertagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 16, 18, 19 and 20: join alerts, and the tier tag above heads, in the tab list and in chat. */
class AlertsAndTagsTest extends GameTest {

    /**
     * Static, so a single game is shared by every test in the class.
     */
    @BeforeAll
    static void start() throws Exception {
        // Leyla's best tier is Speed HT1; not cycling through her kits keeps the tags steady.
        startGame("Leyla", "\"seenWelcome\": true, \"cycleKits\": false, \"useIconFont\": false");
    }

    @BeforeEach
    void joined() {
        // Leaving first makes the join start clean for every test.
        send("leave");
        send("join Steve_AZ GriefKing Yad_Oyuncu");
        cfg().enabled = true;
        cfg().cheaterJoinAlerts = true;
        cfg().showInTab = true;
        cfg().showInChat = true;
    }

    /**
     * Keeping only prefixed lines in order lets whole lists be compared without sound or log lines
     * getting in the way.
     */
    private static List<String> lines(String out, String prefix) {
        return out.lines().filter(l -> l.startsWith(prefix)).toList();
    }

    @Test
    void alertsWhenCheatersBannedOrChampionsJoin() {
        // Those on the server at the join are not announced.
        assertTrue(lines(send("wait 0.2"), "[chat]").isEmpty());
        // A cheater-listed player joining after the others gets an alert with the list's reason,
        // plus a pling sound.
        String out = send("player+ Tural_99");
        assertTrue(out.contains("[chat] [AzeTiers] ⚠ Hilə siyahısından biri qoşuldu: Tural_99 (Reach hilesi)"), out);
        assertTrue(out.contains("[sound] minecraft:block.note_block.pling pitch 1.4"), out);
        // A player on neither list and with no champion badge produces no chat line.
        assertTrue(lines(send("player+ Notch2"), "[chat]").isEmpty());

        // Leaving and rejoining makes the champion's arrival a fresh join, which is announced.
        send("player- Steve_AZ");
        out = send("player+ Steve_AZ");
        assertTrue(out.contains("🏆 [AzeTiers] Steve_AZ — Sezon #1 Çempionu serverə daxil oldu!"), out);
        assertTrue(out.contains("[sound] minecraft:ui.toast.challenge_complete"), out);

        cfg().cheaterJoinAlerts = false;
        send("player- Tural_99");
        assertTrue(lines(send("player+ Tural_99"), "[chat]").isEmpty());
        cfg().cheaterJoinAlerts = true;
        // Kamran07 is tiered and cheater-listed: alerted with his reason.
        assertTrue(send("player+ Kamran07").contains("qoşuldu: Kamran07 (Autoclicker şübhəsi)"));
    }

    @Test
    void tagAboveHeadsAndOwnOnlyInThirdPerson() {
        // In first person the local player's label has no tag. The cheater shows the cheater tag
        // in place of a tier, and the player with no profile shows only a name.
        send("view first");
        assertEquals(List.of("[label] Leyla", "[label] Steve_AZ  above: HT1", "[label] GriefKing  above: [HİLƏ]",
                "[label] Yad_Oyuncu"), lines(send("labels"), "[label]"));
        send("view third");
        // Index 0 is always the local player, and in third person it gets its own tag.
        assertEquals("[label] Leyla  above: HT1", lines(send("labels"), "[label]").get(0));
        cfg().showOwnTagThirdPerson = false;
        assertEquals("[label] Leyla", lines(send("labels"), "[label]").get(0));
        cfg().showOwnTagThirdPerson = true;
        cfg().showAboveHead = false;
        assertEquals("[label] Steve_AZ", lines(send("labels"), "[label]").get(1));
        cfg().showAboveHead = true;
    }

    @Test
    void tagAfterTabListNames() {
        assertEquals(List.of("[tab] Leyla  HT1", "[tab] Steve_AZ  HT1", "[tab] GriefKing  [HİLƏ]", "[tab] Yad_Oyuncu"),
                lines(send("tablist"), "[tab]"));
        // With a fixed kit and the BRACKET style, the tag is that kit's tier in brackets. A kit
        // the player has no tier in gives no tag.
        cfg().primaryKit = "Sword";
        cfg().tagStyle = "BRACKET";
        assertEquals("[tab] Leyla  [HT3]", lines(send("tablist"), "[tab]").get(0));
        cfg().primaryKit = "Axe";
        assertEquals("[tab] Leyla", lines(send("tablist"), "[tab]").get(0));
        cfg().primaryKit = "Overall";
        cfg().tagStyle = "BADGE";
        cfg().showInTab = false;
        assertEquals("[tab] Steve_AZ", lines(send("tablist"), "[tab]").get(1));
        cfg().showInTab = true;
        // Turning the whole feature off removes the tag even though showInTab is still on.
        cfg().enabled = false;
        assertEquals("[tab] Steve_AZ", lines(send("tablist"), "[tab]").get(1));
    }

    @Test
    void tagBeforeChatLinesNamingAPlayer() {
        // The tag goes in front of the whole line, not next to the name.
        assertEquals(List.of("[chat] HT1 <Steve_AZ> salam"), lines(send("chat <Steve_AZ> salam"), "[chat]"));
        // The name said first with a tag wins; GriefKing has none for chat, Yad_Oyuncu no profile.
        assertEquals(List.of("[chat] HT1 GriefKing and yad_oyuncu met steve_az"),
                lines(send("chat GriefKing and yad_oyuncu met steve_az"), "[chat]"));
        // A line naming no known player passes through unchanged.
        assertEquals(List.of("[chat] salam hamıya"), lines(send("chat salam hamıya"), "[chat]"));
        cfg().showInChat = false;
        assertEquals(List.of("[chat] <Steve_AZ> salam"), lines(send("chat <Steve_AZ> salam"), "[chat]"));
        cfg().showInChat = true;
        // After leaving, the same line is no longer tagged.
        send("leave");
        assertEquals(List.of("[chat] <Steve_AZ> salam"), lines(send("chat <Steve_AZ> salam"), "[chat]"));
    }
}
