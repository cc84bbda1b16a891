/*
 * Wires the mod into the game's event buses when it is constructed. The mod bus gets payload
 * registration and, during client setup, the filling of GCBUBossScreens. The game bus clears
 * LootTableFlattener's cache when the server stops and when data packs sync. registerPayloads
 * declares four payloads under one version: two go to the client (open the boss screen, loot
 * preview) and two go to the server (loot preview request, battle start). Each payload is tied to
 * its type, its stream codec and its handler.
 */
package com.ralberex.gtbcs_cataclysmic_uis;

import com.ralberex.gtbcs_cataclysmic_uis.init.GCBUBossScreens;
import com.ralberex.gtbcs_cataclysmic_uis.network.LootPreviewPacket;
import com.ralberex.gtbcs_cataclysmic_uis.network.LootPreviewRequestPacket;
import com.ralberex.gtbcs_cataclysmic_uis.network.OpenBossScreenPacket;
import com.ralberex.gtbcs_cataclysmic_uis.network.StartBossBattlePacket;
import com.ralberex.gtbcs_cataclysmic_uis.utils.LootTableFlattener;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the payloads, fills the boss screen registry on the client, and drops the cached loot
 * previews when the server stops or its data packs reload.
 */
@Mod("gtbcs_cataclysmic_uis")
public class GtbcsCataclysmicUis {

    public GtbcsCataclysmicUis(IEventBus modBus, ModContainer container) {
        modBus.addListener(RegisterPayloadHandlersEvent.class, GtbcsCataclysmicUis::registerPayloads);
        // Listeners are only added here; each one runs later, when its bus fires the event. The
        // boss screen registry is filled during client setup, which fires only on the client.
        modBus.addListener(FMLClientSetupEvent.class, event -> GCBUBossScreens.registerAll());
        // Both events can change what cached loot previews were built from: a stopped server, or
        // newly synced data packs. Clearing on both keeps the flattened results from outliving
        // those loot tables.
        NeoForge.EVENT_BUS.addListener(ServerStoppedEvent.class, event -> LootTableFlattener.clearCache());
        NeoForge.EVENT_BUS.addListener(OnDatapackSyncEvent.class, event -> LootTableFlattener.clearCache());
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // All four payloads share the version "1". NeoForge compares payload versions between
        // client and server when they connect, so a changed codec here goes with a new version
        // string.
        PayloadRegistrar registrar = event.registrar("1");
        // playToClient payloads are decoded and handled on the client, and playToServer payloads
        // on the server.
        registrar.playToClient(OpenBossScreenPacket.TYPE, OpenBossScreenPacket.STREAM_CODEC,
                OpenBossScreenPacket::handle);
        registrar.playToClient(LootPreviewPacket.TYPE, LootPreviewPacket.STREAM_CODEC,
                LootPreviewPacket::handle);
        registrar.playToServer(LootPreviewRequestPacket.TYPE, LootPreviewRequestPacket.STREAM_CODEC,
                LootPreviewRequestPacket::handle);
        registrar.playToServer(StartBossBattlePacket.TYPE, StartBossBattlePacket.STREAM_CODEC,
                StartBossBattlePacket::handle);
    }
}
