// Stand-in for Minecraft: an entity's value of one attribute: base, then additions, then
// multiplications of the base, then of the total.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
   private final Attribute attribute;
   private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
   private double baseValue;

   /**
    * The game's instance also takes a callback that runs whenever the base or the modifiers
    * change, but this stub has none, so nothing is told of a change.
    */
   public AttributeInstance(Attribute attribute) {
      this.attribute = attribute;
      this.baseValue = attribute.m_22082_();
   }

   /** setBaseValue */ public void m_22100_(double value) { baseValue = value; }

   /** getModifier */ public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

   /** addTransientModifier */
   public void m_22118_(AttributeModifier modifier) {
      if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
         throw new IllegalArgumentException("Modifier is already applied on this attribute!");
      }
   }

   /** removeModifier(UUID) */ public void m_22120_(UUID id) { modifiers.remove(id); }

   /** getValue */
   public double m_22135_() {
      double value = baseValue;
      for (AttributeModifier m : modifiers.values()) {
         if (m.m_22217_() == AttributeModifier.Operation.ADDITION) {
            value += m.m_22218_();
         }
      }
      double total = value;
      for (AttributeModifier m : modifiers.values()) {
         if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
            total += value * m.m_22218_();
         }
      }
      for (AttributeModifier m : modifiers.values()) {
         if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
            total *= 1.0 + m.m_22218_();
         }
      }
      return attribute.m_6740_(total);
   }
}
