/*
 * Declares the mod's sound events through a Forge deferred register under the "bbn" namespace:
 * footstep sets for ennard, mimic and springtrap, a mimic mode-switch sound, and three bear trap
 * sounds. Each field is a RegistryObject handle. A handle resolves to its SoundEvent only after
 * REGISTRY has been attached to the mod event bus and the sound registry has been filled, so other
 * code should hold the handle and call get() when playing.
 */
package net.mcreator.bbn.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BbnModSounds {
	/**
	 * Every entry below gets the "bbn" namespace, so full ids come out as "bbn:step1_ennard" and
	 * so on; calling get() on a field before registration has run fails.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "bbn");
	/**
	 * The registry name and the ResourceLocation path are written twice per entry and must stay
	 * identical, or the event's own location would differ from the id it is registered under.
	 */
	public static final RegistryObject<SoundEvent> STEP1_ENNARD = REGISTRY.register("step1_ennard", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "step1_ennard")));
	public static final RegistryObject<SoundEvent> STEP2_ENNARD = REGISTRY.register("step2_ennard", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "step2_ennard")));
	public static final RegistryObject<SoundEvent> STEP3_ENNARD = REGISTRY.register("step3_ennard", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "step3_ennard")));
	public static final RegistryObject<SoundEvent> STEP1_MIMIC = REGISTRY.register("step1_mimic", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "step1_mimic")));
	public static final RegistryObject<SoundEvent> STEP2_MIMIC = REGISTRY.register("step2_mimic", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "step2_mimic")));
	public static final RegistryObject<SoundEvent> STEP3_MIMIC = REGISTRY.register("step3_mimic", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "step3_mimic")));
	public static final RegistryObject<SoundEvent> STEP4_MIMIC = REGISTRY.register("step4_mimic", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "step4_mimic")));
	public static final RegistryObject<SoundEvent> SWITCH_MODE_MIMIC = REGISTRY.register("switch_mode_mimic", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "switch_mode_mimic")));
	public static final RegistryObject<SoundEvent> BEAR_TRAP_CAUGHT = REGISTRY.register("bear_trap_caught", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "bear_trap_caught")));
	public static final RegistryObject<SoundEvent> BEAR_TRAP_REMOVE = REGISTRY.register("bear_trap_remove", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "bear_trap_remove")));
	public static final RegistryObject<SoundEvent> BEAR_TRAP_PLACE = REGISTRY.register("bear_trap_place", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "bear_trap_place")));
	public static final RegistryObject<SoundEvent> STEP_SPRINGTRAP = REGISTRY.register("step_springtrap", () -> SoundEvent.m_262824_(new ResourceLocation("bbn", "step_springtrap")));
}
