// Stand-in for Minecraft: the player's inventory screen (its menu is the player's inventoryMenu);
// also draws a living entity into a GUI (nothing is painted here).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
   public InventoryScreen(Player player) { super(player.f_36095_, player.m_150109_(), Component.m_237115_("container.crafting")); }

   /** renderEntityInInventoryFollowsMouse(graphics, x, y, scale, mouseX, mouseY, entity) */ public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) { }
}
