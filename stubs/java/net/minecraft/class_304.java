package net.minecraft;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for Minecraft's KeyBinding (net.minecraft.class_304), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_304 {
    private final String translationKey;
    private final int code;
    private final AtomicInteger presses = new AtomicInteger();

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    /** wasPressed: consumes one counted press. */
    public boolean method_1436() {
        return presses.getAndUpdate(count -> Math.max(0, count - 1)) > 0;
    }

    /** getTranslationKey */
    public String method_1431() {
        return translationKey;
    }

    /** [launcher] Counts one press of the key. */
    public void press() {
        presses.incrementAndGet();
    }

    /** [launcher] The default key code. */
    public int code() {
        return code;
    }
}
