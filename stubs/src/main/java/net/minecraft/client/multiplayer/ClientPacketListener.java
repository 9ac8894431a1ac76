// Stand-in for Minecraft: the client's side of the connection.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class ClientPacketListener implements net.minecraft.network.protocol.game.ClientGamePacketListener {
   private final ClientLevel level;
   private final UUID playerId;

   public ClientPacketListener(ClientLevel level, UUID playerId) {
      this.level = level;
      this.playerId = playerId;
   }

   /** getLevel */ public ClientLevel m_105147_() { return level; }

   /** sendCommand: the server runs it as this client's player */
   public void m_246623_(String command) { sendToServer(player -> player.f_8924_.m_129892_().m_230957_(player.m_20203_(), command)); }

   /** queues work for the server, done as this client's player */
   public void sendToServer(java.util.function.Consumer<ServerPlayer> work) {
      Host host = Host.get();
      host.toServer(() -> {
         ServerPlayer player = host.server().m_6846_().m_11259_(playerId);
         if (player != null) {
            work.accept(player);
         }
      });
   }
}
