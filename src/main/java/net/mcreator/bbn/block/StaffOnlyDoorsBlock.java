/*
 * Door block built on the vanilla door logic, which handles opening, the two halves and placement;
 * this class adds only its properties and a block entity.
 */
package net.mcreator.bbn.block;

import net.mcreator.bbn.block.entity.StaffOnlyDoorsBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;

/**
 * The staff door: a wooden door (opened by hand) whose two halves each keep a block entity.
 */
public class StaffOnlyDoorsBlock extends DoorBlock implements EntityBlock {
	public StaffOnlyDoorsBlock() {
		// The first strength value is 3 here, where the other blocks in this package use 1.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(3f, 10f).m_60955_(), BlockSetType.f_271198_);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// Called for each half, so the upper and lower halves hold separate persistent data.
		return new StaffOnlyDoorsBlockEntity(pos, state);
	}
}
