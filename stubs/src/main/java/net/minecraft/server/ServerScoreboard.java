// Stand-in for Minecraft: the server's scoreboard. As in the game, an objective shown in a
// display slot is sent to every client with its scores, and later score changes follow it.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
   private final MinecraftServer server;

   public ServerScoreboard(MinecraftServer server) { this.server = server; }

   private boolean tracked(Objective objective) {
      for (int slot = 0; slot < 19; slot++) {
         if (m_83416_(slot) == objective) {
            return true;
         }
      }
      return false;
   }

   @Override
   public void m_7136_(int slot, Objective objective) {
      // The objective a slot showed before stays on the clients here, while the game removes it
      // once no slot shows it.
      super.m_7136_(slot, objective);
      for (ServerPlayer player : server.m_6846_().m_11314_()) {
         sendObjective(player, slot, objective);
      }
   }

   @Override
   public void m_5734_(Score score) {
      if (!tracked(score.m_83404_())) {
         return;
      }
      String name = score.m_83404_().m_83320_();
      String owner = score.m_83405_();
      int value = score.m_83400_();
      for (ServerPlayer player : server.m_6846_().m_11314_()) {
         player.f_8906_.sendToClient(listener -> {
            Scoreboard client = listener.m_105147_().m_6188_();
            Objective mirror = client.m_83477_(name);
            if (mirror != null) {
               client.m_83471_(owner, mirror).m_83402_(value);
            }
         });
      }
   }

   /** the displayed objectives and their scores, as a joining player receives them */
   public void sendAll(ServerPlayer player) {
      for (int slot = 0; slot < 19; slot++) {
         if (m_83416_(slot) != null) {
            sendObjective(player, slot, m_83416_(slot));
         }
      }
   }

   private void sendObjective(ServerPlayer player, int slot, Objective objective) {
      if (objective == null) {
         player.f_8906_.sendToClient(listener -> listener.m_105147_().m_6188_().m_7136_(slot, null));
         return;
      }
      String name = objective.m_83320_();
      var criteria = objective.m_83321_();
      var title = objective.m_83322_();
      java.util.Map<String, Integer> values = new java.util.HashMap<>();
      for (Score s : m_83498_(objective)) {
         values.put(s.m_83405_(), s.m_83400_());
      }
      player.f_8906_.sendToClient(listener -> {
         Scoreboard client = listener.m_105147_().m_6188_();
         Objective mirror = client.m_83477_(name);
         if (mirror == null) {
            // The client's copy always gets the INTEGER render type, while the game sends the
            // objective's own render type.
            mirror = client.m_83436_(name, criteria, title, net.minecraft.world.scores.criteria.ObjectiveCriteria.RenderType.INTEGER);
         }
         for (var e : values.entrySet()) {
            client.m_83471_(e.getKey(), mirror).m_83402_(e.getValue());
         }
         client.m_7136_(slot, mirror);
      });
   }
}
