/*
 * Carries a boss key string and a loot table id from client to server, where the handler flattens
 * that table for the sending player and replies to that player alone with a LootPreviewPacket
 * holding the same key and the item list. The codec pairs write with the buffer constructor, so
 * both must keep the same field order.
 */
package com.ralberex.gtbcs_cataclysmic_uis.network;

import com.ralberex.gtbcs_cataclysmic_uis.utils.LootTableFlattener;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server: "What's in the loot table for this boss?"
 *
 * <p>The server responds with a {@link LootPreviewPacket} containing the
 * flattened item list.</p>
 */
public class LootPreviewRequestPacket implements CustomPacketPayload {

    public static final Type<LootPreviewRequestPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gtbcs_cataclysmic_uis", "loot_preview_request")
    );

    /**
     * Encoding calls write and decoding calls the FriendlyByteBuf constructor; both handle the key
     * first, then the table id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LootPreviewRequestPacket> STREAM_CODEC =
            CustomPacketPayload.codec(
                    LootPreviewRequestPacket::write,
                    LootPreviewRequestPacket::new
            );

    private final String bossRegistryKey;
    private final ResourceLocation lootTable;

    public LootPreviewRequestPacket(String bossRegistryKey, ResourceLocation lootTable) {
        this.bossRegistryKey = bossRegistryKey;
        this.lootTable = lootTable;
    }

    /**
     * Must read in exactly the order write puts fields; changing one side alone breaks decoding.
     */
    public LootPreviewRequestPacket(FriendlyByteBuf buf) {
        this.bossRegistryKey = buf.readUtf();
        this.lootTable = buf.readResourceLocation();
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeUtf(bossRegistryKey);
        buf.writeResourceLocation(lootTable);
    }

    public static void handle(LootPreviewRequestPacket packet, IPayloadContext context) {
        // enqueueWork defers the lookup and reply to the game's main thread instead of the network
        // thread.
        context.enqueueWork(() -> {
            // A context without a ServerPlayer gets no reply; the request is dropped silently.
            if (context.player() instanceof ServerPlayer serverPlayer) {
                List<ItemStack> items = LootTableFlattener.flatten(serverPlayer, packet.lootTable);
                // The key is echoed unchanged so the client can match the reply to its request.
                PacketDistributor.sendToPlayer(serverPlayer,
                        new LootPreviewPacket(packet.bossRegistryKey, items));
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
