// Stand-in for Mojang's Tesselator (Minecraft 1.21.1): hands out a BufferBuilder per draw.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    public static Tesselator getInstance() { return INSTANCE; }

    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) {
        // Quads are the only mode the mod draws.
        return new BufferBuilder(format);
    }
}
