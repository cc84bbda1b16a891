// Part of the stand-in host: a single-player game in one JVM, one server level and one client.
// Each side has a main-thread queue that tick() drains; the player's right-clicks reach blocks and
// entities as the server's game mode hands them on.
package standin.host;

import com.github.L_Ender.cataclysm.init.ModBlocks;
import com.github.L_Ender.cataclysm.init.ModItems;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class IntegratedGame {
    private static final Queue<Runnable> CLIENT_TASKS = new ArrayDeque<>();
    private static boolean modsLoaded;
    private static MinecraftServer server;
    private static ServerPlayer serverPlayer;

    private IntegratedGame() {}

    /**
     * A new world with the player joined, standing at the origin. The registries and the mods are
     * loaded once per JVM, as at game start; the client is the same one throughout.
     */
    public static synchronized ServerPlayer start() {
        Minecraft minecraft = Minecraft.createForHost();
        if (!modsLoaded) {
            // The registries fill as their classes load.
            Items.AIR.asItem();
            Blocks.AIR.asItem();
            ModItems.BURNING_ASHES.get();
            ModBlocks.ABYSSAL_EGG.get();
            ModLoader.load(Dist.CLIENT);
            modsLoaded = true;
        }
        minecraft.setScreen(null);
        minecraft.gui.clearMessages();
        CLIENT_TASKS.clear();
        server = new MinecraftServer();
        serverPlayer = new ServerPlayer(server, server.overworld());
        server.overworld().addFreshEntity(serverPlayer);
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer(minecraft.level);
        return serverPlayer;
    }

    public static MinecraftServer server() { return server; }

    public static ServerLevel level() { return server.overworld(); }

    public static ServerPlayer serverPlayer() { return serverPlayer; }

    /** The client's main-thread queue. */
    public static Queue<Runnable> clientThread() { return CLIENT_TASKS; }

    /** One game tick: the server's queued work, then the client's. */
    public static void tick() {
        server.tick();
        for (Runnable task; (task = CLIENT_TASKS.poll()) != null; ) task.run();
    }

    /** The player right-clicks the block at pos with the main hand. */
    public static InteractionResult useBlock(BlockPos pos) {
        return level().getBlockState(pos).use(level(), serverPlayer, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), pos));
    }

    /** The player right-clicks the entity with the main hand. */
    public static InteractionResult useEntity(Entity entity) {
        return entity.interact(serverPlayer, InteractionHand.MAIN_HAND);
    }

    /** The server reads its data packs again and sends them to the players, as /reload does. */
    public static void reloadDataPacks() {
        server.reloadResources();
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent());
    }

    /** The server stops. */
    public static void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }
}
