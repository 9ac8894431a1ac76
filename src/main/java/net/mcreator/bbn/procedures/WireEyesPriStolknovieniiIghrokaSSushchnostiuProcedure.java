/*
 * On collision, if the source entity's MorphState, MimicMode and SpringtrapState are all zero or
 * absent, removes the other entity and flags the source with WireEyesActive.
 */
package net.mcreator.bbn.procedures;

import net.minecraft.world.entity.Entity;

public class WireEyesPriStolknovieniiIghrokaSSushchnostiuProcedure {
	public static void execute(Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		if (sourceentity.getPersistentData().m_128459_("MorphState") == 0 && sourceentity.getPersistentData().m_128459_("MimicMode") == 0 && sourceentity.getPersistentData().m_128459_("SpringtrapState") == 0) {
			// Removal happens only on the server, while the WireEyesActive flag is written on
			// whichever side runs this.
			if (!entity.m_9236_().m_5776_())
				entity.m_146870_();
			sourceentity.getPersistentData().m_128379_("WireEyesActive", true);
		}
	}
}
