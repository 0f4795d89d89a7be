/*
 * Text field that appends typed characters at the end with no filter or length cap, unlike the
 * game's widget, which inserts at the cursor and limits text to 32 characters by default.
 */
package net.minecraft;

/** Stand-in for Minecraft's TextFieldWidget (net.minecraft.class_342), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_342 extends class_339 {
    private static final int KEY_BACKSPACE = 259;

    private final class_327 textRenderer;
    private String text = "";
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    /** setText */
    public void method_1852(String text) {
        this.text = text == null ? "" : text;
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** Focuses the field when the click is over it; returns whether it was. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        focused = method_25405(mouseX, mouseY);
        return focused;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!focused) {
            return false;
        }
        text = text + chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != KEY_BACKSPACE) {
            return false;
        }
        if (!text.isEmpty()) {
            text = text.substring(0, text.offsetByCodePoints(text.length(), -1));
        }
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int textY = y + (height - 8) / 2;
        if (text.isEmpty() && !focused && placeholder != null) {
            context.method_27535(textRenderer, placeholder, x + 4, textY, 0xFF707070);
        } else if (!text.isEmpty()) {
            context.method_25303(textRenderer, text, x + 4, textY, 0xFFE0E0E0);
        }
    }
}
