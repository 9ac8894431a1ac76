/*
 * Panel block entity whose persistent data travels whole to clients; its one GeckoLib controller
 * loops whatever animation name that data holds, so the server changes the panel's animation by
 * writing the "animation" key and sending an update.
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
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Keeps its data in the persistent data, which is saved with the block and sent whole to clients
 * in the update tag.
 */
public class ElectricalPanelTileEntity extends BlockEntity implements GeoBlockEntity {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ElectricalPanelTileEntity(BlockPos pos, BlockState state) {
		super(BbnModBlockEntities.ELECTRICAL_PANEL.get(), pos, state);
	}

	@Override
	public ClientboundBlockEntityDataPacket m_58483_() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public CompoundTag m_5995_() {
		return this.m_187480_();
	}

	/** Loops the animation named by the "animation" data ("0" idle, "3" repairing) the server sends. */
	private PlayState predicate(AnimationState<ElectricalPanelTileEntity> event) {
		// A missing key reads as an empty string, which falls back to idle below.
		String animation = this.getPersistentData().m_128461_("animation");
		// Runs on every animation update, so a new name in the data switches the loop at once; for
		// example, data "3" loops "3", and no data loops "0".
		return event.setAndContinue(RawAnimation.begin().thenLoop(animation.isEmpty() ? "0" : animation));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// A transition time of 0 means a switch between animations jumps straight to the new one
		// with no blending.
		data.add(new AnimationController<>(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
