// Stand-in for Minecraft: what drives an objective's scores.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
   /** DUMMY */
   public static final ObjectiveCriteria f_83588_ = new ObjectiveCriteria("dummy");
   private final String name;

   public ObjectiveCriteria(String name) { this.name = name; }

   public enum RenderType {
      INTEGER,
      HEARTS
   }
}
