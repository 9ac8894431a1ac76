package net.mcreator.bbn;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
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

	/**
	 * A node runs once its GenProgress reaches 4. A running node powers the nodes it is linked to
	 * (NetTargets, x y z triples the wrench writes; the holograms draw these links green from a
	 * running node): each one not yet running is set running as a finished repair would set it (an
	 * objective node counted down once), and powers its own links in turn.
	 */
	public static void checkNetwork(Level level, BlockPos pos) {
		BlockEntity be = level.m_7702_(pos);
		if (be == null || be.getPersistentData().m_128451_("GenProgress") < 4)
			return;
		int[] nets = be.getPersistentData().m_128465_("NetTargets");
		for (int i = 0; i + 2 < nets.length; i += 3) {
			BlockPos target = new BlockPos(nets[i], nets[i + 1], nets[i + 2]);
			BlockEntity node = level.m_7702_(target);
			if (node == null || node.getPersistentData().m_128451_("GenProgress") >= 4)
				continue;
			CompoundTag d = node.getPersistentData();
			d.m_128405_("GenProgress", 4);
			d.m_128379_("GenCompleted", true);
			if (d.m_128471_("IsObjNode") && !d.m_128471_("ObjCounted")) {
				d.m_128379_("ObjCounted", true);
				updateObjective(level, counter(node), -1);
			}
			node.m_6596_();
			level.m_7260_(target, node.m_58900_(), node.m_58900_(), 3);
			checkNetwork(level, target);
		}
	}

	/** The counter a node counts into: PanelLeft for an electrical panel, else GenLeft. */
	public static String counter(BlockEntity node) {
		return node.m_58900_().m_60734_().m_7705_().contains("electrical_panel") ? "PanelLeft" : "GenLeft";
	}
}
