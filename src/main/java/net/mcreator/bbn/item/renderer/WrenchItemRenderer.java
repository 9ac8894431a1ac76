/*
 * Draws WrenchItem with GeckoLib, taking its model data from WrenchItemModel; WrenchItem's client
 * extension creates it.
 */
package net.mcreator.bbn.item.renderer;

import net.mcreator.bbn.item.WrenchItem;
import net.mcreator.bbn.item.model.WrenchItemModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class WrenchItemRenderer extends GeoItemRenderer<WrenchItem> {
	public WrenchItemRenderer() {
		super(new WrenchItemModel());
	}
}
