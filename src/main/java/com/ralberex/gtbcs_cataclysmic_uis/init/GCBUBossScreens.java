/*
 * Builds client-side boss screen definitions for five Cataclysm bosses and keeps them in one
 * static map for lookup by string key. registerAll runs one private builder per boss and passes
 * each result to register, which files it under the key the data reports; get and has then read
 * that same map. Until registerAll has run, the map is empty, so get returns null and has returns
 * false for every key. Each builder fills name, title, lore, three suggestions and two tiers of
 * advanced info from translation keys, then adds the optional required item, rewards and backdrop
 * that differ per boss. The class is marked client-only, so NeoForge strips it from a dedicated
 * server and only client code may reference it.
 */
package com.ralberex.gtbcs_cataclysmic_uis.init;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenData;
import com.ralberex.gtbcs_cataclysmic_uis.shader.CurseBackdrop;
import com.github.L_Ender.cataclysm.init.ModBlocks;
import com.github.L_Ender.cataclysm.init.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Central registry for all Cataclysmic custom UI boss screens.
 * Boss data is pre-populated in registerAll() and stored as BossScreenData,
 * keyed by the boss registry key.
 */
@OnlyIn(Dist.CLIENT)
public class GCBUBossScreens {

    /**
     * Shared by every method here and changed only through register. Nothing in this class removes
     * or clears entries, so once filled they stay for the rest of the client session.
     */
    private static final Map<String, BossScreenData> BOSS_SCREENS = new HashMap<>();

    /**
     * A second registration whose key equals an existing one replaces the earlier entry instead of
     * adding one. Calling registerAll twice therefore still leaves five entries, each holding the
     * newer instance.
     */
    public static void register(BossScreenData data) {
        // The key is taken from the data object itself rather than passed in separately, so a
        // screen can only be found under the key it carries. A null argument fails here when it is
        // dereferenced, so no null value ever reaches the map.
        BOSS_SCREENS.put(data.getBossRegistryKey(), data);
    }

    /**
     * Returns null for any key that was never registered, including every key before registerAll
     * has run. Callers either check has first or handle the null themselves.
     */
    public static BossScreenData get(String registryKey) {
        return BOSS_SCREENS.get(registryKey);
    }

    /**
     * Reads the same map as get, and register never stores a null value, so true here means get
     * will return a non-null screen for the same key.
     */
    public static boolean has(String registryKey) {
        return BOSS_SCREENS.containsKey(registryKey);
    }

    /**
     * Nothing else in this class fills the map, so this must run before any screen is looked up.
     * The builders call get() on Cataclysm's item and block entries while building, so it belongs
     * after those registries have been populated. Order only decides which instance wins if two
     * builders ever reported the same key.
     */
    public static void registerAll() {
        register(buildIgnisScreen());
        register(buildMaledictusScreen());
        register(buildLeviathanScreen());
        register(buildScyllaScreen());
        register(buildAncientRemnantScreen());
    }

    // ========================================
    // IGNIS
    // ========================================

