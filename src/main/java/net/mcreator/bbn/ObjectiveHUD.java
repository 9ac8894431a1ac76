/*
 * Replaces the vanilla sidebar scoreboard on the client with a custom panel near the top-right
 * corner. The pre-overlay handler cancels the vanilla scoreboard overlay. After the hotbar
 * overlay, the second handler reads the GenLeft and PanelLeft scores from the objective named by
 * GeneratorNetworkManager.OBJECTIVE and draws one line for each positive count.
 */
package net.mcreator.bbn;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   value = {Dist.CLIENT},
   bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class ObjectiveHUD {
   @SubscribeEvent
   public static void onPreRenderHUD(RenderGuiOverlayEvent.Pre event) {
      // This cancels every sidebar scoreboard, not only this objective's.
      if (event.getOverlay() == VanillaGuiOverlay.SCOREBOARD.type()) {
         event.setCanceled(true);
      }
   }

   @SubscribeEvent
   public static void onRenderHUD(RenderGuiOverlayEvent.Post event) {
      if (event.getOverlay() == VanillaGuiOverlay.HOTBAR.type()) {
         Minecraft mc = Minecraft.m_91087_();
         // Level and player are null outside a world, so nothing is drawn then.
         if (mc.f_91073_ != null && mc.f_91074_ != null) {
            Scoreboard scoreboard = mc.f_91073_.m_6188_();
            if (scoreboard == null) {
               return;
            }

            Objective obj = scoreboard.m_83477_(GeneratorNetworkManager.OBJECTIVE);
            if (obj == null) {
               return;
            }

            int genLeft = 0;
            int panelLeft = 0;

            // A missing score entry leaves its count at 0; any exception from the lookups is
            // swallowed with the same result.
            try {
               if (scoreboard.m_83461_("GenLeft", obj)) {
                  genLeft = scoreboard.m_83471_("GenLeft", obj).m_83400_();
               }

               if (scoreboard.m_83461_("PanelLeft", obj)) {
                  panelLeft = scoreboard.m_83471_("PanelLeft", obj).m_83400_();
               }
            } catch (Exception e) {
            }

            if (genLeft > 0 || panelLeft > 0) {
               GuiGraphics gui = event.getGuiGraphics();
               int width = event.getWindow().m_85445_();
               int panelWidth = 170;
               // Height grows 12 px per shown line; with both counts positive it is 24 + 2·12 + 4
               // = 52.
               int linesCount = (genLeft > 0 ? 1 : 0) + (panelLeft > 0 ? 1 : 0);
               int panelHeight = 24 + linesCount * 12 + 4;
               // The right edge sits 10 px in from the window's GUI width.
               int x = width - panelWidth - 10;
               int y = 20;
               // A background fill, then 2-px bars drawn just above and just below it.
               gui.m_280509_(x, y, x + panelWidth, y + panelHeight, -1157627904);
               gui.m_280509_(x - 2, y - 2, x + panelWidth + 2, y, -2054144);
               gui.m_280509_(x - 2, y + panelHeight, x + panelWidth + 2, y + panelHeight + 2, -2054144);
               gui.m_280056_(mc.f_91062_, "§lГЛОБАЛЬНАЯ ЗАДАЧА", x + 18, y + 8, 16766720, false);
               // Lines start below the title, and only shown lines move the cursor down 12 px, so
               // PanelLeft takes the first line when GenLeft is 0.
               int textY = y + 24;
               if (genLeft > 0) {
                  gui.m_280056_(mc.f_91062_, "Починить генераторы: §c" + genLeft, x + 10, textY, 16777215, false);
                  textY += 12;
               }

               if (panelLeft > 0) {
                  gui.m_280056_(mc.f_91062_, "Запитать щитки: §c" + panelLeft, x + 10, textY, 16777215, false);
               }
            }
         }
      }
   }
}
