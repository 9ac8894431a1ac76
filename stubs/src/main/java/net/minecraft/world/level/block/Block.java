// Stand-in for Minecraft: a block type.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
   private final BlockState defaultState;

   public Block() { this.defaultState = new BlockState(this); }

   /** defaultBlockState */ public final BlockState m_49966_() { return defaultState; }
}
