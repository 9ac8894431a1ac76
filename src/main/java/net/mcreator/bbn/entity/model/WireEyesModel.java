/*
 * Supplies GeckoLib with the wire eyes entity's resources: animation and geometry come from fixed
 * krisaa files, and the texture is chosen per entity, so changing getTexture on one instance swaps
 * its skin alone.
 */
package net.mcreator.bbn.entity.model;

import net.mcreator.bbn.entity.WireEyesEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WireEyesModel extends GeoModel<WireEyesEntity> {
	@Override
	public ResourceLocation getAnimationResource(WireEyesEntity entity) {
		return new ResourceLocation("bbn", "animations/krisaa.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(WireEyesEntity entity) {
		return new ResourceLocation("bbn", "geo/krisaa.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(WireEyesEntity entity) {
		return new ResourceLocation("bbn", "textures/entities/" + entity.getTexture() + ".png");
	}
}
