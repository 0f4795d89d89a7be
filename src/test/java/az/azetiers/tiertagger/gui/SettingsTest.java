/*
 * Opens the settings screen from the hub and through the modmenu command, and works each kind of
 * row: toggles, cycles, number steppers, colour pickers and the theme. saved() reparses the
 * settings file after each click, so every change must reach the disk at once. cfg() reads the
 * values held in memory. Settings changed directly on cfg() are set back at the end of a test,
 * because all tests of the class share the game.
 */
package az.azetiers.tiertagger.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import az.azetiers.tiertagger.GameTest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 13 and 22: the settings screen, from the hub and from Mod Menu, and two of its settings. */
class SettingsTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        startGame("Oyuncu", "\"seenWelcome\": true");
    }

    private static JsonObject saved() throws Exception {
        // Reads the file on each call, so the assertions see what was written rather than an
        // earlier copy.
        return JsonParser.parseString(Files.readString(gameDir.resolve("config/azetiers.json"))).getAsJsonObject();
    }

    @Test
    void modMenuOpensTheSettingsScreen() {
        send("/azetiers");
        String out = send("modmenu");
        // Opened over the hub, the settings screen has a back button, and escape returns to the
        // hub.
        assertTrue(out.contains("[screen] AzeTiers Ayarları") && out.contains("‹ Geri"), out);
        assertTrue(send("escape").contains("[screen] AzeTiers"));
    }

    @Test
    void everyKindOfRowChangesItsSettingAndIsSaved() throws Exception {
        send("/azetiers");
        assertTrue(send("click Ayarlar").contains("[screen] AzeTiers Ayarları"));
        // The toggle's row line ends with its new off value, and the change is both in memory and
        // on disk.
        assertTrue(send("click Chat-də").lines().anyMatch(l -> l.endsWith("Bağlı")));
        assertFalse(cfg().showInChat);
        assertFalse(saved().get("showInChat").getAsBoolean());
        // A second click turns it back on.
        send("click Chat-də");
        assertTrue(saved().get("showInChat").getAsBoolean());

        // The preview's tag takes the bracket style (its tier cycles through its kits).
        assertTrue(send("click Etiket stili").lines().anyMatch(l -> l.matches(".*\\[[HL]T\\d]")));
        assertEquals("BRACKET", saved().get("tagStyle").getAsString());
        // The primary kit steps from Overall to the next kit, NetheritePot.
        send("click Əsas kateqoriya");
        assertEquals("NetheritePot", saved().get("primaryKit").getAsString());
        send("click Növbələmə aralığı (san)");
        // A left click steps the cycle from 3 to 4. Five right clicks would take it to -1, but it
        // stops at 1.
        assertEquals(4, saved().get("tagCycleSeconds").getAsInt());
        for (int i = 0; i < 5; i++) send("click right Növbələmə aralığı (san)");
        assertEquals(1, saved().get("tagCycleSeconds").getAsInt());

        // Scrolls the list down to reach the colour rows.
        send("scroll 480 300 -10");
        send("click Vurğu rəngi");
        assertEquals(0xFFFF4081, saved().get("accentColor").getAsInt());
        send("click right Vurğu rəngi");
        send("click right Vurğu rəngi");
        // Right clicks step through the colours the other way.
        assertEquals(0xFFFF8A65, saved().get("accentColor").getAsInt());

        // The tier colour row is labelled with its current hex value, and each click relabels it,
        // so the next click names the new value. A shift-click brings back the value the row first
        // showed and saves it under tierColors.
        send("click #FFC94A");
        assertEquals(0xFFFFE755, cfg().tierColor("HT1"));
        send("click right #FFE755");
        assertEquals(0xFFD8C448, cfg().tierColor("HT1"));
        send("click shift #D8C448");
        assertEquals(0xFFFFC94A, saved().getAsJsonObject("tierColors").get("HT1").getAsInt());
        // The theme row also changes HT1's colour.
        send("click Rəng teması");
        assertEquals(0xFFFF1744, cfg().tierColor("HT1"));

        send("scroll 480 300 -20");
        // A right click lowers the refresh interval to 270 seconds.
        send("click right Yenilənmə (saniyə)");
        assertEquals(270, saved().get("refreshSeconds").getAsInt());
        send("click Canlı yeniləmələr (SSE)");
        assertFalse(saved().get("liveUpdates").getAsBoolean());
        assertTrue(send("escape").contains("[screen] AzeTiers"));
    }

    @Test
    void animatedBackgroundMovesOnlyWhenOn() {
        send("/azetiers");
        // The open screen is the hub, read from class_310 so its animTime can be watched.
        AzeScreen hub = (AzeScreen) class_310.method_1551().field_1755;
        float before = hub.animTime;
        send("screen");
        // Each render moves animTime forward while the background is animated.
        assertTrue(hub.animTime > before);
        cfg().animatedBackground = false;
        before = hub.animTime;
        send("screen");
        // With the background off, a render leaves animTime where it was.
        assertEquals(before, hub.animTime);
        // Set back for the other tests that share this game.
        cfg().animatedBackground = true;
    }

    @Test
    void badgesShowOnlyWhenOn() {
        assertTrue(send("/tier Steve_AZ").contains("Nişanlar"));
        cfg().showBadges = false;
        String out = send("screen");
        // With badges off, the profile drops the whole badges section, heading and entries, on the
        // next render.
        assertFalse(out.contains("Nişanlar") || out.contains("Veteran"), out);
        cfg().showBadges = true;
    }
}
