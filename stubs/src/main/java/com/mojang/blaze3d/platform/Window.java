// Stand-in for Mojang's Window (Minecraft 1.21.1): the framebuffer size and the GUI scale; the
// host sets the size, there is no real window.
package com.mojang.blaze3d.platform;

public final class Window {
    private int width = 1920;
    private int height = 1080;
    private double guiScale = 1.0;

    /** Host: the framebuffer size in pixels. Minecraft.resizeDisplay() then picks the GUI scale again. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Framebuffer width in pixels. */
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /** The window's size in screen pixels: the framebuffer size here. */
    public int getScreenWidth() { return width; }
    public int getScreenHeight() { return height; }

    public double getGuiScale() { return guiScale; }

    public void setGuiScale(double scale) { this.guiScale = scale; }

    public int getGuiScaledWidth() { return (int) Math.ceil(width / guiScale); }
    public int getGuiScaledHeight() { return (int) Math.ceil(height / guiScale); }

    /**
     * The scale a GUI scale setting gives: 0 (Auto) is the largest scale at which the scaled size
     * stays at least 320x240, and a larger request is capped to it. With forceUnicode an odd
     * result goes up by one. 1920x1080 on Auto gives 4.
     */
    public int calculateScale(int requested, boolean forceUnicode) {
        int scale = 1;
        while (scale != requested && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) {
            scale++;
        }
        if (forceUnicode && scale % 2 != 0) scale++;
        return scale;
    }
}
