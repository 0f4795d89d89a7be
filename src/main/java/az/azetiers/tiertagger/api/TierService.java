package az.azetiers.tiertagger.api;

import az.azetiers.tiertagger.config.AzeTiersConfig;
import az.azetiers.tiertagger.config.ConfigManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Fetches the tier data from the tier service, keeps a copy on disk for offline use, refetches
 * every {@code refreshSeconds}, and follows the service's live update stream. Settings are read
 * when used, so changes apply without a restart; network work runs off the game thread.
 */
public final class TierService {
    private static final TierService INSTANCE = new TierService();
    private static final Gson GSON = new Gson();

    private final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    private final ExecutorService net = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AzeTiers-net");
        t.setDaemon(true);
        return t;
    });
    private final ConcurrentLinkedQueue<UpdateEntry> updates = new ConcurrentLinkedQueue<>();
    private volatile Dataset data = new Dataset();
    private volatile boolean lastFetchOk;
    private volatile String lastError;
    private boolean started;

    private TierService() {}

    public static TierService get() {
        return INSTANCE;
    }

    /** Serves the cached copy at once, then fetches, refreshes on a timer and follows the stream. */
    public synchronized void start() {
        if (started) return;
        started = true;
        try {
            if (Files.exists(cacheFile())) data = Dataset.parse(Files.readString(cacheFile(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            lastError = describe(e);
        }
        net.execute(this::refreshLoop);
        net.execute(this::streamLoop);
    }

    /** The latest data; never null. */
    public Dataset data() {
        return data;
    }

    /** Case-insensitive; null for an unknown name. */
    public PlayerProfile profile(String name) {
        return data.profile(name);
    }

    /** False while only the cached copy is served. */
    public boolean lastFetchOk() {
        return lastFetchOk;
    }

    /** Why the last fetch failed, or null. */
    public String lastError() {
        return lastError;
    }

    public CompletableFuture<Boolean> refreshAsync() {
        return CompletableFuture.supplyAsync(this::fetch, net);
    }

    /** The updates that arrived since the last call, oldest first. */
    public List<UpdateEntry> drainNewUpdates() {
        List<UpdateEntry> out = new ArrayList<>();
        for (UpdateEntry u; (u = updates.poll()) != null; ) out.add(u);
        return out;
    }

    private synchronized boolean fetch() {
        try {
            HttpResponse<String> r = http.send(request("/data").timeout(Duration.ofSeconds(20)).build(),
                    HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            if (r.statusCode() != 200) throw new IllegalStateException("HTTP " + r.statusCode());
            data = Dataset.parse(r.body());
            lastFetchOk = true;
            lastError = null;
            Files.createDirectories(cacheFile().getParent());
            Files.writeString(cacheFile(), r.body(), StandardCharsets.UTF_8);
            return true;
        } catch (Exception e) {
            lastFetchOk = false;
            lastError = describe(e);
            return false;
        }
    }

    private void refreshLoop() {
        long last = 0;
        while (true) {
            if (System.currentTimeMillis() - last >= Math.max(30, cfg().refreshSeconds) * 1000L) {
                fetch();
                last = System.currentTimeMillis();
            }
            if (!sleep(1000)) return;
        }
    }

    /** While liveUpdates is on, keeps the stream open; each event is queued and the data refetched. */
    private void streamLoop() {
        while (true) {
            if (cfg().liveUpdates) {
                try (InputStream body = http.send(request("/updates").build(),
                        HttpResponse.BodyHandlers.ofInputStream()).body();
                     BufferedReader in = new BufferedReader(new InputStreamReader(body, StandardCharsets.UTF_8))) {
                    for (String line; cfg().liveUpdates && (line = in.readLine()) != null; ) {
                        if (!line.startsWith("data:")) continue;
                        UpdateEntry u = GSON.fromJson(line.substring(5).trim(), UpdateEntry.class);
                        if (u != null) updates.add(u);
                        refreshAsync();
                    }
                } catch (Exception e) {
                    // The service is down or the stream broke: try again after the pause below.
                }
            }
            if (!sleep(cfg().liveUpdates ? 5000 : 1000)) return;
        }
    }

    private HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create(cfg().apiUrl + path));
    }

    private static AzeTiersConfig cfg() {
        return ConfigManager.get();
    }

    private static Path cacheFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("azetiers-cache.json");
    }

    private static String describe(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    private static boolean sleep(long ms) {
        try {
            Thread.sleep(ms);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
