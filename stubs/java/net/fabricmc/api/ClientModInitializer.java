package net.fabricmc.api;

/** Stand-in for Fabric Loader's ClientModInitializer (net.fabricmc.api.ClientModInitializer); plain, just enough for the mod to run. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
