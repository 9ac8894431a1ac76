// Stand-in for Minecraft: the game's particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
   /** FLAME */
   public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");
   /** LARGE_SMOKE */
   public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke");
   /** LAVA */
   public static final SimpleParticleType f_123756_ = new SimpleParticleType("lava");
   /** DAMAGE_INDICATOR */
   public static final SimpleParticleType f_123798_ = new SimpleParticleType("damage_indicator");
   /** CAMPFIRE_COSY_SMOKE */
   public static final SimpleParticleType f_123777_ = new SimpleParticleType("campfire_cosy_smoke");
   /** POOF */ public static final SimpleParticleType f_123759_ = new SimpleParticleType("poof");
   /** SQUID_INK */ public static final SimpleParticleType f_123765_ = new SimpleParticleType("squid_ink");
   /** BLOCK */ public static final SimpleParticleType f_123794_ = new SimpleParticleType("block");
   /** a vanilla particle a morph sends */ public static final SimpleParticleType f_123796_ = new SimpleParticleType("f_123796_");
   /** a vanilla particle a morph sends */ public static final SimpleParticleType f_123797_ = new SimpleParticleType("f_123797_");
   /** SCRAPE */ public static final SimpleParticleType f_175831_ = new SimpleParticleType("scrape");
}
