// Stand-in for GeckoLib 4: an animatable drawn in place of another entity type.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.EntityType;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoReplacedEntity extends GeoAnimatable {
   EntityType<?> getReplacingEntityType();
}
