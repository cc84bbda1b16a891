// Stand-in for NeoForge's OnDatapackSyncEvent: posted on the game bus when the server's data packs
// have been (re)loaded and are sent to the players.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class OnDatapackSyncEvent extends Event {}
