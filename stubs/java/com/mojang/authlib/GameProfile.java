package com.mojang.authlib;

import java.util.UUID;

/** Stand-in for authlib's GameProfile (com.mojang.authlib.GameProfile); plain, just enough for the mod to run. */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
