// Stand-in for Minecraft 1.21.1's Item: an item type with an id (given on registration) and a
// rarity.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final Rarity rarity;

    public Item(Rarity rarity) {
        this.rarity = rarity;
    }

    public static Item register(ResourceLocation id, Item item) {
        return BuiltInRegistries.ITEM.register(id, item);
    }

    @Override
    public Item asItem() { return this; }

    public Rarity getRarity() { return rarity; }

    public String getDescriptionId() {
        return BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item");
    }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    /** What a tooltip may look up in the world; nothing here needs more than the level. */
    public interface TooltipContext {
        static TooltipContext of(Level level) {
            return new TooltipContext() {};
        }
    }
}
