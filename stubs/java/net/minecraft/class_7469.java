package net.minecraft;

/** Stand-in for Minecraft's MessageSignatureData (net.minecraft.class_7469), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public final class class_7469 {
}
