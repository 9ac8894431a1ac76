// Stand-in for Minecraft: the game's own sounds (they play nowhere here).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
   /** EXPERIENCE_ORB_PICKUP */
   public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
   /** ITEM_BREAK */
   public static final SoundEvent f_12018_ = register("entity.item.break");
   /** UI_BUTTON_CLICK */
   public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(register("ui.button.click"));
   /** GLASS_BREAK */ public static final SoundEvent f_11983_ = register("block.glass.break");
   /** NOTE_BLOCK_BASS */ public static final Holder.Reference<SoundEvent> f_12210_ = new Holder.Reference<>(register("block.note_block.bass"));
   /** NOTE_BLOCK_BELL */ public static final Holder.Reference<SoundEvent> f_12211_ = new Holder.Reference<>(register("block.note_block.bell"));
   /** a vanilla sound (the medkit's refusal; identity not verified) */
   public static final SoundEvent f_11797_ = register("unverified.f_11797_");
   /** a vanilla sound (the medkit's heal tick; identity not verified) */
   public static final SoundEvent f_11678_ = register("unverified.f_11678_");
   /** a vanilla sound (the taser's charge start; identity not verified) */
   public static final SoundEvent f_11691_ = register("unverified.f_11691_");
   /** a vanilla sound (the taser shot and a powered panel; identity not verified) */
   public static final SoundEvent f_12090_ = register("unverified.f_12090_");
   /** NOTE_BLOCK_BASEDRUM */
   public static final Holder.Reference<SoundEvent> f_12209_ = new Holder.Reference<>(register("block.note_block.basedrum"));
   /** UI_TOAST_CHALLENGE_COMPLETE */
   public static final SoundEvent f_12496_ = register("ui.toast.challenge_complete");
   /** a vanilla sound (the generator screen's phase change; identity not verified) */
   public static final SoundEvent f_12012_ = register("unverified.f_12012_");
   /** a vanilla sound (a panel powered; identity not verified) */
   public static final SoundEvent f_12600_ = register("unverified.f_12600_");
   /** a vanilla sound (a panel clicked without a battery; identity not verified) */
   public static final SoundEvent f_12011_ = register("unverified.f_12011_");
   /** a vanilla sound (a panel charging; identity not verified) */
   public static final SoundEvent f_12070_ = register("unverified.f_12070_");

   /** SHIELD_BLOCK */
   public static final SoundEvent f_12346_ = register("item.shield.block");
   /** PLAYER_LEVELUP */
   public static final SoundEvent f_12275_ = register("entity.player.levelup");
   /** PLAYER_ATTACK_CRIT */
   public static final SoundEvent f_12313_ = register("entity.player.attack.crit");
   /** a vanilla sound (the axe's stun, the generator lever pump; identity not verified) */
   public static final SoundEvent f_11669_ = register("unverified.f_11669_");
   /** a vanilla sound (the axe's block; identity not verified) */
   public static final SoundEvent f_11668_ = register("unverified.f_11668_");
   /** ARMOR_EQUIP_IRON */ public static final SoundEvent f_11677_ = register("unverified.f_11677_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_11894_ = register("unverified.f_11894_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_11913_ = register("unverified.f_11913_");
   /** IRON_GOLEM_REPAIR */ public static final SoundEvent f_12009_ = register("unverified.f_12009_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12019_ = register("unverified.f_12019_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12087_ = register("unverified.f_12087_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12232_ = register("unverified.f_12232_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12314_ = register("unverified.f_12314_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12347_ = register("unverified.f_12347_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12388_ = register("unverified.f_12388_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12389_ = register("unverified.f_12389_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12393_ = register("unverified.f_12393_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12473_ = register("unverified.f_12473_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12514_ = register("unverified.f_12514_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12515_ = register("unverified.f_12515_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12520_ = register("unverified.f_12520_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12558_ = register("unverified.f_12558_");
   /** ZOMBIE_INFECT */ public static final SoundEvent f_12609_ = register("unverified.f_12609_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_12616_ = register("unverified.f_12616_");
   /** ZOMBIE_VILLAGER_CURE */ public static final SoundEvent f_12644_ = register("unverified.f_12644_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_144206_ = register("unverified.f_144206_");
   /** a vanilla sound a morph plays */ public static final SoundEvent f_215769_ = register("unverified.f_215769_");
   /** IRON_DOOR_CLOSE */
   public static final SoundEvent f_12055_ = register("block.iron_door.close");
   /** ZOMBIE_ATTACK_WOODEN_DOOR */
   public static final SoundEvent f_12599_ = register("entity.zombie.attack_wooden_door");
   /** ZOMBIE_BREAK_WOODEN_DOOR */
   public static final SoundEvent f_12601_ = register("entity.zombie.break_wooden_door");
   /** a vanilla sound (a failed door hold; identity not verified) */
   public static final SoundEvent f_12630_ = register("unverified.f_12630_");

   private static SoundEvent register(String id) { return SoundEvent.m_262824_(new ResourceLocation(id)); }
}
