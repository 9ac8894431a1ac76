/*
 * Tells GeckoLib where the electrical panel block's geometry, animation and texture live, each a
 * path in the bbn namespace. It overrides no animation hook, so no code here moves a bone;
 * renaming an asset file means changing its path here.
 */
package net.mcreator.bbn.block.model;

import net.mcreator.bbn.block.entity.ElectricalPanelTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ElectricalPanelBlockModel extends GeoModel<ElectricalPanelTileEntity> {
   @Override
   public ResourceLocation getAnimationResource(ElectricalPanelTileEntity animatable) {
      return new ResourceLocation("bbn", "animations/electry.animation.json");
   }

   @Override
   public ResourceLocation getModelResource(ElectricalPanelTileEntity animatable) {
      return new ResourceLocation("bbn", "geo/electry.geo.json");
   }

   @Override
	public ResourceLocation getTextureResource(ElectricalPanelTileEntity animatable) {
      return new ResourceLocation("bbn", "textures/block/electry.png");
   }
}
