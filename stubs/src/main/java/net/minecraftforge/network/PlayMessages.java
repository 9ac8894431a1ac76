// Stand-in for Forge: its play messages; SpawnEntity brings a server entity to a client.
package net.minecraftforge.network;

import net.minecraft.world.entity.Entity;

public class PlayMessages {
   public static class SpawnEntity {
      /** the server's entity this message spawns a copy of */
      public final Entity entity;

      public SpawnEntity(Entity entity) { this.entity = entity; }
   }
}
