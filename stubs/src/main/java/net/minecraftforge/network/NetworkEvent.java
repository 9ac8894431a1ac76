// Stand-in for Forge: network events; Context is what a message handler is given.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
   public static class Context {
      private final NetworkDirection direction;
      private final ServerPlayer sender;
      private boolean packetHandled;

      public Context(NetworkDirection direction, ServerPlayer sender) {
         this.direction = direction;
         this.sender = sender;
      }

      public NetworkDirection getDirection() { return direction; }

      /** the player who sent it, on the server; null on the client */ public ServerPlayer getSender() { return sender; }

      /** the work runs at once: the host already delivers packets on the main thread */
      public CompletableFuture<Void> enqueueWork(Runnable work) {
         work.run();
         return CompletableFuture.completedFuture(null);
      }

      public void setPacketHandled(boolean handled) { this.packetHandled = handled; }

   }
}
