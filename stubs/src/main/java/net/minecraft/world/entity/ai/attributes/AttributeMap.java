// Stand-in for Minecraft: an entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Instances are built all at once here, while the game creates each on first lookup.
 */
public class AttributeMap {
   private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

   public AttributeMap(AttributeSupplier supplier) {
      supplier.values().forEach((attribute, base) -> {
         AttributeInstance instance = new AttributeInstance(attribute);
         instance.m_22100_(base);
         instances.put(attribute, instance);
      });
   }

   /** getInstance */ public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }
}
