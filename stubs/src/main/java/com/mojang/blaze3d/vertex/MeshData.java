// Stand-in for Mojang's MeshData (Minecraft 1.21.1): the vertices a BufferBuilder built, ready to
// draw.
package com.mojang.blaze3d.vertex;

import java.util.List;

public final class MeshData {
    private final VertexFormat format;
    private final List<Vertex> vertices;

    MeshData(VertexFormat format, List<Vertex> vertices) {
        this.format = format;
        this.vertices = List.copyOf(vertices);
    }

    public VertexFormat format() { return format; }
    public List<Vertex> vertices() { return vertices; }

    /** A vertex with its position already transformed; color is ARGB (white when not given). */
    public record Vertex(float x, float y, float z, int color) {}
}
