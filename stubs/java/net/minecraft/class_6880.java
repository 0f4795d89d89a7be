package net.minecraft;

/** Stand-in for Minecraft's RegistryEntry (net.minecraft.class_6880), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public interface class_6880<T> {
    /** value */
    T comp_349();

    /** of: a direct entry holding value. */
    static <T> class_6880<T> method_40223(T value) {
        return () -> value;
    }
}
