// Stand-in for Mojang's Uniform (Minecraft 1.21.1): a uniform a shader declares, holding its
// values (no GL here: the values are only kept, for the host to read back).
package com.mojang.blaze3d.shaders;

public class Uniform extends AbstractUniform {
    private final float[] values;

    /** count values, all 0. */
    public Uniform(int count) {
        this.values = new float[count];
    }

    /** A copy of the current values. */
    public float[] getValues() { return values.clone(); }

    @Override
    public void set(float x) {
        setValues(x);
    }

    @Override
    public void set(float x, float y) {
        setValues(x, y);
    }

    /** Sets the first values, as many as the uniform holds. */
    public void setValues(float... newValues) {
        System.arraycopy(newValues, 0, values, 0, Math.min(newValues.length, values.length));
    }
}
