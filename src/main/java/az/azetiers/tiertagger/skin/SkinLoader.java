package az.azetiers.tiertagger.skin;

import az.azetiers.tiertagger.config.ConfigManager;

import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Downloads one kind of skin image per player name from the skin service, once per name and off
 * the game thread, and registers it with the game's texture manager on the game thread. A failed
 * download is remembered until {@link #invalidate(String)}.
 */
abstract class SkinLoader<T> {
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "AzeTiers-skins");
        t.setDaemon(true);
        return t;
    });

    /** "face" or "bust": the skin service's folder and the texture path. */
    private final String kind;
    private final Map<String, T> textures = new ConcurrentHashMap<>();
    private final Set<String> requested = ConcurrentHashMap.newKeySet();
    private final Set<String> failed = ConcurrentHashMap.newKeySet();

    SkinLoader(String kind) {
        this.kind = kind;
    }

    /** Wraps a registered texture with its real size. */
    protected abstract T make(class_2960 id, int width, int height);

    /** Starts the download of a name not yet requested. */
    public void request(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        if (requested.add(key)) POOL.execute(() -> download(name, key));
    }

    /** The loaded texture, or null; a name not yet requested starts downloading. */
    public T texture(String name) {
        T t = textures.get(name.toLowerCase(Locale.ROOT));
        if (t == null) request(name);
        return t;
    }

    public boolean isFailed(String name) {
        return failed.contains(name.toLowerCase(Locale.ROOT));
    }

    /** Forgets the texture and any failure, so the next request downloads it again. */
    public void invalidate(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        textures.remove(key);
        failed.remove(key);
        requested.remove(key);
    }

    private void download(String name, String key) {
        try {
            URI uri = URI.create(ConfigManager.get().skinUrl + "/" + kind + "/"
                    + URLEncoder.encode(name, StandardCharsets.UTF_8) + ".png");
            HttpResponse<InputStream> r = HTTP.send(HttpRequest.newBuilder(uri).timeout(Duration.ofSeconds(20)).build(),
                    HttpResponse.BodyHandlers.ofInputStream());
            class_1011 image;
            try (InputStream in = r.body()) {
                if (r.statusCode() != 200) throw new IllegalStateException("HTTP " + r.statusCode());
                image = class_1011.method_4309(in);
            }
            class_2960 id = class_2960.method_60655("azetiers", kind + "/" + key.replaceAll("[^a-z0-9_.-]", "_"));
            class_310 client = class_310.method_1551();
            client.execute(() -> {
                client.method_1531().method_4616(id, new class_1043(image));
                textures.put(key, make(id, image.method_4307(), image.method_4323()));
            });
        } catch (Exception e) {
            failed.add(key);
        }
    }
}
