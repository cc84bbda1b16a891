// Stand-in for Mojang's VertexFormat (Minecraft 1.21.1): which attributes a vertex carries, and
// how vertices make primitives.
package com.mojang.blaze3d.vertex;

public final class VertexFormat {
    private final String name;
    private final boolean hasColor;
    private final boolean hasUv;

    VertexFormat(String name, boolean hasColor, boolean hasUv) {
        this.name = name;
        this.hasColor = hasColor;
        this.hasUv = hasUv;
    }

    public boolean hasColor() { return hasColor; }
    public boolean hasUv() { return hasUv; }

    @Override
    public String toString() { return name; }

    public enum Mode {
        QUADS
    }
}
