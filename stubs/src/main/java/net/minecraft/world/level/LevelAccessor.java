// Stand-in for Minecraft: what the mod's procedures read of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor {
   /** isClientSide */
   boolean m_5776_();

   /** getBlockState */
   BlockState m_8055_(BlockPos pos);
}
