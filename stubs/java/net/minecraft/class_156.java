package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Minecraft's Util (net.minecraft.class_156), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public final class class_156 {
    private static final class_158 OPERATING_SYSTEM = new class_158();

    private class_156() {
    }

    /** getOperatingSystem */
    public static class_158 method_668() {
        return OPERATING_SYSTEM;
    }

    /** Stand-in for Util.OperatingSystem: records the addresses it is asked to open. */
    public static final class class_158 {
        private final List<String> opened = new CopyOnWriteArrayList<>();

        private class_158() {
        }

        /** open(String) */
        public void method_670(String url) {
            opened.add(url);
        }

        /** [launcher] A snapshot of every address opened so far, oldest first. */
        public List<String> opened() {
            return List.copyOf(opened);
        }
    }
}
