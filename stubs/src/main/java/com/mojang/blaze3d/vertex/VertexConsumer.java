// Stand-in for Mojang's VertexConsumer (Minecraft 1.21.1): takes a vertex's attributes.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    /** Starts a vertex at the position transformed by the matrix. */
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    /** ARGB. */
    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);
}
