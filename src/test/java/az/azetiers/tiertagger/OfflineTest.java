package az.azetiers.tiertagger;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2 and 3 with the tier service down: the cached copy is served, and refresh says why it failed. */
class OfflineTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        startGame("Oyuncu", "\"seenWelcome\": true", false);
    }

    @Test
    void theCacheIsServedAndRefreshFails() throws Exception {
        String hub = send("/azetiers");
        assertTrue(hub.contains("● Keş (oflayn)") && hub.contains("Steve_AZ") && hub.contains("135 xal"), hub);
        int from = mark();
        send("/azetiers refresh");
        String out = await(from, "(keşdən istifadə olunur)");
        assertTrue(out.contains("[AzeTiers] Yenilənmə alınmadı — "), out);
    }
}
