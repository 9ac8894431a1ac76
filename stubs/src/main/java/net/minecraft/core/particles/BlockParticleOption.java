// Stand-in for Minecraft: a particle showing a block state.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
   public BlockParticleOption(SimpleParticleType type, BlockState state) { }
}
