// Stand-in for Minecraft: the game's particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
   /** FLAME */
   public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");
   /** LARGE_SMOKE */
   public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke");
   /** LAVA */
   public static final SimpleParticleType f_123756_ = new SimpleParticleType("lava");
   /** CAMPFIRE_COSY_SMOKE */
   public static final SimpleParticleType f_123777_ = new SimpleParticleType("campfire_cosy_smoke");
}
