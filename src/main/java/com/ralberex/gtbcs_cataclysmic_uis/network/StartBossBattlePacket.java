package com.ralberex.gtbcs_cataclysmic_uis.network;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.IBossBattleTrigger;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server: "I chose this difficulty on this boss-screen target —
 * run the trigger."
 *
 * <p>The {@link IBossBattleTrigger} is resolved SERVER-side from the
 * {@link BossScreenTarget}, then fired with the difficulty index. The
 * difficulty, the distance to the target and the resolved trigger are all
 * validated here before anything runs.</p>
 */
public class StartBossBattlePacket implements CustomPacketPayload {

    public static final Type<StartBossBattlePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gtbcs_cataclysmic_uis", "start_boss_battle")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, StartBossBattlePacket> STREAM_CODEC =
            CustomPacketPayload.codec(
                    StartBossBattlePacket::write,
                    StartBossBattlePacket::new
            );

    /** Squared maximum distance (12 blocks) between the player and the target's center. */
    private static final double MAX_TRIGGER_DISTANCE_SQR = 12.0 * 12.0;

    private final BossScreenTarget target;
    private final int difficulty;

    public StartBossBattlePacket(BossScreenTarget target, int difficulty) {
        this.target = target;
        this.difficulty = difficulty;
    }

    /**
     * Must mirror write(): the target's own encoding first, then the difficulty as a VarInt.
     */
    public StartBossBattlePacket(FriendlyByteBuf buf) {
        this.target = BossScreenTarget.read(buf);
        this.difficulty = buf.readVarInt();
    }

    public void write(FriendlyByteBuf buf) {
        target.write(buf);
        buf.writeVarInt(difficulty);
    }

    public static void handle(StartBossBattlePacket packet, IPayloadContext context) {
        // Each check below returns silently on failure. A rejected request gets no reply and has
        // no side effect.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
            // Only negative indices are rejected here. Any non-negative value, however large,
            // reaches onBattleTrigger unchanged.
            if (packet.difficulty < 0) return;

            // Range check before resolving the trigger.
            Level level = serverPlayer.level();
            Vec3 pos = packet.target.center(level);
            // A target with no center in this level is dropped before the distance test.
            if (pos == null) return;
            // The comparison uses squares to avoid a square root. A player 13 blocks away gives
            // 169 against 144 and is rejected; one at exactly 12 passes.
            if (serverPlayer.position().distanceToSqr(pos) > MAX_TRIGGER_DISTANCE_SQR) return;

            // Resolve the SERVER-side trigger. A missing binding is a no-op.
            IBossBattleTrigger trigger = packet.target.resolve(level);
            if (trigger == null) return;

            trigger.onBattleTrigger(serverPlayer, packet.difficulty);
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
