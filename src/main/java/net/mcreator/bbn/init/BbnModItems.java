/*
 * Declares every bbn item through a deferred register, in three kinds: standalone items built by
 * their own no-argument constructors, spawn eggs tied to entity types from BbnModEntities, and
 * items that place a block from BbnModBlocks. Block-backed items reuse their block's registry id
 * as their own name, so block and item share one id; the generator, electrical panel and camera
 * use display item classes, the battery block a plain BlockItem and the doors a double-high item.
 * Each supplier runs only when Forge fires item registration.
 */
package net.mcreator.bbn.init;

import net.mcreator.bbn.block.display.CameraBBNDisplayItem;
import net.mcreator.bbn.block.display.ElectricalPanelDisplayItem;
import net.mcreator.bbn.block.display.GeneratorDisplayItem;
import net.mcreator.bbn.item.BBNIconItem;
import net.mcreator.bbn.item.BatteryItem;
import net.mcreator.bbn.item.BloxyCokeItem;
import net.mcreator.bbn.item.CameraItem;
import net.mcreator.bbn.item.FirePlacerItem;
import net.mcreator.bbn.item.MedkitItem;
import net.mcreator.bbn.item.MorphMimicItem;
import net.mcreator.bbn.item.MorphSpringtrapItem;
import net.mcreator.bbn.item.MorphSpringtrapNewItem;
import net.mcreator.bbn.item.PizzaItem;
import net.mcreator.bbn.item.TaserItem;
import net.mcreator.bbn.item.TheFireAxeItem;
import net.mcreator.bbn.item.WrenchItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BbnModItems {
	/**
	 * Must stay above the other fields, since Java runs static initialisers top to bottom and each
	 * field registers through it.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "bbn");
	/**
	 * The class is MorphSpringtrapItem, but the item's id is bbn:morph_ennard.
	 */
	public static final RegistryObject<Item> MORPH_ENNARD = REGISTRY.register("morph_ennard", () -> new MorphSpringtrapItem());
	/**
	 * getId() is known as soon as the block entry is declared, so the name can be read while this
	 * class loads even though the block itself is fetched later inside the supplier.
	 */
	public static final RegistryObject<Item> GENERATOR = REGISTRY.register(BbnModBlocks.GENERATOR.getId().m_135815_(),
			() -> new GeneratorDisplayItem(BbnModBlocks.GENERATOR.get(), new Item.Properties()));
	public static final RegistryObject<Item> BBN_ICON = REGISTRY.register("bbn_icon", () -> new BBNIconItem());
	public static final RegistryObject<Item> MORPH_MIMIC = REGISTRY.register("morph_mimic", () -> new MorphMimicItem());
	/**
	 * The egg takes the RegistryObject itself, which lets it resolve the entity type lazily, after
	 * entity registration.
	 */
	public static final RegistryObject<Item> WIRE_EYES_SPAWN_EGG = REGISTRY.register("wire_eyes_spawn_egg", () -> new ForgeSpawnEggItem(BbnModEntities.WIRE_EYES, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> ELECTRICAL_PANEL = REGISTRY.register(BbnModBlocks.ELECTRICAL_PANEL.getId().m_135815_(),
			() -> new ElectricalPanelDisplayItem(BbnModBlocks.ELECTRICAL_PANEL.get(), new Item.Properties()));
	public static final RegistryObject<Item> BATTERY = REGISTRY.register("battery", () -> new BatteryItem());
	public static final RegistryObject<Item> BATTERY_ENTITY_SPAWN_EGG = REGISTRY.register("battery_entity_spawn_egg",
			() -> new ForgeSpawnEggItem(BbnModEntities.BATTERY_ENTITY, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> BATTERY_BLOCK = block(BbnModBlocks.BATTERY_BLOCK);
	public static final RegistryObject<Item> MORPH_SPRINGTRAP_NEW = REGISTRY.register("morph_springtrap_new", () -> new MorphSpringtrapNewItem());
	public static final RegistryObject<Item> BEAR_TRAP_SPAWN_EGG = REGISTRY.register("bear_trap_spawn_egg", () -> new ForgeSpawnEggItem(BbnModEntities.BEAR_TRAP, -1, -1, new Item.Properties()));
	/**
	 * The doors use a double-high block item, which places the block two blocks tall.
	 */
	public static final RegistryObject<Item> STAFF_ONLY_DOORS = doubleBlock(BbnModBlocks.STAFF_ONLY_DOORS);
	public static final RegistryObject<Item> PIZZA = REGISTRY.register("pizza", () -> new PizzaItem());
	public static final RegistryObject<Item> CAMERA_BBN = REGISTRY.register(BbnModBlocks.CAMERA_BBN.getId().m_135815_(),
			() -> new CameraBBNDisplayItem(BbnModBlocks.CAMERA_BBN.get(), new Item.Properties()));
	public static final RegistryObject<Item> FIRE_PLACER = REGISTRY.register("fire_placer", () -> new FirePlacerItem());
	public static final RegistryObject<Item> BLOXY_COKE = REGISTRY.register("bloxy_coke", () -> new BloxyCokeItem());
	public static final RegistryObject<Item> MEDKIT = REGISTRY.register("medkit", () -> new MedkitItem());
	public static final RegistryObject<Item> CAMERA = REGISTRY.register("camera", () -> new CameraItem());
	public static final RegistryObject<Item> WRENCH = REGISTRY.register("wrench", () -> new WrenchItem());
	public static final RegistryObject<Item> TASER = REGISTRY.register("taser", () -> new TaserItem());
	public static final RegistryObject<Item> THE_FIRE_AXE = REGISTRY.register("the_fire_axe", () -> new TheFireAxeItem());

	/**
	 * Used by block-backed items: the name comes from the block's id and the block is resolved
	 * inside the supplier, so declaring the item never forces the block early.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}

	/**
	 * Same as block, but builds a double-high block item.
	 */
	private static RegistryObject<Item> doubleBlock(RegistryObject<Block> block) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new DoubleHighBlockItem(block.get(), new Item.Properties()));
	}
}
