package net.minecraft;

/** Stand-in for Minecraft's InputUtil (net.minecraft.class_3675), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public final class class_3675 {
    private class_3675() {
    }

    /** Stand-in for InputUtil.Type. */
    public enum class_307 {
        /** KEYSYM */
        field_1668,
        /** SCANCODE */
        field_1671,
        /** MOUSE */
        field_1672
    }
}
