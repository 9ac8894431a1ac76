// Stand-in for Minecraft: a creative inventory tab: title, icon and the items its generator lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
   private final Component displayName;
   private final Supplier<ItemStack> iconGenerator;
   private final DisplayItemsGenerator displayItemsGenerator;
   /**
    * One list takes every stack the generator outputs, whatever its visibility; the game keeps
    * separate tab and search sets and throws on a duplicate stack or a count other than 1.
    */
   private final List<ItemStack> displayItems = new ArrayList<>();

   CreativeModeTab(Component displayName, Supplier<ItemStack> icon, DisplayItemsGenerator generator) { this.displayName = displayName; this.iconGenerator = icon; this.displayItemsGenerator = generator; }
   /** Forge: a new tab builder */ public static Builder builder() { return new Builder(); }
   /** getIconItem */ public ItemStack m_40787_() { return iconGenerator.get(); }
   /** buildContents */ public void m_269498_(ItemDisplayParameters parameters) { displayItems.clear(); displayItemsGenerator.m_257865_(parameters, (stack, visibility) -> displayItems.add(stack)); }
   /** getDisplayItems */ public Collection<ItemStack> m_261235_() { return displayItems; }

   public static class Builder {
      private Component displayName = Component.m_237119_();
      private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
      private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> { };

      /** title */ public Builder m_257941_(Component title) { displayName = title; return this; }
      /** icon */ public Builder m_257737_(Supplier<ItemStack> icon) { iconGenerator = icon; return this; }
      /** displayItems */ public Builder m_257501_(DisplayItemsGenerator generator) { displayItemsGenerator = generator; return this; }
      /** build */ public CreativeModeTab m_257652_() { return new CreativeModeTab(displayName, iconGenerator, displayItemsGenerator); }
   }

   @FunctionalInterface
   public interface DisplayItemsGenerator {
      /** accept */ void m_257865_(ItemDisplayParameters parameters, Output output);
   }

   @FunctionalInterface
   public interface Output {
      /** accept(stack, visibility) */ void m_246267_(ItemStack stack, TabVisibility visibility);
      /** accept(item) */ default void m_246326_(ItemLike item) { m_246267_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); }
   }

   /** what the tab is shown for: whether the player may see operator items */
   public static class ItemDisplayParameters {
      private final boolean hasPermissions;

      public ItemDisplayParameters(boolean hasPermissions) { this.hasPermissions = hasPermissions; }
   }

   public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }
}
