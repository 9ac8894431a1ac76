/*
 * Draws the wire eyes entity with GeckoLib, using WireEyesModel.
 */
package net.mcreator.bbn.client.renderer;

import net.mcreator.bbn.entity.WireEyesEntity;
import net.mcreator.bbn.entity.model.WireEyesModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WireEyesRenderer extends GeoEntityRenderer<WireEyesEntity> {
	public WireEyesRenderer(EntityRendererProvider.Context renderManager) {
		// The renderer context is passed through unchanged, and each renderer gets a new model.
		super(renderManager, new WireEyesModel());
	}
}
