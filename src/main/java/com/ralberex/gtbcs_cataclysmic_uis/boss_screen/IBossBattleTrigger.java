package com.ralberex.gtbcs_cataclysmic_uis.boss_screen;

import net.minecraft.server.level.ServerPlayer;

/**
 * Interface for any in-world object (entity or block entity) that can start
 * a boss battle when a player confirms the boss screen.
 */
public interface IBossBattleTrigger {

    /**
     * Called server-side when the player confirms the boss screen.
     *
     * @param player     the player who confirmed
     * @param difficulty the selected difficulty index
     */
    void onBattleTrigger(ServerPlayer player, int difficulty);
}
