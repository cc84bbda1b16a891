// Stand-in for Minecraft 1.21.1's Mth: the maths helpers this mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float sin(float value) { return (float) Math.sin(value); }

    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static int clamp(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
}
