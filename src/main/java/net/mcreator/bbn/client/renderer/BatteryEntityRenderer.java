/*
 * Draws the battery entity with GeckoLib, using BatteryEntityModel.
 */
package net.mcreator.bbn.client.renderer;

import net.mcreator.bbn.entity.BatteryEntityEntity;
import net.mcreator.bbn.entity.model.BatteryEntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BatteryEntityRenderer extends GeoEntityRenderer<BatteryEntityEntity> {
	public BatteryEntityRenderer(EntityRendererProvider.Context renderManager) {
		// The renderer context is passed through unchanged, and each renderer gets a new model.
		super(renderManager, new BatteryEntityModel());
	}
}
