package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Minecraft's ClientPlayNetworkHandler (net.minecraft.class_634), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_634 {
    private final List<class_640> playerList = new CopyOnWriteArrayList<>();

    public class_634() {
    }

    /** getPlayerList: the tab-list entries in the order they were added. */
    public Collection<class_640> method_2880() {
        return Collections.unmodifiableList(playerList);
    }

    /** [launcher] Adds an entry to the tab list. */
    public void addEntry(class_640 entry) {
        playerList.add(entry);
    }

    /** [launcher] Removes the entries whose profile has this id. */
    public void removeEntry(UUID id) {
        playerList.removeIf(entry -> entry.method_2966() != null && id.equals(entry.method_2966().getId()));
    }
}
