/*
 * Points GeckoLib at the camera's geometry, animation and texture for the display item, the same
 * three paths CameraBBNBlockModel uses, but this model sets no bone rotation of its own, so the
 * display item is never turned to a camera yaw or pitch.
 */
package net.mcreator.bbn.block.model;

import net.mcreator.bbn.block.display.CameraBBNDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CameraBBNDisplayModel extends GeoModel<CameraBBNDisplayItem> {
   @Override
   public ResourceLocation getAnimationResource(CameraBBNDisplayItem animatable) {
      return new ResourceLocation("bbn", "animations/camera.animation.json");
   }

   @Override
   public ResourceLocation getModelResource(CameraBBNDisplayItem animatable) {
      return new ResourceLocation("bbn", "geo/camera.geo.json");
   }

   @Override
	public ResourceLocation getTextureResource(CameraBBNDisplayItem animatable) {
      return new ResourceLocation("bbn", "textures/block/cam.png");
   }
}
