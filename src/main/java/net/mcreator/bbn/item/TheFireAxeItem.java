/*
 * Defines the fire axe as a common-rarity item whose use shows the blocking pose and lasts a very
 * long time, so holding the use button keeps it raised until released. It draws through a GeckoLib
 * renderer built once by the client extension and registers no animation controllers.
 */
package net.mcreator.bbn.item;

import java.util.function.Consumer;

import net.mcreator.bbn.item.renderer.TheFireAxeItemRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The fire axe. Using it is a block that lasts until released; the parry and strike rules are in
 * FireAxeMechanics and AxeBlockingHandler.
 */
public class TheFireAxeItem extends Item implements GeoItem {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public TheFireAxeItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	/**
	 * 72000 ticks is one hour at 20 ticks per second, far longer than anyone holds the button, so
	 * in practice the use ends only when the player releases it.
	 */
	@Override
	public int m_8105_(ItemStack itemstack) {
		return 72000;
	}

	@Override
	public UseAnim m_6164_(ItemStack itemstack) {
		// BLOCK makes the holder show the shield-style blocking pose for as long as the use lasts.
		return UseAnim.BLOCK;
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		super.initializeClient(consumer);
		consumer.accept(new IClientItemExtensions() {
			private final BlockEntityWithoutLevelRenderer renderer = new TheFireAxeItemRenderer();

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		});
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
