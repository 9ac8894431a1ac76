package net.mcreator.bbn.procedures;

import net.minecraft.world.entity.Entity;

public class BatteryKazhdyiTikVRukieProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Stops sprinting only while sprinting; otherwise this tick does nothing.
		if (entity.m_20142_()) {
			entity.m_6858_(false);
		}
	}
}
