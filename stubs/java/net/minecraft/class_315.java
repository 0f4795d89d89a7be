package net.minecraft;

/** Stand-in for Minecraft's GameOptions (net.minecraft.class_315), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_315 {
    private volatile class_5498 perspective = class_5498.field_26664;

    /** getPerspective */
    public class_5498 method_31044() {
        return perspective;
    }

    /** setPerspective */
    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
