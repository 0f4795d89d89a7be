package az.azetiers.tiertagger.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Loads and saves {@link AzeTiersConfig} as config/azetiers.json under the game's config dir. */
public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static AzeTiersConfig config;

    private ConfigManager() {}

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("azetiers.json");
    }

    /** Reads the settings file, or writes the defaults when it is missing or unreadable. */
    public static void load() {
        try {
            config = GSON.fromJson(Files.readString(file(), StandardCharsets.UTF_8), AzeTiersConfig.class);
        } catch (Exception e) {
            config = null;
        }
        if (config == null) {
            config = new AzeTiersConfig();
            save();
        }
    }

    /** The loaded settings; null before {@link #load()}. */
    public static AzeTiersConfig get() {
        return config;
    }

    public static void save() {
        if (config == null) return;
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(config), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("[AzeTiers] Could not save settings: " + e);
        }
    }
}
