package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;
import net.mcreator.bbn.block.entity.GeneratorTileEntity;
import net.mcreator.bbn.init.BbnModBlockEntities;
import net.mcreator.bbn.init.BbnModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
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
}
