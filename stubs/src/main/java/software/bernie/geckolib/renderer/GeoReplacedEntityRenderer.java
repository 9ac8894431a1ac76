// Stand-in for GeckoLib 4: renders an animatable in place of an entity (here, players).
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
 * Draws nothing and passes zero limb swing with only the ENTITY data. Its name-tag check leaves
 * out the distance and team checks that LivingEntityRenderer makes.
 */
public class GeoReplacedEntityRenderer<E extends Entity, T extends GeoAnimatable> extends EntityRenderer<E> implements GeoRenderer<T> {
   protected final GeoModel<T> model;
   protected final T animatable;
   protected E currentEntity;

   public GeoReplacedEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model, T animatable) { super(renderManager); this.model = model; this.animatable = animatable; }

   @Override public GeoModel<T> getGeoModel() { return model; }
   @Override public T getAnimatable() { return animatable; }
   /** shouldShowName: a living entity's, as LivingEntityRenderer's */ @Override protected boolean m_6512_(E entity) { return entity instanceof net.minecraft.world.entity.LivingEntity && entity != net.minecraft.client.Minecraft.m_91087_().f_91074_ && !entity.m_20145_(); }
   /** getTextureLocation */ @Override public ResourceLocation m_5478_(E entity) { return getTextureLocation(animatable); }

   @Override
   public void m_7392_(E entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
      this.currentEntity = entity;
      AnimationState<T> state = new AnimationState<>(animatable, 0, 0, partialTick, entity.m_20184_().m_165925_() > 1.0E-6);
      state.setData(DataTickets.ENTITY, entity);
      defaultRender(poseStack, animatable, entity.m_19879_(), state, bufferSource, partialTick, packedLight);
      super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
   }
}
