/*
 * Points GeckoLib at the bear trap's fixed animation and geometry files, both under the
 * bear_trap_springtrap name, and at a texture picked per entity by putting getTexture into
 * textures/entities/<name>.png in bbn.
 */
package net.mcreator.bbn.entity.model;

import net.mcreator.bbn.entity.BearTrapEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BearTrapModel extends GeoModel<BearTrapEntity> {
	@Override
	public ResourceLocation getAnimationResource(BearTrapEntity entity) {
		return new ResourceLocation("bbn", "animations/bear_trap_springtrap.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BearTrapEntity entity) {
		return new ResourceLocation("bbn", "geo/bear_trap_springtrap.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BearTrapEntity entity) {
		return new ResourceLocation("bbn", "textures/entities/" + entity.getTexture() + ".png");
	}
}
