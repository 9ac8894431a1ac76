/*
 * Gives the electrical panel's display item the same geometry, animation and texture paths as
 * ElectricalPanelBlockModel, so the item and the placed block share one set of assets. Each call
 * builds a new ResourceLocation in the bbn namespace.
 */
package net.mcreator.bbn.block.model;

import net.mcreator.bbn.block.display.ElectricalPanelDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ElectricalPanelDisplayModel extends GeoModel<ElectricalPanelDisplayItem> {
   @Override
   public ResourceLocation getAnimationResource(ElectricalPanelDisplayItem animatable) {
      return new ResourceLocation("bbn", "animations/electry.animation.json");
   }

   @Override
   public ResourceLocation getModelResource(ElectricalPanelDisplayItem animatable) {
      return new ResourceLocation("bbn", "geo/electry.geo.json");
   }

   @Override
	public ResourceLocation getTextureResource(ElectricalPanelDisplayItem entity) {
      return new ResourceLocation("bbn", "textures/block/electry.png");
   }
}
