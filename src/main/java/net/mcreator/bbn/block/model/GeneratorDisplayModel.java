/*
 * Gives the generator's display item the same geometry, animation and genchick texture paths as
 * GeneratorBlockModel, so the item and the placed block look alike. Any asset rename has to be
 * made in both models to keep them matched.
 */
package net.mcreator.bbn.block.model;

import net.mcreator.bbn.block.display.GeneratorDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GeneratorDisplayModel extends GeoModel<GeneratorDisplayItem> {
   @Override
   public ResourceLocation getAnimationResource(GeneratorDisplayItem animatable) {
      return new ResourceLocation("bbn", "animations/generator.animation.json");
   }

   @Override
   public ResourceLocation getModelResource(GeneratorDisplayItem animatable) {
      return new ResourceLocation("bbn", "geo/generator.geo.json");
   }

   @Override
	public ResourceLocation getTextureResource(GeneratorDisplayItem entity) {
      return new ResourceLocation("bbn", "textures/block/genchick.png");
   }
}
