// Stand-in for GeckoLib 4: a baked bone; it keeps what is set on it.
package software.bernie.geckolib.cache.object;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * Keeps only a name, X and Y rotation and a hidden flag, while GeckoLib's bone also has position,
 * scale and child bones.
 */
public class GeoBone implements CoreGeoBone {
   private final String name;
   private float rotX;
   private float rotY;
   private boolean hidden;

   public GeoBone(String name) { this.name = name; }

   @Override public String getName() { return name; }
   @Override public float getRotX() { return rotX; }
   @Override public float getRotY() { return rotY; }
   @Override public void setRotX(float value) { rotX = value; }
   @Override public void setRotY(float value) { rotY = value; }
   @Override public boolean isHidden() { return hidden; }
   @Override public void setHidden(boolean hidden) { this.hidden = hidden; }
}
