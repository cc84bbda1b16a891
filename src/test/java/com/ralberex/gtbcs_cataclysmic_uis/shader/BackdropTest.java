/*
 * Checks that the backdrops draw through their registered shaders. Each test starts the game and
 * empties BufferUploader's record of shader draws. One test opens the maledictus screen and looks
 * for the curse shader. Another renders the three backdrops directly and checks the shader names
 * in call order plus their uniform values. The last checks that an empty region or zero alpha
 * records nothing.
 */
package com.ralberex.gtbcs_cataclysmic_uis.shader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;
import com.ralberex.gtbcs_cataclysmic_uis.utils.GCBUClientHelper;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.ClientDriver;
import standin.host.IntegratedGame;

/** The shaders registered at start are the ones the three backdrops draw through. */
class BackdropTest {

    @BeforeEach
    void startGame() {
        IntegratedGame.start();
        // Without this, draws from startup or earlier tests would break the exact-list and isEmpty
        // assertions.
        BufferUploader.clearShaderDraws();
    }

    @Test
    void maledictusScreenDrawsItsBackdropThroughTheCurseShader() throws InterruptedException {
        GCBUClientHelper.openBossScreen("maledictus", BossScreenTarget.ofBlock(BlockPos.ZERO));
        ClientDriver.renderFrame();
        // The panel, and its backdrop, grow from nothing on the wall clock.
        Thread.sleep(100);
        // Waiting 100 ms lets the panel grow past zero size, so this frame draws the backdrop.
        ClientDriver.renderFrame();
        List<BufferUploader.ShaderDraw> draws = BufferUploader.getShaderDraws();
        assertTrue(draws.stream().anyMatch(draw -> draw.shaderName().equals("gtbcs_cataclysmic_uis:curse")));
    }

    @Test
    void eachBackdropDrawsThroughItsOwnShaderWithItsSettings() {
        GuiGraphics graphics = new GuiGraphics(Minecraft.getInstance());
        new CurseBackdrop().intensity(0.3f).render(graphics, 0, 0, 200, 100, 1f);
        new BlazingBackdrop().embers(0.6f).render(graphics, 0, 0, 200, 100, 1f);
        // The last argument is the alpha: 0.5 here becomes the rift's Alpha uniform, while the
        // other two pass 1.
        new DimensionalRiftBackdrop().bleed(0.9f).render(graphics, 0, 0, 200, 100, 0.5f);

        List<BufferUploader.ShaderDraw> draws = BufferUploader.getShaderDraws();
        // The recorded draws keep the order of the render calls above: curse, blazing, rift.
        assertEquals(List.of("gtbcs_cataclysmic_uis:curse", "gtbcs_cataclysmic_uis:blazing", "gtbcs_cataclysmic_uis:rift"),
                draws.stream().map(BufferUploader.ShaderDraw::shaderName).toList());
        assertEquals(0.3f, draws.get(0).uniforms().get("Intensity")[0]);
        // The Aspect uniform is width over height: 200 / 100 = 2.
        assertEquals(2f, draws.get(0).uniforms().get("Aspect")[0]);
        assertEquals(0.6f, draws.get(1).uniforms().get("EmberGain")[0]);
        assertEquals(0.9f, draws.get(2).uniforms().get("Bleed")[0]);
        assertEquals(0.5f, draws.get(2).uniforms().get("Alpha")[0]);
    }

    @Test
    void nothingIsDrawnForAnEmptyRegionOrNoAlpha() {
        GuiGraphics graphics = new GuiGraphics(Minecraft.getInstance());
        // The height argument is 0 here, and the next call passes 0 alpha; neither may record a
        // draw.
        new BlazingBackdrop().render(graphics, 0, 0, 200, 0, 1f);
        new BlazingBackdrop().render(graphics, 0, 0, 200, 100, 0f);
        assertTrue(BufferUploader.getShaderDraws().isEmpty());
    }
}
