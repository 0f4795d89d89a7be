package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Minecraft's I18n (net.minecraft.class_1074), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public final class class_1074 {
    private static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();

    private class_1074() {
    }

    /** translate: the loaded en_us pattern formatted with args; a missing key gives the key. */
    public static String method_4662(String key, Object... args) {
        String pattern = TRANSLATIONS.get(key);
        if (pattern == null) {
            return key;
        }
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    /**
     * [launcher] Loads assets/&lt;namespace&gt;/lang/en_us.json from the classpath; returns false
     * when there is no such file.
     */
    public static boolean loadLanguage(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = class_1074.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return false;
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString());
            }
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
