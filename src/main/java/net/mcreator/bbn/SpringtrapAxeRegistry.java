package net.mcreator.bbn;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * The thrown axe's entity type. It is registered in BbnModEntities and its renderer in
 * BbnModEntityRenderers.
 */
public class SpringtrapAxeRegistry {
	public static final EntityType<SpringtrapAxeEntity> SPRINGTRAP_AXE = EntityType.Builder.<SpringtrapAxeEntity>m_20704_(SpringtrapAxeEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20712_("springtrap_axe");
}
