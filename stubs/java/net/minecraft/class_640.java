package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerListEntry (net.minecraft.class_640), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile, boolean secureChatEnforced) {
        this.profile = profile;
    }

    /** getProfile */
    public GameProfile method_2966() {
        return profile;
    }
}
