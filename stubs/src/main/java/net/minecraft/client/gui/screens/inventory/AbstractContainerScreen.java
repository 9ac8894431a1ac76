// Stand-in for Minecraft: a screen showing a menu's slots in a 176x166 box at the centre; each
// frame finds the slot under the mouse and shows its item's tooltip.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.TooltipFlag;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
   /** imageWidth */
   protected int f_97726_ = 176;
   /** imageHeight */
   protected int f_97727_ = 166;
   /** menu */
   protected final T f_97732_;
   /** hoveredSlot */
   protected Slot f_97734_;
   /** leftPos */
   protected int f_97735_;
   /** topPos */
   protected int f_97736_;

   public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
      super(title);
      this.f_97732_ = menu;
   }

   @Override
   protected void m_7856_() {
      f_97735_ = (f_96543_ - f_97726_) / 2;
      f_97736_ = (f_96544_ - f_97727_) / 2;
   }

   @Override
   public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
      super.m_88315_(graphics, mouseX, mouseY, partialTick);
      f_97734_ = null;
      for (Slot slot : f_97732_.f_38839_) {
         int x = mouseX - f_97735_, y = mouseY - f_97736_;
         if (x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 17 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 17) f_97734_ = slot;
      }
      if (f_97734_ != null && f_97734_.m_6657_()) graphics.m_280666_(f_96547_, f_97734_.m_7993_().m_41651_(f_96541_.f_91074_, TooltipFlag.f_256752_), mouseX, mouseY);
   }

   /** the slot under the mouse in the last frame, or null */ public Slot getSlotUnderMouse() { return f_97734_; }
}
