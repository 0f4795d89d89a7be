package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's ClientPlayerEntity (net.minecraft.class_746), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_746 extends class_742 {
    public class_746(GameProfile profile) {
        super(profile);
    }
}
