// Stand-in for Minecraft 1.21.1's Items: air and the vanilla items the stand-in loot tables name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public final class Items {
    private Items() {}

    public static final Item AIR = register("air", Rarity.COMMON);
    public static final Item DIAMOND = register("diamond", Rarity.COMMON);
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", Rarity.UNCOMMON);
    public static final Item NETHER_STAR = register("nether_star", Rarity.RARE);
    public static final Item BONE = register("bone", Rarity.COMMON);

    private static Item register(String path, Rarity rarity) {
        return Item.register(ResourceLocation.withDefaultNamespace(path), new Item(rarity));
    }
}
