/*
 * Draws CameraItem with GeckoLib, taking its model data from CameraItemModel; CameraItem's client
 * extension creates it.
 */
package net.mcreator.bbn.item.renderer;

import net.mcreator.bbn.item.CameraItem;
import net.mcreator.bbn.item.model.CameraItemModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class CameraItemRenderer extends GeoItemRenderer<CameraItem> {
	public CameraItemRenderer() {
		super(new CameraItemModel());
	}
}
