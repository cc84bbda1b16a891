/*
 * Keeps client-side state for boss screens: one method opens a boss info screen looked up by
 * registry key, and the others fill, read and empty one shared map of loot previews keyed the same
 * way. A preview can only be read after it has been accepted for that key.
 */
package com.ralberex.gtbcs_cataclysmic_uis.utils;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenData;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;
import com.ralberex.gtbcs_cataclysmic_uis.init.GCBUBossScreens;
import com.ralberex.gtbcs_cataclysmic_uis.screen.BossInfoScreen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-side helpers for opening boss screens and holding loot previews.
 */
public class GCBUClientHelper {

    /**
     * A later put for the same key replaces the earlier list.
     */
    private static final Map<String, List<ItemStack>> LOOT_PREVIEWS = new HashMap<>();

    @OnlyIn(Dist.CLIENT)
    public static void openBossScreen(String bossRegistryKey, BossScreenTarget target) {
        BossScreenData data = GCBUBossScreens.get(bossRegistryKey);
        // An unknown key leaves the current screen unchanged.
        if (data == null) return;

        Minecraft.getInstance().setScreen(new BossInfoScreen(data, target));
    }

    @OnlyIn(Dist.CLIENT)
    public static void acceptLootPreview(String bossRegistryKey, List<ItemStack> items) {
        // List.copyOf stores an unmodifiable copy, so later edits to the caller's list do not
        // show; it throws on a null list or element.
        LOOT_PREVIEWS.put(bossRegistryKey, List.copyOf(items));
    }

    @OnlyIn(Dist.CLIENT)
    public static List<ItemStack> getLootPreview(String bossRegistryKey) {
        // Returns null if no preview was accepted for this key, or after a clear.
        return LOOT_PREVIEWS.get(bossRegistryKey);
    }

    @OnlyIn(Dist.CLIENT)
    public static void clearLootPreviews() {
        LOOT_PREVIEWS.clear();
    }
}
