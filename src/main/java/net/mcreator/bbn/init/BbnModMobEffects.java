/*
 * Registers the single bbn mob effect, knockdown, through a deferred register that builds
 * KnockdownMobEffect when Forge fires mob effect registration; other code reaches it through the
 * KNOCKDOWN entry.
 */
package net.mcreator.bbn.init;

import net.mcreator.bbn.potion.KnockdownMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BbnModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "bbn");
	public static final RegistryObject<MobEffect> KNOCKDOWN = REGISTRY.register("knockdown", () -> new KnockdownMobEffect());
}
