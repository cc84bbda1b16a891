// Stand-in for Mojang's RenderSystem (Minecraft 1.21.1): the render state the mod sets, kept in
// fields for the stand-in drawing code (GuiGraphics, BufferUploader) and for tests. No GL here.
package com.mojang.blaze3d.systems;

import java.awt.Rectangle;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static boolean blend;
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static ShaderInstance shader;
    private static Rectangle scissor;

    private RenderSystem() {}

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() {}
    public static void enableCull() {}
    public static void disableCull() {}
    public static void depthMask(boolean write) {}

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }

    /** Keeps the instance the supplier gives now. */
    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    /** In framebuffer pixels, origin bottom-left, as GL's scissor box. */
    public static void enableScissor(int x, int y, int width, int height) {
        scissor = new Rectangle(x, y, Math.max(0, width), Math.max(0, height));
    }

    public static void disableScissor() { scissor = null; }

    public static boolean isBlendEnabled() { return blend; }

    /** A copy of {r, g, b, a}. */
    public static float[] getShaderColor() { return shaderColor.clone(); }

    public static ShaderInstance getShader() { return shader; }

    /** The scissor box in framebuffer pixels (origin bottom-left), or null when off. */
    public static Rectangle getScissor() { return scissor == null ? null : new Rectangle(scissor); }
}
