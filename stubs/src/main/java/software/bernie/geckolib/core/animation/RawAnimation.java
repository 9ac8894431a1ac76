// Stand-in for GeckoLib 4: a chain of named animations to play, loop or hold.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores each stage's loop type as a plain string, unlike GeckoLib's loop type objects, and lacks
 * thenWait and thenPlayXTimes.
 */
public final class RawAnimation {
   private final List<Stage> animationList = new ArrayList<>();

   private RawAnimation() {}

   public static RawAnimation begin() { return new RawAnimation(); }
   public RawAnimation thenPlay(String animationName) { return then(animationName, "PLAY_ONCE"); }
   public RawAnimation thenLoop(String animationName) { return then(animationName, "LOOP"); }
   public RawAnimation thenPlayAndHold(String animationName) { return then(animationName, "HOLD_ON_LAST_FRAME"); }
   private RawAnimation then(String animationName, String loopType) { animationList.add(new Stage(animationName, loopType)); return this; }
   public List<Stage> getAnimationStages() { return animationList; }
   @Override public boolean equals(Object o) { return o instanceof RawAnimation r && r.animationList.equals(animationList); }
   @Override public int hashCode() { return animationList.hashCode(); }
   @Override public String toString() { return animationList.toString(); }

   /** one animation and how it plays */
   public record Stage(String animationName, String loopType) {
      @Override public String toString() { return animationName + "/" + loopType; }
   }
}
