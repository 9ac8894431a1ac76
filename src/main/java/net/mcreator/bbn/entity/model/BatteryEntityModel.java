/*
 * Tells GeckoLib where the battery entity's animation, geometry and texture live in the bbn
 * namespace: the first two are fixed files, while the texture path is built for each entity from
 * its getTexture value under textures/entities.
 */
package net.mcreator.bbn.entity.model;

import net.mcreator.bbn.entity.BatteryEntityEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BatteryEntityModel extends GeoModel<BatteryEntityEntity> {
	@Override
	public ResourceLocation getAnimationResource(BatteryEntityEntity entity) {
		return new ResourceLocation("bbn", "animations/battery_entity.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BatteryEntityEntity entity) {
		return new ResourceLocation("bbn", "geo/battery_entity.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BatteryEntityEntity entity) {
		return new ResourceLocation("bbn", "textures/entities/" + entity.getTexture() + ".png");
	}
}
