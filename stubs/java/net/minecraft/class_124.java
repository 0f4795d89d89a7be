package net.minecraft;

/** Stand-in for Minecraft's Formatting (net.minecraft.class_124), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public enum class_124 {
    /** DARK_RED */
    field_1079(0xAA0000),
    /** GOLD */
    field_1065(0xFFAA00),
    /** GRAY */
    field_1080(0xAAAAAA),
    /** DARK_GRAY */
    field_1063(0x555555),
    /** GREEN */
    field_1060(0x55FF55),
    /** AQUA */
    field_1075(0x55FFFF),
    /** RED */
    field_1061(0xFF5555),
    /** YELLOW */
    field_1054(0xFFFF55),
    /** WHITE */
    field_1068(0xFFFFFF),
    /** BOLD */
    field_1067(null),
    /** ITALIC */
    field_1056(null),
    /** RESET */
    field_1070(null);

    private final Integer color;

    class_124(Integer color) {
        this.color = color;
    }

    /** getColorValue: the RGB colour, or null for BOLD, ITALIC and RESET. */
    public Integer method_532() {
        return color;
    }
}
