// Stand-in for Minecraft: a player's server-side connection. What is sent reaches the host's one
// client only for the player that client plays; the system messages sent are recorded for every
// player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class ServerGamePacketListenerImpl {
   /** player */
   public ServerPlayer f_9743_;
   /** what this player has been told: chat lines, and action-bar lines prefixed "[action bar] " */
   public final List<String> received = new ArrayList<>();

   public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

   /** send */
   @SuppressWarnings("unchecked")
   public void m_9829_(Packet<?> packet) {
      Host host = Host.get();
      if (packet instanceof net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket motion && host != null && !host.isLocal(f_9743_)) host.toClient(() -> motion.applyTo(f_9743_));
      sendToClient(listener -> ((Packet<ClientPacketListener>) packet).m_5797_(listener));
   }

   /** teleport */
   public void m_9774_(double x, double y, double z, float yRot, float xRot) {
      f_9743_.m_7678_(x, y, z, yRot, xRot);
      int id = f_9743_.m_19879_();
      sendToClient(listener -> {
         var player = listener.m_105147_().m_6815_(id);
         if (player != null) {
            player.m_7678_(x, y, z, yRot, xRot);
         }
      });
   }

   /** handleMovePlayer: the client's position and rotation become the player's; leaving the ground upwards is a jump */
   public void movePlayer(boolean hasPos, double x, double y, double z, boolean hasRot, float yRot, float xRot, boolean onGround) {
      if (hasPos) {
         if (f_9743_.m_20096_() && !onGround && y > f_9743_.m_20186_()) f_9743_.m_6135_();
         f_9743_.m_6034_(x, y, z);
      }
      if (hasRot) { f_9743_.m_146922_(yRot); f_9743_.m_146926_(xRot); }
      f_9743_.m_6853_(onGround);
   }

   /** queues work for this player's client, if the host's client plays this player */
   public void sendToClient(java.util.function.Consumer<ClientPacketListener> work) {
      Host host = Host.get();
      if (host != null && host.isLocal(f_9743_)) {
         host.toClient(() -> {
            ClientPacketListener listener = net.minecraft.client.Minecraft.m_91087_().m_91403_();
            if (listener != null) {
               work.accept(listener);
            }
         });
      }
   }

   public void tell(Component message, boolean actionBar) {
      String text = message.getString();
      received.add(actionBar ? "[action bar] " + text : text);
      sendToClient(listener -> net.minecraft.client.Minecraft.m_91087_().f_91074_.m_5661_(message, actionBar));
   }
}
