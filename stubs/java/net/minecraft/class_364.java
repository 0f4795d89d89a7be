package net.minecraft;

/** Stand-in for Minecraft's Element (net.minecraft.class_364), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public interface class_364 {
    /** mouseClicked */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseScrolled */
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** keyPressed */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped */
    default boolean method_25400(char chr, int modifiers) {
        return false;
    }

    /** setFocused */
    default void method_25365(boolean focused) {
    }

    /** isFocused */
    default boolean method_25370() {
        return false;
    }
}
