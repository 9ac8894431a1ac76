// Stand-in for Minecraft: the attributes and base values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
   private final Map<Attribute, Double> values;

   AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }

   public Map<Attribute, Double> values() { return values; }

   /**
    * The builder still works after build here, while the game's builder throws on any later add.
    */
   public static class Builder {
      private final Map<Attribute, Double> values = new LinkedHashMap<>();

      /** add */
      public Builder m_22266_(Attribute attribute) {
         values.put(attribute, attribute.m_22082_());
         return this;
      }

      /** add(attribute, base) */
      public Builder m_22268_(Attribute attribute, double value) {
         values.put(attribute, value);
         return this;
      }

      /** build */ public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
   }
}
