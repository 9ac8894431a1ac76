// Stand-in for Minecraft: a block with its property values.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
   private final Block block;

   public BlockState(Block block) { this.block = block; }

   /** getBlock */ public Block m_60734_() { return block; }

   /** isAir */ public boolean m_60795_() { return block == Blocks.f_50016_; }

   /** is(Block) */ public boolean m_60713_(Block other) { return block == other; }
}
