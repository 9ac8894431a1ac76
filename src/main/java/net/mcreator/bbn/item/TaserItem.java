/*
 * Implements a chargeable taser that, on the server, traces RANGE blocks along the shooter's view
 * and stuns a player whose persistent data has MorphState, IsMimic or SpringtrapState set to 1.
 * Both use callbacks compute chargeTicks as 72000 minus timeLeft: m_5929_ fires once charge
 * reaches MAX_CHARGE_TICKS, and m_5551_ fires any smaller charge. shootTaser applies charge-scaled
 * effects, stores TaserShooterID and TaserStunTime on the target, and always sends a WirePacket.
 * The two static handlers share those keys: the tick handler counts the stun down while the
 * shooter stays alive and armed, and the attack handler cuts it when the stunned player hits the
 * shooter. GeckoLib controllers pick animations from the animationprocedure string.
 */
package net.mcreator.bbn.item;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Consumer;

import net.mcreator.bbn.TaserWireSystem;
import net.mcreator.bbn.item.renderer.TaserItemRenderer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

@Mod.EventBusSubscriber(modid = "bbn")
public class TaserItem extends Item implements GeoItem {
    /**
     * Charge ticks needed for power 1.0; a charge of this length is fired by m_5929_ and never by
     * the partial path in m_5551_.
     */
    public static final int MAX_CHARGE_TICKS = 160;
    /**
     * Length in blocks of the view segment, used by both the block trace and the entity search.
     */
    public static final double RANGE = 15.0D;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Name of an animation for procedurePredicate to play once; "empty" means none, and then the
     * idle loop runs.
     */
    public String animationprocedure = "empty";
    /**
     * Last value procedurePredicate saw, so that a change of animationprocedure forces a
     * controller reset.
     */
    String prevAnim = "empty";

