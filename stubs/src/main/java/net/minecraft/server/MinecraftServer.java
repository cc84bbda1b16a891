// Stand-in for Minecraft 1.21.1's MinecraftServer: one level, the loaded data, and the main-thread
// queue its tick drains.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();

    public ServerLevel overworld() { return overworld; }

    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }

    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    /** Queues work for the server's main thread. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued work, including work queued meanwhile. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Reads the data packs again, as /reload does. */
    public void reloadResources() {
        reloadableRegistries = new ReloadableServerRegistries.Holder();
    }
}
