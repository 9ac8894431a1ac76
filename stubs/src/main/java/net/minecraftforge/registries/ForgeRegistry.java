// Stand-in for Forge: a registry kept as two maps, id to object and back.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
   private final ResourceKey<Registry<V>> key;
   private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
   private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

   public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

   @Override
   public ResourceKey<Registry<V>> getRegistryKey() { return key; }

   @Override
   public void register(ResourceLocation id, V value) {
      if (byId.containsKey(id)) {
         throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
      }
      byId.put(id, value);
      ids.put(value, id);
   }

   /**
    * An id that was never registered gives null here, while a Forge registry that has a default
    * value returns that value instead.
    */
   @Override
   public V getValue(ResourceLocation id) { return byId.get(id); }

   @Override
   public ResourceLocation getKey(V value) { return ids.get(value); }

   @Override
   public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

   @Override
   public Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }
}
