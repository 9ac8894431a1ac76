// Stand-in for Forge: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
   /** A Class registers its static listener methods, an object its instance ones. */
   void register(Object target);

   <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

   /** Returns true when the event was cancelled. */
   boolean post(Event event);
}
