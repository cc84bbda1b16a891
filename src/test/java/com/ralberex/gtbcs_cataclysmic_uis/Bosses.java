package com.ralberex.gtbcs_cataclysmic_uis;

import com.github.L_Ender.cataclysm.blockentities.AltarOfAbyss_Block_Entity;
import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.github.L_Ender.cataclysm.blockentities.Cursed_tombstone_Entity;
import com.github.L_Ender.cataclysm.init.ModBlocks;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenData;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.IBossBattleTrigger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import standin.host.ClientDriver;
import standin.host.IntegratedGame;

/** Puts the bosses' triggers into the host's world and reads which boss screen the client shows. */
public final class Bosses {
    private Bosses() {}

    static AltarOfFire_Block_Entity altarOfFire(BlockPos pos) {
        return place(ModBlocks.ALTAR_OF_FIRE.get(), pos, AltarOfFire_Block_Entity::new);
    }

    static AltarOfAbyss_Block_Entity altarOfAbyss(BlockPos pos) {
        return place(ModBlocks.ALTAR_OF_ABYSS.get(), pos, AltarOfAbyss_Block_Entity::new);
    }

    static Cursed_tombstone_Entity tombstone(BlockPos pos, BlockState state) {
        IntegratedGame.level().setBlock(pos, state, 3);
        Cursed_tombstone_Entity tombstone = new Cursed_tombstone_Entity(pos, state);
        IntegratedGame.level().setBlockEntity(tombstone);
        return tombstone;
    }

    static <E extends Entity> E spawn(E entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        IntegratedGame.level().addFreshEntity(entity);
        return entity;
    }

    private static <T extends BlockEntity> T place(Block block, BlockPos pos, BiFunction<BlockPos, BlockState, T> blockEntity) {
        IntegratedGame.level().setBlock(pos, block.defaultBlockState(), 3);
        T placed = blockEntity.apply(pos, block.defaultBlockState());
        IntegratedGame.level().setBlockEntity(placed);
        return placed;
    }

    /** The boss key of the open screen, or null when none is open. */
    static String openBossKey() throws ReflectiveOperationException {
        Object screen = Minecraft.getInstance().screen;
        return screen == null ? null : ((BossScreenData) field(screen, "bossData")).getBossRegistryKey();
    }

    /** The target the open screen will send back. */
    static BossScreenTarget openTarget() throws ReflectiveOperationException {
        return (BossScreenTarget) field(Minecraft.getInstance().screen, "target");
    }

    /** Clicks the centre of an area of the screen (its ButtonArea, ItemClickArea, ...) as last drawn. */
    public static boolean clickCentre(Object area) throws ReflectiveOperationException {
        int[] c = centre(area);
        return ClientDriver.click(c[0], c[1]);
    }

    public static int[] centre(Object area) throws ReflectiveOperationException {
        int x = (int) field(area, "x"), y = (int) field(area, "y");
        return new int[] {x + (int) field(area, "width") / 2, y + (int) field(area, "height") / 2};
    }

    /** A private field of the screen or its parts, read as a debugger would. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A battle trigger of other code (the public API), keeping the difficulties it is given. */
    public static final class RecordingTrigger extends BlockEntity implements IBossBattleTrigger {
        public final List<Integer> difficulties = new ArrayList<>();

        public RecordingTrigger(BlockPos pos) {
            super(pos, Blocks.STONE.defaultBlockState());
        }

        @Override
        public void onBattleTrigger(ServerPlayer player, int difficulty) {
            difficulties.add(difficulty);
        }
    }
}
