/*
 * Maps the generator tile entity to its GeckoLib geometry and animation files and to the genchick
 * texture, all in the bbn namespace. No custom animation hook is overridden, and renaming an asset
 * file means changing the matching path here.
 */
package net.mcreator.bbn.block.model;

import net.mcreator.bbn.block.entity.GeneratorTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GeneratorBlockModel extends GeoModel<GeneratorTileEntity> {
   @Override
   public ResourceLocation getAnimationResource(GeneratorTileEntity animatable) {
      return new ResourceLocation("bbn", "animations/generator.animation.json");
   }

   @Override
   public ResourceLocation getModelResource(GeneratorTileEntity animatable) {
      return new ResourceLocation("bbn", "geo/generator.geo.json");
   }

   @Override
	public ResourceLocation getTextureResource(GeneratorTileEntity animatable) {
      return new ResourceLocation("bbn", "textures/block/genchick.png");
   }
}
