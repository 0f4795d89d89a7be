package net.minecraft;

/** Stand-in for Minecraft's AbstractTexture (net.minecraft.class_1044), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public abstract class class_1044 implements AutoCloseable {
    @Override
    public void close() {
    }
}
