/*
 * Draws the rift-themed animated backdrop: fluent setters tune center, zoom, intensity, bleed,
 * exposure, vignette, time scale and scrim, and render sends them as uniforms to the rift shader,
 * then draws a single quad over the requested rectangle. Every instance shares one clock for the
 * Time uniform. Around the draw, render flushes pending GUI geometry, turns blending on and
 * culling and depth writes off, then re-enables depth writes and culling and disables blending.
 * scrimStrength and replacesSurfaceWash simply return the stored settings.
 */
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
 * Leviathan-theme backdrop — draws a single textured quad through the
 * rift shader, feeding it time, aspect, alpha and the tunables below
 * (including a bleed gain).
 */
@OnlyIn(Dist.CLIENT)
public class DimensionalRiftBackdrop implements ScreenBackdrop {

    /**
     * Captured once when the class loads, so all rift backdrops share one animation clock rather
     * than each starting from zero.
     */
    private static final long EPOCH = Util.getMillis();

    // ---- Defaults ----
    private float centerX = 0.66f;
    private float centerY = 0.46f;
    private float zoom = 1.0f;
    private float intensity = 1.0f;
    /**
     * Sent as the Bleed uniform; among these three backdrops, only this one has this extra gain.
     */
    private float bleed = 1.0f;
    private float exposure = 1.0f;
    private float vignetteStrength = 0.54f;
    private float timeScale = 1.0f;
    private float scrim = 0.44f;
    /**
     * True unless keepSurfaceWash is called; no setter turns it back on.
     */
    private boolean replacesWash = true;

    /** The Leviathan advancement-board look — the constructor defaults, named. */
    public static DimensionalRiftBackdrop leviathanUI() {
        // Repeats the field defaults value for value, with timeScale left at 1.0, so the result
        // equals new DimensionalRiftBackdrop().
        return new DimensionalRiftBackdrop()
                .center(0.66f, 0.46f)
                .zoom(1.0f)
                .intensity(1.0f)
                .bleed(1.0f)
                .exposure(1.0f)
                .vignette(0.54f)
                .scrim(0.44f);
    }

    /**
     * Setters change this instance in place and return it so calls chain; an instance shared
     * between screens changes for all of them.
     */
    public DimensionalRiftBackdrop center(float x, float y) { this.centerX = x; this.centerY = y; return this; }
    public DimensionalRiftBackdrop zoom(float z) { this.zoom = z; return this; }
    public DimensionalRiftBackdrop intensity(float v) { this.intensity = v; return this; }
    public DimensionalRiftBackdrop bleed(float v) { this.bleed = v; return this; }
    public DimensionalRiftBackdrop exposure(float g) { this.exposure = g; return this; }
    public DimensionalRiftBackdrop vignette(float v) { this.vignetteStrength = v; return this; }
    /**
     * Scales elapsed seconds: 4 s at 0.5 gives Time 2.0; a negative value would run Time
     * backwards.
     */
    public DimensionalRiftBackdrop timeScale(float s) { this.timeScale = s; return this; }
    public DimensionalRiftBackdrop scrim(float s) { this.scrim = s; return this; }
    public DimensionalRiftBackdrop keepSurfaceWash() { this.replacesWash = false; return this; }

    @Override public float scrimStrength() { return scrim; }
    @Override public boolean replacesSurfaceWash() { return replacesWash; }

    @Override
    public void render(GuiGraphics graphics, int x, int y, int width, int height, float alpha) {
        ShaderInstance shader = GCBUShaders.getRift();
        // Returns without drawing if the rift shader is unavailable, the region has no area or
        // alpha is zero or less; height above zero keeps Aspect finite.
        if (shader == null || width <= 0 || height <= 0 || alpha <= 0f) return;

        // Pushes out GUI geometry queued so far, so it ends up beneath the backdrop rather than
        // drawn over it later.
        graphics.flush();

        float time = ((Util.getMillis() - EPOCH) / 1000.0f) * timeScale;

        RenderSystem.setShader(GCBUShaders::getRift);
        shader.safeGetUniform("Time").set(time);
        // Lets the shader correct for region shape, e.g. 400 by 200 gives 2.0.
        shader.safeGetUniform("Aspect").set((float) width / (float) height);
        shader.safeGetUniform("Alpha").set(alpha);
        shader.safeGetUniform("Exposure").set(exposure);
        shader.safeGetUniform("Zoom").set(zoom);
        shader.safeGetUniform("Vignette").set(vignetteStrength);
        shader.safeGetUniform("Intensity").set(intensity);
        // Center goes as a vec2 in the same normalized units as the defaults (0.66, 0.46).
        shader.safeGetUniform("Bleed").set(bleed);
        shader.safeGetUniform("Center").set(centerX, centerY);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        // Vertices pass through the current pose, so translations or scales pushed on graphics
        // move and size the quad too.
        Matrix4f matrix = graphics.pose().last().pose();
        BufferBuilder buffer = Tesselator.getInstance().begin(
                VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
        // UV (0,0) is the top-left corner and (1,1) the bottom-right, matching screen y growing
        // downward.
        buffer.addVertex(matrix, x, y + height, 0.0f).setUv(0.0f, 1.0f);
        buffer.addVertex(matrix, x + width, y + height, 0.0f).setUv(1.0f, 1.0f);
        buffer.addVertex(matrix, x + width, y, 0.0f).setUv(1.0f, 0.0f);
        buffer.addVertex(matrix, x, y, 0.0f).setUv(0.0f, 0.0f);

        BufferUploader.drawWithShader(buffer.buildOrThrow());

        // Leaves depth writes and culling enabled and blending disabled regardless of the state
        // before render.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
