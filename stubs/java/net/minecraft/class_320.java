package net.minecraft;

/** Stand-in for Minecraft's Session (net.minecraft.class_320), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_320 {
    private final String username;

    public class_320(String username) {
        this.username = username;
    }

    /** getUsername */
    public String method_1676() {
        return username;
    }
}
