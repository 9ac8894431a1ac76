// Stand-in for Minecraft: each living entity type's attributes (the player's, and those that
// EntityAttributeCreationEvent puts).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class DefaultAttributes {
   private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

   static {
      SUPPLIERS.put(EntityType.f_20532_, LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_).m_22265_());
   }

   public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

   /** getSupplier */
   public static AttributeSupplier get(EntityType<?> type) {
      AttributeSupplier supplier = SUPPLIERS.get(type);
      // An unregistered type gets a bare living-entity supplier here, where Minecraft returns
      // null.
      return supplier != null ? supplier : LivingEntity.m_21183_().m_22265_();
   }
}
