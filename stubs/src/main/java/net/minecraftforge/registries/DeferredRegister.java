// Stand-in for Forge: collects entries and registers them when its registry's RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
   private final ResourceKey<? extends Registry<T>> registryKey;
   private final String modid;
   private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

   private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
      this.registryKey = registryKey;
      this.modid = modid;
   }

   public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) { return new DeferredRegister<>(registry.getRegistryKey(), modid); }

   public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) { return new DeferredRegister<>(key, modid); }

   /**
    * Forge rejects a name already used, and any call made after the RegisterEvent has fired. This
    * stub accepts both, and a repeated name fails only later, in ForgeRegistry.register.
    */
   @SuppressWarnings("unchecked")
   public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
      RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
      entries.put((RegistryObject<T>) object, supplier);
      return object;
   }

   public void register(IEventBus bus) { bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::onRegister); }

   @SuppressWarnings("unchecked")
   private void onRegister(RegisterEvent event) {
      if (event.getRegistryKey() != registryKey) {
         return;
      }
      IForgeRegistry<T> registry = (IForgeRegistry<T>) event.getForgeRegistry();
      for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> entry : entries.entrySet()) {
         T value = entry.getValue().get();
         registry.register(entry.getKey().getId(), value);
         entry.getKey().bind(value);
      }
   }

   public Collection<RegistryObject<T>> getEntries() { return new ArrayList<>(entries.keySet()); }
}
