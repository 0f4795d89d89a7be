package net.minecraft;

/** Stand-in for Minecraft's TextColor (net.minecraft.class_5251), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public final class class_5251 {
    private final int rgb;

    private class_5251(int rgb) {
        this.rgb = rgb;
    }

    /** fromRgb */
    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb);
    }

    /** getRgb */
    public int method_27716() {
        return rgb;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5251 color && color.rgb == rgb;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(rgb);
    }
}
