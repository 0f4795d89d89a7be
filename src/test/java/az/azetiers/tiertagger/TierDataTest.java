/*
 * Checks the tier data path with the service up. The hub shows the live state, and the fetched
 * data is written as the cache. A refresh command re-reads the served file, and the update stream
 * turns published events into chat lines and sounds. The tests share one game and one served file,
 * so the player added by the refresh test stays for any test that runs later.
 */
package az.azetiers.tiertagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2, 3 and 17: the tier data, refresh on demand and the live update stream. */
class TierDataTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        startGame("Oyuncu", "\"seenWelcome\": true");
    }

    @Test
    void dataIsFetchedServedLiveAndCached() throws Exception {
        String hub = send("/azetiers");
        assertTrue(hub.contains("● Canlı") && hub.contains("Steve_AZ") && hub.contains("135 xal"), hub);
        // The cache is a byte-for-byte copy of the data the service served.
        assertEquals(Files.readString(dataFile), Files.readString(gameDir.resolve("config/azetiers-cache.json")));
    }

    @Test
    void refreshFetchesTheNewData() throws Exception {
        // Adding a player at the head of the players array changes what the next fetch returns,
        // without restarting the server.
        Files.writeString(dataFile, Files.readString(dataFile).replace("\"players\": [",
                "\"players\": [ { \"name\": \"Yeni_Oyuncu\", \"tiers\": {\"Axe\": \"HT1\"} },"));
        int from = mark();
        send("/azetiers yenilə");
        // The refresh finishes later, so its confirmation is awaited in the output after the mark.
        await(from, "[AzeTiers] Tierlist yeniləndi ✓");
        String profile = send("/tier Yeni_Oyuncu");
        // HT1 in Axe shows +60 on the new player's profile.
        assertTrue(profile.contains("Axe") && profile.contains("+60"), profile);
    }

    @Test
    void liveUpdatesReachTheChatWithSounds() throws Exception {
        send("join Elvin");
        // Until the stream is open an update is lost, so this one is sent until it shows.
        int from = mark();
        waitFor(() -> {
            if (game.transcript().indexOf("Elvin adını dəyişdi", from) >= 0) return true;
            server.publish("{\"name\": \"Elvin\", \"direction\": \"renamed\"}");
            return false;
        });
        // Once the stream delivers events, each of the rest is sent only once.
        int next = mark();
        server.publish("{\"name\": \"Leyla\", \"kit\": \"Sword\", \"tier\": \"HT2\", \"direction\": \"promoted\"}");
        server.publish("{\"name\": \"Baku_PvP\", \"kit\": \"Axe\", \"tier\": \"LT3\", \"direction\": \"down\"}");
        server.publish("{\"name\": \"Nigar_x\", \"kit\": \"OGV\", \"tier\": \"LT5\", \"direction\": \"new\"}");
        server.publish("{\"name\": \"Orxan\", \"kit\": \"Crystal\", \"direction\": \"retired\"}");
        server.publish("{\"name\": \"Leyla\", \"direction\": \"cheater_added\"}");
        // The cheater event is sent last, so its sound means all five events have arrived.
        String out = await(next, "[sound] minecraft:entity.elder_guardian.curse");
        assertTrue(out.contains("[AzeTiers] Leyla Sword kitində HT2 səviyyəsinə yüksəldi"), out);
        assertTrue(out.contains("[AzeTiers] Baku_PvP Axe kitində LT3 səviyyəsinə endi"), out);
        // The OGV kit is shown by its long name.
        assertTrue(out.contains("[AzeTiers] Nigar_x OG Vanilla kitinə yeni qoşuldu"), out);
        assertTrue(out.contains("★ [AzeTiers] Orxan Crystal kitindən təqaüdə çıxdı ★"), out);
        assertTrue(out.contains("⚠ [AzeTiers] Leyla hilə siyahısına ALINDI! ⚠"), out);
        // The retirement and cheater events each play their sound after their chat line.
        assertTrue(out.indexOf("[sound] minecraft:ui.toast.challenge_complete") > out.indexOf("təqaüdə"), out);
        assertTrue(out.indexOf("[sound] minecraft:entity.elder_guardian.curse") > out.indexOf("ALINDI"), out);
    }
}
