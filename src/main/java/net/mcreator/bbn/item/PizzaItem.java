/*
 * Food item with a 48-tick use time. When use finishes, it first runs the parent's finishing
 * logic, then calls PizzaPriZaviershieniiIspolzovaniiaProcedure on the entity that ate it.
 */
package net.mcreator.bbn.item;

import net.mcreator.bbn.procedures.PizzaPriZaviershieniiIspolzovaniiaProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class PizzaItem extends Item {
	public PizzaItem() {
		super(new Item.Properties().m_41487_(8).m_41497_(Rarity.COMMON)
				.m_41489_((new FoodProperties.Builder()).m_38760_(8).m_38758_(0.3f).m_38765_().m_38767_()));
	}

	@Override
	public int m_8105_(ItemStack itemstack) {
		// Use lasts 48 ticks before the finishing hook below fires.
		return 48;
	}

	@Override
	public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
		// The parent result is computed first, so the procedure runs after the default finish;
		// that result is what gets returned.
		ItemStack retval = super.m_5922_(itemstack, world, entity);
		PizzaPriZaviershieniiIspolzovaniiaProcedure.execute(entity);
		return retval;
	}
}
