// Stand-in for Minecraft: the player's own menu, its slots in the game's order: crafting result and
// grid (empty here), armour, the main inventory, the hotbar, the off hand.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
   private static final Container CRAFTING = new Container() {
      @Override public int m_6643_() { return 5; }

      @Override public ItemStack m_8020_(int slot) { return ItemStack.f_41583_; }
   };

   public InventoryMenu(Inventory inventory, boolean active, Player owner) {
      m_38897_(new Slot(CRAFTING, 0, 154, 28));
      for (int i = 0; i < 4; i++) m_38897_(new Slot(CRAFTING, i + 1, 98 + i % 2 * 18, 18 + i / 2 * 18));
      for (int k = 0; k < 4; k++) m_38897_(new Slot(inventory, 39 - k, 8, 8 + k * 18));
      for (int i = 0; i < 27; i++) m_38897_(new Slot(inventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
      for (int i = 0; i < 9; i++) m_38897_(new Slot(inventory, i, 8 + i * 18, 142));
      m_38897_(new Slot(inventory, 40, 77, 62));
   }
}
