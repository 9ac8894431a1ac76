package net.mcreator.bbn.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;

/**
 * The fire axe. Using it is a block that lasts until released; the parry and strike rules are in
 * FireAxeMechanics and AxeBlockingHandler.
 */
public class TheFireAxeItem extends Item {
	public TheFireAxeItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	@Override
	public int m_8105_(ItemStack itemstack) {
		return 72000;
	}

	@Override
	public UseAnim m_6164_(ItemStack itemstack) {
		return UseAnim.BLOCK;
	}
}
