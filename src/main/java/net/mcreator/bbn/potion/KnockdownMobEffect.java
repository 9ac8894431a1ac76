/*
 * Defines a harmful mob effect whose per-tick hook passes the affected entity, its world and its
 * position to KnockdownKazhdyiTikVoVriemiaEffiektaProcedure. The tick check answers true for every
 * duration and amplifier, so this happens on every tick while the effect lasts.
 */
package net.mcreator.bbn.potion;

import net.mcreator.bbn.procedures.KnockdownKazhdyiTikVoVriemiaEffiektaProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class KnockdownMobEffect extends MobEffect {
	public KnockdownMobEffect() {
		super(MobEffectCategory.HARMFUL, -16777216);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		KnockdownKazhdyiTikVoVriemiaEffiektaProcedure.execute(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
