// Stand-in for Forge: posted on the mod bus at client start; the HUD layers registered here are
// drawn with the game's own, in Forge's order.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
   private final String namespace;
   private final List<NamedGuiOverlay> above;

   /** namespace: the registering mod's id; above: the layers drawn over the game's */
   public RegisterGuiOverlaysEvent(String namespace, List<NamedGuiOverlay> above) {
      this.namespace = namespace;
      this.above = above;
   }

   public void registerAboveAll(String id, IGuiOverlay overlay) { above.add(new NamedGuiOverlay(new ResourceLocation(namespace, id), overlay)); }
}
