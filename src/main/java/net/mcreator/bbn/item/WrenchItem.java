package net.mcreator.bbn.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * The wrench. Its link state lives in the stack's tag, so it does not stack.
 */
public class WrenchItem extends Item {
	public WrenchItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}
}
