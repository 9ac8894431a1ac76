/*
 * Points GeckoLib at the bloxy_cola animation, geometry and texture under the bbn namespace. Every
 * method ignores its argument, so all stacks of this item render identically.
 */
package net.mcreator.bbn.item.model;

import net.mcreator.bbn.item.BloxyCokeItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BloxyCokeItemModel extends GeoModel<BloxyCokeItem> {
	@Override
	public ResourceLocation getAnimationResource(BloxyCokeItem animatable) {
		// The asset base name is bloxy_cola, not the class's name, so renaming the class leaves
		// these paths unchanged.
		return new ResourceLocation("bbn", "animations/bloxy_cola.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BloxyCokeItem animatable) {
		return new ResourceLocation("bbn", "geo/bloxy_cola.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BloxyCokeItem animatable) {
		return new ResourceLocation("bbn", "textures/item/bloxy_cola.png");
	}
}
