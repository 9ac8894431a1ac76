/*
 * On the client, during renderer setup, registers the flying door model's layer definition under
 * its own layer location so renderers can bake that model from it.
 */
package net.mcreator.bbn.init;

import net.mcreator.bbn.client.model.Modelflying_door;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BbnModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(Modelflying_door.LAYER_LOCATION, Modelflying_door::createBodyLayer);
	}
}
