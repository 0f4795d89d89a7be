package net.minecraft;

/** Stand-in for Minecraft's Entity (net.minecraft.class_1297), 1.21.1 intermediary names; plain, just enough for the mod to compile. */
public class class_1297 {
}
