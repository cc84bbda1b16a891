// Stand-in for Minecraft 1.21.1's ItemInteractionResult: the outcome of using an item on a block;
// PASS_TO_DEFAULT_BLOCK_INTERACTION lets the block's use without an item run.
package net.minecraft.world;

public enum ItemInteractionResult {
    SUCCESS, CONSUME, SKIP_DEFAULT_BLOCK_INTERACTION, PASS_TO_DEFAULT_BLOCK_INTERACTION, FAIL
}
