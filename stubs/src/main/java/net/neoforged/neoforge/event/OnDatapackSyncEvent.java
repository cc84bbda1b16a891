// Stand-in for NeoForge's OnDatapackSyncEvent: posted on the game bus when the server's data packs
// have been (re)loaded and are sent to the players; the player is null when all of them get it.
package net.neoforged.neoforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class OnDatapackSyncEvent extends Event {
    private final ServerPlayer player;

    public OnDatapackSyncEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() { return player; }
}
