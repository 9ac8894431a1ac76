package net.mcreator.bbn;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

/**
 * Keeps the round's objective counters: the scores of the holders "GenLeft" and "PanelLeft" in the
 * objective bbn_data.
 */
public class GeneratorNetworkManager {
	public static final String OBJECTIVE = "bbn_data";

	/**
	 * An amount of 0 sets the holder's score to 0; any other amount is added to it. The objective
	 * is created on first use and shown in the sidebar slot, which is what makes the server send
	 * it and its scores to every client (ObjectiveHUD reads it there and hides the vanilla
	 * sidebar).
	 */
	public static void updateObjective(Level level, String holder, int amount) {
		if (level.m_5776_())
			return;
		Scoreboard scoreboard = level.m_6188_();
		Objective objective = scoreboard.m_83477_(OBJECTIVE);
		if (objective == null) {
			objective = scoreboard.m_83436_(OBJECTIVE, ObjectiveCriteria.f_83588_, Component.m_237113_(OBJECTIVE), ObjectiveCriteria.RenderType.INTEGER);
			scoreboard.m_7136_(Scoreboard.f_166078_, objective);
		}
		Score score = scoreboard.m_83471_(holder, objective);
		if (amount == 0)
			score.m_83402_(0);
		else
			score.m_83393_(amount);
	}
}
