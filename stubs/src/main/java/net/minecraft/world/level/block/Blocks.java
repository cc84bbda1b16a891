// Stand-in for Minecraft 1.21.1's Blocks: the vanilla blocks this mod names.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = Block.register(ResourceLocation.withDefaultNamespace("air"), new Block());
    public static final Block STONE = Block.register(ResourceLocation.withDefaultNamespace("stone"), new Block());
}
