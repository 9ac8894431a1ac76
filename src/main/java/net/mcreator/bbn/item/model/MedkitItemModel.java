/*
 * Gives GeckoLib the medkit animation, geometry and texture paths under the bbn namespace. No
 * per-stack state is consulted, so every medkit renders from the same files.
 */
package net.mcreator.bbn.item.model;

import net.mcreator.bbn.item.MedkitItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MedkitItemModel extends GeoModel<MedkitItem> {
	@Override
	public ResourceLocation getAnimationResource(MedkitItem animatable) {
		return new ResourceLocation("bbn", "animations/medkit.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(MedkitItem animatable) {
		// Geometry comes from assets/bbn/geo/medkit.geo.json, which must contain the bones the
		// animation file drives.
		return new ResourceLocation("bbn", "geo/medkit.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(MedkitItem animatable) {
		return new ResourceLocation("bbn", "textures/item/medkit.png");
	}
}
