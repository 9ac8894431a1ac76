// Stand-in for Minecraft: a status effect type. Vanilla effects act only through the rules the
// stand-in implements (speed and slowness modify movement speed, see LivingEntity).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
   private final MobEffectCategory category;
   private final int color;

   protected MobEffect(MobEffectCategory category, int color) {
      this.category = category;
      this.color = color;
   }

   /** applyEffectTick */ public void m_6742_(LivingEntity entity, int amplifier) { }

   /** isDurationEffectTick */ public boolean m_6584_(int duration, int amplifier) { return false; }

}
