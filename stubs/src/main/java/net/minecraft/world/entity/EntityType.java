// Stand-in for Minecraft: an entity type: its factory, category and size.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
   /** PLAYER */
   public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>((type, level) -> null, MobCategory.MISC, EntityDimensions.m_20395_(0.6F, 1.8F), false, "player");
   private final EntityFactory<T> factory;
   private final MobCategory category;
   private final EntityDimensions dimensions;
   private final boolean fireImmune;
   private final String name;

   public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune, String name) {
      this.factory = factory;
      this.category = category;
      this.dimensions = dimensions;
      this.fireImmune = fireImmune;
      this.name = name;
   }

   /** create */ public T m_20615_(Level level) { return factory.m_20721_(this, level); }

   /** getDimensions */ public EntityDimensions m_20680_() { return dimensions; }

   /** getCategory */ public MobCategory m_20674_() { return category; }

   /** fireImmune */ public boolean m_20672_() { return fireImmune; }

   /** getDescription */ public Component m_20676_() { return Component.m_237115_("entity.minecraft." + name); }

   public interface EntityFactory<T extends Entity> {
      /** create */
      T m_20721_(EntityType<T> type, Level level);
   }
}
