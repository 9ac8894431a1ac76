// Stand-in for Minecraft: an entity's data values that reach the clients that see it.
package net.minecraft.network.syncher;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
   private static final AtomicInteger NEXT_ID = new AtomicInteger();
   private final Entity entity;
   private final Map<Integer, Object> values = new TreeMap<>();

   public SynchedEntityData(Entity entity) { this.entity = entity; }

   /** defineId */ public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer); }

   /** define */ public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key.m_135015_(), value); }

   /** get */ @SuppressWarnings("unchecked") public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key.m_135015_()); }

   /** set */
   public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
      if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unknown entity data " + key.m_135015_());
      if (!value.equals(values.put(key.m_135015_(), value))) entity.m_7350_(key);
   }

   /** a copy of every value, by id (what the host sends to clients) */ public Map<Integer, Object> snapshot() { return new TreeMap<>(values); }

   /** the client takes the server's values */
   public void apply(Map<Integer, Object> sent) { sent.forEach((id, v) -> { if (!v.equals(values.put(id, v))) entity.m_7350_(new EntityDataAccessor<>(id, null)); }); }
}
