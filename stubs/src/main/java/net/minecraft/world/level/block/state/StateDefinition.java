// Stand-in for Minecraft: the properties of a block and every state they make, one object per combination.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
   private final Map<String, Property<?>> properties;
   private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

   private StateDefinition(O owner, Map<String, Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
      this.properties = properties;
      List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>(List.of(new LinkedHashMap<>()));
      for (Property<?> p : properties.values()) {
         List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
         for (Map<Property<?>, Comparable<?>> c : combos) for (Comparable<?> v : p.m_6908_()) { Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c); m.put(p, v); next.add(m); }
         combos = next;
      }
      for (Map<Property<?>, Comparable<?>> c : combos) states.put(c, factory.apply(owner, c));
   }

   /** any */ public S m_61090_() { return states.values().iterator().next(); }
   /** getProperties */ public Collection<Property<?>> m_61092_() { return properties.values(); }
   /** the state with these values */ public S find(Map<Property<?>, Comparable<?>> values) { return states.get(values); }

   public static class Builder<O, S> {
      private final O owner;
      /**
       * Duplicate names replace the earlier property here, where Minecraft's builder throws;
       * Minecraft also sorts properties by name, while in this stub the map's order decides the
       * order of states.
       */
      private final Map<String, Property<?>> properties = new HashMap<>();

      public Builder(O owner) { this.owner = owner; }
      /** add */ public Builder<O, S> m_61104_(Property<?>... props) { for (Property<?> p : props) properties.put(p.m_61708_(), p); return this; }
      /** create */ public StateDefinition<O, S> build(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) { return new StateDefinition<>(owner, properties, factory); }
   }
}
