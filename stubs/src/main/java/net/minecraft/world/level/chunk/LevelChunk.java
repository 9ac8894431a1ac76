// Stand-in for Minecraft: a 16x16 column of a level, seen through its block entities.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
   private final Level level;
   private final ChunkPos pos;

   public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }
   /** getBlockEntities: those of the level standing in this column */
   public Map<BlockPos, BlockEntity> m_62954_() {
      Map<BlockPos, BlockEntity> found = new LinkedHashMap<>();
      level.blockEntitiesIn(pos).forEach(be -> found.put(be.m_58899_(), be));
      return found;
   }
}
