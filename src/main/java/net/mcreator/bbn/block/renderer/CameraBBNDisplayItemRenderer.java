/*
 * Draws the camera display item through GeckoLib with its own CameraBBNDisplayModel. The render
 * type is built from getTextureLocation, which in GeckoLib renderers asks the model, so it
 * resolves to textures/block/cam.png.
 */
package net.mcreator.bbn.block.renderer;

import net.mcreator.bbn.block.display.CameraBBNDisplayItem;
import net.mcreator.bbn.block.model.CameraBBNDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class CameraBBNDisplayItemRenderer extends GeoItemRenderer<CameraBBNDisplayItem> {
   public CameraBBNDisplayItemRenderer() {
      super(new CameraBBNDisplayModel());
   }

   @Override
   public RenderType getRenderType(CameraBBNDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
      return RenderType.m_110473_(this.getTextureLocation(animatable));
   }
}
