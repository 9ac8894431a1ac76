/*
 * Declares the bbn entity types and hooks their setup into the mod event bus. Three types come
 * from builders set up here and registered through the helper; the springtrap axe type is taken
 * ready-made from SpringtrapAxeRegistry. In common setup each of the three built types runs its
 * own init, and at attribute creation each gets the attribute set its class supplies.
 */
package net.mcreator.bbn.init;

import net.mcreator.bbn.SpringtrapAxeEntity;
import net.mcreator.bbn.SpringtrapAxeRegistry;
import net.mcreator.bbn.entity.BatteryEntityEntity;
import net.mcreator.bbn.entity.BearTrapEntity;
import net.mcreator.bbn.entity.WireEyesEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BbnModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "bbn");
	/**
	 * The three builder entries share tracking range 64, update interval 3 and velocity updates;
	 * they differ in size, 0.4 here, then 0.6 and 0.8.
	 */
	public static final RegistryObject<EntityType<WireEyesEntity>> WIRE_EYES = register("wire_eyes",
			EntityType.Builder.<WireEyesEntity>m_20704_(WireEyesEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(WireEyesEntity::new).m_20699_(0.4f, 0.4f));
	public static final RegistryObject<EntityType<BatteryEntityEntity>> BATTERY_ENTITY = register("battery_entity",
			EntityType.Builder.<BatteryEntityEntity>m_20704_(BatteryEntityEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(3).setCustomClientFactory(BatteryEntityEntity::new).m_20719_().m_20699_(0.6f, 0.6f));
	public static final RegistryObject<EntityType<BearTrapEntity>> BEAR_TRAP = register("bear_trap",
			EntityType.Builder.<BearTrapEntity>m_20704_(BearTrapEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(BearTrapEntity::new).m_20719_().m_20699_(0.8f, 0.8f));
	/**
	 * The supplier returns the field from SpringtrapAxeRegistry instead of building a type, and
	 * the renderer registration reads that same field directly.
	 */
	public static final RegistryObject<EntityType<SpringtrapAxeEntity>> SPRINGTRAP_AXE = REGISTRY.register("springtrap_axe", () -> SpringtrapAxeRegistry.SPRINGTRAP_AXE);

	/**
	 * The builder is set up when this class loads but is built, with the registry name, only when
	 * the supplier runs.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// enqueueWork moves the init calls to the main thread after the parallel setup stage.
		event.enqueueWork(() -> {
			WireEyesEntity.init();
			BatteryEntityEntity.init();
			BearTrapEntity.init();
		});
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Attributes are given only to the three builder entities; the axe type gets none here.
		event.put(WIRE_EYES.get(), WireEyesEntity.createAttributes().m_22265_());
		event.put(BATTERY_ENTITY.get(), BatteryEntityEntity.createAttributes().m_22265_());
		event.put(BEAR_TRAP.get(), BearTrapEntity.createAttributes().m_22265_());
	}
}
