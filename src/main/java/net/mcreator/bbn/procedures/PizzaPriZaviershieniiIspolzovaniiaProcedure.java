/*
 * Heals a living entity when pizza use finishes, storing the missing health in persistent data and
 * then reading it back to set the new health.
 */
package net.mcreator.bbn.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class PizzaPriZaviershieniiIspolzovaniiaProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Heal 20% of the missing health
		entity.getPersistentData().m_128347_("MissingHealth", ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21233_() : -1) - (entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1)));
		// With max 20 and health 10, MissingHealth is 10 and health becomes 10 + 2 = 12; a
		// non-living entity stores -1 - -1 = 0 and is not healed.
		if (entity instanceof LivingEntity _entity)
			_entity.m_21153_((float) ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + (entity.getPersistentData().m_128459_("MissingHealth") * 0.2)));
	}
}
