// Stand-in for Minecraft: a menu: the slots a container screen shows, each numbered by its place.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
   /** slots */
   public final List<Slot> f_38839_ = new ArrayList<>();

   /** addSlot */
   protected Slot m_38897_(Slot slot) {
      slot.f_40219_ = f_38839_.size();
      f_38839_.add(slot);
      return slot;
   }

   /** getSlot */ public Slot m_38853_(int index) { return f_38839_.get(index); }
}
