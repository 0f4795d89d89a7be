package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's ModMenuApi (com.terraformersmc.modmenu.api.ModMenuApi); plain, just enough for the mod to run. */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return screen -> null;
    }
}
