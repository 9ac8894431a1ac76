/*
 * Draws TaserItem with GeckoLib, taking its model data from TaserItemModel, built once per
 * renderer.
 */
package net.mcreator.bbn.item.renderer;

import net.mcreator.bbn.item.TaserItem;
import net.mcreator.bbn.item.model.TaserItemModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class TaserItemRenderer extends GeoItemRenderer<TaserItem> {
	public TaserItemRenderer() {
		super(new TaserItemModel());
	}
}
