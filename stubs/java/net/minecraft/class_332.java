package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/** Stand-in for Minecraft's DrawContext (net.minecraft.class_332), 1.21.1 intermediary names; plain, just enough for the mod to run: records the texts it draws, draws nothing else. */
public class class_332 {
    /** [launcher] A drawn text at its on-screen position, after the matrix transform. */
    public record Drawn(String text, int x, int y) {}

    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final List<Drawn> texts = new ArrayList<>();
    /** Each entry is the visible {y1, y2} range of an enabled scissor. */
    private final Deque<int[]> scissors = new ArrayDeque<>();

    /** [launcher] */
    public class_332(class_310 client) {
        this.client = client;
    }

    /** [launcher] Every text drawn so far, in drawing order. */
    public List<Drawn> texts() {
        return Collections.unmodifiableList(texts);
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    /** fillGradient */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
    }

    /** drawTexture */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    }

    /** drawTextWithShadow(Text) */
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return draw(textRenderer, text.getString(), x, y);
    }

    /** drawTextWithShadow(String) */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return draw(textRenderer, text, x, y);
    }

    /** drawText */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return draw(textRenderer, text.getString(), x, y);
    }

    /** drawCenteredTextWithShadow(Text) */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color);
    }

    /** drawCenteredTextWithShadow(String) */
    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    /** enableScissor: later texts outside its y range are clipped (nested scissors intersect). */
    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] outer = scissors.peek();
        if (outer == null) {
            scissors.push(new int[] {y1, y2});
        } else {
            scissors.push(new int[] {Math.max(y1, outer[0]), Math.min(y2, outer[1])});
        }
    }

    /** disableScissor */
    public void method_44380() {
        scissors.poll();
    }

    private int draw(class_327 textRenderer, String text, int x, int y) {
        int mappedX = matrices.transformX(x);
        int mappedY = matrices.transformY(y);
        int[] scissor = scissors.peek();
        if (scissor == null || (mappedY >= scissor[0] && mappedY < scissor[1])) {
            texts.add(new Drawn(text, mappedX, mappedY));
        }
        return x + textRenderer.method_1727(text);
    }
}
