package net.minecraft;

/** Stand-in for Minecraft's EntityRenderer (net.minecraft.class_897), 1.21.1 intermediary names; plain, just enough for the mod to compile. */
public abstract class class_897<T extends class_1297> {
}
