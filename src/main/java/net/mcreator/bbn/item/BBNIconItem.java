/*
 * Plain item with no behavior of its own, stacking to 64 at common rarity.
 */
package net.mcreator.bbn.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

//BBN ICON
public class BBNIconItem extends Item {
	public BBNIconItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
