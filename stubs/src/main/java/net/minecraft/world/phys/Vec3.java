// Stand-in for Minecraft: an immutable double vector.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;

public class Vec3 implements Position {
   /** ZERO */
   public static final Vec3 f_82478_ = new Vec3(0.0, 0.0, 0.0);
   /** x */
   public final double f_82479_;
   /** y */
   public final double f_82480_;
   /** z */
   public final double f_82481_;

   public Vec3(double x, double y, double z) {
      this.f_82479_ = x;
      this.f_82480_ = y;
      this.f_82481_ = z;
   }

   /** atCenterOf */ public static Vec3 m_82512_(Vec3i v) { return new Vec3(v.m_123341_() + 0.5, v.m_123342_() + 0.5, v.m_123343_() + 0.5); }

   /** directionFromRotation(xRot, yRot) */
   public static Vec3 m_82498_(float xRot, float yRot) {
      float f = Mth.m_14089_(-yRot * ((float) Math.PI / 180F) - (float) Math.PI);
      float f1 = Mth.m_14031_(-yRot * ((float) Math.PI / 180F) - (float) Math.PI);
      float f2 = -Mth.m_14089_(-xRot * ((float) Math.PI / 180F));
      float f3 = Mth.m_14031_(-xRot * ((float) Math.PI / 180F));
      return new Vec3(f1 * f2, f3, f * f2);
   }

   @Override
   public double m_7096_() { return f_82479_; }

   @Override
   public double m_7098_() { return f_82480_; }

   @Override
   public double m_7094_() { return f_82481_; }

   /** add(Vec3) */ public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }

   /** add(x, y, z) */ public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }

   /** subtract(Vec3) */ public Vec3 m_82546_(Vec3 v) { return m_82492_(v.f_82479_, v.f_82480_, v.f_82481_); }

   /** subtract(x, y, z) */ public Vec3 m_82492_(double x, double y, double z) { return m_82520_(-x, -y, -z); }

   /** scale */ public Vec3 m_82490_(double f) { return new Vec3(f_82479_ * f, f_82480_ * f, f_82481_ * f); }

   /** multiply(x, y, z) */ public Vec3 m_82542_(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }

   /** normalize */
   public Vec3 m_82541_() {
      double d = Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_);
      return d < 1.0E-4 ? f_82478_ : new Vec3(f_82479_ / d, f_82480_ / d, f_82481_ / d);
   }

   /** dot */ public double m_82526_(Vec3 v) { return f_82479_ * v.f_82479_ + f_82480_ * v.f_82480_ + f_82481_ * v.f_82481_; }

   /** cross */
   public Vec3 m_82537_(Vec3 v) {
      return new Vec3(f_82480_ * v.f_82481_ - f_82481_ * v.f_82480_, f_82481_ * v.f_82479_ - f_82479_ * v.f_82481_, f_82479_ * v.f_82480_ - f_82480_ * v.f_82479_);
   }

   /** length */ public double m_82553_() { return Math.sqrt(m_82556_()); }

   /** lengthSqr */ public double m_82556_() { return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_; }

   /** horizontalDistance */ public double m_165924_() { return Math.sqrt(f_82479_ * f_82479_ + f_82481_ * f_82481_); }

   /** horizontalDistanceSqr */ public double m_165925_() { return f_82479_ * f_82479_ + f_82481_ * f_82481_; }

   /** distanceTo */ public double m_82554_(Vec3 v) { return Math.sqrt(m_82557_(v)); }

   /** distanceToSqr */
   public double m_82557_(Vec3 v) {
      double dx = v.f_82479_ - f_82479_, dy = v.f_82480_ - f_82480_, dz = v.f_82481_ - f_82481_;
      return dx * dx + dy * dy + dz * dz;
   }

   /** lerp */
   public Vec3 m_165921_(Vec3 to, double delta) {
      return new Vec3(Mth.m_14139_(delta, f_82479_, to.f_82479_), Mth.m_14139_(delta, f_82480_, to.f_82480_), Mth.m_14139_(delta, f_82481_, to.f_82481_));
   }

   /** xRot */
   public Vec3 m_82496_(float angle) {
      float c = Mth.m_14089_(angle), s = Mth.m_14031_(angle);
      return new Vec3(f_82479_, f_82480_ * c + f_82481_ * s, f_82481_ * c - f_82480_ * s);
   }

   /** yRot */
   public Vec3 m_82524_(float angle) {
      float c = Mth.m_14089_(angle), s = Mth.m_14031_(angle);
      return new Vec3(f_82479_ * c + f_82481_ * s, f_82480_, f_82481_ * c - f_82479_ * s);
   }

   /**
    * Compares the coordinates with ==, so here 0.0 equals -0.0 and a NaN coordinate never equals
    * itself; Minecraft compares each coordinate with Double.compare, where both cases turn out the
    * other way.
    */
   @Override
   public boolean equals(Object o) { return o instanceof Vec3 v && v.f_82479_ == f_82479_ && v.f_82480_ == f_82480_ && v.f_82481_ == f_82481_; }

   @Override
   public int hashCode() { return Double.hashCode(f_82479_) * 961 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_); }

   @Override
   public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
