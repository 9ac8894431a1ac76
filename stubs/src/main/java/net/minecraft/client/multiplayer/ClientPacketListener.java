// Stand-in for Minecraft: the client's side of the connection.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class ClientPacketListener implements net.minecraft.network.protocol.game.ClientGamePacketListener {
   private final ClientLevel level;
   private final UUID playerId;
   private final Map<UUID, PlayerInfo> playerInfos = new LinkedHashMap<>();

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

   /** getPlayerInfo(UUID): on the tab list, or null */ public PlayerInfo m_104949_(UUID id) { return playerInfos.get(id); }

   /** getPlayerInfo(name): on the tab list, or null */ public PlayerInfo m_104938_(String name) { return playerInfos.values().stream().filter(i -> i.m_105312_().getName().equals(name)).findFirst().orElse(null); }

   /** the player-info packet: a player joins (add) or leaves the tab list */ public void updatePlayerInfo(GameProfile profile, boolean add) { if (add) playerInfos.putIfAbsent(profile.getId(), new PlayerInfo(profile, false)); else playerInfos.remove(profile.getId()); }
}
