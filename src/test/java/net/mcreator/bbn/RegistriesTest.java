/*
 * Checks the mod's registrations against the Forge registries: blocks, block entities, items,
 * entity types and effects. It checks the creative tab's contents and order, and entity attributes
 * and renderers. It also plays a few item uses in a running Host: a placed generator keeps its
 * data when synced to the client, saved and loaded, and bloxy coke takes effect on both sides
 * after its drinking time.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.mcreator.bbn.block.renderer.CameraBBNDisplayItemRenderer;
import net.mcreator.bbn.block.renderer.CameraBBNTileRenderer;
import net.mcreator.bbn.block.renderer.ElectricalPanelDisplayItemRenderer;
import net.mcreator.bbn.block.renderer.ElectricalPanelTileRenderer;
import net.mcreator.bbn.block.renderer.GeneratorTileRenderer;
import net.mcreator.bbn.client.model.Modelflying_door;
import net.mcreator.bbn.block.entity.GeneratorTileEntity;
import net.mcreator.bbn.init.BbnModBlockEntities;
import net.mcreator.bbn.init.BbnModBlocks;
import net.mcreator.bbn.init.BbnModEntities;
import net.mcreator.bbn.init.BbnModItems;
import net.mcreator.bbn.init.BbnModTabs;
import net.mcreator.bbn.init.BbnModMobEffects;
import net.mcreator.bbn.item.renderer.MedkitItemRenderer;
import net.mcreator.bbn.item.renderer.TaserItemRenderer;
import net.mcreator.bbn.potion.KnockdownMobEffect;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;
import standin.Actions;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import standin.Host;
import standin.Render;

class RegistriesTest {
	/**
	 * Every deferred entry must be the same object the registry returns for its id. The id is the
	 * failure message.
	 */
	private static <T> void assertRegistered(DeferredRegister<T> register, IForgeRegistry<T> registry) {
		register.getEntries().forEach(entry -> assertSame(entry.get(), registry.getValue(entry.getId()), entry.getId().toString()));
	}

	@Test
	void everyEntryIsRegisteredAndAPlacedGeneratorKeepsAndSyncsItsData() {
		Host host = Host.start();
		assertRegistered(BbnModBlocks.REGISTRY, ForgeRegistries.BLOCKS);
		assertRegistered(BbnModBlockEntities.REGISTRY, ForgeRegistries.BLOCK_ENTITY_TYPES);
		assertRegistered(BbnModItems.REGISTRY, ForgeRegistries.ITEMS);
		// The register holds 21 items, and the spawn egg is tied to the bear trap type.
		assertEquals(21, BbnModItems.REGISTRY.getEntries().size());
		assertSame(BbnModEntities.BEAR_TRAP.get(), ((SpawnEggItem) BbnModItems.BEAR_TRAP_SPAWN_EGG.get()).m_43228_(null));
		CreativeModeTab tab = BbnModTabs.BITE_BY_NIGHT.get();
		// The tab's contents are built first, then the items are joined by registry name, so the
		// order is checked too; the tab's icon is the BBN icon item.
		tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(true));
		assertEquals("morph_springtrap_new morph_mimic morph_ennard pizza wire_eyes_spawn_egg battery_block bear_trap_spawn_egg battery electrical_panel fire_placer"
				+ " camera_bbn generator bloxy_coke medkit camera wrench taser staff_only_doors the_fire_axe",
				tab.m_261235_().stream().map(stack -> stack.m_41720_().toString()).collect(Collectors.joining(" ")));
		assertSame(BbnModItems.BBN_ICON.get(), tab.m_40787_().m_41720_());

		ServerPlayer player = host.join("Dev");
		BlockPos pos = new BlockPos(3, 0, 3);
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.GENERATOR.get()));
		// Using the generator on the block under pos places it at pos and uses up the stack.
		Actions.useOn(player, pos.m_7495_(), Direction.UP);
		GeneratorTileEntity generator = assertInstanceOf(GeneratorTileEntity.class, host.level().m_7702_(pos));
		assertTrue(player.m_21205_().m_41619_());
		// GenProgress is written only on the server block entity. A block update with the
		// unchanged state and one tick carry it to the client's copy.
		generator.getPersistentData().m_128405_("GenProgress", 3);
		BlockState state = host.level().m_8055_(pos);
		host.level().m_7260_(pos, state, state, 3);
		host.tick(1);
		assertEquals(3, host.client().f_91073_.m_7702_(pos).getPersistentData().m_128451_("GenProgress"));

		// stop returns the saved data and a new Host starts from it. The value survives the reload
		// and reaches a client that joins afterwards.
		Map<String, CompoundTag> save = host.stop();
		Host loaded = Host.start(save);
		assertEquals(3, loaded.level().m_7702_(pos).getPersistentData().m_128451_("GenProgress"));
		loaded.join("Dev");
		assertEquals(3, loaded.client().f_91073_.m_7702_(pos).getPersistentData().m_128451_("GenProgress"));
	}

	@Test
	void drinkingBloxyCokeFinishesOnBothSidesAfterItsDuration() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		for (var data : List.of(player.getPersistentData(), host.client().f_91074_.getPersistentData())) {
			// The same stamina is set on both sides so that both can be compared after drinking.
			data.m_128347_("StaminaValue", 10);
			data.m_128405_("StaminaCooldown", 100); // no regeneration meanwhile
		}
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.BLOXY_COKE.get(), 2));
		Actions.use(player);
		// After 31 ticks there is no effect yet; on the 32nd the effect at amplifier 1 appears and
		// stamina goes from 10 to 35 on both sides. One of the two bottles is left.
		host.tick(31);
		assertFalse(player.m_21023_(MobEffects.f_19596_));
		host.tick(1);
		assertEquals(1, player.m_21124_(MobEffects.f_19596_).m_19564_());
		assertEquals(35, player.getPersistentData().m_128459_("StaminaValue"));
		assertEquals(35, host.client().f_91074_.getPersistentData().m_128459_("StaminaValue"));
		assertEquals(1, host.client().f_91074_.m_21205_().m_41613_());
	}

	@Test
	void entityTypesWithTheirAttributesAndTheKnockdownEffectAreRegistered() {
		Host host = Host.start();
		assertRegistered(BbnModEntities.REGISTRY, ForgeRegistries.ENTITY_TYPES);
		assertRegistered(BbnModMobEffects.REGISTRY, ForgeRegistries.MOB_EFFECTS);
		assertInstanceOf(KnockdownMobEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("bbn", "knockdown")));
		EntityType<?> trap = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("bbn", "bear_trap"));
		// The bear trap type reads 0.8 and has the translation key entity.bbn.bear_trap.
		assertEquals(0.8F, trap.m_20680_().f_20378_);
		assertEquals("entity.bbn.bear_trap", trap.m_20675_());
		// A fresh instance of each of the three types starts with 10 health and 0.3 for the
		// attribute.
		for (EntityType<?> type : new EntityType<?>[] {trap, BbnModEntities.WIRE_EYES.get(), BbnModEntities.BATTERY_ENTITY.get()}) {
			LivingEntity entity = (LivingEntity) type.m_20615_(host.level());
			assertEquals(10.0F, entity.m_21223_());
			assertEquals(0.3, entity.m_21133_(Attributes.f_22279_));
		}
	}

	@Test
	void entitiesAnimatedBlocksAndGeckoItemsHaveTheirRenderersAndTheDoorLayerItsDefinition() {
		Host.start();
		// Every registered entity type renders with a Geo entity renderer. The three block
		// entities and four items have their own renderers, and the flying door layer has a
		// definition.
		BbnModEntities.REGISTRY.getEntries().forEach(type -> assertInstanceOf(GeoEntityRenderer.class, Render.renderer(type.get()), type.getId().toString()));
		assertInstanceOf(GeneratorTileRenderer.class, Render.renderer(BbnModBlockEntities.GENERATOR.get()));
		assertInstanceOf(ElectricalPanelTileRenderer.class, Render.renderer(BbnModBlockEntities.ELECTRICAL_PANEL.get()));
		assertInstanceOf(CameraBBNTileRenderer.class, Render.renderer(BbnModBlockEntities.CAMERA_BBN.get()));
		assertInstanceOf(MedkitItemRenderer.class, IClientItemExtensions.of(BbnModItems.MEDKIT.get()).getCustomRenderer());
		assertInstanceOf(TaserItemRenderer.class, IClientItemExtensions.of(BbnModItems.TASER.get()).getCustomRenderer());
		assertInstanceOf(CameraBBNDisplayItemRenderer.class, IClientItemExtensions.of(BbnModItems.CAMERA_BBN.get()).getCustomRenderer());
		assertInstanceOf(ElectricalPanelDisplayItemRenderer.class, IClientItemExtensions.of(BbnModItems.ELECTRICAL_PANEL.get()).getCustomRenderer());
		assertNotNull(Render.LAYERS.get(Modelflying_door.LAYER_LOCATION).get());
	}
}
