/*
 * Carries a boss registry key and a list of item stacks from the server to the client. write
 * encodes the fields and the buffer constructor decodes them in the same order. The handler passes
 * them to GCBUClientHelper.acceptLootPreview on the client's main thread. STREAM_CODEC binds write
 * and the constructor so the registrar can serialise the payload, and TYPE names it on the wire.
 */
package com.ralberex.gtbcs_cataclysmic_uis.network;

import com.ralberex.gtbcs_cataclysmic_uis.utils.GCBUClientHelper;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server → Client: the flattened loot table of a boss, answering a
 * {@link LootPreviewRequestPacket}.
 */
public class LootPreviewPacket implements CustomPacketPayload {

    public static final Type<LootPreviewPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gtbcs_cataclysmic_uis", "loot_preview")
    );

    /**
     * CustomPacketPayload.codec takes the writer first and the reader second. If write changes its
     * field order without the constructor changing to match, every packet is misread.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LootPreviewPacket> STREAM_CODEC =
            CustomPacketPayload.codec(
                    LootPreviewPacket::write,
                    LootPreviewPacket::new
            );

    private final String bossRegistryKey;
    private final List<ItemStack> items;

    public LootPreviewPacket(String bossRegistryKey, List<ItemStack> items) {
        this.bossRegistryKey = bossRegistryKey;
        this.items = items;
    }

    /**
     * Reads the fields in the order write() emits them: the key, then the item list.
     */
    public LootPreviewPacket(RegistryFriendlyByteBuf buf) {
        this.bossRegistryKey = buf.readUtf();
        // The optional list codec accepts empty stacks in the list. It needs the registry-aware
        // buffer, because item components are encoded through the registries.
        this.items = ItemStack.OPTIONAL_LIST_STREAM_CODEC.decode(buf);
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(bossRegistryKey);
        ItemStack.OPTIONAL_LIST_STREAM_CODEC.encode(buf, items);
    }

    public static void handle(LootPreviewPacket packet, IPayloadContext context) {
        // Payload handlers can run off the main thread, so enqueueWork moves the update of client
        // state onto it.
        context.enqueueWork(() -> GCBUClientHelper.acceptLootPreview(packet.bossRegistryKey, packet.items));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
