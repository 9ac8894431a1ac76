// Stand-in for Minecraft: the client's copy of the world, with its own scoreboard.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
   private final Scoreboard scoreboard = new Scoreboard();

   public ClientLevel() { super(true); }

   @Override
   public MinecraftServer m_7654_() { return null; }

   @Override
   public Scoreboard m_6188_() { return scoreboard; }

   @Override
   public List<AbstractClientPlayer> m_6907_() {
      List<AbstractClientPlayer> players = new ArrayList<>();
      for (Entity e : entities.values()) {
         if (e instanceof AbstractClientPlayer p) {
            players.add(p);
         }
      }
      return players;
   }

   /** tickEntities */
   public void m_104804_() {
      // Unlike Minecraft, where the client level advances its time in its tick and not when
      // ticking entities, this stub advances game time and day time by one here.
      ++gameTime;
      ++dayTime;
      for (Entity entity : getAllEntities()) {
         if (!entity.m_213877_()) {
            entity.m_8119_();
         }
      }
   }

   /** the server's time reaches the client */
   public void setTime(long gameTime, long dayTime) {
      this.gameTime = gameTime;
      this.dayTime = dayTime;
   }
}
