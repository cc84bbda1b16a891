// Stand-in for Minecraft 1.21.1's Block: a block type with its default state, its id and its item.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
    /**
     * Blocks register here rather than in BuiltInRegistries.BLOCK, where Minecraft keeps them.
     */
    public static final Registry<Block> REGISTRY = new Registry<>(null, null);

    private final BlockState defaultState;
    private Item item = Items.AIR;

    /** The default state holds each given property at its default value. */
    public Block(Property<?>... properties) {
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.defaultValue());
        }
        this.defaultState = new BlockState(this, values);
    }

    public static <B extends Block> B register(ResourceLocation id, B block) {
        return REGISTRY.register(id, block);
    }

    public final BlockState defaultBlockState() { return defaultState; }

    public String getDescriptionId() { return REGISTRY.getKey(this).toLanguageKey("block"); }

    public void setItem(BlockItem item) { this.item = item; }

    @Override
    public Item asItem() { return item; }

    @Override
    public String toString() { return "Block{" + REGISTRY.getKey(this) + "}"; }
}
