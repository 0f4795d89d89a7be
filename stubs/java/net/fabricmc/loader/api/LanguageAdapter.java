package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's LanguageAdapter (net.fabricmc.loader.api.LanguageAdapter); plain, just enough for the mod to run. */
public interface LanguageAdapter {
    <T> T create(ModContainer mod, String value, Class<T> type) throws LanguageAdapterException;
}
