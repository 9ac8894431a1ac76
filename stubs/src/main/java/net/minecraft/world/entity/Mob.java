// Stand-in for Minecraft: a mob: a living entity the game spawns and ticks on its own.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
   private LivingEntity target;

   protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

   /** createMobAttributes */ public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_); }

   /** finalizeSpawn */ public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) { return data; }

   /** getTarget */ public LivingEntity m_5448_() { return target; }

   /** setTarget: LivingChangeTargetEvent may change or keep it */
   public void m_6710_(LivingEntity target) {
      var event = new net.minecraftforge.event.entity.living.LivingChangeTargetEvent(this, target);
      if (!net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) this.target = event.getNewTarget();
   }
}
