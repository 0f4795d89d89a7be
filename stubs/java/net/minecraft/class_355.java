package net.minecraft;

/** Stand-in for Minecraft's PlayerListHud (net.minecraft.class_355), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_355 {
    public class_355() {
    }

    /** getPlayerName: the profile's name as a literal. */
    public class_2561 method_1918(class_640 entry) {
        return class_2561.method_43470(entry.method_2966().getName());
    }
}
