// Stand-in for GeckoLib 4: renders an animated entity.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Passes zero limb swing, sets only the ENTITY data and draws nothing, while GeckoLib's renderer
 * takes limb swing from living entities, sets more data and turns the model by body rotation.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
   protected final GeoModel<T> model;
   protected T animatable;

   public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) { super(renderManager); this.model = model; }

   @Override public GeoModel<T> getGeoModel() { return model; }
   @Override public T getAnimatable() { return animatable; }
   /** getTextureLocation */ @Override public ResourceLocation m_5478_(T entity) { return getTextureLocation(entity); }

   @Override
   public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
      this.animatable = entity;
      AnimationState<T> state = new AnimationState<>(entity, 0, 0, partialTick, entity.m_20184_().m_165925_() > 1.0E-6);
      state.setData(DataTickets.ENTITY, entity);
      defaultRender(poseStack, entity, entity.m_19879_(), state, bufferSource, partialTick, packedLight);
      super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
   }
}
