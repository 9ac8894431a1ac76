/*
 * Registers TaserHudOverlay with Forge on the client mod event bus, above all other GUI overlays
 * under the id taser_hud, so its render method runs whenever the HUD is drawn.
 */
package net.mcreator.bbn.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class ClientOverlayRegistration {
    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("taser_hud", new TaserHudOverlay());
    }
}
