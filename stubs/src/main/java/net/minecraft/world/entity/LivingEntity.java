// Stand-in for Minecraft: an entity with health, attributes and mob effects. Hurting follows the
// game: LivingAttackEvent, invulnerability frames, LivingHurtEvent, knockback from the attacker,
// death with LivingDeathEvent. Hands and item use (start, tick, release, finish) as the game runs them.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
   private final AttributeMap attributes;
   private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
   private float health;
   private float lastHurt;
   /** deathTime */
   public int f_20919_;
   /** hurtTime */
   public int f_20916_;
   /** yBodyRot */
   public float f_20883_;
   /** yBodyRotO */
   public float f_20884_;
   /** yHeadRot */
   public float f_20885_;
   /** yHeadRotO */
   public float f_20886_;
   protected boolean dead;
   /** jumping */
   public boolean f_20899_;
   /** xxa: sideways input */
   public float f_20900_;
   /** zza: forward input */
   public float f_20902_;
   private int noJumpDelay;
   private static final AttributeModifier SPRINTING = new AttributeModifier(java.util.UUID.fromString("662A6B8D-DA3E-4C1C-8813-96EA6097278D"), "Sprinting speed boost", 0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);

   protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
      super(type, level);
      this.attributes = new AttributeMap(DefaultAttributes.get(type));
      this.health = m_21233_();
      m_274367_(0.6F);
   }

   /** createLivingAttributes */
   public static AttributeSupplier.Builder m_21183_() {
      return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
   }

   // ---- attributes and health ----

   /** getAttribute */ public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }

   /** getAttributeValue */
   public double m_21133_(Attribute attribute) {
      AttributeInstance instance = m_21051_(attribute);
      if (instance == null) {
         throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
      }
      return instance.m_22135_();
   }

   /** getHealth */ public float m_21223_() { return health; }

   /** setHealth */ public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }

   /** getMaxHealth */
   public float m_21233_() {
      AttributeInstance instance = m_21051_(Attributes.f_22276_);
      // A missing max-health attribute gives 20 here, while the game reads the attribute value and
      // throws when it is absent.
      return instance == null ? 20.0F : (float) instance.m_22135_();
   }

   /** heal */
   public void m_5634_(float amount) {
      if (health > 0.0F) {
         // The game first posts Forge's LivingHealEvent, which can cancel or change the amount;
         // here the raw amount heals.
         m_21153_(health + amount);
      }
   }

   /** isDeadOrDying */ public boolean m_21224_() { return health <= 0.0F; }

   @Override
   public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

   /** isPickable */ @Override public boolean m_6087_() { return !m_213877_(); }

   // ---- effects ----

   /** addEffect */ public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

   /** addEffect(instance, source) */
   public boolean m_147207_(MobEffectInstance instance, Entity source) {
      // Unlike the game, there is no canBeAffected check and no Forge effect event, and a new
      // effect is stored as a copy rather than as the given instance.
      MobEffectInstance old = activeEffects.get(instance.m_19544_());
      if (old == null) {
         activeEffects.put(instance.m_19544_(), new MobEffectInstance(instance));
         onEffectsChanged(activeEffects.get(instance.m_19544_()), false);
         return true;
      }
      if (old.m_19558_(instance)) {
         onEffectsChanged(old, false);
         return true;
      }
      return false;
   }

   /** forceAddEffect */
   public void m_147215_(MobEffectInstance instance, Entity source) {
      activeEffects.put(instance.m_19544_(), new MobEffectInstance(instance));
      onEffectsChanged(activeEffects.get(instance.m_19544_()), false);
   }

   /** removeEffect */
   public boolean m_21195_(MobEffect effect) {
      MobEffectInstance old = activeEffects.remove(effect);
      if (old != null) {
         onEffectsChanged(old, true);
      }
      return old != null;
   }

   /** hasEffect */ public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

   /** getEffect */ public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

   /** called when an effect is added, changed or removed (the server player syncs it) */
   protected void onEffectsChanged(MobEffectInstance instance, boolean removed) { }

   /** tickEffects: effects count down and are removed when they run out */
   protected void m_21217_() {
      for (MobEffect effect : activeEffects.keySet().toArray(new MobEffect[0])) {
         MobEffectInstance instance = activeEffects.get(effect);
         // No Forge expiry event is posted, and a client also drops a run-out effect, where the
         // game removes it only on the server.
         if (instance != null && !instance.m_19552_(this, () -> {})) {
            if (!m_9236_().f_46443_) {
               m_21195_(effect);
            } else {
               activeEffects.remove(effect);
            }
         }
      }
   }

   // ---- damage ----

   @Override
   public boolean m_6469_(DamageSource source, float amount) {
      // isInvulnerableTo always returns false in this stub, unlike the game's, which refuses
      // removed, invulnerable or fire-immune entities.
      if (m_9236_().f_46443_ || m_21224_() || m_6673_(source)) {
         return false;
      }
      if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
         return false;
      }
      boolean full = true;
      if (f_19802_ > 10 && !source.isBypassing()) {
         if (amount <= lastHurt) {
            return false;
         }
         m_6475_(source, amount - lastHurt);
         lastHurt = amount;
         full = false;
      } else {
         lastHurt = amount;
         f_19802_ = 20;
         m_6475_(source, amount);
         f_20916_ = 10;
      }
      Entity attacker = source.m_7639_();
      if (full && attacker != null && source.m_7640_() != null) {
         double dx = attacker.m_20185_() - m_20185_();
         double dz = attacker.m_20189_() - m_20189_();
         while (dx * dx + dz * dz < 1.0E-4) {
            dx = (Math.random() - Math.random()) * 0.01;
            dz = (Math.random() - Math.random()) * 0.01;
         }
         m_147240_(0.4, dx, dz);
         f_19864_ = true;
      }
      if (m_21224_()) {
         m_6667_(source);
      }
      return true;
   }

   /** isInvulnerableTo */ public boolean m_6673_(DamageSource source) { return false; }

   /** actuallyHurt */
   protected void m_6475_(DamageSource source, float amount) {
      LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
      if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) {
         return;
      }
      // The amount comes off health as is, with no armor, Resistance, enchantment or absorption
      // reduction and no LivingDamageEvent, all of which the game applies.
      m_21153_(health - event.getAmount());
   }

   /** die */
   public void m_6667_(DamageSource source) {
      // Only the dead flag is set, while the game's die also drops loot and credits the killer.
      if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
         return;
      }
      dead = true;
   }

   /** knockback: pushes along -(x, z), as the game does */
   public void m_147240_(double strength, double x, double z) {
      // The game first posts Forge's LivingKnockBackEvent, which can cancel or change the push;
      // this stub does not.
      AttributeInstance resistance = m_21051_(Attributes.f_22278_);
      strength *= 1.0 - (resistance == null ? 0.0 : resistance.m_22135_());
      if (strength > 0.0) {
         f_19812_ = true;
         var motion = m_20184_();
         var push = new net.minecraft.world.phys.Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
         m_20334_(motion.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_, motion.f_82481_ / 2.0 - push.f_82481_);
      }
   }

   /** walkAnimation */ public final WalkAnimationState f_267362_ = new WalkAnimationState();

   // ---- ticking ----

   @Override
   public void m_8119_() {
      super.m_8119_();
      f_20884_ = f_20883_;
      f_20886_ = f_20885_;
      if (f_20916_ > 0) {
         --f_20916_;
      }
      m_21217_();
      m_21329_();
      if (m_21224_()) {
         m_6153_();
      }
      if (!m_213877_()) m_8107_();
      f_267362_.m_267566_((float) Math.min(Math.sqrt(Math.pow(m_20185_() - f_19854_, 2) + Math.pow(m_20189_() - f_19856_, 2)) * 4.0, 1.0), 0.4F);
   }

   /** aiStep: tiny motion stops, a jump from the ground, then travel */
   public void m_8107_() {
      if (noJumpDelay > 0) --noJumpDelay;
      Vec3 v = m_20184_();
      m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0 : v.f_82480_, Math.abs(v.f_82481_) < 0.003 ? 0 : v.f_82481_);
      if (m_21224_()) { f_20899_ = false; f_20900_ = 0; f_20902_ = 0; }
      if (!f_20899_) noJumpDelay = 0;
      else if (m_20096_() && noJumpDelay == 0) { m_6135_(); noJumpDelay = 10; }
      f_20900_ *= 0.98F;
      f_20902_ *= 0.98F;
      m_7023_(new Vec3(f_20900_, 0, f_20902_));
   }

   /** travel: input and motion move it; then gravity 0.08, air drag 0.98 and friction (0.91, times 0.6 on the ground) */
   public void m_7023_(Vec3 input) {
      if (!m_6109_()) return;
      // Friction is fixed at the default block's 0.6, and there is no water, lava, levitation or
      // slow-falling handling, where the game reads the block below.
      float f = m_20096_() ? 0.6F * 0.91F : 0.91F;
      m_19920_(m_20096_() ? movementSpeed() * (0.21600002F / (0.6F * 0.6F * 0.6F)) : flyingSpeed(), input);
      m_6478_(MoverType.SELF, m_20184_());
      Vec3 v = m_20184_();
      m_20334_(v.f_82479_ * f, (v.f_82480_ - (m_20068_() ? 0 : 0.08)) * 0.98, v.f_82481_ * f);
   }

   /** the movement speed attribute, with the speed and slowness effects */
   protected float movementSpeed() {
      double speed = m_21051_(Attributes.f_22279_) == null ? 0.1 : m_21133_(Attributes.f_22279_);
      MobEffectInstance up = m_21124_(MobEffects.f_19596_), down = m_21124_(MobEffects.f_19597_);
      if (up != null) speed *= 1 + 0.2 * (up.m_19564_() + 1);
      if (down != null) speed *= 1 - 0.15 * (down.m_19564_() + 1);
      return (float) Math.max(0, speed);
   }

   /** getFlyingSpeed */ protected float flyingSpeed() { return 0.02F; }

   /** jumpFromGround: up by the jump power (and forward when sprinting), then LivingJumpEvent */
   protected void m_6135_() {
      MobEffectInstance boost = m_21124_(MobEffects.f_19603_);
      m_20334_(m_20184_().f_82479_, 0.42F + (boost == null ? 0 : 0.1F * (boost.m_19564_() + 1)), m_20184_().f_82481_);
      if (m_20142_()) {
         float f = m_146908_() * ((float) Math.PI / 180F);
         m_20256_(m_20184_().m_82520_(-Math.sin(f) * 0.2, 0, Math.cos(f) * 0.2));
      }
      f_19812_ = true;
      MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingJumpEvent(this));
   }

   @Override
   public void m_6858_(boolean sprinting) {
      super.m_6858_(sprinting);
      AttributeInstance speed = m_21051_(Attributes.f_22279_);
      if (speed == null) return;
      speed.m_22120_(SPRINTING.m_22209_());
      if (sprinting) speed.m_22118_(SPRINTING);
   }

   /** tickDeath: a dead mob is removed after 20 ticks; a dead player waits for respawn */
   protected void m_6153_() {
      ++f_20919_;
      if (f_20919_ >= 20 && !m_9236_().f_46443_ && !(this instanceof net.minecraft.world.entity.player.Player)) {
         m_142687_(RemovalReason.KILLED);
      }
   }

   @Override
   public float m_6080_() { return f_20885_; }

   @Override
   public void m_5616_(float rot) { f_20885_ = rot; }

   // ---- hands and item use ----

   private ItemStack mainHand = ItemStack.f_41583_;
   private ItemStack offHand = ItemStack.f_41583_;
   /** useItem */
   protected ItemStack f_20935_ = ItemStack.f_41583_;
   /** useItemRemaining */
   protected int f_20936_;
   private InteractionHand usedHand = InteractionHand.MAIN_HAND;

   /** getMainHandItem */ public ItemStack m_21205_() { return mainHand; }
   /** getOffhandItem */ public ItemStack m_21206_() { return offHand; }
   /** getItemInHand */ public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }
   /** setItemInHand */ public void m_21008_(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack; }
   /** swing: the arm swings (drawn nowhere) */ public void m_6674_(InteractionHand hand) { }
   /** isUsingItem */ public boolean m_6117_() { return !f_20935_.m_41619_(); }
   /** getUseItem */ public ItemStack m_21211_() { return f_20935_; }
   /** getUsedItemHand */ public InteractionHand m_7655_() { return usedHand; }
   /** getTicksUsingItem */ public int m_21252_() { return m_6117_() ? f_20935_.m_41779_() - f_20936_ : 0; }
   /** startUsingItem */ public void m_6672_(InteractionHand hand) { ItemStack stack = m_21120_(hand); if (!stack.m_41619_() && !m_6117_() && stack.m_41779_() > 0) { f_20935_ = stack; f_20936_ = stack.m_41779_(); usedHand = hand; } }
   /** stopUsingItem */ public void m_5810_() { if (!f_20935_.m_41619_()) f_20935_.m_41720_().onStopUsing(f_20935_, this, f_20936_); f_20935_ = ItemStack.f_41583_; f_20936_ = 0; }
   /** releaseUsingItem */ public void m_21253_() { if (!f_20935_.m_41619_()) f_20935_.m_41674_(m_9236_(), this, f_20936_); m_5810_(); }
   /** updatingUsingItem: each tick while the same item stays in the hand */
   protected void m_21329_() {
      if (!m_6117_()) return;
      if (!ItemStack.m_41656_(m_21120_(usedHand), f_20935_)) { m_5810_(); return; }
      f_20935_ = m_21120_(usedHand);
      if (f_20936_ > 0) f_20935_.m_41731_(m_9236_(), this, f_20936_);
      // The game posts Forge's item-use tick event and skips this finish for items that complete
      // on release; neither happens here.
      if (--f_20936_ == 0 && !m_9236_().f_46443_) m_8095_();
   }
   /** completeUsingItem: the item's finishUsingItem, its result put in the hand */
   protected void m_8095_() {
      if (!m_6117_()) return;
      if (f_20935_ != m_21120_(usedHand)) { m_21253_(); return; }
      // No Forge item-use finish event is posted, so listeners cannot replace the result as they
      // can in the game.
      ItemStack result = f_20935_.m_41671_(m_9236_(), this);
      if (result != f_20935_) m_21008_(usedHand, result);
      m_5810_();
   }
   /** handleEntityEvent: 9 = the server finished the item in use */ public void m_7822_(byte event) { if (event == 9) m_8095_(); }
   /** eat: the stack shrinks unless a creative player eats */ public ItemStack m_5584_(Level level, ItemStack stack) { if (!(this instanceof net.minecraft.world.entity.player.Player p && p.m_7500_())) stack.m_41774_(1); return stack; }
}
