package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

/** Stand-in for Minecraft's AbstractClientPlayerEntity (net.minecraft.class_742), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_742 extends class_1297 {
    private final GameProfile profile;

    public class_742(GameProfile profile) {
        this.profile = profile;
    }

    /** getUuid */
    public UUID method_5667() {
        return profile.getId();
    }

    /** getGameProfile */
    public GameProfile method_7334() {
        return profile;
    }
}
