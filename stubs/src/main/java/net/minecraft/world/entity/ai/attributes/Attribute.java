// Stand-in for Minecraft: a numeric attribute with a default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
   private final String descriptionId;
   private final double defaultValue;

   protected Attribute(String descriptionId, double defaultValue) {
      this.descriptionId = descriptionId;
      this.defaultValue = defaultValue;
   }

   /** getDefaultValue */ public double m_22082_() { return defaultValue; }

   /** sanitizeValue */ public double m_6740_(double value) { return value; }

   /** getDescriptionId */ public String m_22087_() { return descriptionId; }
}
