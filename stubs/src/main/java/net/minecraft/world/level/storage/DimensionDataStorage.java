// Stand-in for Minecraft: a level's saved data by name. Saving writes the dirty entries into the
// world save (a map of name to tag kept by the host); loading reads them back.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
   private final Map<String, SavedData> cache = new HashMap<>();
   private final Map<String, CompoundTag> files;

   public DimensionDataStorage(Map<String, CompoundTag> files) { this.files = files; }

   /** computeIfAbsent */
   @SuppressWarnings("unchecked")
   public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
      SavedData data = cache.get(name);
      if (data == null) {
         CompoundTag file = files.get(name);
         data = file != null ? loader.apply(file.m_128469_("data").m_6426_()) : factory.get();
         cache.put(name, data);
      }
      return (T) data;
   }

   /** save */
   public void m_78151_() {
      cache.forEach((name, data) -> {
         if (data.m_77764_()) {
            CompoundTag file = new CompoundTag();
            file.m_128365_("data", data.m_7176_(new CompoundTag()));
            files.put(name, file);
            data.m_77760_(false);
         }
      });
   }
}
