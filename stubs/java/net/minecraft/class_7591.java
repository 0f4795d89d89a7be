package net.minecraft;

/** Stand-in for Minecraft's MessageIndicator (net.minecraft.class_7591), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public final class class_7591 {
}
