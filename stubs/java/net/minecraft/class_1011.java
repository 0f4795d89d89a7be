package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** Stand-in for Minecraft's NativeImage (net.minecraft.class_1011), 1.21.1 intermediary names; plain, just enough for the mod to run: keeps only the size. */
public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** read: an IOException when the stream is not an image. */
    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) {
            throw new IOException("Not an image");
        }
        return new class_1011(image.getWidth(), image.getHeight());
    }

    /** getWidth */
    public int method_4307() {
        return width;
    }

    /** getHeight */
    public int method_4323() {
        return height;
    }

    @Override
    public void close() {
    }
}
