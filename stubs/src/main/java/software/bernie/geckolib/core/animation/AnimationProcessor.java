// Stand-in for GeckoLib 4: a model's bones; every bone the mod names exists (no geometry files).
package software.bernie.geckolib.core.animation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
   private final Map<String, CoreGeoBone> bones = new LinkedHashMap<>();

   public CoreGeoBone getBone(String boneName) { return bones.computeIfAbsent(boneName, GeoBone::new); }
   public Collection<CoreGeoBone> getRegisteredBones() { return bones.values(); }
}
