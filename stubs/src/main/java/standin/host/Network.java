// Part of the stand-in host: the connection between the integrated server and its client. A
// payload is encoded with the codec registered for its type, decoded on the other side and handed
// to the registered handler, whose queued work runs on that side's next tick. An unregistered type,
// or one sent the wrong way, fails loudly as in NeoForge.
package standin.host;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class Network {
    private Network() {}

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler, boolean toClient) {}

    private static final Map<ResourceLocation, Registration<?>> REGISTRATIONS = new HashMap<>();

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {
        if (REGISTRATIONS.putIfAbsent(type.id(), new Registration<>(codec, handler, toClient)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
    }

    /** Reaches the client only when the player is the one connected to it. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player == IntegratedGame.serverPlayer()) {
            deliver(payload, true, Minecraft.getInstance().player, IntegratedGame.clientThread()::add);
        }
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, false, IntegratedGame.serverPlayer(), IntegratedGame.server()::execute);
    }

    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player receiver, java.util.function.Consumer<Runnable> mainThread) {
        ResourceLocation id = payload.type().id();
        @SuppressWarnings("unchecked") Registration<T> registration = (Registration<T>) REGISTRATIONS.get(id);
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + id + " is not registered to be sent to the " + (toClient ? "client" : "server"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, payload);
        T received = registration.codec().decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        }
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() { return receiver; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                CompletableFuture<Void> done = new CompletableFuture<>();
                mainThread.accept(() -> {
                    task.run();
                    done.complete(null);
                });
                return done;
            }
        });
    }
}
