// Stand-in for Minecraft: a player's inventory: 36 main slots (0-8 the hotbar), 4 armour, the off hand (slot 40).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
   /** player */
   public final Player f_35978_;
   /** selected */
   public int f_35977_;
   private final ItemStack[] slots = new ItemStack[41];

   public Inventory(Player player) { this.f_35978_ = player; Arrays.fill(slots, ItemStack.f_41583_); }
   /** getContainerSize */ public int m_6643_() { return slots.length; }
   /** getItem */ public ItemStack m_8020_(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_; }
   /** setItem */ public void m_6836_(int slot, ItemStack stack) { slots[slot] = stack; }
   /** getSelected */ public ItemStack m_36056_() { return slots[f_35977_]; }
   /** tick: each stack's inventoryTick, the slot counted within its part as the game does */
   public void m_36068_() { for (int i = 0; i < slots.length; i++) { int slot = i < 36 ? i : i < 40 ? i - 36 : 0; slots[i].m_41666_(f_35978_.m_9236_(), f_35978_, slot, f_35977_ == slot); } }
}
