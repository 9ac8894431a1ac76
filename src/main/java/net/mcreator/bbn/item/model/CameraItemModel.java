/*
 * Maps this item to the tablet animation, geometry and texture in the bbn namespace for GeckoLib
 * rendering. The same three paths come back for every stack, whatever argument is passed.
 */
package net.mcreator.bbn.item.model;

import net.mcreator.bbn.item.CameraItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CameraItemModel extends GeoModel<CameraItem> {
	@Override
	public ResourceLocation getAnimationResource(CameraItem animatable) {
		// The item class and the asset names differ, so the asset files to edit are the tablet
		// ones.
		return new ResourceLocation("bbn", "animations/tablet.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(CameraItem animatable) {
		return new ResourceLocation("bbn", "geo/tablet.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(CameraItem animatable) {
		return new ResourceLocation("bbn", "textures/item/tablet.png");
	}
}
