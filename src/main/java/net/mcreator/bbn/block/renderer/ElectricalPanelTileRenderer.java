/*
 * Draws the electrical panel tile entity through GeckoLib with an ElectricalPanelBlockModel. The
 * render type is built from getTextureLocation, which in GeckoLib renderers asks the model, giving
 * textures/block/electry.png.
 */
package net.mcreator.bbn.block.renderer;

import net.mcreator.bbn.block.entity.ElectricalPanelTileEntity;
import net.mcreator.bbn.block.model.ElectricalPanelBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class ElectricalPanelTileRenderer extends GeoBlockRenderer<ElectricalPanelTileEntity> {
   public ElectricalPanelTileRenderer() {
      super(new ElectricalPanelBlockModel());
   }

   @Override
   public RenderType getRenderType(ElectricalPanelTileEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
      return RenderType.m_110473_(this.getTextureLocation(animatable));
   }
}
