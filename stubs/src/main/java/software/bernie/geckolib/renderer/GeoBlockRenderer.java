// Stand-in for GeckoLib 4: renders an animated block entity.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Draws no geometry and applies no facing rotation, unlike GeckoLib's renderer, which turns the
 * model to the block's facing.
 */
public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements BlockEntityRenderer<T>, GeoRenderer<T> {
   protected final GeoModel<T> model;
   protected T animatable;

   public GeoBlockRenderer(GeoModel<T> model) { this.model = model; }

   @Override public GeoModel<T> getGeoModel() { return model; }
   @Override public T getAnimatable() { return animatable; }

   /** render */
   @Override
   public void m_6922_(T animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
      this.animatable = animatable;
      defaultRender(poseStack, animatable, animatable.m_58899_().hashCode(), new AnimationState<>(animatable, 0, 0, partialTick, false), bufferSource, partialTick, packedLight);
   }
}
