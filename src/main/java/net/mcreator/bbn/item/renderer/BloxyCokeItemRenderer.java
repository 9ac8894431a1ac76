/*
 * Draws BloxyCokeItem with GeckoLib, taking its model data from BloxyCokeItemModel;
 * BloxyCokeItem's client extension creates one instance.
 */
package net.mcreator.bbn.item.renderer;

import net.mcreator.bbn.item.BloxyCokeItem;
import net.mcreator.bbn.item.model.BloxyCokeItemModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class BloxyCokeItemRenderer extends GeoItemRenderer<BloxyCokeItem> {
	public BloxyCokeItemRenderer() {
		super(new BloxyCokeItemModel());
	}
}
