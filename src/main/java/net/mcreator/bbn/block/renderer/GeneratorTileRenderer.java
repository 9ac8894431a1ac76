/*
 * Draws the generator tile entity through GeckoLib with a GeneratorBlockModel. The render type is
 * built from getTextureLocation, which in GeckoLib renderers asks the model, giving
 * textures/block/genchick.png.
 */
package net.mcreator.bbn.block.renderer;

import net.mcreator.bbn.block.entity.GeneratorTileEntity;
import net.mcreator.bbn.block.model.GeneratorBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class GeneratorTileRenderer extends GeoBlockRenderer<GeneratorTileEntity> {
   public GeneratorTileRenderer() {
      super(new GeneratorBlockModel());
   }

   @Override
   public RenderType getRenderType(GeneratorTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
      return RenderType.m_110473_(this.getTextureLocation(animatable));
   }
}
