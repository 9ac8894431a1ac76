// Stand-in for Minecraft: one holder's score in one objective.
package net.minecraft.world.scores;

public class Score {
   private final Scoreboard scoreboard;
   private final Objective objective;
   private final String owner;
   private int count;

   public Score(Scoreboard scoreboard, Objective objective, String owner) {
      this.scoreboard = scoreboard;
      this.objective = objective;
      this.owner = owner;
   }

   /** getScore */ public int m_83400_() { return count; }

   /** setScore */
   public void m_83402_(int value) {
      int old = count;
      count = value;
      // Minecraft also notifies on the first set even if unchanged; this stub does not.
      if (old != value) {
         scoreboard.m_5734_(this);
      }
   }

   /** add */ public void m_83393_(int amount) { m_83402_(count + amount); }

   /** getObjective */ public Objective m_83404_() { return objective; }

   /** getOwner */ public String m_83405_() { return owner; }
}
