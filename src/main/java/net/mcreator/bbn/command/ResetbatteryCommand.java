/*
 * Registers a server command named reset_battery that, when run, passes the command source's level
 * to ResetBatteryCommProcedure and reports a result. Before that call it reads the source
 * position, entity and facing.
 */
package net.mcreator.bbn.command;

import net.mcreator.bbn.procedures.ResetBatteryCommProcedure;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ResetbatteryCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("reset_battery").executes(arguments -> {
			Level world = arguments.getSource().getUnsidedLevel();

			arguments.getSource().m_81371_().m_7096_();
			arguments.getSource().m_81371_().m_7098_();
			arguments.getSource().m_81371_().m_7094_();
			Entity entity = arguments.getSource().m_81373_();
			// A source with no entity (such as the server console) gets a fake player when its
			// level is a server level; otherwise entity stays null and direction stays DOWN.
			if (entity == null && world instanceof ServerLevel _servLevel)
				entity = FakePlayerFactory.getMinecraft(_servLevel);
			Direction direction = Direction.DOWN;
			if (entity != null)
				direction = entity.m_6350_();
			ResetBatteryCommProcedure.execute(world);
			// The command reports 0 whatever the procedure did.
			return 0;
		}));
	}
}
