// Stand-in for Minecraft: the keys of the vanilla damage types the mod tests for.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
   /** IN_WALL */
   public static final ResourceKey<DamageType> f_268612_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("damage_type")), new ResourceLocation("in_wall"));
}
