package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's ModContainer (net.fabricmc.loader.api.ModContainer); plain, just enough for the mod to run. */
public interface ModContainer {
}
