/*
 * Draws TheFireAxeItem with GeckoLib, taking its model data from TheFireAxeItemModel; the axe's
 * client extension creates one instance.
 */
package net.mcreator.bbn.item.renderer;

import net.mcreator.bbn.item.TheFireAxeItem;
import net.mcreator.bbn.item.model.TheFireAxeItemModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class TheFireAxeItemRenderer extends GeoItemRenderer<TheFireAxeItem> {
	public TheFireAxeItemRenderer() {
		super(new TheFireAxeItemModel());
	}
}
