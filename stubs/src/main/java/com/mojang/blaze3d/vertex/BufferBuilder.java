// Stand-in for Mojang's BufferBuilder (Minecraft 1.21.1): collects vertices for one draw.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * addVertex stores each transformed position with a white colour, setColor recolours the last
 * vertex, and buildOrThrow turns the list into a MeshData once; later adds or builds throw.
 */
public class BufferBuilder implements VertexConsumer {
    private final VertexFormat format;
    private final List<MeshData.Vertex> vertices = new ArrayList<>();
    private boolean built;

    BufferBuilder(VertexFormat format) {
        this.format = format;
    }

    @Override
    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        if (built) throw new IllegalStateException("Not building!");
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        vertices.add(new MeshData.Vertex(p.x, p.y, p.z, 0xFFFFFFFF));
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        MeshData.Vertex v = lastVertex();
        vertices.set(vertices.size() - 1, new MeshData.Vertex(v.x(), v.y(), v.z(), argb));
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        // Texture coordinates only matter to a real shader, which is not run here.
        lastVertex();
        return this;
    }

    private MeshData.Vertex lastVertex() {
        if (vertices.isEmpty()) throw new IllegalStateException("Not building!");
        return vertices.get(vertices.size() - 1);
    }

    /** Throws when no vertex was added. */
    public MeshData buildOrThrow() {
        if (built) throw new IllegalStateException("Not building!");
        built = true;
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(format, vertices);
    }
}
