/*
 * Draws MedkitItem with GeckoLib, taking its model data from MedkitItemModel, built once per
 * renderer.
 */
package net.mcreator.bbn.item.renderer;

import net.mcreator.bbn.item.MedkitItem;
import net.mcreator.bbn.item.model.MedkitItemModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class MedkitItemRenderer extends GeoItemRenderer<MedkitItem> {
	public MedkitItemRenderer() {
		super(new MedkitItemModel());
	}
}
