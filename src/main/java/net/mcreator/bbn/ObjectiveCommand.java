/*
 * Registers the reset_objective command, which passes 0 for both GenLeft and PanelLeft to
 * GeneratorNetworkManager.updateObjective and sends a confirmation.
 */
package net.mcreator.bbn;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ObjectiveCommand {
   @SubscribeEvent
   public static void onRegisterCommands(RegisterCommandsEvent event) {
      event.getDispatcher()
         .register(
            Commands.m_82127_("reset_objective").requires(source -> source.m_6761_(2))
               .executes(
                  context -> {
                     // ObjectiveHUD draws nothing once neither score it reads is above 0.
                     GeneratorNetworkManager.updateObjective(context.getSource().m_81372_(), "GenLeft", 0);
                     GeneratorNetworkManager.updateObjective(context.getSource().m_81372_(), "PanelLeft", 0);
                     // With true, the feedback is also broadcast to other operators.
                     context.getSource()
                        .m_288197_(
                           () -> Component.m_237113_(
                                 "§a[BBN] Целевая задача успешно сброшена! Интерфейс скрыт."
                              ),
                           true
                        );
                     // Returning 1 reports one success to the dispatcher.
                     return 1;
                  }
               )
         );
   }
}
