// Stand-in for Forge: an item's client render properties, given by Item.initializeClient.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
   IClientItemExtensions DEFAULT = new IClientItemExtensions() {};
   Map<Item, IClientItemExtensions> BY_ITEM = new WeakHashMap<>();

   /** the item's properties: what its initializeClient gives, or DEFAULT */
   static IClientItemExtensions of(Item item) {
      return BY_ITEM.computeIfAbsent(item, i -> { IClientItemExtensions[] given = {DEFAULT}; i.initializeClient(e -> given[0] = e); return given[0]; });
   }
   default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
   /** moves the held item in first person; true if done (nothing is drawn here) */
   default boolean applyForgeHandTransform(com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.player.LocalPlayer player, net.minecraft.world.entity.HumanoidArm arm, net.minecraft.world.item.ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) { return false; }
}
