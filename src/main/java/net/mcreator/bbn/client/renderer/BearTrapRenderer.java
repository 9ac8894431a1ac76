/*
 * Draws the bear trap entity with GeckoLib, using BearTrapModel.
 */
package net.mcreator.bbn.client.renderer;

import net.mcreator.bbn.entity.BearTrapEntity;
import net.mcreator.bbn.entity.model.BearTrapModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BearTrapRenderer extends GeoEntityRenderer<BearTrapEntity> {
	public BearTrapRenderer(EntityRendererProvider.Context renderManager) {
		// The renderer context is passed through unchanged, and each renderer gets a new model.
		super(renderManager, new BearTrapModel());
	}
}
