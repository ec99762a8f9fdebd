// Stand-in for Mojang's com.mojang.blaze3d.platform.NativeImage (plain, for running the mod here).
package com.mojang.blaze3d.platform;

/**
 * An image held as an int array of ARGB pixels (no native memory here).
 */
public class NativeImage implements AutoCloseable {
    private final Format format;
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getPixel(int x, int y) {
        return pixels[y * width + x];
    }

    public void setPixel(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    @Override
    public void close() {
    }

    /** Pixel layouts. */
    public enum Format {
        RGBA
    }
}
