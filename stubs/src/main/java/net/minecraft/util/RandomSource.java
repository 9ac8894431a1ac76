// Stand-in for Minecraft: a random number source.
package net.minecraft.util;

import java.util.Random;

/**
 * Wraps java.util.Random, where Minecraft's RandomSource is an interface.
 */
public class RandomSource {
   private final Random random;

   private RandomSource(Random random) { this.random = random; }

   /** create */ public static RandomSource m_216327_() { return new RandomSource(new Random()); }

   /** nextInt(bound) */ public int m_188503_(int bound) { return random.nextInt(bound); }

   /** nextFloat */ public float m_188501_() { return random.nextFloat(); }

   /** nextDouble */ public double m_188500_() { return random.nextDouble(); }

   /** nextGaussian */ public double m_188583_() { return random.nextGaussian(); }
}
