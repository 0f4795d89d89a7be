package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Minecraft's SoundManager (net.minecraft.class_1144), 1.21.1 intermediary names; plain, just enough for the mod to run: records what it plays. */
public class class_1144 {
    private final List<class_1113> played = new CopyOnWriteArrayList<>();

    /** play */
    public void method_4873(class_1113 sound) {
        played.add(sound);
    }

    /** [launcher] A snapshot of every sound played so far, oldest first; safe from any thread. */
    public List<class_1113> played() {
        return List.copyOf(played);
    }
}
