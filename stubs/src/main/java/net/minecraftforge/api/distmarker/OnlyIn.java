// Stand-in for Forge: marks client-only members (no effect here, as in a single-player game).
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
   Dist value();
}
