/*
 * A thrown axe projectile built on AbstractArrow and animated with GeckoLib. Its state is kept in
 * synced entity data so clients can choose an animation. When it hits a living entity, and m_5776_
 * is false, it deals damage, stores the victim's id, and then follows that victim each tick. While
 * attached it deals 0.5 damage every 60 ticks and lets go after 300 ticks, when the victim is
 * gone, or when the victim loses health to anything else. When it hits a block it marks the face
 * it struck, except for one block type that knocks it back instead.
 */
package net.mcreator.bbn;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SpringtrapAxeEntity extends AbstractArrow implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // --- DATA ---
    private static final EntityDataAccessor<Boolean> IS_STUCK = SynchedEntityData.m_135353_(SpringtrapAxeEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Face codes: 0 means unset, 1 means the top of a block or the default, 2 means a wall or a
     * victim, and 3 means the underside of a block. The animation controller maps these to idle,
     * idle_wall and idle_roof.
     */
    private static final EntityDataAccessor<Byte> STUCK_FACE = SynchedEntityData.m_135353_(SpringtrapAxeEntity.class, EntityDataSerializers.f_135027_);
    /**
     * -1 means not attached. Any other value is the entity id looked up each tick.
     */
    private static final EntityDataAccessor<Integer> VICTIM_ID = SynchedEntityData.m_135353_(SpringtrapAxeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SKIN_INDEX = SynchedEntityData.m_135353_(SpringtrapAxeEntity.class, EntityDataSerializers.f_135028_);

    /**
     * These two fields are counted and checked only where m_5776_ is false, and they are reset on
     * detach.
     */
    private int attachedTicks = 0;
    /**
     * -1 means no health has been recorded yet, so the first attached tick only stores the value.
     */
    private float lastVictimHealth = -1f;

    public SpringtrapAxeEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /**
     * Sets the base damage to 2.0, which the entity-hit method later reads back through m_36789_.
     */
    public SpringtrapAxeEntity(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level) {
        super(type, owner, level);
        this.m_36781_(2.0D);
    }

    /**
     * Registers defaults for all four synced values: not stuck, face 0, no victim, skin 0.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_STUCK, false);
        this.f_19804_.m_135372_(STUCK_FACE, (byte)0);
        this.f_19804_.m_135372_(VICTIM_ID, -1);
        this.f_19804_.m_135372_(SKIN_INDEX, 0);
    }

    public boolean isStuck() { return this.f_19804_.m_135370_(IS_STUCK); }
    public void setStuck(boolean value) { this.f_19804_.m_135381_(IS_STUCK, value); }
    public byte getStuckFace() { return this.f_19804_.m_135370_(STUCK_FACE); }
    public void setStuckFace(byte value) { this.f_19804_.m_135381_(STUCK_FACE, value); }
    public int getSkinIndex() { return this.f_19804_.m_135370_(SKIN_INDEX); }
    public void setSkinIndex(int value) { this.f_19804_.m_135381_(SKIN_INDEX, value); }

    @Override
    protected ItemStack m_7941_() { return ItemStack.f_41583_; }

    @Override
    public boolean m_6087_() {
        // Топор выделяется курсором только пока не воткнут в моба (ID == -1)
        return this.f_19804_.m_135370_(VICTIM_ID) == -1;
    }

    @Override
    public boolean m_7313_(net.minecraft.world.entity.Entity entity) {
        return true; // Удары по топору игнорируются
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return super.m_6096_(player, hand);
    }

    /**
     * The owner is skipped entirely. For any other target the sound plays on both sides, while
     * damage and attaching happen only once and only where m_5776_ is false.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        var target = result.m_82443_();
        if (target == this.m_19749_()) return;

        if (!this.m_9236_().m_5776_() && this.f_19804_.m_135370_(VICTIM_ID) == -1 && target instanceof LivingEntity livingTarget) {
            livingTarget.m_6469_(this.m_269291_().m_269299_(this, (LivingEntity)this.m_19749_()), (float)this.m_36789_());
            this.f_19804_.m_135381_(VICTIM_ID, livingTarget.m_19879_());
            this.setStuckFace((byte)2);
            // Velocity is zeroed and gravity switched off so the axe hangs where it hit until the
            // tick method moves it onto the victim.
            this.m_20334_(0, 0, 0);
            this.m_20242_(true);
        }
        this.m_5496_(SoundEvents.f_12514_, 1.0F, 1.0F);
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // For this one block the velocity is reversed and scaled by 0.2, so (1,0,0) becomes
        // (-0.2,0,0). Returning early skips the base block handling, so the axe is not marked
        // stuck.
        if (this.m_9236_().m_8055_(result.m_82425_()).m_60713_(Blocks.f_50375_)) {
            this.m_20256_(this.m_20184_().m_82490_(-0.2));
            return;
        }

        super.m_8060_(result);
        this.m_5496_(SoundEvents.f_12515_, 1.0F, 1.0F);

        // The face is set only where m_5776_ is false; any horizontal face maps to 2.
        if (!this.m_9236_().m_5776_()) {
            this.setStuck(true);
            Direction face = result.m_82434_();
            if (face == Direction.UP) this.setStuckFace((byte)1);
            else if (face == Direction.DOWN) this.setStuckFace((byte)3);
            else this.setStuckFace((byte)2);
        }
    }

    @Override
    public void m_8119_() {
        if (this.m_213877_()) return;
        super.m_8119_();
        int id = this.f_19804_.m_135370_(VICTIM_ID);

        if (id != -1) {
            var entity = this.m_9236_().m_6815_(id);
            if (entity instanceof LivingEntity victim && victim.m_6084_()) {
                // The axe sits at two-thirds of the victim's m_20206_, pulled 0.4 back along its
                // own facing. With a facing of (0,0,1) and a value of 1.8, the offset is (0, 1.2,
                // -0.4).
                Vec3 look = this.m_20154_();
                double xOffset = -look.f_82479_ * 0.4D;
                double yOffset = (victim.m_20206_() / 1.5D) - (look.f_82480_ * 0.4D);
                double zOffset = -look.f_82481_ * 0.4D;
                this.m_6034_(victim.m_20185_() + xOffset, victim.m_20186_() + yOffset, victim.m_20189_() + zOffset);
                this.m_20242_(true);

                if (!this.m_9236_().m_5776_()) {
                    this.attachedTicks++;

                    if (lastVictimHealth == -1) lastVictimHealth = victim.m_21223_();
                    else {
                        // Жертва получила урон не от топора — отцепляемся
                        if (victim.m_21223_() < lastVictimHealth && attachedTicks % 60 != 0) {
                            // A health drop on a tick that is not a multiple of 60 counts as
                            // damage from elsewhere and detaches the axe; healing just raises the
                            // stored value.
                            detachFromEntity(); return;
                        }
                        lastVictimHealth = victim.m_21223_();
                    }

                    // Периодический урон каждые 60 тиков
                    if (attachedTicks % 60 == 0) {
                        // Damage runs on ticks 60, 120, 180, 240 and 300, which is up to 2.5
                        // health in total. The health is re-read right after so the axe's own hit
                        // is not seen as foreign damage on the next tick.
                        victim.m_6469_(this.m_269291_().m_269299_(this, (LivingEntity)this.m_19749_()), 0.5f);
                        lastVictimHealth = victim.m_21223_();
                    }
                    if (attachedTicks >= 300) detachFromEntity();
                }
            } else { if (!this.m_9236_().m_5776_()) detachFromEntity(); }
        } else {
            // Топор лежит в блоке или почти остановился — считаем застрявшим
            if (!this.m_9236_().m_5776_() && (this.f_36703_ || this.m_20184_().m_82556_() < 0.01D) && !this.isStuck()) {
                // A squared speed under 0.01 means a speed below 0.1. Face 0 becomes 1 so an axe
                // that stopped without a block hit still gets the default idle pose.
                this.setStuck(true);
                if (this.getStuckFace() == 0) this.setStuckFace((byte)1);
            }
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The victim link is not saved, so an axe loaded from a save falls instead of hanging
        // where its victim was.
        this.m_20242_(false);
    }

    /**
     * Clears the link and both counters, then gives a small downward velocity so the axe drops
     * away instead of floating.
     */
    private void detachFromEntity() {
        this.f_19804_.m_135381_(VICTIM_ID, -1);
        this.m_20242_(false);
        this.attachedTicks = 0;
        this.lastVictimHealth = -1f;
        this.m_20334_(0, -0.2, 0);
    }

    /**
     * On the client this returns true whenever SpringtrapMorphMaster.clientIsSpringtrap is set;
     * otherwise the base result is used.
     */
    @Override
    public boolean m_142038_() {
        if (this.m_9236_().m_5776_() && SpringtrapMorphMaster.clientIsSpringtrap) return true;
        return super.m_142038_();
    }

    /**
     * Uses Forge's spawning packet so the client can create this custom entity type.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        registrar.add(new AnimationController[]{new AnimationController(this, "controller", 0, state -> {
            // The spin animation plays only while the axe is in flight: not in the ground, not
            // stuck, and not attached. An axe on a victim falls through to the face check, and
            // face 2 shows idle_wall.
            if (!this.f_36703_ && !this.isStuck() && this.f_19804_.m_135370_(VICTIM_ID) == -1)
                return state.setAndContinue(RawAnimation.begin().thenLoop("spin"));
            else {
                byte face = this.getStuckFace();
                if (face == 2) return state.setAndContinue(RawAnimation.begin().thenLoop("idle_wall"));
                else if (face == 3) return state.setAndContinue(RawAnimation.begin().thenLoop("idle_roof"));
                else return state.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }
        })});
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
