// Stand-in for Forge: the capabilities by type: each type's one Capability.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public enum CapabilityManager {
   INSTANCE;

   private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

   @SuppressWarnings("unchecked")
   public static <T> Capability<T> get(CapabilityToken<T> type) { return (Capability<T>) CAPABILITIES.computeIfAbsent(type.getType(), Capability::new); }
}
