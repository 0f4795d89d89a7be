/*
 * Checks that player faces and profile busts are downloaded from the skin URL that GameTest points
 * at its skins directory. It also checks how loading, failure and reloading look. HeadManager
 * serves faces for lists and BustManager serves busts for profiles. Both load in the background,
 * so the tests poll with waitFor and then check the texture size, the failure state and the screen
 * text.
 */
package az.azetiers.tiertagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import az.azetiers.tiertagger.skin.BustManager;
import az.azetiers.tiertagger.skin.HeadManager;

import java.awt.image.BufferedImage;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 21: player faces and profile busts from the skin service. */
class SkinTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        startGame("Oyuncu", "\"seenWelcome\": true");
    }

    @Test
    void facesLoadInListsWithTheirTrueSize() throws Exception {
        // Faces are fetched on demand, so none exists before a list shows Notch2.
        assertNull(HeadManager.get().texture("Notch2"));
        send("/azetiers leaderboard");
        waitFor(() -> HeadManager.get().texture("Notch2") != null);
        // The lookup ignores case, and the size is the image's own, 8 by 8 here.
        HeadManager.Head head = HeadManager.get().texture("notch2");
        assertEquals(8, head.width());
        assertEquals(8, head.height());
        assertNotNull(class_310.method_1551().method_1531().method_4619(head.id()));
    }

    @Test
    void profileBustLoadsOrSaysNoSkinAndReloads() throws Exception {
        String out = send("/tier Elvin");
        // While the bust downloads, the profile shows a loading text; once the bust is loaded, the
        // text is gone on the next render.
        assertTrue(out.contains("Yüklənir…"), out);
        waitFor(() -> BustManager.get().texture("Elvin") != null);
        assertFalse(send("screen").contains("Yüklənir…"));
        // The bust keeps its image size of 32 by 48.
        assertEquals(32, BustManager.get().texture("Elvin").width());
        assertEquals(48, BustManager.get().texture("Elvin").height());

        // Orxan has no skin: the failure is remembered and said, not "loading" for ever.
        send("/tier Orxan");
        // A missing skin sets a failed state instead of leaving the profile loading.
        waitFor(() -> BustManager.get().isFailed("Orxan"));
        out = send("screen");
        assertTrue(out.contains("Skin tapılmadı") && !out.contains("Yüklənir…"), out);

        // Once the skin exists, the profile's refresh button downloads it again.
        ImageIO.write(new BufferedImage(64, 96, BufferedImage.TYPE_INT_ARGB), "png",
                skinsDir.resolve("bust/Orxan.png").toFile());
        // The refresh button clears the failure and downloads again; the new height of 96 shows
        // the fresh image was used.
        send("click ↻ Yenilə");
        waitFor(() -> BustManager.get().texture("Orxan") != null);
        assertFalse(BustManager.get().isFailed("Orxan"));
        assertEquals(96, BustManager.get().texture("Orxan").height());

        // Not an image is a failure too.
        Files.writeString(skinsDir.resolve("face/Leyla.png"), "not a png");
        // Requests a face directly. A file that is not a PNG ends as failed, with no texture.
        HeadManager.get().request("Leyla");
        waitFor(() -> HeadManager.get().isFailed("Leyla"));
        assertNull(HeadManager.get().texture("Leyla"));
    }
}
