// Stand-in for GeckoLib 4: a bone of a model: rotation and visibility.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
   String getName();
   float getRotX();
   float getRotY();
   void setRotX(float value);
   void setRotY(float value);
   boolean isHidden();
   void setHidden(boolean hidden);
}
