package com.ralberex.gtbcs_cataclysmic_uis.network;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;
import com.ralberex.gtbcs_cataclysmic_uis.utils.GCBUClientHelper;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server → Client: "Open the boss screen for this boss, for this target."
 *
 * <p>The target comes back unchanged in the {@link StartBossBattlePacket} when the player
 * confirms.</p>
 */
public class OpenBossScreenPacket implements CustomPacketPayload {

    public static final Type<OpenBossScreenPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gtbcs_cataclysmic_uis", "open_boss_screen")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBossScreenPacket> STREAM_CODEC =
            CustomPacketPayload.codec(
                    OpenBossScreenPacket::write,
                    OpenBossScreenPacket::new
            );

    private final String bossRegistryKey;
    private final BossScreenTarget target;

    public OpenBossScreenPacket(String bossRegistryKey, BossScreenTarget target) {
        this.bossRegistryKey = bossRegistryKey;
        this.target = target;
    }

    /**
     * Reads the fields in the order write() emits them: the key, then the target's own encoding.
     */
    public OpenBossScreenPacket(FriendlyByteBuf buf) {
        this.bossRegistryKey = buf.readUtf();
        this.target = BossScreenTarget.read(buf);
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeUtf(bossRegistryKey);
        target.write(buf);
    }

    public static void handle(OpenBossScreenPacket packet, IPayloadContext context) {
        // The screen is opened on the client's main thread.
        context.enqueueWork(() -> GCBUClientHelper.openBossScreen(packet.bossRegistryKey, packet.target));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
