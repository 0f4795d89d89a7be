package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Minecraft's ChatHud (net.minecraft.class_338), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_338 {
    private final List<class_2561> lines = new CopyOnWriteArrayList<>();

    /** addMessage(Text) */
    public void method_1812(class_2561 message) {
        method_44811(message, null, null);
    }

    /** addMessage(Text, MessageSignatureData, MessageIndicator) */
    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        lines.add(message);
    }

    /** [launcher] A snapshot of every chat line so far, oldest first; safe from any thread. */
    public List<class_2561> lines() {
        return List.copyOf(lines);
    }
}
