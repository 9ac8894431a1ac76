// Stand-in for Forge: posted on the mod bus at client start; each key mapping registered joins
// the options' key bindings.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
   private final Options options;

   public RegisterKeyMappingsEvent(Options options) { this.options = options; }

   public void register(KeyMapping key) { options.keyMappings.add(key); }
}
