/*
 * Reacts to a key press by casting a one-block ray from the entity's eyes and, when it lands on a
 * staff-only door block, opening the door GUI on the client or running the doormech_start command
 * with the door's coordinates on the server. Entities holding the battery in the main hand, or
 * with a non-zero MorphState or MimicMode persistent value, are turned away before any ray is
 * cast.
 */
package net.mcreator.bbn.procedures;

import net.mcreator.bbn.DoorDefendGUI;
import net.mcreator.bbn.init.BbnModBlocks;
import net.mcreator.bbn.init.BbnModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class BlockDoorKeyPriNazhatiiKlavishiProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		boolean Bilet = false;
		// Non-living entities are checked against the empty stack, so for them only the two
		// persistent values can cause the early return; missing keys read as 0.
		if (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() == BbnModItems.BATTERY.get()) || entity.getPersistentData().m_128459_("MorphState") != 0 || entity.getPersistentData().m_128459_("MimicMode") != 0)
			return;
		if (world instanceof Level _level) {
			// The ray ends at the eye position plus the look vector scaled by 1, giving one block
			// of reach; fluids are ignored and blocks are hit on their outline shapes.
			BlockHitResult _hitResult19 = _level.m_45547_(new ClipContext(entity.m_20299_(1),
					entity.m_20299_(1).m_82549_(entity.m_20252_(1).m_82490_(1)), ClipContext.Block.OUTLINE,
					ClipContext.Fluid.NONE, entity));
			if (_hitResult19.m_6662_() == HitResult.Type.BLOCK) {
				BlockPos _bp19 = _hitResult19.m_82425_();
				BlockState _bs19 = _level.m_8055_(_bp19);
				if (_bs19.m_60734_() == BbnModBlocks.STAFF_ONLY_DOORS.get()) {
					// The client side only opens the screen; the server side performs the door
					// command, so both run from the same key press.
					if (world.m_5776_()) {
						Minecraft.m_91087_().m_91152_(new DoorDefendGUI());
					} else {
						if (entity instanceof ServerPlayer _ent) {
							// Runs as the player's own command source; a door at (10, 64, -3)
							// yields "doormech_start 10 64 -3". Non-player entities send nothing.
							_ent.f_8924_.m_129892_().m_230957_(_ent.m_20203_(),
									"doormech_start " + _bp19.m_123341_() + " " + _bp19.m_123342_() + " " + _bp19.m_123343_());
						}
					}
				}
			}
		}
	}
}
