// Stand-in for Minecraft: the players on the server and their operator levels.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
   private final MinecraftServer server;
   private final List<ServerPlayer> players = new ArrayList<>();
   private final Map<UUID, Integer> ops = new HashMap<>();

   public PlayerList(MinecraftServer server) { this.server = server; }

   /** getPlayers */ public List<ServerPlayer> m_11314_() { return players; }

   /** getPlayer(UUID) */
   public ServerPlayer m_11259_(UUID uuid) {
      for (ServerPlayer p : players) {
         if (p.m_20148_().equals(uuid)) {
            return p;
         }
      }
      return null;
   }

   /** getPlayerByName */
   public ServerPlayer m_11255_(String name) {
      for (ServerPlayer p : players) {
         if (p.m_6302_().equalsIgnoreCase(name)) {
            return p;
         }
      }
      return null;
   }

   /** broadcastSystemMessage */
   public void m_240416_(Component message, boolean actionBar) {
      for (ServerPlayer p : players) {
         p.m_5661_(message, actionBar);
      }
   }

   /** the host sets a player's operator level (0 = not an operator) */ public void setOpLevel(UUID uuid, int level) { ops.put(uuid, level); }

   public int getOpLevel(UUID uuid) { return ops.getOrDefault(uuid, 0); }

   /** adds a player that has joined */ public void addPlayer(ServerPlayer player) { players.add(player); }

   /** remove */ public void m_11286_(ServerPlayer player) { players.remove(player); }
}
