package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Stand-in for Minecraft's MinecraftClient (net.minecraft.class_310), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_310 {
    private static volatile class_310 instance;

    /** currentScreen */
    public class_437 field_1755;
    /** player: null when not in a world. */
    public class_746 field_1724;
    /** inGameHud */
    public final class_329 field_1705 = new class_329();
    /** options */
    public final class_315 field_1690 = new class_315();
    /** textRenderer */
    public final class_327 field_1772 = new class_327();

    private final int width;
    private final int height;
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile class_634 networkHandler;
    private volatile class_320 session;

    /** [launcher] A client whose window has this scaled size; it becomes the instance. */
    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** [launcher] The scaled window width. */
    public int width() {
        return width;
    }

    /** [launcher] The scaled window height. */
    public int height() {
        return height;
    }

    /** setScreen: a non-null screen is initialised at the window size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, width, height);
        }
    }

    /** getNetworkHandler: null when not connected. */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** [launcher] Connects (a handler) or disconnects (null). */
    public void setNetworkHandler(class_634 networkHandler) {
        this.networkHandler = networkHandler;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** getSession */
    public class_320 method_1548() {
        return session;
    }

    /** [launcher] */
    public void setSession(class_320 session) {
        this.session = session;
    }

    /** getTextureManager */
    public class_1060 method_1531() {
        return textureManager;
    }

    /** Queues a task for the game thread; safe from any thread. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** [launcher] Runs every queued task, on the calling thread. */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
