// Stand-in for Minecraft: the vanilla effects the mod uses, registered under their ids.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
   /** MOVEMENT_SPEED */
   public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL);
   /** MOVEMENT_SLOWDOWN */
   public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL);
   /** DIG_SLOWDOWN */
   public static final MobEffect f_19599_ = register("mining_fatigue", MobEffectCategory.HARMFUL);
   /** JUMP */
   public static final MobEffect f_19603_ = register("jump_boost", MobEffectCategory.BENEFICIAL);
   /** CONFUSION */
   public static final MobEffect f_19604_ = register("nausea", MobEffectCategory.HARMFUL);
   /** INVISIBILITY */
   public static final MobEffect f_19609_ = register("invisibility", MobEffectCategory.BENEFICIAL);
   /** BLINDNESS */
   public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL);
   /** NIGHT_VISION */
   public static final MobEffect f_19611_ = register("night_vision", MobEffectCategory.BENEFICIAL);
   /** WEAKNESS */
   public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL);
   /** GLOWING */
   public static final MobEffect f_19619_ = register("glowing", MobEffectCategory.NEUTRAL);
   /** UNLUCK */
   public static final MobEffect f_19590_ = register("unluck", MobEffectCategory.HARMFUL);
   /** BAD_OMEN */
   public static final MobEffect f_19594_ = register("bad_omen", MobEffectCategory.NEUTRAL);
   /** DARKNESS */
   public static final MobEffect f_216964_ = register("darkness", MobEffectCategory.HARMFUL);

   private static MobEffect register(String id, MobEffectCategory category) {
      // Every effect here gets color 0 and the plain MobEffect class, while Minecraft gives each
      // effect its own color and many their own subclass.
      MobEffect effect = new MobEffect(category, 0);
      ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(id), effect);
      return effect;
   }
}
