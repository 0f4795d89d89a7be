package net.minecraft;

/** Stand-in for Minecraft's TextRenderer (net.minecraft.class_327), 1.21.1 intermediary names; plain, just enough for the mod to run: every character is 6 wide. */
public class class_327 {
    private static final int CHAR_WIDTH = 6;

    /** fontHeight */
    public final int field_2000 = 9;

    public class_327() {
    }

    /** getWidth(String) */
    public int method_1727(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** getWidth(StringVisitable) */
    public int method_27525(class_5348 text) {
        return text == null ? 0 : method_1727(text.getString());
    }

    /** trimToWidth: the longest prefix that fits in maxWidth. */
    public String method_27523(String text, int maxWidth) {
        int fitting = Math.max(0, maxWidth / CHAR_WIDTH);
        if (text.codePointCount(0, text.length()) <= fitting) {
            return text;
        }
        return text.substring(0, text.offsetByCodePoints(0, fitting));
    }
}
