/*
 * Tells GeckoLib to draw this axe item with the springtrap_axe animation, geometry and texture
 * from the bbn namespace. The argument is unused, so the choice never varies per stack.
 */
package net.mcreator.bbn.item.model;

import net.mcreator.bbn.item.TheFireAxeItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheFireAxeItemModel extends GeoModel<TheFireAxeItem> {
	@Override
	public ResourceLocation getAnimationResource(TheFireAxeItem animatable) {
		// All three paths share the springtrap_axe base name, so the asset files must keep that
		// name for the item to render.
		return new ResourceLocation("bbn", "animations/springtrap_axe.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(TheFireAxeItem animatable) {
		return new ResourceLocation("bbn", "geo/springtrap_axe.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(TheFireAxeItem animatable) {
		return new ResourceLocation("bbn", "textures/item/springtrap_axe.png");
	}
}
