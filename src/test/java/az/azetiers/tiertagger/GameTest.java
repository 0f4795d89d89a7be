package az.azetiers.tiertagger;

import static org.junit.jupiter.api.Assertions.fail;

import az.azetiers.tiertagger.api.TierService;
import az.azetiers.tiertagger.config.AzeTiersConfig;
import az.azetiers.tiertagger.config.ConfigManager;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;

import launcher.ExampleLauncher;
import tierserver.TierServer;

/**
 * Starts the tier service's stand-in on a free port and the game with the mod through the example
 * launcher, in a fresh game dir whose settings point at the stand-in. Each test class runs in its
 * own JVM (see pom.xml), as the game is one process.
 */
public abstract class GameTest {
    protected static TierServer server;
    protected static ExampleLauncher game;
    protected static Path gameDir;
    protected static Path dataFile;
    protected static Path skinsDir;

    /**
     * {@code settings}: more fields of config/azetiers.json, e.g. {@code "seenWelcome": false}.
     * With {@code serviceUp} false the service is stopped before the game starts, and the game
     * dir holds a cached copy of the data from an earlier run.
     */
    protected static void startGame(String playerName, String settings, boolean serviceUp) throws Exception {
        gameDir = Files.createTempDirectory("azetiers-game");
        dataFile = gameDir.resolve("data.json");
        Files.copy(Path.of("stubs/tierserver/data.json"), dataFile);
        skinsDir = gameDir.resolve("skins");
        for (String kind : new String[] {"face", "bust"}) {
            Files.createDirectories(skinsDir.resolve(kind));
            try (var files = Files.list(Path.of("stubs/tierserver/skins", kind))) {
                for (Path f : files.toList()) Files.copy(f, skinsDir.resolve(kind).resolve(f.getFileName()));
            }
        }
        server = TierServer.start(0, dataFile, skinsDir);
        String url = "http://127.0.0.1:" + server.port();
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/azetiers.json"), "{\"apiUrl\": \"" + url + "\", \"skinUrl\": \""
                + url + "/skins\"" + (settings.isEmpty() ? "" : ", " + settings) + "}");
        if (!serviceUp) {
            server.stop();
            Files.copy(dataFile, gameDir.resolve("config/azetiers-cache.json"));
        }
        System.setProperty("fabric.gameDir", gameDir.toString());
        game = ExampleLauncher.start(playerName, new PrintStream(OutputStream.nullOutputStream(), true, "UTF-8"));
    }

    /** Starts with the service up, and waits until the mod has fetched its data. */
    protected static void startGame(String playerName, String settings) throws Exception {
        startGame(playerName, settings, true);
        waitFor(() -> TierService.get().lastFetchOk());
    }

    /** Each test starts with no screen open. */
    @BeforeEach
    void noScreen() {
        closeScreens();
    }

    /** Backs out of every open screen. */
    protected static void closeScreens() {
        for (int i = 0; i < 10 && !send("escape").contains("[screen] (none)"); i++) { }
    }

    protected static AzeTiersConfig cfg() {
        return ConfigManager.get();
    }

    /** Acts a line out as a player types it; returns what the game printed for it. */
    protected static String send(String line) {
        return game.send(line);
    }

    /** Waits up to 10 s for output after {@code from} that holds the text; returns that output. */
    protected static String await(int from, String text) throws InterruptedException {
        waitFor(() -> game.transcript().indexOf(text, from) >= 0);
        return game.transcript().substring(from);
    }

    protected static int mark() {
        return game.transcript().length();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) fail("timed out; the game printed:\n" + game.transcript());
        }
    }
}
