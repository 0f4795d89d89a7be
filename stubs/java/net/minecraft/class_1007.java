package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderer (net.minecraft.class_1007), 1.21.1 intermediary names; plain, just enough for the mod to run: draws nothing. */
public class class_1007 {
    /** render */
    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices,
                            class_4597 vertexConsumers, int light) {
    }

    /** renderLabelIfPresent */
    protected void method_4213(class_742 player, class_2561 text, class_4587 matrices,
                               class_4597 vertexConsumers, int light, float tickDelta) {
    }
}
