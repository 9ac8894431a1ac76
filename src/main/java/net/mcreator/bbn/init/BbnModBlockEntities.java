/*
 * Declares the bbn block entity types, each tied to one block from BbnModBlocks, through a
 * deferred register that builds them only when Forge fires block entity type registration. Three
 * entries call the builder inline and keep their concrete type, which the renderer registrations
 * rely on; two go through the private helper and expose only a wildcard type.
 */
package net.mcreator.bbn.init;

import net.mcreator.bbn.block.entity.BatteryBlockBlockEntity;
import net.mcreator.bbn.block.entity.CameraBBNTileEntity;
import net.mcreator.bbn.block.entity.ElectricalPanelTileEntity;
import net.mcreator.bbn.block.entity.GeneratorTileEntity;
import net.mcreator.bbn.block.entity.StaffOnlyDoorsBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BbnModBlockEntities {
	/**
	 * Must stay the first static field, because Java initialises statics in textual order and
	 * every later field registers through it.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "bbn");
	/**
	 * The block is fetched inside the supplier, so it is read only after blocks are registered,
	 * which Forge does before block entity types.
	 */
	public static final RegistryObject<BlockEntityType<GeneratorTileEntity>> GENERATOR = REGISTRY.register("generator",
			() -> BlockEntityType.Builder.m_155273_(GeneratorTileEntity::new, BbnModBlocks.GENERATOR.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<ElectricalPanelTileEntity>> ELECTRICAL_PANEL = REGISTRY.register("electrical_panel",
			() -> BlockEntityType.Builder.m_155273_(ElectricalPanelTileEntity::new, BbnModBlocks.ELECTRICAL_PANEL.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<?>> BATTERY_BLOCK = register("battery_block", BbnModBlocks.BATTERY_BLOCK, BatteryBlockBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> STAFF_ONLY_DOORS = register("staff_only_doors", BbnModBlocks.STAFF_ONLY_DOORS, StaffOnlyDoorsBlockEntity::new);
	public static final RegistryObject<BlockEntityType<CameraBBNTileEntity>> CAMERA_BBN = REGISTRY.register("camera_bbn",
			() -> BlockEntityType.Builder.m_155273_(CameraBBNTileEntity::new, BbnModBlocks.CAMERA_BBN.get()).m_58966_(null));

	/**
	 * block.get() is deferred into the supplier for the same reason; calling it while this class
	 * loads would fail because the block is not registered yet.
	 */
	private static RegistryObject<BlockEntityType<?>> register(String registryname, RegistryObject<Block> block, BlockEntityType.BlockEntitySupplier<?> supplier) {
		return REGISTRY.register(registryname, () -> BlockEntityType.Builder.m_155273_(supplier, block.get()).m_58966_(null));
	}
}
