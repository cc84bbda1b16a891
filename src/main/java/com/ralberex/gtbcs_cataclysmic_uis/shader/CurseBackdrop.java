package com.ralberex.gtbcs_cataclysmic_uis.shader;

import com.ralberex.gtbcs_cataclysmic_uis.init.GCBUShaders;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.ShaderInstance;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * Curse-theme backdrop — draws a single full-screen textured quad through
 * the curse shader.
 *
 * <p>Pick the {@link #frozenPrison()} preset (then adjust if you like), or
 * use the public constructor as a neutral base and tune it:</p>
 *
 * <pre>
 * new CurseBackdrop()
 *     .center(0.52f, 0.48f)
 *     .zoom(1.00f)
 *     .exposure(1.00f)
 *     .intensity(0.75f)
 *     .vignette(0.58f)
 * </pre>
 */
@OnlyIn(Dist.CLIENT)
public class CurseBackdrop implements ScreenBackdrop {

    /** Render clock epoch — the shader's Time uniform is seconds since class load, times the time scale. */
    private static final long EPOCH = Util.getMillis();

    // ---- Tunables (field + fluent setter) ----
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private float zoom = 1.0f;
    private float exposure = 1.0f;
    private float vignetteStrength = 0.55f;
    private float intensity = 1.0f;
    private float timeScale = 1.0f;
    private float scrim = 0.45f;
    private boolean replacesWash = true;

    /** The frozen-prison preset: lower intensity and a slightly stronger vignette than the defaults. */
    public static CurseBackdrop frozenPrison() {
        // Compared with the constructor, only intensity (1.0 to 0.75) and vignette (0.55 to 0.58)
        // differ. timeScale stays 1.0 and the wash is still replaced.
        return new CurseBackdrop()
                .center(0.5f, 0.5f)
                .zoom(1.0f)
                .exposure(1.0f)
                .intensity(0.75f)
                .vignette(0.58f)
                .scrim(0.45f);
    }

    /**
     * The setters do not validate. Each returns this for chaining, and values reach the shader
     * unchanged.
     */
    public CurseBackdrop center(float x, float y) { this.centerX = x; this.centerY = y; return this; }
    public CurseBackdrop zoom(float z) { this.zoom = z; return this; }
    public CurseBackdrop exposure(float g) { this.exposure = g; return this; }
    public CurseBackdrop vignette(float v) { this.vignetteStrength = v; return this; }
    public CurseBackdrop intensity(float v) { this.intensity = v; return this; }
    public CurseBackdrop timeScale(float s) { this.timeScale = s; return this; }
    public CurseBackdrop scrim(float s) { this.scrim = s; return this; }
    /** Keeps the board's flat surface wash instead of replacing it. */
    public CurseBackdrop keepSurfaceWash() { this.replacesWash = false; return this; }

    @Override public float scrimStrength() { return scrim; }
    @Override public boolean replacesSurfaceWash() { return replacesWash; }

    @Override
    public void render(GuiGraphics graphics, int x, int y, int width, int height, float alpha) {
        ShaderInstance shader = GCBUShaders.getCurseShader();
        // Skips drawing for a missing shader, an empty region or zero alpha. The height check also
        // keeps the Aspect division below from dividing by zero.
        if (shader == null || width <= 0 || height <= 0 || alpha <= 0f) return;

        // Flush 2D geometry submitted so far, and bracket our state changes,
        // so we never stomp on (or get stomped by) vanilla's own rendering.
        graphics.flush();

        // Example: 4,000 ms after class load with timeScale 2.0, Time is 4.0 × 2.0 = 8.0.
        float time = ((Util.getMillis() - EPOCH) / 1000.0f) * timeScale;

        // The uniforms are set on the instance fetched above, so this supplier must return that
        // same instance for them to take effect.
        RenderSystem.setShader(GCBUShaders::getCurseShader);
        shader.safeGetUniform("Time").set(time);
        // Example: a 400×200 region gives an aspect of 2.0.
        shader.safeGetUniform("Aspect").set((float) width / (float) height);
        shader.safeGetUniform("Alpha").set(alpha);
        shader.safeGetUniform("Exposure").set(exposure);
        shader.safeGetUniform("Zoom").set(zoom);
        shader.safeGetUniform("Vignette").set(vignetteStrength);
        shader.safeGetUniform("Intensity").set(intensity);
        // Unlike the other two backdrops, this shader gets no extra gain uniform.
        shader.safeGetUniform("Center").set(centerX, centerY);

        // Blending lets the Alpha uniform fade the quad. With depth writes off, the quad cannot
        // hide later GUI draws. With culling off, vertex winding does not matter.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        Matrix4f matrix = graphics.pose().last().pose();
        BufferBuilder buffer = Tesselator.getInstance().begin(
                VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
        // Same corner convention as the other backdrops: bottom-left = (0,1),
        // top-left = (0,0).
        buffer.addVertex(matrix, x, y + height, 0.0f).setUv(0.0f, 1.0f);
        buffer.addVertex(matrix, x + width, y + height, 0.0f).setUv(1.0f, 1.0f);
        buffer.addVertex(matrix, x + width, y, 0.0f).setUv(1.0f, 0.0f);
        buffer.addVertex(matrix, x, y, 0.0f).setUv(0.0f, 0.0f);

        BufferUploader.drawWithShader(buffer.buildOrThrow());

        // This resets rather than restores: depth writes and culling end on and blending ends off,
        // whatever they were before.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
