/*
 * Camera block entity that keeps its controller and angles as fields rather than in the persistent
 * data, writes them into the saved tag, and reuses that tag as the update sent to clients.
 */
package net.mcreator.bbn.block.entity;

import java.util.UUID;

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
 * Camera block data: who turns the camera and where it looks. Pitch and yaw 0/0 mean the camera
 * was never turned. All of it is saved and sent to clients, whose model turns with it.
 */
public class CameraBBNTileEntity extends BlockEntity implements GeoBlockEntity {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Null when no player controls the camera, and then no ControllingPlayer key is written.
	 */
	public UUID controllingPlayer;
	public float cameraPitch;
	public float cameraYaw;

	public CameraBBNTileEntity(BlockPos pos, BlockState state) {
		super(BbnModBlockEntities.CAMERA_BBN.get(), pos, state);
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// Without a stored UUID the field is reset to null rather than keeping its previous value.
		this.controllingPlayer = compound.m_128403_("ControllingPlayer") ? compound.m_128342_("ControllingPlayer") : null;
		// A missing float key reads as 0, which matches the never-turned 0/0.
		this.cameraPitch = compound.m_128457_("CameraPitch");
		this.cameraYaw = compound.m_128457_("CameraYaw");
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		// Skipped when null, so loading that tag gives null back.
		if (this.controllingPlayer != null)
			compound.m_128362_("ControllingPlayer", this.controllingPlayer);
		compound.m_128350_("CameraPitch", this.cameraPitch);
		compound.m_128350_("CameraYaw", this.cameraYaw);
	}

	@Override
	public ClientboundBlockEntityDataPacket m_58483_() {
		// The packet carries this entity's update tag, defined just below.
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public CompoundTag m_5995_() {
		return this.m_187480_();
	}

	/**
	 * No controllers are registered, so no named animation plays on the camera.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
