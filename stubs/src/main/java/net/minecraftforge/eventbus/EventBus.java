// Stand-in for Forge: the event bus; listeners run by priority, matched on the event's class
// (and, for a generic event, on its type argument).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
   private record Listener(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
   }

   private final List<Listener> listeners = new ArrayList<>();

   @Override
   public void register(Object target) {
      boolean statics = target instanceof Class;
      Class<?> cls = statics ? (Class<?>) target : target.getClass();
      for (Method method : cls.getDeclaredMethods()) {
         SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
         if (sub == null || Modifier.isStatic(method.getModifiers()) != statics || method.getParameterCount() != 1) {
            continue;
         }
         method.setAccessible(true);
         Type param = method.getGenericParameterTypes()[0];
         Type generic = param instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
         Object receiver = statics ? null : target;
         add(new Listener(method.getParameterTypes()[0], generic, sub.priority(), sub.receiveCanceled(), event -> {
            try {
               method.invoke(receiver, event);
            } catch (InvocationTargetException e) {
               Throwable cause = e.getCause();
               if (cause instanceof RuntimeException r) {
                  throw r;
               }
               if (cause instanceof Error err) {
                  throw err;
               }
               throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
               throw new RuntimeException(e);
            }
         }));
      }
   }

   @Override
   @SuppressWarnings("unchecked")
   public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
      // Forge refuses a generic event type in addListener and points to addGenericListener. Here
      // it is accepted with a null type-argument filter, so the listener receives every event of
      // that class, whatever its type argument.
      add(new Listener(eventType, null, priority, receiveCanceled, e -> consumer.accept((T) e)));
   }

   private void add(Listener listener) {
      listeners.add(listener);
      listeners.sort(Comparator.comparing(Listener::priority));
   }

   @Override
   public boolean post(Event event) {
      for (Listener listener : new ArrayList<>(listeners)) {
         if (!listener.type().isInstance(event)) {
            continue;
         }
         if (listener.generic() != null && event instanceof GenericEvent<?> g && !listener.generic().getTypeName().equals(g.getGenericType().getTypeName())
               && !(listener.generic() instanceof ParameterizedType p && p.getRawType() == g.getGenericType())) {
            continue;
         }
         if (event.isCanceled() && !listener.receiveCanceled()) {
            continue;
         }
         listener.call().accept(event);
      }
      return event.isCanceled();
   }
}
