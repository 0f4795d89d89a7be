package net.minecraft;

/** Stand-in for Minecraft's NativeImageBackedTexture (net.minecraft.class_1043), 1.21.1 intermediary names; plain, just enough for the mod to run. */
public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    /** getImage */
    public class_1011 method_4525() {
        return image;
    }

    @Override
    public void close() {
        image.close();
    }
}
