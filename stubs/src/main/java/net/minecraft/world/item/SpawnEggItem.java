// Stand-in for Minecraft: a spawn egg: used on a block, it spawns its mob there (with its initial spawn).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
   private final EntityType<?> defaultType;

   public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) { super(properties); this.defaultType = type; }
   /** getType */ public EntityType<?> m_43228_(CompoundTag tag) { return defaultType; }

   /** useOn: the mob appears in the clicked block if it has no collision, else on the clicked face */
   @Override
   public InteractionResult m_6225_(UseOnContext context) {
      Level level = context.m_43725_();
      if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
      ItemStack stack = context.m_43722_();
      BlockPos clicked = context.m_8083_();
      BlockPos pos = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_() ? clicked : clicked.m_121945_(context.m_43719_());
      Entity entity = m_43228_(stack.m_41783_()).m_20615_(level);
      if (entity == null) return InteractionResult.CONSUME;
      entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
      if (entity instanceof Mob mob) mob.m_6518_(server, server.m_6436_(pos), MobSpawnType.SPAWN_EGG, null, null);
      server.m_7967_(entity);
      Player player = context.m_43723_();
      if (player == null || !player.m_7500_()) stack.m_41774_(1);
      return InteractionResult.CONSUME;
   }
}
