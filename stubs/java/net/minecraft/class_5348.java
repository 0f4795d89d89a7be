package net.minecraft;

/** Stand-in for Minecraft's StringVisitable (net.minecraft.class_5348), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public interface class_5348 {
    /** The plain text, without styles. */
    String getString();
}
