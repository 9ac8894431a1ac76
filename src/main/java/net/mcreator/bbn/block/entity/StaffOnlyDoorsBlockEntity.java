package net.mcreator.bbn.block.entity;

import net.mcreator.bbn.init.BbnModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps its data in the persistent data, which is saved with the block and sent whole to clients
 * in the update tag.
 */
public class StaffOnlyDoorsBlockEntity extends BlockEntity {
	public StaffOnlyDoorsBlockEntity(BlockPos pos, BlockState state) {
		super(BbnModBlockEntities.STAFF_ONLY_DOORS.get(), pos, state);
	}

	@Override
	public ClientboundBlockEntityDataPacket m_58483_() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public CompoundTag m_5995_() {
		return this.m_187480_();
	}
}
