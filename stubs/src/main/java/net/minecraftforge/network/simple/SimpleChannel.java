// Stand-in of Forge's SimpleChannel (stubs/): a message is encoded to bytes under its id, decoded
// and handled on the other side of the stand-in's one connection.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record MessageType<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void encode(Object message, FriendlyByteBuf buffer) {
            // Writes the id as a four-byte int; Forge writes one byte.
            buffer.writeInt(index);
            encoder.accept(type.cast(message), buffer);
        }

        void handle(FriendlyByteBuf buffer, NetworkEvent.Context context) {
            handler.accept(decoder.apply(buffer), () -> context);
        }
    }

    private final ResourceLocation name;
    private final List<MessageType<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (messages.stream().anyMatch(m -> m.index() == index || m.type() == messageType))
            throw new IllegalStateException("Message " + messageType.getName() + " or id " + index + " already on " + name);
        messages.add(new MessageType<>(index, messageType, encoder, decoder, messageConsumer));
    }

    /**
     * Handled for the server player of this client, when it is in a world.
     */
    public <M> void sendToServer(M message) {
        MinecraftServer server = Minecraft.m_91087_().getSingleplayerServer();
        ServerPlayer sender = server == null ? null : server.getPlayer();
        if (sender != null)
            deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    /**
     * Handled on the client of the target player.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft client = Minecraft.m_91087_();
        MinecraftServer server = client.getSingleplayerServer();
        // Delivers only to the integrated server's one player while f_91074_ is set; Forge sends
        // to any targeted player's connection.
        if (server != null && server.getPlayer() == target.player() && client.f_91074_ != null)
            deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    /**
     * Encodes, decodes and handles within this call on the calling thread; Forge calls handlers
     * later on its network thread.
     */
    private void deliver(Object message, NetworkEvent.Context context) {
        FriendlyByteBuf out = new FriendlyByteBuf();
        messages.stream().filter(m -> m.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name))
                .encode(message, out);
        FriendlyByteBuf in = new FriendlyByteBuf(out.toByteArray());
        int index = in.readInt();
        messages.stream().filter(m -> m.index() == index).findFirst().orElseThrow().handle(in, context);
    }
}
