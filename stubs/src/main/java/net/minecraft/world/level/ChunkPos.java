// Stand-in for Minecraft: the position of a 16x16 column of blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
   /** x */
   public final int f_45578_;
   /** z */
   public final int f_45579_;

   public ChunkPos(int x, int z) { this.f_45578_ = x; this.f_45579_ = z; }
   public ChunkPos(BlockPos pos) { this(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
}
