// Stand-in for Minecraft: an entity type: its factory, category and size, and Forge's client
// factory and tracking settings.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
   /** PLAYER */
   public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>((type, level) -> null, MobCategory.MISC, EntityDimensions.m_20395_(0.6F, 1.8F), false, "player");
   /** ZOMBIE */
   public static final EntityType<Entity> f_20501_ = new EntityType<>((type, level) -> null, MobCategory.MONSTER, EntityDimensions.m_20395_(0.6F, 1.95F), false, "zombie");
   /** SILVERFISH */
   public static final EntityType<net.minecraft.world.entity.monster.Silverfish> f_20523_ = new EntityType<>(net.minecraft.world.entity.monster.Silverfish::new, MobCategory.MONSTER, EntityDimensions.m_20395_(0.4F, 0.3F), false, "silverfish");
   /** ARMOR_STAND */
   public static final EntityType<Entity> f_20529_ = new EntityType<>((type, level) -> null, MobCategory.MISC, EntityDimensions.m_20395_(0.5F, 1.975F), false, "armor_stand");
   /**
    * The zombie and armor stand types here get factories that return null, so create gives null
    * for them, while the game builds a Zombie or an ArmorStand.
    */
   private final EntityFactory<T> factory;
   private final MobCategory category;
   private final EntityDimensions dimensions;
   private final boolean fireImmune;
   private final String name;
   /** Forge: makes the client's copy of an entity spawned on the server, or null for the factory */
   public BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory;
   public boolean velocityUpdates = true;
   public int trackingRange = 5, updateInterval = 3;

   public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune, String name) {
      this.factory = factory;
      this.category = category;
      this.dimensions = dimensions;
      this.fireImmune = fireImmune;
      this.name = name;
   }

   /** create */ public T m_20615_(Level level) { return factory.m_20721_(this, level); }

   /** getDimensions */ public EntityDimensions m_20680_() { return dimensions; }

   /** fireImmune */ public boolean m_20672_() { return fireImmune; }

   /** getDescriptionId */
   public String m_20675_() {
      ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
      // The game turns an unregistered type into "entity.unregistered_sadface" and turns slashes
      // in the path into dots; this stub falls back to the name and keeps slashes.
      return id == null ? "entity.minecraft." + name : "entity." + id.m_135827_() + "." + id.m_135815_();
   }

   /** getDescription */ public Component m_20676_() { return Component.m_237115_(m_20675_()); }

   public static class Builder<T extends Entity> {
      private final EntityFactory<T> factory;
      private final MobCategory category;
      private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
      private boolean fireImmune;
      private BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory;
      private boolean velocityUpdates = true;
      private int trackingRange = 5, updateInterval = 3;

      private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

      /** of */ public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

      /** sized */ public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }

      /** fireImmune */ public Builder<T> m_20719_() { fireImmune = true; return this; }

      public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { velocityUpdates = value; return this; }

      public Builder<T> setTrackingRange(int range) { trackingRange = range; return this; }

      public Builder<T> setUpdateInterval(int interval) { updateInterval = interval; return this; }

      public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> factory) { clientFactory = factory; return this; }

      /** build */
      public EntityType<T> m_20712_(String name) {
         EntityType<T> type = new EntityType<>(factory, category, dimensions, fireImmune, name);
         type.customClientFactory = clientFactory;
         type.velocityUpdates = velocityUpdates;
         type.trackingRange = trackingRange;
         type.updateInterval = updateInterval;
         return type;
      }
   }

   public interface EntityFactory<T extends Entity> {
      /** create */
      T m_20721_(EntityType<T> type, Level level);
   }
}
