/*
 * Generator block entity whose persistent data is saved and sent to clients; GeckoLib gets a cache
 * but no controllers.
 */
package net.mcreator.bbn.block.entity;

import net.mcreator.bbn.init.BbnModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Keeps its data in the persistent data, which is saved with the block and sent whole to clients
 * in the update tag.
 */
public class GeneratorTileEntity extends BlockEntity implements GeoBlockEntity {
	/**
	 * One animation cache per generator entity.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public GeneratorTileEntity(BlockPos pos, BlockState state) {
		super(BbnModBlockEntities.GENERATOR.get(), pos, state);
	}

	@Override
	public ClientboundBlockEntityDataPacket m_58483_() {
		// Built from the update tag below, so a block update on the server refreshes the client's
		// copy of the data.
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public CompoundTag m_5995_() {
		return this.m_187480_();
	}

	/**
	 * No controllers, so the generator model shows no named animation.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
