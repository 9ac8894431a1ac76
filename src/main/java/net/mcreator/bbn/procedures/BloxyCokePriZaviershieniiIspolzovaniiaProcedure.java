/*
 * Applies a drink's effects when use finishes: a status effect on living entities, server side
 * only, and 25 more stamina stored in the entity's persistent data.
 */
package net.mcreator.bbn.procedures;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class BloxyCokePriZaviershieniiIspolzovaniiaProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
			_entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 300, 1, false, false));
		// Runs on both sides with no upper cap; a missing key reads as 0, so the first drink
		// stores 25.
		entity.getPersistentData().m_128347_("StaminaValue", (entity.getPersistentData().m_128459_("StaminaValue") + 25));
	}
}
