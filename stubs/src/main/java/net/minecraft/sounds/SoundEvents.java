// Stand-in for Minecraft: the game's own sounds (they play nowhere here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
   /** EXPERIENCE_ORB_PICKUP */
   public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
   /** ITEM_BREAK */
   public static final SoundEvent f_12018_ = register("entity.item.break");

   private static SoundEvent register(String id) { return SoundEvent.m_262824_(new ResourceLocation(id)); }
}
