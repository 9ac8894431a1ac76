// Stand-in for Minecraft: an item type: its properties and what using it does (vanilla food rules).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
   /** BY_BLOCK */
   public static final Map<Block, Item> f_41373_ = new HashMap<>();
   private final int maxStackSize;
   private final Rarity rarity;
   private final FoodProperties food;

   /**
    * Only stack size, rarity and food are kept; Forge's Item also calls initializeClient from its
    * constructor on the client, which this stub never does.
    */
   public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; this.rarity = properties.rarity; this.food = properties.food; }

   /** Forge: gives the item's client render properties */ public void initializeClient(Consumer<IClientItemExtensions> consumer) { }
   /** byBlock */ public static Item m_41439_(Block block) { return f_41373_.getOrDefault(block, Items.f_41852_); }
   @Override public Item m_5456_() { return this; }
   /** isEdible */ public boolean m_41472_() { return food != null; }
   /** getFoodProperties */ public FoodProperties m_41473_() { return food; }
   /** getDescriptionId */ public String m_5524_() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return "item." + id.m_135827_() + "." + id.m_135815_(); }
   /** getDescriptionId(stack) */ public String m_5671_(ItemStack stack) { return m_5524_(); }

   /** use: food is eaten if the player can eat */
   public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
      ItemStack stack = player.m_21120_(hand);
      if (!m_41472_()) return InteractionResultHolder.m_19098_(stack);
      if (!player.m_36391_(food.m_38747_())) return InteractionResultHolder.m_19100_(stack);
      player.m_6672_(hand);
      return InteractionResultHolder.m_19096_(stack);
   }

   /** useOn */ public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
   /** finishUsingItem */ public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return m_41472_() ? entity.m_5584_(level, stack) : stack; }
   /** getUseDuration */ public int m_8105_(ItemStack stack) { return food == null ? 0 : food.m_38748_() ? 16 : 32; }
   /** getUseAnimation */ public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; }
   /** onUseTick */ public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) { }
   /** releaseUsing */ public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remaining) { }
   /** inventoryTick */ public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) { }
   /** Forge: before the block is used */ public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return InteractionResult.PASS; }
   /** Forge: whether a changed stack replays the equip animation */ public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return !oldStack.equals(newStack); }
   /** Forge: use stops */ public void onStopUsing(ItemStack stack, LivingEntity entity, int count) { }

   /** the registry path */ @Override public String toString() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id == null ? "unregistered_item" : id.m_135815_(); }

   /**
    * Only stack size, rarity and food can be set here; the game's Properties also set durability,
    * crafting remainder and fire resistance.
    */
   public static class Properties {
      int maxStackSize = 64;
      Rarity rarity = Rarity.COMMON;
      FoodProperties food;

      /** stacksTo */ public Properties m_41487_(int size) { maxStackSize = size; return this; }
      /** rarity */ public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
      /** food */ public Properties m_41489_(FoodProperties food) { this.food = food; return this; }
   }
}
