// Stand-in for Minecraft: math helpers.
package net.minecraft.util;

/**
 * The sine and cosine here call Math.sin and Math.cos directly, while Minecraft's Mth reads them
 * from a precomputed table, so results can differ slightly.
 */
public class Mth {
   /** floor */
   public static int m_14107_(double v) {
      int i = (int) v;
      return v < i ? i - 1 : i;
   }

   /** sin */ public static float m_14031_(float v) { return (float) Math.sin(v); }

   /** cos */ public static float m_14089_(float v) { return (float) Math.cos(v); }

   /** clamp(int) */ public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }

   /** clamp(float) */ public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

   /** wrapDegrees(float) */
   public static float m_14177_(float v) {
      float f = v % 360.0F;
      if (f >= 180.0F) {
         f -= 360.0F;
      }
      if (f < -180.0F) {
         f += 360.0F;
      }
      return f;
   }

   /** lerp(float) */ public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }

   /** lerp(double) */ public static double m_14139_(double delta, double a, double b) { return a + delta * (b - a); }

   /** hsvToRgb */
   public static int m_14169_(float hue, float saturation, float value) {
      int i = (int) (hue * 6.0F) % 6;
      float f = hue * 6.0F - i, p = value * (1.0F - saturation), q = value * (1.0F - f * saturation), t = value * (1.0F - (1.0F - f) * saturation);
      float[] rgb = switch (i) { case 0 -> new float[]{value, t, p}; case 1 -> new float[]{q, value, p}; case 2 -> new float[]{p, value, t}; case 3 -> new float[]{p, q, value}; case 4 -> new float[]{t, p, value}; default -> new float[]{value, p, q}; };
      return m_14045_((int) (rgb[0] * 255.0F), 0, 255) << 16 | m_14045_((int) (rgb[1] * 255.0F), 0, 255) << 8 | m_14045_((int) (rgb[2] * 255.0F), 0, 255);
   }
}
