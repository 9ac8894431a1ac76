/*
 * Declares the five bbn blocks through a deferred register, each built by its no-argument
 * constructor only when Forge fires block registration.
 */
package net.mcreator.bbn.init;

import net.mcreator.bbn.block.BatteryBlockBlock;
import net.mcreator.bbn.block.CameraBBNBlock;
import net.mcreator.bbn.block.ElectricalPanelBlock;
import net.mcreator.bbn.block.GeneratorBlock;
import net.mcreator.bbn.block.StaffOnlyDoorsBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BbnModBlocks {
	/**
	 * Other registries depend on these entries: items take their names from these ids, and block
	 * entity types call get() on them inside their own suppliers.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "bbn");
	public static final RegistryObject<Block> GENERATOR = REGISTRY.register("generator", () -> new GeneratorBlock());
	public static final RegistryObject<Block> ELECTRICAL_PANEL = REGISTRY.register("electrical_panel", () -> new ElectricalPanelBlock());
	public static final RegistryObject<Block> BATTERY_BLOCK = REGISTRY.register("battery_block", () -> new BatteryBlockBlock());
	/**
	 * This block gets a double-high item in BbnModItems rather than a plain block item.
	 */
	public static final RegistryObject<Block> STAFF_ONLY_DOORS = REGISTRY.register("staff_only_doors", () -> new StaffOnlyDoorsBlock());
	public static final RegistryObject<Block> CAMERA_BBN = REGISTRY.register("camera_bbn", () -> new CameraBBNBlock());
}
