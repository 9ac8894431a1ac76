// Stand-in for Minecraft: a player's food level and saturation (eating fills them; no hunger over time here).
package net.minecraft.world.food;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FoodData {
   private int foodLevel = 20;
   private float saturationLevel = 5.0F;

   /** eat(nutrition, saturation) */ public void m_38707_(int nutrition, float saturation) { foodLevel = Math.min(nutrition + foodLevel, 20); saturationLevel = Math.min(saturationLevel + nutrition * saturation * 2.0F, foodLevel); }
   /** Forge: eat(item, stack, entity) */ public void eat(Item item, ItemStack stack, LivingEntity entity) { FoodProperties food = item.m_41473_(); if (food != null) m_38707_(food.m_38744_(), food.m_38745_()); }
   /** needsFood */ public boolean m_38721_() { return foodLevel < 20; }
   /** setFoodLevel */ public void m_38705_(int level) { foodLevel = level; }
   /** setSaturation */ public void m_150378_(float saturation) { saturationLevel = saturation; }
}
