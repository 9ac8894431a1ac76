// Stand-in for Forge: the HUD layers in drawing order: the game's own, then those mods registered
// above all.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class GuiOverlayManager {
   private static List<NamedGuiOverlay> overlays = List.of();

   /** every layer, bottom first */ public static List<NamedGuiOverlay> getOverlays() { return overlays; }

   /** the client start: posts the registration event on the mod bus (namespace: the mod's id) */
   public static void init(IEventBus modBus, String namespace) {
      List<NamedGuiOverlay> list = new ArrayList<>(), above = new ArrayList<>();
      modBus.post(new RegisterGuiOverlaysEvent(namespace, above));
      for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) list.add(overlay.type());
      list.addAll(above);
      overlays = List.copyOf(list);
   }
}
