// Stand-in for Minecraft: a stack of an item with a count and an NBT tag; forwards use to its item.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only item, count and tag. Forge's ItemStack is also a capability provider. Tooltip lines
 * here hold just the name and what ItemTooltipEvent listeners add, without the game's enchantment,
 * attribute and advanced lines.
 */
public final class ItemStack {
   /** EMPTY */
   public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
   private final Item item;
   private int count;
   private CompoundTag tag;

   public ItemStack(ItemLike item) { this(item, 1); }
   public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }

   /** getItem */ public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
   /** isEmpty */ public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
   /** getCount */ public int m_41613_() { return m_41619_() ? 0 : count; }
   /** shrink */ public void m_41774_(int n) { count -= n; }
   /** hasTag */ public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }
   /** getTag */ public CompoundTag m_41783_() { return tag; }
   /** setTag */ public void m_41751_(CompoundTag tag) { this.tag = tag; }
   /** getOrCreateTag */ public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
   /** copy */ public ItemStack m_41777_() { if (m_41619_()) return f_41583_; ItemStack copy = new ItemStack(item, count); if (tag != null) copy.tag = tag.m_6426_(); return copy; }
   /** getHoverName: the custom name, else the item's (translation key) name */
   public Component m_41786_() { CompoundTag display = tag == null ? null : tag.m_128469_("display"); return display != null && display.m_128441_("Name") ? Component.m_237113_(display.m_128461_("Name")) : Component.m_237115_(m_41720_().m_5671_(this)); }
   /** hasCustomHoverName */ public boolean m_41788_() { return tag != null && tag.m_128469_("display").m_128441_("Name"); }

   /** getTooltipLines: the name, then what ItemTooltipEvent listeners add */
   public java.util.List<Component> m_41651_(Player player, TooltipFlag flag) { java.util.List<Component> lines = new java.util.ArrayList<>(java.util.List.of(m_41786_())); net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag)); return lines; }

   /** isSameItem */ public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }
   /** isSameItemSameTags */ public static boolean m_150942_(ItemStack a, ItemStack b) { return m_41656_(a, b) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag)); }
   /** matches */ public static boolean m_41728_(ItemStack a, ItemStack b) { return a.m_41613_() == b.m_41613_() && m_150942_(a, b); }

   /** use */ public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); }
   /** useOn */ public InteractionResult m_41661_(UseOnContext context) { return m_41720_().m_6225_(context); }
   /** Forge: onItemUseFirst */ public InteractionResult onItemUseFirst(UseOnContext context) { return m_41720_().onItemUseFirst(this, context); }
   /** finishUsingItem */ public ItemStack m_41671_(Level level, LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); }
   /** getUseDuration */ public int m_41779_() { return m_41720_().m_8105_(this); }
   /** releaseUsing */ public void m_41674_(Level level, LivingEntity entity, int remaining) { m_41720_().m_5551_(this, level, entity, remaining); }
   /** onUseTick */ public void m_41731_(Level level, LivingEntity entity, int remaining) { m_41720_().m_5929_(level, entity, this, remaining); }
   /** inventoryTick */ public void m_41666_(Level level, Entity entity, int slot, boolean selected) { if (!m_41619_()) m_41720_().m_6883_(this, level, entity, slot, selected); }

   @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
