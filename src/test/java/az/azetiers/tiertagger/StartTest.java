/*
 * Starts the game with the welcome not yet seen, then checks the start-up wiring and the welcome
 * pages. Tab completion showing the server's players proves the URL from the settings file was
 * used. The G key opens the hub only when no screen is open. Joining shows the welcome once,
 * skipping it saves seenWelcome, and the command reopens it on demand.
 */
package az.azetiers.tiertagger;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 14: the start, and the welcome pages. */
class StartTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        startGame("Oyuncu", "\"seenWelcome\": false");
    }

    @Test
    void startLoadsSettingsRegistersCommandsAndTheHubKey() {
        // The settings file pointed the tier service at the stand-in: its players are there.
        assertTrue(send("complete /tier Ste").contains("[complete] Steve_AZ"));
        assertTrue(send("complete /az").contains("[complete] azetiers"));
        String hub = send("key G");
        assertTrue(hub.contains("[screen] AzeTiers") && hub.contains("Xoş gəldin, Oyuncu"), hub);
        // With a screen open the key opens nothing new.
        assertTrue(send("/azetiers season").contains("[screen] Sezon"));
        assertTrue(send("key G").contains("[screen] Sezon"));
    }

    @Test
    void welcomePagesOnFirstJoinAndOnDemand() throws Exception {
        // The first join shows the welcome because seenWelcome starts false.
        String out = send("join Steve_AZ");
        assertTrue(out.contains("AzeTiers-ə Xoş Gəldin!"), out);
        assertTrue(send("click İrəli").contains("Oyun Daxili Tierlər"));
        assertTrue(send("click Geri").contains("AzeTiers-ə Xoş Gəldin!"));
        out = send("click Keç");
        assertTrue(out.contains("Xoş gəldin, Oyuncu"), out);
        // Skipping writes seenWelcome to the settings file at once.
        assertTrue(Files.readString(gameDir.resolve("config/azetiers.json")).contains("\"seenWelcome\": true"));

        send("leave");
        assertFalse(send("join Steve_AZ").contains("Xoş Gəldin!"));

        out = send("/azetiers welcome");
        assertTrue(out.contains("AzeTiers-ə Xoş Gəldin!"), out);
        // Four forward clicks reach the last page, where the start button opens the hub.
        for (int i = 0; i < 4; i++) send("click İrəli");
        out = send("click Başla");
        assertTrue(out.contains("[screen] AzeTiers") && out.contains("Xoş gəldin"), out);
    }
}
