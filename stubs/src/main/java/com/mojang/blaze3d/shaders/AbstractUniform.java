// Stand-in for Mojang's AbstractUniform (Minecraft 1.21.1): a shader uniform to set; this base
// one, given for names a shader does not declare, ignores every set.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    public void set(float x) {}

    public void set(float x, float y) {}
}
