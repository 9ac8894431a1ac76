// Stand-in for Minecraft: objectives, holders' scores and the display slots (1 = sidebar).
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
   /** DISPLAY_SLOT_SIDEBAR */
   public static final int f_166078_ = 1;
   private final Map<String, Objective> objectives = new LinkedHashMap<>();
   private final Map<String, Map<Objective, Score>> scores = new HashMap<>();
   private final Objective[] displaySlots = new Objective[19];

   /** getObjective */ public Objective m_83477_(String name) { return objectives.get(name); }

   /** addObjective */
   public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
      if (objectives.containsKey(name)) {
         throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
      }
      Objective objective = new Objective(this, name, criteria, displayName, renderType);
      objectives.put(name, objective);
      m_7092_(objective);
      return objective;
   }

   /** hasPlayerScore */
   public boolean m_83461_(String owner, Objective objective) {
      Map<Objective, Score> own = scores.get(owner);
      return own != null && own.containsKey(objective);
   }

   /** getOrCreatePlayerScore */
   public Score m_83471_(String owner, Objective objective) {
      // Minecraft sets a new score to 0 through setScore, which reports the change; creating one
      // here reports nothing.
      return scores.computeIfAbsent(owner, k -> new HashMap<>()).computeIfAbsent(objective, o -> new Score(this, o, owner));
   }

   /** getPlayerScores(objective) */
   public Collection<Score> m_83498_(Objective objective) {
      // Scores come in hash order here; Minecraft sorts them.
      return scores.values().stream().filter(m -> m.containsKey(objective)).map(m -> m.get(objective)).toList();
   }

   /** setDisplayObjective */ public void m_7136_(int slot, Objective objective) { displaySlots[slot] = objective; }

   /** getDisplayObjective */ public Objective m_83416_(int slot) { return displaySlots[slot]; }

   /** onObjectiveAdded */ public void m_7092_(Objective objective) { }

   /** onScoreChanged */ public void m_5734_(Score score) { }
}
