/*
 * Supplies GeckoLib with the battery item's animation, geometry and texture locations in the bbn
 * namespace. The animatable argument is never read, so every battery stack shares one asset set.
 */
package net.mcreator.bbn.item.model;

import net.mcreator.bbn.item.BatteryItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BatteryItemModel extends GeoModel<BatteryItem> {
	@Override
	public ResourceLocation getAnimationResource(BatteryItem animatable) {
		// Resource locations resolve under assets/bbn/, so this names
		// assets/bbn/animations/battery.animation.json.
		return new ResourceLocation("bbn", "animations/battery.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(BatteryItem animatable) {
		return new ResourceLocation("bbn", "geo/battery.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BatteryItem animatable) {
		return new ResourceLocation("bbn", "textures/item/battery.png");
	}
}
