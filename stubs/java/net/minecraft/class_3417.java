package net.minecraft;

/** Stand-in for Minecraft's SoundEvents (net.minecraft.class_3417), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public final class class_3417 {
    /** UI_BUTTON_CLICK */
    public static final class_6880<class_3414> field_15015 = entry("ui.button.click");
    /** BLOCK_NOTE_BLOCK_PLING */
    public static final class_6880<class_3414> field_14622 = entry("block.note_block.pling");
    /** UI_TOAST_CHALLENGE_COMPLETE */
    public static final class_3414 field_15195 = event("ui.toast.challenge_complete");
    /** ENTITY_ELDER_GUARDIAN_CURSE */
    public static final class_3414 field_15203 = event("entity.elder_guardian.curse");

    private class_3417() {
    }

    private static class_3414 event(String path) {
        return class_3414.method_47908(class_2960.method_60655("minecraft", path));
    }

    private static class_6880<class_3414> entry(String path) {
        return class_6880.method_40223(event(path));
    }
}
