/*
 * Binds renderers to the bbn entity types and block entity types, on the client only. Entity
 * renderers receive the renderer context through their constructors, while the three block entity
 * renderers ignore it and are created with no arguments.
 */
package net.mcreator.bbn.init;

import net.mcreator.bbn.SpringtrapAxeRegistry;
import net.mcreator.bbn.SpringtrapAxeRenderer;
import net.mcreator.bbn.block.renderer.CameraBBNTileRenderer;
import net.mcreator.bbn.block.renderer.ElectricalPanelTileRenderer;
import net.mcreator.bbn.block.renderer.GeneratorTileRenderer;
import net.mcreator.bbn.client.renderer.BatteryEntityRenderer;
import net.mcreator.bbn.client.renderer.BearTrapRenderer;
import net.mcreator.bbn.client.renderer.WireEyesRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BbnModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(BbnModEntities.WIRE_EYES.get(), WireEyesRenderer::new);
		event.registerEntityRenderer(BbnModEntities.BATTERY_ENTITY.get(), BatteryEntityRenderer::new);
		event.registerEntityRenderer(BbnModEntities.BEAR_TRAP.get(), BearTrapRenderer::new);
		// The axe type is read straight from SpringtrapAxeRegistry, not through a RegistryObject,
		// so it must be the same instance registered in BbnModEntities.
		event.registerEntityRenderer(SpringtrapAxeRegistry.SPRINGTRAP_AXE, SpringtrapAxeRenderer::new);
		// The battery block and staff-only door block entity types get no renderer here.
		event.registerBlockEntityRenderer(BbnModBlockEntities.GENERATOR.get(), context -> new GeneratorTileRenderer());
		event.registerBlockEntityRenderer(BbnModBlockEntities.ELECTRICAL_PANEL.get(), context -> new ElectricalPanelTileRenderer());
		event.registerBlockEntityRenderer(BbnModBlockEntities.CAMERA_BBN.get(), context -> new CameraBBNTileRenderer());
	}
}
