// Stand-in for Forge: posted on the mod bus once for each registry, in the game's order.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
   private final IForgeRegistry<?> registry;

   public RegisterEvent(IForgeRegistry<?> registry) { this.registry = registry; }

   public ResourceKey<? extends Registry<?>> getRegistryKey() { return registry.getRegistryKey(); }

   public IForgeRegistry<?> getForgeRegistry() { return registry; }
}
