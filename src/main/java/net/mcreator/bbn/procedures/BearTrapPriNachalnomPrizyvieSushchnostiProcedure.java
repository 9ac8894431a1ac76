/*
 * On the server, plays the bbn:bear_trap_place sound at the given coordinates when the entity is
 * not null. On a client level, or a LevelAccessor that is not a Level, it does nothing; the null
 * player argument excludes no one from hearing it.
 */
package net.mcreator.bbn.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public class BearTrapPriNachalnomPrizyvieSushchnostiProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof Level _level) {
			if (!_level.m_5776_()) {
				_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("bbn:bear_trap_place")), SoundSource.NEUTRAL, 1, 1);
			}
		}
	}
}
