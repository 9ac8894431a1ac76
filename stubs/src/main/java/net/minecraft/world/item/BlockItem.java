// Stand-in for Minecraft: the item form of a block: using it on a block face places the block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
   private final Block block;

   public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; f_41373_.put(block, this); }
   @Override public InteractionResult m_6225_(UseOnContext context) { return m_40576_(new BlockPlaceContext(context)); }
   @Override public String m_5524_() { return block.m_7705_(); }

   /** place */
   public InteractionResult m_40576_(BlockPlaceContext context) {
      if (!context.m_7059_()) return InteractionResult.FAIL;
      // Unlike the game's BlockItem, this state gets no survival or entity-collision check before
      // it is set, and placing plays no sound.
      BlockState state = block.m_5573_(context);
      if (state == null || !m_7429_(context, state)) return InteractionResult.FAIL;
      Level level = context.m_43725_();
      BlockPos pos = context.m_8083_();
      Player player = context.m_43723_();
      ItemStack stack = context.m_43722_();
      BlockState placed = level.m_8055_(pos);
      if (placed.m_60713_(block)) block.m_6402_(level, pos, placed, player, stack);
      if (player == null || !player.m_7500_()) stack.m_41774_(1);
      return InteractionResult.m_19078_(level.f_46443_);
   }

   /** placeBlock */ protected boolean m_7429_(BlockPlaceContext context, BlockState state) { return context.m_43725_().m_7731_(context.m_8083_(), state, 11); }
}
