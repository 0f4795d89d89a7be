package net.minecraft;

/** Stand-in for Minecraft's InGameHud (net.minecraft.class_329), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_329 {
    private final class_338 chatHud = new class_338();

    /** getChatHud */
    public class_338 method_1743() {
        return chatHud;
    }
}
