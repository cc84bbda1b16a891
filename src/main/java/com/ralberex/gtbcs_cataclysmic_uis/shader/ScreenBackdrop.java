package com.ralberex.gtbcs_cataclysmic_uis.shader;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * An animated backdrop that draws a custom shader over a screen region.
 *
 * <p>Implementations bracket their own shader/render-state changes and
 * leave the render state as they found it (flush first, restore enables
 * after).</p>
 */
@OnlyIn(Dist.CLIENT)
public interface ScreenBackdrop {

    /**
     * Draw the backdrop over the given region with the given total alpha.
     */
    void render(GuiGraphics graphics, int x, int y, int width, int height, float alpha);

    /**
     * Strength of the scrim laid over the backdrop. Higher = calmer.
     */
    default float scrimStrength() { return 0.45f; }

    /**
     * {@code true} (the default) when the backdrop replaces the flat surface
     * wash; {@code false} to draw it over the wash instead.
     */
    default boolean replacesSurfaceWash() { return true; }

    /**
     * {@code true} (the default) to keep the edge vignette.
     */
    default boolean keepEdgeVignette() {
        // BlazingBackdrop, CurseBackdrop and DimensionalRiftBackdrop do not override this, so each
        // of them keeps the edge vignette. An implementation must override it to drop the
        // vignette.
        return true;
    }
}
