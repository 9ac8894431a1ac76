/*
 * Draws the electrical panel display item through GeckoLib with its own
 * ElectricalPanelDisplayModel. The render type is built from getTextureLocation, which in GeckoLib
 * renderers asks the model, so it resolves to textures/block/electry.png.
 */
package net.mcreator.bbn.block.renderer;

import net.mcreator.bbn.block.display.ElectricalPanelDisplayItem;
import net.mcreator.bbn.block.model.ElectricalPanelDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ElectricalPanelDisplayItemRenderer extends GeoItemRenderer<ElectricalPanelDisplayItem> {
   public ElectricalPanelDisplayItemRenderer() {
      super(new ElectricalPanelDisplayModel());
   }

   @Override
   public RenderType getRenderType(ElectricalPanelDisplayItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
      return RenderType.m_110473_(this.getTextureLocation(animatable));
   }
}
