package net.mcreator.bbn.item;

import java.util.Arrays;
import java.util.function.Consumer;

import net.mcreator.bbn.GeneratorNetworkManager;
import net.mcreator.bbn.item.renderer.WrenchItemRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The wrench. Its link state lives in the stack's tag, so it does not stack.
 */
public class WrenchItem extends Item implements GeoItem {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public WrenchItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	/**
	 * Links nodes (generators and electrical panels), before the node's own use. The first use on a
	 * node starts a link from it (IsLinking, LinkX/Y/Z; sneaking makes it an objective link,
	 * IsObjLinking). The next use on a node ends it: the start node gains that node in its
	 * NetTargets, and an objective link makes both ends objective nodes (ending it on the start
	 * node makes just that one), each counted into GenLeft or PanelLeft unless already running.
	 */
	@Override
	public InteractionResult onItemUseFirst(ItemStack itemstack, UseOnContext context) {
		Level world = context.m_43725_();
		BlockPos pos = context.m_8083_();
		BlockEntity node = world.m_7702_(pos);
		String id = node == null ? "" : node.m_58900_().m_60734_().m_7705_();
		if (!id.contains("generator") && !id.contains("electrical_panel"))
			return InteractionResult.PASS;
		if (world.m_5776_())
			return InteractionResult.SUCCESS;
		CompoundTag tag = itemstack.m_41784_();
		if (!tag.m_128471_("IsLinking")) {
			tag.m_128379_("IsLinking", true);
			tag.m_128405_("LinkX", pos.m_123341_());
			tag.m_128405_("LinkY", pos.m_123342_());
			tag.m_128405_("LinkZ", pos.m_123343_());
			tag.m_128379_("IsObjLinking", context.m_7078_());
			return InteractionResult.CONSUME;
		}
		tag.m_128379_("IsLinking", false);
		BlockPos start = new BlockPos(tag.m_128451_("LinkX"), tag.m_128451_("LinkY"), tag.m_128451_("LinkZ"));
		BlockEntity source = world.m_7702_(start);
		if (source == null)
			return InteractionResult.CONSUME;
		if (tag.m_128471_("IsObjLinking")) {
			makeObjective(world, source);
			makeObjective(world, node);
		}
		int[] nets = source.getPersistentData().m_128465_("NetTargets");
		boolean linked = start.equals(pos);
		for (int i = 0; i + 2 < nets.length; i += 3)
			linked |= nets[i] == pos.m_123341_() && nets[i + 1] == pos.m_123342_() && nets[i + 2] == pos.m_123343_();
		if (!linked) {
			nets = Arrays.copyOf(nets, nets.length + 3);
			nets[nets.length - 3] = pos.m_123341_();
			nets[nets.length - 2] = pos.m_123342_();
			nets[nets.length - 1] = pos.m_123343_();
			source.getPersistentData().m_128385_("NetTargets", nets);
		}
		for (BlockEntity be : new BlockEntity[]{source, node}) {
			be.m_6596_();
			world.m_7260_(be.m_58899_(), be.m_58900_(), be.m_58900_(), 3);
		}
		GeneratorNetworkManager.checkNetwork(world, start);
		return InteractionResult.CONSUME;
	}

	private static void makeObjective(Level world, BlockEntity node) {
		CompoundTag data = node.getPersistentData();
		if (data.m_128471_("IsObjNode"))
			return;
		data.m_128379_("IsObjNode", true);
		if (data.m_128451_("GenProgress") >= 4)
			data.m_128379_("ObjCounted", true);
		else
			GeneratorNetworkManager.updateObjective(world, GeneratorNetworkManager.counter(node), 1);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		super.initializeClient(consumer);
		consumer.accept(new IClientItemExtensions() {
			private final BlockEntityWithoutLevelRenderer renderer = new WrenchItemRenderer();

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
