// Stand-in for GeckoLib 4: what every GeckoLib renderer does: run the model's animations, then
// pass each bone to renderRecursively (which draws nothing).
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Hands every bone asked of the model, flat and once each, to renderRecursively, which draws
 * nothing. GeckoLib's renderer walks top-level bones into their children, renders their cubes and
 * fires render events.
 */
public interface GeoRenderer<T extends GeoAnimatable> {
   GeoModel<T> getGeoModel();
   T getAnimatable();
   default ResourceLocation getTextureLocation(T animatable) { return getGeoModel().getTextureResource(animatable); }
   default RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) { return getGeoModel().getRenderType(animatable, texture); }
   default void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {}

   /** one render of the animatable as the given instance, with the state's data set */
   default void defaultRender(PoseStack poseStack, T animatable, long instanceId, AnimationState<T> state, MultiBufferSource bufferSource, float partialTick, int packedLight) {
      standin.Render.requireFile(getGeoModel().getModelResource(animatable), "Unable to find model");
      getGeoModel().handleAnimations(animatable, instanceId, state);
      RenderType renderType = getRenderType(animatable, getTextureLocation(animatable), bufferSource, partialTick);
      standin.Render.geo(getGeoModel().getModelResource(animatable), getTextureLocation(animatable));
      VertexConsumer buffer = bufferSource.m_6299_(renderType);
      for (CoreGeoBone bone : getGeoModel().getAnimationProcessor().getRegisteredBones()) {
         renderRecursively(poseStack, animatable, (GeoBone) bone, renderType, bufferSource, buffer, false, partialTick, packedLight, 655360, 1, 1, 1, 1);
      }
   }
}
