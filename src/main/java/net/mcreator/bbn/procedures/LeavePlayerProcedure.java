/*
 * Resets two per-player capability flags, PlayerCooldown and Blocking, to false when a player logs
 * out, syncing after each change. The public overload lets other code trigger the same reset
 * without an event.
 */
package net.mcreator.bbn.procedures;

import javax.annotation.Nullable;

import net.mcreator.bbn.network.BbnModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class LeavePlayerProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		// Passes both the event and its entity; the private method never reads the event itself.
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		// A null event is accepted here because only the entity matters to the reset.
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		{
			boolean _setval = false;
			// ifPresent silently skips entities without this capability, so non-players leave the
			// method unchanged.
			entity.getCapability(BbnModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.PlayerCooldown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = false;
			// Each flag syncs on its own, so one call sends two syncs, the second carrying both
			// cleared values.
			entity.getCapability(BbnModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.Blocking = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
