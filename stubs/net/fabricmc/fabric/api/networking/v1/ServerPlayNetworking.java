// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking (plain, for running the mod here).
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server side of play networking. Payloads sent to a player are recorded per player (read them with
 * {@link #sent(ServerPlayer)} / {@link #takeSent(ServerPlayer)}); a payload from a client is handed
 * to the receiver of its type with {@link #receive(ServerPlayer, CustomPacketPayload)}.
 */
public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static final Map<ServerPlayer, List<CustomPacketPayload>> SENT = new IdentityHashMap<>();

    private ServerPlayNetworking() {
    }

    /** Registers the receiver of a payload type; false if that type already has one. */
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        if (RECEIVERS.containsKey(type)) {
            return false;
        }
        RECEIVERS.put(type, handler);
        return true;
    }

    /** Sends a payload to a player: here it is recorded in that player's list. */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        SENT.computeIfAbsent(player, p -> new ArrayList<>()).add(payload);
    }

    /** Stand-in only: the payloads sent to a player so far, oldest first (a copy). */
    public static List<CustomPacketPayload> sent(ServerPlayer player) {
        return new ArrayList<>(SENT.getOrDefault(player, List.of()));
    }

    /** Stand-in only: returns the payloads sent to a player so far and forgets them. */
    public static List<CustomPacketPayload> takeSent(ServerPlayer player) {
        List<CustomPacketPayload> list = SENT.remove(player);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Stand-in only: hands a payload that came from this player's client to the receiver of its
     * type; false if no receiver is registered for it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> boolean receive(ServerPlayer player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        if (handler == null) {
            return false;
        }
        MinecraftServer server = player.level().getServer();
        handler.receive(payload, new Context() {
            @Override
            public ServerPlayer player() {
                return player;
            }

            @Override
            public MinecraftServer server() {
                return server;
            }
        });
        return true;
    }

    /** Receives a payload of one type on the server. */
    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /** What a receiver is told about where the payload came from. */
    public interface Context {
        ServerPlayer player();

        MinecraftServer server();
    }
}
