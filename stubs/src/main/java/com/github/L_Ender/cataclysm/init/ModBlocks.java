// Stand-in for the Cataclysm mod's ModBlocks: the blocks this mod names, with their items.
package com.github.L_Ender.cataclysm.init;

import com.github.L_Ender.cataclysm.blocks.Altar_Of_Abyss_Block;
import com.github.L_Ender.cataclysm.blocks.Altar_Of_Fire_Block;
import com.github.L_Ender.cataclysm.blocks.Cursed_Tombstone_Block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Each block is registered under the cataclysm namespace at class load, together with a BlockItem
 * of the given rarity; the holder wraps that block instance.
 */
public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredHolder<Block, Block> ABYSSAL_EGG = register("abyssal_egg", new Block(), Rarity.EPIC);
    public static final DeferredHolder<Block, Altar_Of_Fire_Block> ALTAR_OF_FIRE = register("altar_of_fire", new Altar_Of_Fire_Block(), Rarity.COMMON);
    public static final DeferredHolder<Block, Altar_Of_Abyss_Block> ALTAR_OF_ABYSS = register("altar_of_abyss", new Altar_Of_Abyss_Block(), Rarity.COMMON);
    public static final DeferredHolder<Block, Cursed_Tombstone_Block> CURSED_TOMBSTONE = register("cursed_tombstone", new Cursed_Tombstone_Block(), Rarity.COMMON);

    private static <B extends Block> DeferredHolder<Block, B> register(String path, B block, Rarity rarity) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cataclysm", path);
        Block.register(id, block);
        Item.register(id, new BlockItem(block, rarity));
        return new DeferredHolder<>(block);
    }
}
