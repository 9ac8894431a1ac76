/*
 * Returns the fixed GeckoLib asset paths for the taser item in the bbn namespace. Animation and
 * geometry share the tazer base name, while the texture uses its own file name.
 */
package net.mcreator.bbn.item.model;

import net.mcreator.bbn.item.TaserItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TaserItemModel extends GeoModel<TaserItem> {
	@Override
	public ResourceLocation getAnimationResource(TaserItem animatable) {
		return new ResourceLocation("bbn", "animations/tazer.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(TaserItem animatable) {
		return new ResourceLocation("bbn", "geo/tazer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(TaserItem animatable) {
		// The texture is read from taizer.png, a different base name than the tazer model and
		// animation, so renaming files means editing each path separately.
		return new ResourceLocation("bbn", "textures/item/taizer.png");
	}
}
