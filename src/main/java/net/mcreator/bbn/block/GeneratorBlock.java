/*
 * Generator block whose entity keeps its data and draws its model; a right-click opens
 * GeneratorMinigameScreen for the clicked position.
 */
package net.mcreator.bbn.block;

import net.mcreator.bbn.GeneratorMinigameScreen;
import net.mcreator.bbn.block.entity.GeneratorTileEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Animated block: the placed model is drawn by its block entity, which also holds the block's data.
 */
public class GeneratorBlock extends BaseEntityBlock implements EntityBlock {
	public GeneratorBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(1f, 10f).m_60955_());
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	/** Right-clicking opens the repair minigame for this generator, on the client. */
	@Override
	public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		// The superclass result is discarded, and the value returned below decides how the click
		// is reported.
		super.m_6227_(blockstate, world, pos, entity, hand, hit);
		// Only the client builds the screen, since a screen exists only in the client's Minecraft
		// instance; the server's copy of the click does nothing here.
		if (world.m_5776_())
			Minecraft.m_91087_().m_91152_(new GeneratorMinigameScreen(pos));
		// The side flag picks the result, so the client and server copies of the same click report
		// different results.
		return InteractionResult.m_19078_(world.m_5776_());
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// Each generator gets its own entity, which holds that generator's persistent data.
		return new GeneratorTileEntity(pos, state);
	}
}