    private static BossScreenData buildIgnisScreen() {
        // The builder is started with the GCBUBossKeys.IGNIS constant and the matching theme from
        // GCBUColorThemes. Every translation key follows
        // boss_screen.gtbcs_cataclysmic_uis.ignis.<part>, so the lang files need an entry for each
        // one or the raw key text is shown on screen. The loot table points into the cataclysm
        // namespace, while the image comes from this mod's own textures. Ignis carries three
        // public and three spoiler entries, one BURNING_ASHES as its required item, and two
        // rewards, one EPIC and one LEGENDARY.
        return BossScreenData.builder(GCBUBossKeys.IGNIS)
                .colorTheme(GCBUColorThemes.IGNIS)
                .bossName(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.name"))
                .bossTitle(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.title"))
                .lore(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.lore"))
                .lootTable(ResourceLocation.fromNamespaceAndPath("cataclysm", "entities/ignis"))
                .bossImage(ResourceLocation.fromNamespaceAndPath("gtbcs_cataclysmic_uis", "textures/gui/bosses/ignis.png"), 709, 543, 0.55f, -10, 16)

                // Suggestions
                .suggestions(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.suggestion.1"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.suggestion.2"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.suggestion.3")
                )

                // Public advanced-info
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.phases.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.phases.desc")
                )
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.bulwark.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.bulwark.desc")
                )
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.blazing_brand.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.blazing_brand.desc")
                )

                // Spoiler-locked advanced-info
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.ultimate.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.ultimate.desc")
                )
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.shield_destruction.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.shield_destruction.desc")
                )
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.burning_arena.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ignis.advanced_info.burning_arena.desc")
                )

                // Required items
                .requiredItem(new ItemStack(ModItems.BURNING_ASHES.get()), 1)

                // Rewards
                .reward(new ItemStack(ModItems.IGNITIUM_INGOT.get()), BossScreenData.RewardRarity.EPIC)
                .reward(new ItemStack(ModItems.MUSIC_DISC_IGNIS.get()), BossScreenData.RewardRarity.LEGENDARY)
                .build();
    }

    // ========================================
    // MALEDICTUS
    // ========================================

    private static BossScreenData buildMaledictusScreen() {
        // Maledictus is the only boss here that sets a backdrop, taken from
        // CurseBackdrop.frozenPrison(). It adds no required item. It has three public entries and
        // two spoiler entries, and two rewards rated EPIC and LEGENDARY. Its image uses its own
        // argument values, which do not have to match the other bosses' values.
        return BossScreenData.builder(GCBUBossKeys.MALEDICTUS)
                .colorTheme(GCBUColorThemes.MALEDICTUS)
                .bossName(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.name"))
                .bossTitle(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.title"))
                .lore(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.lore"))
                .lootTable(ResourceLocation.fromNamespaceAndPath("cataclysm", "entities/maledictus"))
                .backdrop(CurseBackdrop.frozenPrison())
                .bossImage(ResourceLocation.fromNamespaceAndPath("gtbcs_cataclysmic_uis", "textures/gui/bosses/maledictus.png"), 1018, 549, 0.5f, -140, 8)

                // Suggestions
                .suggestions(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.suggestion.1"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.suggestion.2"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.suggestion.3")
                )

                // Public advanced-info
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.advanced_info.phases.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.advanced_info.phases.desc")
                )
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.advanced_info.rage_meter.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.advanced_info.rage_meter.desc")
                )
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.advanced_info.weapon_proficiency.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.advanced_info.weapon_proficiency.desc")
                )

                // Spoiler-locked advanced-info
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.advanced_info.grab_attack.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.advanced_info.grab_attack.desc")
                )
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.advanced_info.ranged_attack.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.maledictus.advanced_info.ranged_attack.desc")
                )

                // Rewards
                .reward(new ItemStack(ModItems.CURSIUM_INGOT.get()), BossScreenData.RewardRarity.EPIC)
                .reward(new ItemStack(ModItems.MUSIC_DISC_MALEDICTUS.get()), BossScreenData.RewardRarity.LEGENDARY)
                .build();
    }

    // ========================================
    // THE LEVIATHAN
    // ========================================

    private static BossScreenData buildLeviathanScreen() {
        // The Leviathan lists three rewards, all LEGENDARY. One of them is ABYSSAL_EGG, a block
        // from ModBlocks wrapped as an ItemStack; this works because Minecraft blocks are
        // item-like and the stack uses the block's item form. The Leviathan has two public and
        // three spoiler entries and needs one ABYSSAL_SACRIFICE. Adding another boss means copying
        // this shape, adding its key constant and theme, and adding a register call in
        // registerAll.
        return BossScreenData.builder(GCBUBossKeys.THE_LEVIATHAN)
                .colorTheme(GCBUColorThemes.THE_LEVIATHAN)
                .bossName(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.name"))
                .bossTitle(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.title"))
                .lore(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.lore"))
                .lootTable(ResourceLocation.fromNamespaceAndPath("cataclysm", "entities/the_leviathan"))
                .bossImage(ResourceLocation.fromNamespaceAndPath("gtbcs_cataclysmic_uis", "textures/gui/bosses/the_leviathan.png"), 579, 554, 0.65f, -20, 4)

                // Suggestions
                .suggestions(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.suggestion.1"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.suggestion.2"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.suggestion.3")
                )

                // Public advanced-info
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.advanced_info.phases.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.advanced_info.phases.desc")
                )
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.advanced_info.effects.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.advanced_info.effects.desc")
                )

                // Spoiler-locked advanced-info
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.advanced_info.abyss_blast.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.advanced_info.abyss_blast.desc")
                )
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.advanced_info.tentacle_grab.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.advanced_info.tentacle_grab.desc")
                )
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.advanced_info.grab_laser.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.the_leviathan.advanced_info.grab_laser.desc")
                )

                // Required items
                .requiredItem(new ItemStack(ModItems.ABYSSAL_SACRIFICE.get()), 1)

                // Rewards
                .reward(new ItemStack(ModItems.TIDAL_CLAWS.get()), BossScreenData.RewardRarity.LEGENDARY)
                .reward(new ItemStack(ModBlocks.ABYSSAL_EGG.get()), BossScreenData.RewardRarity.LEGENDARY)
                .reward(new ItemStack(ModItems.MUSIC_DISC_THE_LEVIATHAN.get()), BossScreenData.RewardRarity.LEGENDARY)
                .build();
    }

    // ========================================
    // SCYLLA
    // ========================================

    private static BossScreenData buildScyllaScreen() {
        // Scylla adds no required item. Its rewards span three rarity tiers, RARE, EPIC and
        // LEGENDARY, in that order. It has three public and three spoiler entries, so it matches
        // Ignis in entry counts but differs in requirements.
        return BossScreenData.builder(GCBUBossKeys.SCYLLA)
                .colorTheme(GCBUColorThemes.SCYLLA)
                .bossName(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.name"))
                .bossTitle(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.title"))
                .lore(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.lore"))
                .lootTable(ResourceLocation.fromNamespaceAndPath("cataclysm", "entities/scylla"))
                .bossImage(ResourceLocation.fromNamespaceAndPath("gtbcs_cataclysmic_uis", "textures/gui/bosses/scylla.png"), 714, 589, 0.5f, -5, -15)

                // Suggestions
                .suggestions(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.suggestion.1"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.suggestion.2"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.suggestion.3")
                )

                // Public advanced-info
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.phases.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.phases.desc")
                )
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.wetness.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.wetness.desc")
                )
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.parry.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.parry.desc")
                )

                // Spoiler-locked advanced-info
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.anchor_grab.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.anchor_grab.desc")
                )
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.chain_pull.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.chain_pull.desc")
                )
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.howling_tempest.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.scylla.advanced_info.howling_tempest.desc")
                )

                // Rewards
                .reward(new ItemStack(ModItems.LACRIMA.get()), BossScreenData.RewardRarity.RARE)
                .reward(new ItemStack(ModItems.ESSENCE_OF_THE_STORM.get()), BossScreenData.RewardRarity.EPIC)
                .reward(new ItemStack(ModItems.MUSIC_DISC_SCYLLA.get()), BossScreenData.RewardRarity.LEGENDARY)
                .build();
    }

    // ========================================
    // ANCIENT REMNANT
    // ========================================

    private static BossScreenData buildAncientRemnantScreen() {
        // Ancient Remnant is the only builder with no reward calls at all, so its screen has
        // nothing from a reward call to list. It has two public entries and a single spoiler
        // entry, and it needs one NECKLACE_OF_THE_DESERT. Its translation keys use the
        // ancient_remnant segment, which matches the GCBUBossKeys constant.
        return BossScreenData.builder(GCBUBossKeys.ANCIENT_REMNANT)
                .colorTheme(GCBUColorThemes.ANCIENT_REMNANT)
                .bossName(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.name"))
                .bossTitle(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.title"))
                .lore(Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.lore"))
                .lootTable(ResourceLocation.fromNamespaceAndPath("cataclysm", "entities/ancient_remnant"))
                .bossImage(ResourceLocation.fromNamespaceAndPath("gtbcs_cataclysmic_uis", "textures/gui/bosses/ancient_remnant.png"), 869, 478, 0.6f, -100, 10)

                // Suggestions
                .suggestions(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.suggestion.1"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.suggestion.2"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.suggestion.3")
                )

                // Public advanced-info
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.advanced_info.awakening.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.advanced_info.awakening.desc")
                )
                .addAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.advanced_info.phases.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.advanced_info.phases.desc")
                )

                // Spoiler-locked advanced-info
                .addSpoilerAdvancedInfo(
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.advanced_info.shockwave.title"),
                        Component.translatable("boss_screen.gtbcs_cataclysmic_uis.ancient_remnant.advanced_info.shockwave.desc")
                )

                // Required items
                .requiredItem(new ItemStack(ModItems.NECKLACE_OF_THE_DESERT.get()), 1)

                .build();
    }
}
