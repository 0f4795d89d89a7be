package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for Minecraft's MatrixStack (net.minecraft.class_4587), 1.21.1 intermediary names; plain, just enough for the mod to run: 2D translate and scale only, z ignored. */
public class class_4587 {
    /** Each entry is {translateX, translateY, scaleX, scaleY}. */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[] {0f, 0f, 1f, 1f});
    }

    /** push */
    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    /** pop */
    public void method_22909() {
        if (stack.size() > 1) {
            stack.pop();
        }
    }

    /** translate(double, double, double) */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** translate(float, float, float) */
    public void method_46416(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] += x * top[2];
        top[1] += y * top[3];
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        float[] top = stack.peek();
        top[2] *= x;
        top[3] *= y;
    }

    /** [launcher] Maps an x coordinate through the current transform. */
    public int transformX(float x) {
        float[] top = stack.peek();
        return Math.round(top[0] + x * top[2]);
    }

    /** [launcher] Maps a y coordinate through the current transform. */
    public int transformY(float y) {
        float[] top = stack.peek();
        return Math.round(top[1] + y * top[3]);
    }
}
