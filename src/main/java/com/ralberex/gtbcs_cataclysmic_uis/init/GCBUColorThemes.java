package com.ralberex.gtbcs_cataclysmic_uis.init;

import com.ralberex.gtbcs_cataclysmic_uis.utils.GUIColorThemeBuilder;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Color theme definitions for each Cataclysmic Uis boss.
 * Each theme provides background, border, text, particle, and accent colors.
 */
@OnlyIn(Dist.CLIENT)
public class GCBUColorThemes {

    // Ignis — warm orange/amber inferno theme
    public static final GUIColorThemeBuilder IGNIS = new GUIColorThemeBuilder.ColorSchemeBuilder()
            .bgLight(0xF5281216)
            .bgBase(0xF51C0D10)
            .bgDark(0xF511080A)
            .borderDark(0xFF9B3E00)
            .borderBase(0xFFCD7E00)
            .borderAccent(0xFFFFD73F)
            .borderHighlight(0xFFFFEA90)
            .titleColor(0xFFFFEEB8)
            .subtitleColor(0xFFC7A288)
            .textColor(0xFFF2E8DE)
            .firstWordColor(0xFFFFD73F)
            .particleColor(0xFFD73F)
            .build();

    // Maledictus — cursed dark green void theme with teal particles
    public static final GUIColorThemeBuilder MALEDICTUS = new GUIColorThemeBuilder.ColorSchemeBuilder()
            .bgLight(0xF5121F1B)
            .bgBase(0xF50C1614)
            .bgDark(0xF506100E)
            .borderDark(0xFF176B59)
            .borderBase(0xFF20B595)
            .borderAccent(0xFF3FD4B4)
            .borderHighlight(0xFF75FFE2)
            .titleColor(0xFFFFECB4)
            .subtitleColor(0xFFA8C4BC)
            .textColor(0xFFE6F0EC)
            .firstWordColor(0xFF75FFE2)
            .particleColor(0x75FFE2)
            .build();

    // The Leviathan — deep violet abyssal theme
    public static final GUIColorThemeBuilder THE_LEVIATHAN = new GUIColorThemeBuilder.ColorSchemeBuilder()
            .bgLight(0xF521162B)
            .bgBase(0xF5150E1B)
            .bgDark(0xF50C0810)
            .borderDark(0xFF340E6F)
            .borderBase(0xFF461393)
            .borderAccent(0xFF8A3EFF)
            .borderHighlight(0xFFB88BFF)
            .titleColor(0xFFD8D9EE)
            .subtitleColor(0xFFA5A7C6)
            .textColor(0xFFE4E2F2)
            .firstWordColor(0xFFB88BFF)
            .particleColor(0xB88BFF)
            .build();

    // Scylla — slate/sapphire storm theme
    public static final GUIColorThemeBuilder SCYLLA = new GUIColorThemeBuilder.ColorSchemeBuilder()
            .bgLight(0xF51B1F2A)
            .bgBase(0xF513161F)
            .bgDark(0xF50C0E15)
            .borderDark(0xFF40415C)
            .borderBase(0xFF5F7A96)
            .borderAccent(0xFF93AEFF)
            .borderHighlight(0xFFBEE0E6)
            .titleColor(0xFFDFF0F4)
            .subtitleColor(0xFFA6B6C4)
            .textColor(0xFFE8EFF2)
            .firstWordColor(0xFFBDCDFF)
            .particleColor(0xBDCDFF)
            .build();

    // Ancient Remnant — sandy desert ruin theme with turquoise highlights
    public static final GUIColorThemeBuilder ANCIENT_REMNANT = new GUIColorThemeBuilder.ColorSchemeBuilder()
            .bgLight(0xF5241A12)
            .bgBase(0xF51A120C)
            .bgDark(0xF5100B07)
            .borderDark(0xFF6B4A25)
            .borderBase(0xFFA87B3C)
            .borderAccent(0xFFD9B26A)
            .borderHighlight(0xFF6FD4C2)
            .titleColor(0xFFF2DFB8)
            .subtitleColor(0xFFBCA487)
            .textColor(0xFFF0E6D8)
            .firstWordColor(0xFF6FD4C2)
            .particleColor(0x6FD4C2)
            .build();
}
