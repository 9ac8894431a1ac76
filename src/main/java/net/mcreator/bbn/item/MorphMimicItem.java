/*
 * Plain item with rare rarity and m_41487_(64), adding no behaviour.
 */
package net.mcreator.bbn.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class MorphMimicItem extends Item {
	public MorphMimicItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE));
	}
}
