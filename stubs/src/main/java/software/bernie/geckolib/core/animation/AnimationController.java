// Stand-in for GeckoLib 4: picks an animation each render by running its handler; it keeps the
// animation chosen (no animation files are played).
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Tracks only the chosen RawAnimation and its state and ignores transitionTickTime. A new
 * animation turns TRANSITIONING, then RUNNING at the next process call, whereas GeckoLib plays
 * keyframes and blends over the given ticks.
 */
public class AnimationController<T extends GeoAnimatable> {
   protected final T animatable;
   protected final String name;
   protected final AnimationStateHandler<T> stateHandler;
   protected RawAnimation currentRawAnimation;
   protected State animationState = State.STOPPED;
   protected boolean needsAnimationReload = false;

   public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
      this.animatable = animatable;
      this.name = name;
      this.stateHandler = animationHandler;
   }

   public String getName() { return name; }
   public State getAnimationState() { return animationState; }
   public RawAnimation getCurrentRawAnimation() { return currentRawAnimation; }
   public void forceAnimationReset() { needsAnimationReload = true; }

   public void setAnimation(RawAnimation rawAnimation) {
      if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
         stop();
      } else if (needsAnimationReload || !rawAnimation.equals(currentRawAnimation)) {
         currentRawAnimation = rawAnimation;
         animationState = State.TRANSITIONING;
         needsAnimationReload = false;
      }
   }

   public void stop() { animationState = State.STOPPED; }

   /** one render: the handler chooses; STOP (or nothing chosen) stops the controller */
   public void process(AnimationState<T> state) {
      if (animationState == State.TRANSITIONING) {
         animationState = State.RUNNING;
      }
      if (stateHandler.handle(state.withController(this)) == PlayState.STOP || currentRawAnimation == null) {
         animationState = State.STOPPED;
      }
   }

   @FunctionalInterface
   public interface AnimationStateHandler<A extends GeoAnimatable> {
      PlayState handle(AnimationState<A> state);
   }

   public enum State { RUNNING, TRANSITIONING, PAUSED, STOPPED }
}
