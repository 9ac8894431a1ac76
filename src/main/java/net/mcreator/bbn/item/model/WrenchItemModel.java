/*
 * Gives GeckoLib constant animation, geometry and texture paths in the bbn namespace for the
 * wrench item. Each stack resolves to the same files because the argument is never read.
 */
package net.mcreator.bbn.item.model;

import net.mcreator.bbn.item.WrenchItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WrenchItemModel extends GeoModel<WrenchItem> {
	@Override
	public ResourceLocation getAnimationResource(WrenchItem animatable) {
		return new ResourceLocation("bbn", "animations/wrench.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(WrenchItem animatable) {
		return new ResourceLocation("bbn", "geo/wrench.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(WrenchItem animatable) {
		// The texture base name is wrencha while the other two use wrench; each path must match
		// its file name exactly.
		return new ResourceLocation("bbn", "textures/item/wrencha.png");
	}
}
