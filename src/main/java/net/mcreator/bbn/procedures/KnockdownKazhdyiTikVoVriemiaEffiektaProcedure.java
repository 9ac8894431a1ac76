/*
 * Holds a knocked-down player in place each tick: it snaps them to the middle of their current
 * block, cancels horizontal motion, forces the crawling pose and shrinks the hitbox. Non-player
 * entities are left untouched.
 */
package net.mcreator.bbn.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

public class KnockdownKazhdyiTikVoVriemiaEffiektaProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player _player) {
			// Pin the player to the centre of the block and keep them crawling with a low hitbox
			double targetX = Math.floor(_player.m_20185_()) + 0.5;
			double targetZ = Math.floor(_player.m_20189_()) + 0.5;
			_player.m_6034_(targetX, _player.m_20186_(), targetZ);
			// Horizontal velocity is zeroed while the vertical part is kept, so gravity still
			// pulls the player down.
			_player.m_20334_(0, (_player.m_20184_().f_82480_), 0);
			_player.m_20124_(Pose.SWIMMING);
			_player.m_20282_(true);
			AABB box = _player.m_20191_();
			// X and Z extents and the bottom stay as they are; only the top drops to 0.6 above the
			// bottom, so feet at 64.0 give a top of 64.6.
			_player.m_20011_(new AABB(box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82289_ + 0.6, box.f_82293_));
		}
	}
}
