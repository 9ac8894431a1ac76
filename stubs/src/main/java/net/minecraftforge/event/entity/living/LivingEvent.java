// Stand-in for Forge: events about a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
   private final LivingEntity livingEntity;

   public LivingEvent(LivingEntity entity) {
      super(entity);
      this.livingEntity = entity;
   }

   @Override
   public LivingEntity getEntity() { return livingEntity; }

   /** posted when a living entity jumps; listeners may change its motion */
   public static class LivingJumpEvent extends LivingEvent {
      public LivingJumpEvent(LivingEntity entity) { super(entity); }
   }
}
