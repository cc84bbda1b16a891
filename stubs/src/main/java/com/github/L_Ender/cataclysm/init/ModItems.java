// Stand-in for the Cataclysm mod's ModItems: the items this mod names, registered under cataclysm.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Each item is made with only a rarity and registered under the cataclysm namespace when the class
 * loads; its holder wraps what Item.register returns.
 */
public final class ModItems {
    private ModItems() {}

    public static final DeferredHolder<Item, Item> BURNING_ASHES = register("burning_ashes", Rarity.COMMON);
    public static final DeferredHolder<Item, Item> ABYSSAL_SACRIFICE = register("abyssal_sacrifice", Rarity.COMMON);
    public static final DeferredHolder<Item, Item> NECKLACE_OF_THE_DESERT = register("necklace_of_the_desert", Rarity.UNCOMMON);
    public static final DeferredHolder<Item, Item> IGNITIUM_INGOT = register("ignitium_ingot", Rarity.EPIC);
    public static final DeferredHolder<Item, Item> CURSIUM_INGOT = register("cursium_ingot", Rarity.EPIC);
    public static final DeferredHolder<Item, Item> TIDAL_CLAWS = register("tidal_claws", Rarity.EPIC);
    public static final DeferredHolder<Item, Item> LACRIMA = register("lacrima", Rarity.RARE);
    public static final DeferredHolder<Item, Item> ESSENCE_OF_THE_STORM = register("essence_of_the_storm", Rarity.EPIC);
    public static final DeferredHolder<Item, Item> MUSIC_DISC_IGNIS = register("music_disc_ignis", Rarity.RARE);
    public static final DeferredHolder<Item, Item> MUSIC_DISC_MALEDICTUS = register("music_disc_maledictus", Rarity.RARE);
    public static final DeferredHolder<Item, Item> MUSIC_DISC_THE_LEVIATHAN = register("music_disc_the_leviathan", Rarity.RARE);
    public static final DeferredHolder<Item, Item> MUSIC_DISC_SCYLLA = register("music_disc_scylla", Rarity.RARE);

    private static DeferredHolder<Item, Item> register(String path, Rarity rarity) {
        return new DeferredHolder<>(Item.register(ResourceLocation.fromNamespaceAndPath("cataclysm", path), new Item(rarity)));
    }
}
