// Stand-in for Forge: common setup; enqueued work runs when every listener is done.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
   private final List<Runnable> work = new ArrayList<>();

   public CompletableFuture<Void> enqueueWork(Runnable runnable) {
      work.add(runnable);
      return CompletableFuture.completedFuture(null);
   }

   /** Called by the loader after the event has been posted. */
   public void runEnqueuedWork() {
      work.forEach(Runnable::run);
      work.clear();
   }
}
