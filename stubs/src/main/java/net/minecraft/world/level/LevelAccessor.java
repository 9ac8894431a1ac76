// Stand-in for Minecraft: what the mod's procedures read of a level.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
   /** isClientSide */
   boolean m_5776_();
   /** getServer */ net.minecraft.server.MinecraftServer m_7654_();
}
