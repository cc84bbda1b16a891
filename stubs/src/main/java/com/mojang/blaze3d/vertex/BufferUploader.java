// Stand-in for Mojang's BufferUploader (Minecraft 1.21.1): draws built vertices with the shader
// RenderSystem holds. Coloured quads are filled into the current GuiGraphics image; there is no
// GL for other shaders, so those draws are recorded (shader name and uniform values at that
// moment) for a test to read.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.ShaderInstance;

public class BufferUploader {
    private static final List<ShaderDraw> SHADER_DRAWS = new ArrayList<>();

    public static void drawWithShader(MeshData mesh) {
        if (mesh.format().hasColor() && !mesh.format().hasUv()) {
            GuiGraphics target = GuiGraphics.current();
            if (target != null) target.drawColorQuads(mesh);
            return;
        }
        ShaderInstance shader = RenderSystem.getShader();
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (MeshData.Vertex v : mesh.vertices()) {
            minX = Math.min(minX, v.x()); maxX = Math.max(maxX, v.x());
            minY = Math.min(minY, v.y()); maxY = Math.max(maxY, v.y());
        }
        synchronized (SHADER_DRAWS) {
            SHADER_DRAWS.add(new ShaderDraw(shader == null ? null : shader.getName(),
                    shader == null ? Map.of() : shader.uniformValues(), minX, minY, maxX, maxY));
        }
    }

    /** Host: the shader draws recorded so far, oldest first. */
    public static List<ShaderDraw> getShaderDraws() {
        synchronized (SHADER_DRAWS) {
            return List.copyOf(SHADER_DRAWS);
        }
    }

    public static void clearShaderDraws() {
        synchronized (SHADER_DRAWS) {
            SHADER_DRAWS.clear();
        }
    }

    /** One draw through a custom shader: its name, its uniforms' values, the vertices' bounds (GUI pixels). */
    public record ShaderDraw(String shaderName, Map<String, float[]> uniforms,
                             float minX, float minY, float maxX, float maxY) {}
}
