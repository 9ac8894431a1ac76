// Stand-in for Minecraft: the creative inventory with an item tab open; its menu exists only on the
// client (made the player's open menu there), while the server keeps the player's inventory menu.
package net.minecraft.client.gui.screens.inventory;

import java.util.Arrays;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
   /** the 45 shown stacks of the tab's item list */
   private static final Container ITEMS = new Container() {
      private final ItemStack[] items = new ItemStack[45];

      { Arrays.fill(items, ItemStack.f_41583_); }

      @Override public int m_6643_() { return items.length; }

      @Override public ItemStack m_8020_(int slot) { return items[slot]; }
   };

   public CreativeModeInventoryScreen(Player player) {
      super(new ItemPickerMenu(player), player.m_150109_(), Component.m_237119_());
      player.f_36096_ = f_97732_;
      f_97727_ = 136;
      f_97726_ = 195;
   }

   /** the creative screen's menu: 45 slots of the item list, then the hotbar (menu slots 45-53) */
   public static class ItemPickerMenu extends AbstractContainerMenu {
      public ItemPickerMenu(Player player) {
         Inventory inventory = player.m_150109_();
         for (int i = 0; i < 5; i++) for (int j = 0; j < 9; j++) m_38897_(new Slot(ITEMS, i * 9 + j, 9 + j * 18, 18 + i * 18));
         for (int k = 0; k < 9; k++) m_38897_(new Slot(inventory, k, 9 + k * 18, 112));
      }
   }
}
