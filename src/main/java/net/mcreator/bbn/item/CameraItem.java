package net.mcreator.bbn.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * The tablet. Its linked cameras, energy and styles live in the stack's tag, so it does not stack;
 * what it does is handled by the tablet system's events.
 */
public class CameraItem extends Item {
	public CameraItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}
}
