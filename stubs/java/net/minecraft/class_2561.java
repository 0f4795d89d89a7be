package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's Text (net.minecraft.class_2561), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public interface class_2561 extends class_5348 {
    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** empty */
    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** copy: a deep copy, siblings included. */
    class_5250 method_27661();

    /** getStyle */
    class_2583 method_10866();

    /** getSiblings */
    List<class_2561> method_10855();

    /** [launcher] This text's own literal content, without its siblings. */
    String content();

    /** Own content followed by every sibling's text, recursively. */
    @Override
    default String getString() {
        StringBuilder out = new StringBuilder(content());
        for (class_2561 sibling : method_10855()) {
            out.append(sibling.getString());
        }
        return out.toString();
    }
}
