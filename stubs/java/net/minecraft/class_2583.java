package net.minecraft;

/** Stand-in for Minecraft's Style (net.minecraft.class_2583), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public final class class_2583 {
    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, null, null, null);

    private final class_5251 color;
    private final Boolean bold;
    private final Boolean italic;
    private final class_2960 font;

    private class_2583(class_5251 color, Boolean bold, Boolean italic, class_2960 font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.font = font;
    }

    /** withColor(TextColor) */
    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, bold, italic, font);
    }

    /** withColor(int rgb) */
    public class_2583 method_36139(int rgb) {
        return method_27703(class_5251.method_27717(rgb));
    }

    /** withBold */
    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic, font);
    }

    /** withFont */
    public class_2583 method_27704(class_2960 font) {
        return new class_2583(color, bold, italic, font);
    }

    /** withFormatting: colours set the colour, BOLD and ITALIC their flag, RESET gives EMPTY. */
    public class_2583 method_27706(class_124 formatting) {
        if (formatting == class_124.field_1070) {
            return field_24360;
        }
        if (formatting == class_124.field_1067) {
            return new class_2583(color, Boolean.TRUE, italic, font);
        }
        if (formatting == class_124.field_1056) {
            return new class_2583(color, bold, Boolean.TRUE, font);
        }
        if (formatting.method_532() != null) {
            return method_27703(class_5251.method_27717(formatting.method_532()));
        }
        return this;
    }

    /** getColor */
    public class_5251 method_10973() {
        return color;
    }

    /** isBold */
    public boolean method_10984() {
        return bold == Boolean.TRUE;
    }

    /** getFont */
    public class_2960 method_27708() {
        // Null here when no font was set, unlike Minecraft, which then returns the default font
        // id.
        return font;
    }
}
