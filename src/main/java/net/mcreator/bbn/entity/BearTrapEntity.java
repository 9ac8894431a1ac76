/*
 * Bear trap mob built on Monster: it can be given an owner's UUID, and when its spawn is set up on
 * the server it hands itself and its position to BearTrapPriNachalnomPrizyvieSushchnostiProcedure.
 */
package net.mcreator.bbn.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.bbn.init.BbnModEntities;
import net.mcreator.bbn.procedures.BearTrapPriNachalnomPrizyvieSushchnostiProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BearTrapEntity extends Monster implements GeoEntity {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Null until setOwnerUUID is called; this class only stores it.
	 */
	private UUID ownerUUID;

	public BearTrapEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet's contents are ignored, and the type is always the registered BEAR_TRAP.
		this(BbnModEntities.BEAR_TRAP.get(), world);
	}

	public BearTrapEntity(EntityType<BearTrapEntity> type, Level world) {
		super(type, world);
	}

	public String getTexture() {
		// A texture name shared by every bear trap.
		return "bear_trap_springtrap";
	}

	public void setOwnerUUID(UUID ownerUUID) {
		this.ownerUUID = ownerUUID;
	}

	/**
	 * Runs the superclass setup first, so the procedure sees a fully set-up entity, then passes it
	 * the world, the entity's three coordinates and the entity itself; the superclass result is
	 * returned unchanged.
	 */
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingdata, @Nullable CompoundTag tag) {
		SpawnGroupData retval = super.m_6518_(world, difficulty, reason, livingdata, tag);
		BearTrapPriNachalnomPrizyvieSushchnostiProcedure.execute(world, this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
		return retval;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// The same five attribute values as the battery entity; each builder call's result is
		// stored back in the variable.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}

	/**
	 * No controllers are registered.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
