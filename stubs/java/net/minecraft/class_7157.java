package net.minecraft;

/** Stand-in for Minecraft's CommandRegistryAccess (net.minecraft.class_7157), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public interface class_7157 {
}
