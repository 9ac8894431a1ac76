// Stand-in for GeckoLib 4: a model: the files it names, its bones, and running its animations.
package software.bernie.geckolib.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
   private final AnimationProcessor<T> processor = new AnimationProcessor<>();

   public abstract ResourceLocation getModelResource(T animatable);
   public abstract ResourceLocation getTextureResource(T animatable);
   public abstract ResourceLocation getAnimationResource(T animatable);
   public RenderType getRenderType(T animatable, ResourceLocation texture) { return RenderType.m_110458_(texture); }
   public AnimationProcessor<T> getAnimationProcessor() { return processor; }
   public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}

   /** runs each controller of the instance (one that plays an animation needs the model's animation
    * file), then the model's own bone changes */
   public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
      AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
      for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
         controller.process(animationState);
         if (controller.getCurrentRawAnimation() != null) {
            standin.Render.requireFile(getAnimationResource(animatable), "Unable to find animation file");
         }
      }
      setCustomAnimations(animatable, instanceId, animationState);
   }
}
