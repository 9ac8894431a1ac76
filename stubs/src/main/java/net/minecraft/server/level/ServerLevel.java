// Stand-in for Minecraft: the server's world (the overworld): ticks entities, holds saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.scores.Scoreboard;

public class ServerLevel extends Level implements net.minecraft.world.level.ServerLevelAccessor {
   private final MinecraftServer server;
   private final DimensionDataStorage dataStorage;
   private final List<ServerPlayer> players = new ArrayList<>();

   public ServerLevel(MinecraftServer server, Map<String, CompoundTag> savedData) {
      super(false);
      this.server = server;
      this.dataStorage = new DimensionDataStorage(savedData);
   }

   @Override
   public MinecraftServer m_7654_() { return server; }

   @Override
   public Scoreboard m_6188_() { return server.m_129896_(); }

   @Override
   public List<ServerPlayer> m_6907_() { return players; }

   /** getDataStorage */ public DimensionDataStorage m_8895_() { return dataStorage; }

   @Override
   public ServerLevel m_6018_() { return this; }

   /** getCurrentDifficultyAt */ public net.minecraft.world.DifficultyInstance m_6436_(BlockPos pos) { return new net.minecraft.world.DifficultyInstance(); }

   /** getSharedSpawnPos */ public BlockPos m_220360_() { return BlockPos.f_121853_; }

   @Override
   public boolean m_7967_(Entity entity) {
      entity.m_284535_(this);
      addEntity(entity);
      return true;
   }

   /** addNewPlayer */
   public void m_8834_(ServerPlayer player) {
      players.add(player);
      m_7967_(player);
   }

   @Override
   public void removeEntity(Entity entity) {
      super.removeEntity(entity);
      players.remove(entity);
   }

   /** tick: time moves on and every entity but the players ticks (players tick with their connection) */
   public void m_8793_(java.util.function.BooleanSupplier haveTime) {
      ++gameTime;
      ++dayTime;
      for (Entity entity : getAllEntities()) {
         if (!(entity instanceof ServerPlayer) && !entity.m_213877_()) {
            entity.m_8119_();
         }
      }
   }
}
