/*
 * Draws GeneratorDisplayItem with GeneratorDisplayModel through GeckoLib's item renderer.
 */
package net.mcreator.bbn.block.renderer;

import net.mcreator.bbn.block.display.GeneratorDisplayItem;
import net.mcreator.bbn.block.model.GeneratorDisplayModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class GeneratorDisplayItemRenderer extends GeoItemRenderer<GeneratorDisplayItem> {
	public GeneratorDisplayItemRenderer() {
		// Each renderer gets its own new model.
		super(new GeneratorDisplayModel());
	}
}
