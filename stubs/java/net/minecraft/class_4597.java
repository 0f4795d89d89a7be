package net.minecraft;

/** Stand-in for Minecraft's VertexConsumerProvider (net.minecraft.class_4597), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public interface class_4597 {
}
