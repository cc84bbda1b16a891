package com.ralberex.gtbcs_cataclysmic_uis.boss_screen;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Immutable descriptor of which in-world object triggered the boss screen.
 * It can be written to and read from a packet buffer so the server can resolve it later.
 */
public final class BossScreenTarget {

    public enum Kind { ENTITY, BLOCK }

    private final Kind kind;
    /** Entity network ID — valid only when kind == ENTITY */
    private final int entityId;
    /** Block position — valid only when kind == BLOCK */
    private final BlockPos pos;

    private BossScreenTarget(Kind kind, int entityId, BlockPos pos) {
        this.kind = kind;
        this.entityId = entityId;
        this.pos = pos;
    }

    public static BossScreenTarget ofEntity(int entityId) {
        // BlockPos.ZERO fills the unused field, so getPos() is never null for entity targets.
        return new BossScreenTarget(Kind.ENTITY, entityId, BlockPos.ZERO);
    }

    public static BossScreenTarget ofEntity(Entity entity) {
        return ofEntity(entity.getId());
    }

    public static BossScreenTarget ofBlock(BlockPos pos) {
        // Uses -1 as the unused entity ID. immutable() detaches the stored position from a mutable
        // BlockPos the caller may go on changing.
        return new BossScreenTarget(Kind.BLOCK, -1, pos.immutable());
    }

    public Kind getKind() { return kind; }
    public int getEntityId() { return entityId; }
    public BlockPos getPos() { return pos; }

    // ---- Packet serialisation ----

    public void write(FriendlyByteBuf buf) {
        // writeEnum encodes the ordinal, so reordering Kind changes what the encoded values mean
        // on the reading side. Only the field matching the kind is written, and read() must
        // consume them in the same order.
        buf.writeEnum(kind);
        if (kind == Kind.ENTITY) {
            buf.writeVarInt(entityId);
        } else {
            buf.writeBlockPos(pos);
        }
    }

    public static BossScreenTarget read(FriendlyByteBuf buf) {
        Kind k = buf.readEnum(Kind.class);
        if (k == Kind.ENTITY) {
            return ofEntity(buf.readVarInt());
        } else {
            return ofBlock(buf.readBlockPos());
        }
    }

    // ---- Resolver ----

    /**
     * Resolves this target to the live {@link IBossBattleTrigger} object in the given level.
     * Returns {@code null} if the object no longer exists, is not loaded, or does not implement
     * the trigger interface.
     */
    public IBossBattleTrigger resolve(Level level) {
        if (kind == Kind.ENTITY) {
            Entity entity = level.getEntity(entityId);
            return entity instanceof IBossBattleTrigger t ? t : null;
        } else {
            // Checked first so that a position in an unloaded chunk returns null instead of being
            // looked up.
            if (!level.isLoaded(pos)) return null;
            BlockEntity be = level.getBlockEntity(pos);
            return be instanceof IBossBattleTrigger t ? t : null;
        }
    }

    /**
     * Returns the world-space center position of the trigger object for proximity checks.
     * Returns {@code null} if the entity cannot be found.
     */
    public Vec3 center(Level level) {
        if (kind == Kind.ENTITY) {
            Entity entity = level.getEntity(entityId);
            // This is the entity's position(), not the middle of its bounding box.
            return entity == null ? null : entity.position();
        } else {
            // Block targets never return null. For example, pos (10, 64, -3) gives (10.5, 64.5,
            // -2.5).
            return Vec3.atCenterOf(pos);
        }
    }
}
