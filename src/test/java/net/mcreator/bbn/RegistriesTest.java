package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;
import net.mcreator.bbn.block.entity.GeneratorTileEntity;
import net.mcreator.bbn.init.BbnModBlockEntities;
import net.mcreator.bbn.init.BbnModBlocks;
import net.mcreator.bbn.init.BbnModEntities;
import net.mcreator.bbn.init.BbnModMobEffects;
import net.mcreator.bbn.potion.KnockdownMobEffect;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;

class RegistriesTest {
	private static <T> void assertRegistered(DeferredRegister<T> register, IForgeRegistry<T> registry) {
		register.getEntries().forEach(entry -> assertSame(entry.get(), registry.getValue(entry.getId()), entry.getId().toString()));
	}

	@Test
	void everyEntryIsRegisteredAndAPlacedGeneratorKeepsAndSyncsItsData() {
		Host host = Host.start();
		assertRegistered(BbnModBlocks.REGISTRY, ForgeRegistries.BLOCKS);
		assertRegistered(BbnModBlockEntities.REGISTRY, ForgeRegistries.BLOCK_ENTITY_TYPES);
		assertEquals(5, BbnModBlocks.REGISTRY.getEntries().size());

		host.join("Dev");
		BlockPos pos = new BlockPos(3, 0, 3);
		host.level().m_46597_(pos, BbnModBlocks.GENERATOR.get().m_49966_());
		GeneratorTileEntity generator = assertInstanceOf(GeneratorTileEntity.class, host.level().m_7702_(pos));
		generator.getPersistentData().m_128405_("GenProgress", 3);
		BlockState state = host.level().m_8055_(pos);
		host.level().m_7260_(pos, state, state, 3);
		host.tick(1);
		assertEquals(3, host.client().f_91073_.m_7702_(pos).getPersistentData().m_128451_("GenProgress"));

		Map<String, CompoundTag> save = host.stop();
		Host loaded = Host.start(save);
		assertEquals(3, loaded.level().m_7702_(pos).getPersistentData().m_128451_("GenProgress"));
		loaded.join("Dev");
		assertEquals(3, loaded.client().f_91073_.m_7702_(pos).getPersistentData().m_128451_("GenProgress"));
	}

	@Test
	void entityTypesWithTheirAttributesAndTheKnockdownEffectAreRegistered() {
		Host host = Host.start();
		assertRegistered(BbnModEntities.REGISTRY, ForgeRegistries.ENTITY_TYPES);
		assertRegistered(BbnModMobEffects.REGISTRY, ForgeRegistries.MOB_EFFECTS);
		assertInstanceOf(KnockdownMobEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("bbn", "knockdown")));
		EntityType<?> trap = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("bbn", "bear_trap"));
		assertEquals(0.8F, trap.m_20680_().f_20378_);
		assertEquals("entity.bbn.bear_trap", trap.m_20675_());
		for (EntityType<?> type : new EntityType<?>[] {trap, BbnModEntities.WIRE_EYES.get(), BbnModEntities.BATTERY_ENTITY.get()}) {
			LivingEntity entity = (LivingEntity) type.m_20615_(host.level());
			assertEquals(10.0F, entity.m_21223_());
			assertEquals(0.3, entity.m_21133_(Attributes.f_22279_));
		}
	}
}
