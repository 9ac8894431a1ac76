// Stand-in for Forge: chooses the players a server packet goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
   public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player));
   public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> players());
   public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(dim -> players().stream().filter(p -> p.m_9236_().m_46472_() == dim).toList());
   /** every player that sees the entity; here every player in its level */
   public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> players().stream().filter(p -> p != e && p.m_9236_() == e.m_9236_()).toList());
   /**
    * Like TRACKING_ENTITY, this reaches every player in the entity's level, not only the players
    * Forge counts as tracking it.
    */
   public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> players().stream().filter(p -> p.m_9236_() == e.m_9236_()).toList());

   private final Function<T, List<ServerPlayer>> targets;

   private PacketDistributor(Function<T, List<ServerPlayer>> targets) { this.targets = targets; }

   private static List<ServerPlayer> players() { return new ArrayList<>(ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()); }

   public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> targets.apply(input.get())); }

   public PacketTarget noArg() { return new PacketTarget(() -> targets.apply(null)); }

   public static class PacketTarget {
      private final Supplier<List<ServerPlayer>> players;

      PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

      public List<ServerPlayer> players() { return players.get(); }
   }
}
