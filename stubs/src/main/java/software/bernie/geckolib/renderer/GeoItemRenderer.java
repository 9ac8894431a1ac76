// Stand-in for GeckoLib 4: renders an animated item.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Always renders as instance Long.MAX_VALUE with partial tick 0, so all stacks share one manager,
 * while GeckoLib reads a per-stack id from the stack's tag.
 */
public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer implements GeoRenderer<T> {
   protected final GeoModel<T> model;
   protected T animatable;
   protected ItemStack currentItemStack;

   public GeoItemRenderer(GeoModel<T> model) { this.model = model; }

   @Override public GeoModel<T> getGeoModel() { return model; }
   @Override public T getAnimatable() { return animatable; }

   /** renderByItem */
   @Override
   @SuppressWarnings("unchecked")
   public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
      this.animatable = (T) stack.m_41720_();
      this.currentItemStack = stack;
      defaultRender(poseStack, animatable, Long.MAX_VALUE, new AnimationState<>(animatable, 0, 0, 0, false), bufferSource, 0, packedLight);
   }
}
