package net.minecraft;

/** Stand-in for Minecraft's SoundInstance (net.minecraft.class_1113), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public interface class_1113 {
    /** getId */
    class_2960 method_4775();
}
