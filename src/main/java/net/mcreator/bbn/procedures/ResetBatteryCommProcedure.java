/*
 * Sets the world-wide BatteryReset map variable to true and syncs it to clients; nothing here
 * clears it.
 */
package net.mcreator.bbn.procedures;

import net.mcreator.bbn.network.BbnModVariables;
import net.minecraft.world.level.LevelAccessor;

public class ResetBatteryCommProcedure {
	public static void execute(LevelAccessor world) {
		BbnModVariables.MapVariables.get(world).BatteryReset = true;
		BbnModVariables.MapVariables.get(world).syncData(world);
	}
}
