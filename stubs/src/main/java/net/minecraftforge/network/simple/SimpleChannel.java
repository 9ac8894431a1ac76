// Stand-in for Forge: a channel of the mod's own messages. A message is encoded to bytes when
// sent, and decoded and handled on the other side when the host delivers it.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraft.client.Minecraft;

public class SimpleChannel {
   private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
   }

   private final ResourceLocation name;
   private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

   public SimpleChannel(ResourceLocation name) { this.name = name; }

   public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
      for (Codec<?> codec : codecs.values()) {
         if (codec.index() == index) {
            throw new IllegalArgumentException("Message index " + index + " is already used on channel " + name);
         }
      }
      codecs.put(type, new Codec<>(index, encoder, decoder, handler));
   }

   @SuppressWarnings("unchecked")
   private <M> Runnable deliver(M message, NetworkDirection direction, Supplier<ServerPlayer> sender) {
      Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
      if (codec == null) {
         throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
      }
      FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer());
      codec.encoder().accept(message, out);
      byte[] bytes = new byte[out.unwrap().readableBytes()];
      out.unwrap().readBytes(bytes);
      return () -> {
         M decoded = codec.decoder().apply(new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)));
         NetworkEvent.Context context = new NetworkEvent.Context(direction, sender.get());
         codec.handler().accept(decoded, () -> context);
      };
   }

   /** from the client to the server, as the client's player */
   public <M> void sendToServer(M message) {
      ServerPlayer[] sender = new ServerPlayer[1];
      Runnable work = deliver(message, NetworkDirection.PLAY_TO_SERVER, () -> sender[0]);
      Minecraft.m_91087_().m_91403_().sendToServer(player -> {
         sender[0] = player;
         work.run();
      });
   }

   /** from the server to each client the target names */
   public <M> void send(PacketDistributor.PacketTarget target, M message) {
      // Forge encodes a message once and sends those bytes to every target. Here the message is
      // encoded again for each player. With no players, nothing is encoded, so an unregistered
      // message type raises no error.
      for (ServerPlayer player : target.players()) {
         Runnable work = deliver(message, NetworkDirection.PLAY_TO_CLIENT, () -> null);
         player.f_8906_.sendToClient(listener -> work.run());
      }
   }
}
