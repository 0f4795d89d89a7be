package net.minecraft;

/** Stand-in for Minecraft's PositionedSoundInstance (net.minecraft.class_1109), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_1109 implements class_1113 {
    private final class_2960 id;
    private final float pitch;

    private class_1109(class_2960 id, float pitch) {
        this.id = id;
        this.pitch = pitch;
    }

    /** master(RegistryEntry, pitch) */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return method_4758(sound.comp_349(), pitch);
    }

    /** master(SoundEvent, pitch) */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound.method_14833(), pitch);
    }

    @Override
    public class_2960 method_4775() {
        return id;
    }

    /** [launcher] */
    public float pitch() {
        return pitch;
    }
}
