/*
 * Defines the battery as a common-rarity item drawn through a GeckoLib renderer. Its
 * inventory-tick hook passes the holding entity to BatteryKazhdyiTikVRukieProcedure whenever this
 * stack is the selected one. The client extension supplies one renderer, built once, and the
 * animation cache built with the item backs GeckoLib's state for it.
 */
package net.mcreator.bbn.item;

import java.util.function.Consumer;

import net.mcreator.bbn.item.renderer.BatteryItemRenderer;
import net.mcreator.bbn.procedures.BatteryKazhdyiTikVRukieProcedure;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The battery that powers electrical panels. While it is the selected item its procedure runs
 * every tick.
 */
public class BatteryItem extends Item implements GeoItem {
	/**
	 * Built from this item when it is constructed and handed out unchanged by
	 * getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public BatteryItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}

	@Override
	public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.m_6883_(itemstack, world, entity, slot, selected);
		// The superclass runs first, and the procedure receives only the entity, not the world or
		// stack. Nothing here checks which side is ticking, so the procedure runs wherever this
		// hook is called.
		if (selected)
			BatteryKazhdyiTikVRukieProcedure.execute(entity);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		super.initializeClient(consumer);
		// The anonymous extension creates its renderer once, when the extension is created, and
		// returns that same instance on every request.
		consumer.accept(new IClientItemExtensions() {
			private final BlockEntityWithoutLevelRenderer renderer = new BatteryItemRenderer();

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		});
	}

	/**
	 * Left empty, so GeckoLib has no animation controller to run for this item.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
