// Stand-in for Minecraft 1.21.1's MouseHandler: the cursor position in window pixels, set by the
// host.
package net.minecraft.client;

public final class MouseHandler {
    private double xpos;
    private double ypos;

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }

    /** Host: moves the cursor, in window pixels. */
    public void setPosition(double x, double y) {
        this.xpos = x;
        this.ypos = y;
    }
}
