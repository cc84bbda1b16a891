package com.ralberex.gtbcs_cataclysmic_uis.utils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Manages a color theme for the Boss GUI.
 * Allows customization of all color properties.
 */
@OnlyIn(Dist.CLIENT)
public class GUIColorThemeBuilder {

    // Panel background colors
    public final int bgLight;          // Main background gradient top
    public final int bgBase;           // Main background gradient middle
    public final int bgDark;           // Main background gradient bottom

    // Border colors
    public final int borderDark;       // Outer border
    public final int borderBase;       // Main border
    public final int borderAccent;     // Middle accent line
    public final int borderHighlight;  // Inner highlight

    // Text colors
    public final int titleColor;       // Boss name text
    public final int subtitleColor;    // Secondary text
    public final int textColor;        // General text
    public final int firstWordColor;   // First word of multi-word names (highlight)

    // Particle colors
    public final int particleColor;    // Particle tint

    /**
     * Values are copied once into final fields, so a built theme never changes. Later builder
     * calls do not affect themes that were already built.
     */
    private GUIColorThemeBuilder(ColorSchemeBuilder builder) {
        this.bgLight = builder.bgLight;
        this.bgBase = builder.bgBase;
        this.bgDark = builder.bgDark;

        this.borderDark = builder.borderDark;
        this.borderBase = builder.borderBase;
        this.borderAccent = builder.borderAccent;
        this.borderHighlight = builder.borderHighlight;

        this.titleColor = builder.titleColor;
        this.subtitleColor = builder.subtitleColor;
        this.textColor = builder.textColor;
        this.firstWordColor = builder.firstWordColor;

        // The particle default has no alpha byte, unlike the other defaults, whose top byte is
        // 0xF5 or 0xFF. Keep that shape when overriding it.
        this.particleColor = builder.particleColor;
    }

    /**
     * Builder class for creating a GUIColorThemeBuilder with fluent API.
     */
    public static class ColorSchemeBuilder {
        // Panel background defaults (dark purple, slightly translucent)
        private int bgLight = 0xF51C1520;
        /**
         * Defaults keep alpha in the top byte. 0xF5 is 245 of 255, about 96% opaque, which makes
         * the panel slightly translucent.
         */
        private int bgBase = 0xF5140E18;
        private int bgDark = 0xF50C0810;

        // Border defaults
        private int borderDark = 0xFF6B4A8E;
        /**
         * borderDark and borderBase share one default, so the outer and main borders draw the same
         * color unless either is overridden.
         */
        private int borderBase = 0xFF6B4A8E;
        private int borderAccent = 0xFF9B7ABE;
        private int borderHighlight = 0xFFD4AFF9;

        // Text defaults
        private int titleColor = 0xFFE6D5FF;           // Pale lavender
        private int subtitleColor = 0xFFB8A8C8;        // Grayish purple
        private int textColor = 0xFFE8E8E8;            // Off-white
        private int firstWordColor = 0xFFD4AFF9;       // Light purple for first word

        // Particle defaults (light purple, RGB only)
        private int particleColor = 0xD4AFF9;

        /**
         * Set panel background colors.
         */
        public ColorSchemeBuilder bgLight(int color) {
            // Setters accept any int without checks and return this so calls can be chained.
            this.bgLight = color;
            return this;
        }

        public ColorSchemeBuilder bgBase(int color) {
            this.bgBase = color;
            return this;
        }

        public ColorSchemeBuilder bgDark(int color) {
            this.bgDark = color;
            return this;
        }

        /**
         * Set border colors.
         */
        public ColorSchemeBuilder borderDark(int color) {
            this.borderDark = color;
            return this;
        }

        public ColorSchemeBuilder borderBase(int color) {
            this.borderBase = color;
            return this;
        }

        public ColorSchemeBuilder borderAccent(int color) {
            this.borderAccent = color;
            return this;
        }

        public ColorSchemeBuilder borderHighlight(int color) {
            this.borderHighlight = color;
            return this;
        }

        /**
         * Set text colors.
         */
        public ColorSchemeBuilder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public ColorSchemeBuilder subtitleColor(int color) {
            this.subtitleColor = color;
            return this;
        }

        public ColorSchemeBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public ColorSchemeBuilder firstWordColor(int color) {
            this.firstWordColor = color;
            return this;
        }

        /**
         * Set particle color.
         */
        public ColorSchemeBuilder particleColor(int color) {
            this.particleColor = color;
            return this;
        }

        /**
         * Build the color scheme.
         */
        public GUIColorThemeBuilder build() {
            // Each call returns a new, independent theme, so one builder can produce several
            // variants.
            return new GUIColorThemeBuilder(this);
        }
    }
}
