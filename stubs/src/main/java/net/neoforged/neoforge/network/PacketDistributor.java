// Stand-in for NeoForge's PacketDistributor: sends a payload to the other side.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import standin.host.Network;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Network.sendToPlayer(player, payload);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Network.sendToServer(payload);
    }
}
