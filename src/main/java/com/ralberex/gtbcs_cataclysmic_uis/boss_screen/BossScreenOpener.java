package com.ralberex.gtbcs_cataclysmic_uis.boss_screen;

import com.ralberex.gtbcs_cataclysmic_uis.network.OpenBossScreenPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-side API for opening boss screens.
 *
 * Usage examples:
 * <pre>
 * // By registry key string (e.g. "ignis"):
 * BossScreenOpener.open(player, "ignis", BossScreenTarget.ofEntity(entity));
 *
 * // Convenience for entities:
 * BossScreenOpener.openForEntity(player, "ignis", boss);
 *
 * // Convenience for blocks (must have IBossBattleTrigger BE):
 * BossScreenOpener.openForBlock(player, "ignis", brazierPos);
 * </pre>
 */
public class BossScreenOpener {

    /**
     * Opens a boss screen for a player.
     *
     * @param player    the player to send the packet to
     * @param bossKey   registry key of the BossScreenData (e.g. "ignis")
     * @param target    the trigger that the screen will send back (entity or block)
     */
    public static void open(ServerPlayer player, String bossKey, BossScreenTarget target) {
        // Only this player receives the packet. The key and the target are not checked here. The
        // target is resolved later, and resolve() returns null when nothing usable is there.
        PacketDistributor.sendToPlayer(player, new OpenBossScreenPacket(bossKey, target));
    }

    /**
     * Opens a boss screen for a player, targeting an entity as the trigger.
     * The entity must implement {@link IBossBattleTrigger}.
     */
    public static void openForEntity(ServerPlayer player, String bossKey, Entity entity) {
        // Stores the entity's network ID rather than the entity itself. If the entity is gone by
        // the time the target is resolved, resolve() returns null.
        open(player, bossKey, BossScreenTarget.ofEntity(entity));
    }

    /**
     * Opens a boss screen for a player, targeting a block entity as the trigger.
     * The block entity at {@code pos} must implement {@link IBossBattleTrigger}.
     */
    public static void openForBlock(ServerPlayer player, String bossKey, BlockPos pos) {
        // Nothing checks here whether a block entity at pos implements IBossBattleTrigger. That
        // only shows up later as a null from resolve().
        open(player, bossKey, BossScreenTarget.ofBlock(pos));
    }
}