    public TaserItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }

    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    /**
     * The full use length; timeLeft counts down from it, so a timeLeft of 71900 gives chargeTicks
     * 100.
     */
    public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        // Звук зарядки
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11691_, SoundSource.PLAYERS, 0.5F, 1.0F);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int timeLeft) {
        // Firing runs only when level.f_46443_ is false, the same gate m_5551_ applies before it
        // shoots.
        if (entity instanceof Player shooter && !level.f_46443_) {
            int chargeTicks = m_8105_(stack) - timeLeft;
            // At 160 ticks or more it fires at full power 1.0 and puts this item on a 400-tick
            // cooldown.
            if (chargeTicks >= MAX_CHARGE_TICKS) { shootTaser(shooter, level, 1.0f); shooter.m_36335_().m_41524_(this, 400); shooter.m_5810_(); }
        }
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player shooter) {
            int chargeTicks = m_8105_(stack) - timeLeft;
            // Power is the charge fraction capped at 1, e.g. 80 ticks gives 0.5 and 200 ticks
            // gives 1.0.
            float chargePower = Math.min(chargeTicks / (float) MAX_CHARGE_TICKS, 1.0f);
            // Power 1.0 is skipped because m_5929_ already fired that shot; a zero-tick charge
            // still fires, at power 0 with the shortest stun.
            if (!level.f_46443_ && chargePower < 1.0f) { shootTaser(shooter, level, chargePower); shooter.m_36335_().m_41524_(this, 400); }
        }
    }

    private void shootTaser(Player shooter, Level level, float chargePower) {
        level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 0.5F, 2.0F);
        Vec3 eyePosition = shooter.m_146892_();
        Vec3 lookVector = shooter.m_20252_(1.0F);
        Vec3 maxEndPosition = eyePosition.m_82520_(lookVector.f_82479_ * RANGE, lookVector.f_82480_ * RANGE, lookVector.f_82481_ * RANGE);

        // Fluids are ignored, and a block hit shortens the segment so entities behind the block
        // are never searched.
        HitResult blockHit = level.m_45547_(new ClipContext(eyePosition, maxEndPosition, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
        Vec3 endPosition = blockHit.m_6662_() != HitResult.Type.MISS ? blockHit.m_82450_() : maxEndPosition;

        // The shooter's box is stretched by the eye-to-end offset and grown by 1 on each side, so
        // the box covers the whole segment.
        AABB searchBox = shooter.m_20191_().m_82369_(endPosition.m_82546_(eyePosition)).m_82400_(1.0);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(level, shooter, eyePosition, endPosition, searchBox, (target) -> !target.m_5833_() && target.m_6087_());

        // Defaults sent when no flagged player is hit: no target (-1), 40 ticks, and the wire
        // ending at the block hit or at full range.
        int targetId = -1;
        int duration = 40;
        Vec3 hitPos = endPosition;
        
        // Any entity hit moves the wire end to the hit point, but only a player passing the flag
        // check receives effects and a target id.
        if (entityHit != null && entityHit.m_82443_() instanceof Player targetPlayer) {
            hitPos = entityHit.m_82450_();
            CompoundTag data = targetPlayer.getPersistentData();
            boolean isKiller = data.m_128451_("MorphState") == 1 || data.m_128451_("IsMimic") == 1 || data.m_128451_("SpringtrapState") == 1;
            
            if (isKiller) {
                applyTaserEffects(shooter, targetPlayer, chargePower);
                targetId = targetPlayer.m_19879_();
                duration = getStunDuration(chargePower);
            }
        }
        // The packet goes to players tracking the shooter and to the shooter, carrying both ids,
        // the wire end and the duration in ticks.
        TaserWireSystem.NETWORK.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> shooter), new TaserWireSystem.WirePacket(shooter.m_19879_(), targetId, hitPos, duration));
    }

    /**
     * Maps power to stun ticks: below 0.33 gives 40, below 0.66 gives 60, below 1.0 gives 80, and
     * exactly 1.0 gives 160; e.g. 0.5 gives 60.
     */
    private int getStunDuration(float chargePower) {
        if (chargePower < 0.33f) return 40;
        if (chargePower < 0.66f) return 60;
        if (chargePower < 1.0f) return 80;
        return 160;
    }

    /**
     * Uses the same power thresholds as getStunDuration, but effect lengths need not equal the
     * stun, e.g. full power gives 100-tick effects with a 160-tick stun.
     */
    private void applyTaserEffects(Player shooter, Player target, float chargePower) {
        int duration = getStunDuration(chargePower);
        if (chargePower < 0.33f) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0));
        } else if (chargePower >= 0.33f && chargePower < 0.66f) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0));
        } else if (chargePower >= 0.66f && chargePower < 1.0f) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 4));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 1));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 80, 2));
        } else if (chargePower >= 1.0f) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 5));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 160, 1));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0));
            // Pull points from target to shooter at length 0.8, but only its x and z parts are
            // used with a fixed 0.2 upward push; a shooter 10 blocks due east at equal height
            // gives (0.8, 0.2, 0).
            Vec3 pullDirection = shooter.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(0.8);
            target.m_5997_(pullDirection.f_82479_, 0.2, pullDirection.f_82481_);
            target.f_19864_ = true;
        }
        // These keys link the target to this shooter for both event handlers; a later hit on the
        // same player overwrites the earlier shooter and time.
        target.getPersistentData().m_128405_("TaserShooterID", shooter.m_19879_());
        target.getPersistentData().m_128405_("TaserStunTime", duration);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return false; }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            // One renderer is built per extension object and returned on every call.
            private final BlockEntityWithoutLevelRenderer renderer = new TaserItemRenderer();
            @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() { return renderer; }
            @Override 
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                // The sign mirrors the x offset, +0.56 for the right arm and -0.56 for the left.
                int i = (arm == HumanoidArm.RIGHT) ? 1 : -1;
                poseStack.m_252880_(i * 0.56F, -0.52F, -0.72F);
                // The extra 0.05 shift applies only when player.m_21211_() is this exact stack
                // object, since == compares references.
                if (player.m_21211_() == itemInHand) { poseStack.m_85837_(0.05, 0.05, 0.05); }
                return true;
            }
        });
    }

    /**
     * Loops animation "1" only while no procedure animation is set; otherwise this controller
     * stops.
     */
    private PlayState idlePredicate(AnimationState event) { if (this.animationprocedure.equals("empty")) { event.getController().setAnimation(RawAnimation.begin().thenLoop("1")); return PlayState.CONTINUE; } return PlayState.STOP; }
    /**
     * Plays animationprocedure once, resetting first when it differs from prevAnim; when the
     * controller reports STOPPED after that, the name returns to "empty" so the idle loop can
     * resume.
     */
    private PlayState procedurePredicate(AnimationState event) { if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) || !this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty")) { if (!this.animationprocedure.equals(prevAnim)) event.getController().forceAnimationReset(); event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure)); if (event.getController().getAnimationState() == AnimationController.State.STOPPED) { this.animationprocedure = "empty"; event.getController().forceAnimationReset(); } } else if (this.animationprocedure.equals("empty")) { prevAnim = "empty"; return PlayState.STOP; } prevAnim = this.animationprocedure; return PlayState.CONTINUE; }
    /**
     * Both controllers use zero transition ticks; the procedure controller is added first.
     */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar data) { AnimationController procedureController = new AnimationController(this, "procedureController", 0, this::procedurePredicate); data.add(procedureController); AnimationController idleController = new AnimationController(this, "idleController", 0, this::idlePredicate); data.add(idleController); }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    @SubscribeEvent
    public static void onKillerAttacksShooter(LivingAttackEvent event) {
        // Returns early when m_5776_ reports true, the same gate the tick handler applies.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (event.getSource().m_7639_() instanceof Player attacker && event.getEntity() instanceof Player victim) {
            // Acts only when the attacker is currently stunned and the victim is the shooter
            // recorded on them; the stun is then zeroed and the six effect types applyTaserEffects
            // can give are removed.
            if (attacker.getPersistentData().m_128451_("TaserStunTime") > 0 && attacker.getPersistentData().m_128451_("TaserShooterID") == victim.m_19879_()) {
                attacker.getPersistentData().m_128405_("TaserStunTime", 0);
                attacker.m_21195_(MobEffects.f_19597_); attacker.m_21195_(MobEffects.f_19613_); attacker.m_21195_(MobEffects.f_19599_);
                attacker.m_21195_(MobEffects.f_19604_); attacker.m_21195_(MobEffects.f_19610_); attacker.m_21195_(MobEffects.f_19619_);
                victim.m_5661_(Component.m_237113_("§cПровод шокера оборван маньяком!"), true);
                victim.m_9236_().m_5594_(null, victim.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick, in the END phase, away from the client.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
            Player target = event.player; 
            int stunTime = target.getPersistentData().m_128451_("TaserStunTime");
            if (stunTime > 0) {
                int shooterId = target.getPersistentData().m_128451_("TaserShooterID");
                // The shooter is looked up by numeric id in the target's level; if nothing
                // matching is found there, isHoldingTaser stays false and the stun is cleared.
                Entity shooterEntity = target.m_9236_().m_6815_(shooterId);
                boolean isHoldingTaser = false;
                if (shooterEntity instanceof LivingEntity shooter) { isHoldingTaser = (shooter.m_21205_().m_41720_() instanceof TaserItem) || (shooter.m_21206_().m_41720_() instanceof TaserItem); }
                // While the shooter is alive with a taser in either hand, the stun drops by one
                // per tick, so 160 lasts 160 ticks; the shooter's own 10-tick effect is renewed
                // each tick and lasts only while the wire holds.
                if (isHoldingTaser && shooterEntity != null && shooterEntity.m_6084_()) {
                    target.getPersistentData().m_128405_("TaserStunTime", stunTime - 1);
                    if (shooterEntity instanceof Player shooterPlayer) { shooterPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 3, false, false, false)); }
                } else {
                    target.m_21195_(MobEffects.f_19597_); target.m_21195_(MobEffects.f_19613_); target.m_21195_(MobEffects.f_19599_);
                    target.m_21195_(MobEffects.f_19604_); target.m_21195_(MobEffects.f_19610_); target.m_21195_(MobEffects.f_19619_);
                    target.getPersistentData().m_128405_("TaserStunTime", 0);
                }
            }
        }
    }
}
