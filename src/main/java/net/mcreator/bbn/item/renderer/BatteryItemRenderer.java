/*
 * Draws BatteryItem with GeckoLib, taking its model data from BatteryItemModel; BatteryItem's
 * client extension creates it.
 */
package net.mcreator.bbn.item.renderer;

import net.mcreator.bbn.item.BatteryItem;
import net.mcreator.bbn.item.model.BatteryItemModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class BatteryItemRenderer extends GeoItemRenderer<BatteryItem> {
	public BatteryItemRenderer() {
		super(new BatteryItemModel());
	}
}
