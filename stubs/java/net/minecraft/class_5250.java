/*
 * Literal text with a style and siblings; toString gives the plain string, unlike the game's debug
 * form.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's MutableText (net.minecraft.class_5250), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public final class class_5250 implements class_2561 {
    private final String content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) {
        this.content = content == null ? "" : content;
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** append(String): appends a literal. */
    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        style = style.method_27706(formatting);
        return this;
    }

    /** formatted(Formatting...) */
    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public class_5250 method_27661() {
        // Deep-copies siblings; the game's copy shares them in a new list.
        class_5250 copy = new class_5250(content);
        copy.style = style;
        for (class_2561 sibling : siblings) {
            copy.siblings.add(sibling.method_27661());
        }
        return copy;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public String toString() {
        return getString();
    }
}
