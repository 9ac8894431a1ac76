// Stand-in for Forge: events about a player.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
   private final Player player;

   public PlayerEvent(Player player) {
      super(player);
      this.player = player;
   }

   @Override
   public Player getEntity() { return player; }

   public static class PlayerLoggedInEvent extends PlayerEvent {
      public PlayerLoggedInEvent(Player player) { super(player); }
   }

   public static class PlayerLoggedOutEvent extends PlayerEvent {
      public PlayerLoggedOutEvent(Player player) { super(player); }
   }

   /** the new player made on respawn, with the old one to copy from */
   public static class Clone extends PlayerEvent {
      private final Player original;
      /**
       * Forge has an isWasDeath getter for this, but this stub keeps the value with no getter.
       */
      private final boolean wasDeath;

      public Clone(Player player, Player original, boolean wasDeath) { super(player); this.original = original; this.wasDeath = wasDeath; }

      public Player getOriginal() { return original; }

   }

   public static class PlayerRespawnEvent extends PlayerEvent {
      /**
       * Forge has an isEndConquered getter for this, but this stub keeps the value with no getter.
       */
      private final boolean endConquered;

      public PlayerRespawnEvent(Player player, boolean endConquered) { super(player); this.endConquered = endConquered; }

   }

   /** a player's client starts to see an entity */
   public static class StartTracking extends PlayerEvent {
      private final Entity target;

      public StartTracking(Player player, Entity target) { super(player); this.target = target; }

      public Entity getTarget() { return target; }
   }
}
