package net.mcreator.bbn.block.display;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Item form of the block, which places it.
 */
public class GeneratorDisplayItem extends BlockItem {
	public GeneratorDisplayItem(Block block, Item.Properties settings) {
		super(block, settings);
	}
}
