/*
 * Draws the camera tile entity through GeckoLib with a CameraBBNBlockModel, whose custom animation
 * hook turns the head bone. The render type is built from the texture that model reports,
 * textures/block/cam.png.
 */
package net.mcreator.bbn.block.renderer;

import net.mcreator.bbn.block.entity.CameraBBNTileEntity;
import net.mcreator.bbn.block.model.CameraBBNBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class CameraBBNTileRenderer extends GeoBlockRenderer<CameraBBNTileEntity> {
   public CameraBBNTileRenderer() {
      super(new CameraBBNBlockModel());
   }

   @Override
   public RenderType getRenderType(CameraBBNTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
      return RenderType.m_110473_(this.getTextureLocation(animatable));
   }
}
