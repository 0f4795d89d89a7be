package net.minecraft;

/** Stand-in for Minecraft's Drawable (net.minecraft.class_4068), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public interface class_4068 {
    /** render */
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
