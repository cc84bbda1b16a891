// Stand-in for Minecraft 1.21.1's ServerPlayer: the server's side of a connected player. Its
// messages travel to the client's screen like a packet, on the client's next tick.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import standin.host.IntegratedGame;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        IntegratedGame.clientThread().add(() -> Minecraft.getInstance().gui.showMessage(message, overlay));
    }
}
