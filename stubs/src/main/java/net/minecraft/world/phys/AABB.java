// Stand-in for Minecraft: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public class AABB {
   /** minX */
   public final double f_82288_;
   /** minY */
   public final double f_82289_;
   /** minZ */
   public final double f_82290_;
   /** maxX */
   public final double f_82291_;
   /** maxY */
   public final double f_82292_;
   /** maxZ */
   public final double f_82293_;

   public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
      this.f_82288_ = Math.min(x1, x2);
      this.f_82289_ = Math.min(y1, y2);
      this.f_82290_ = Math.min(z1, z2);
      this.f_82291_ = Math.max(x1, x2);
      this.f_82292_ = Math.max(y1, y2);
      this.f_82293_ = Math.max(z1, z2);
   }

   public AABB(BlockPos pos) { this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1); }

   public AABB(BlockPos a, BlockPos b) { this(a.m_123341_(), a.m_123342_(), a.m_123343_(), b.m_123341_(), b.m_123342_(), b.m_123343_()); }

   public AABB(Vec3 a, Vec3 b) { this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_); }

   /** inflate */ public AABB m_82400_(double d) { return m_82377_(d, d, d); }

   /** inflate(x, y, z) */
   public AABB m_82377_(double x, double y, double z) { return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z); }

   /** move(x, y, z) */
   public AABB m_82386_(double x, double y, double z) { return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z); }

   /** move(BlockPos) */ public AABB m_82338_(BlockPos p) { return m_82386_(p.m_123341_(), p.m_123342_(), p.m_123343_()); }

   /** expandTowards */ public AABB m_82369_(Vec3 v) { return m_82363_(v.f_82479_, v.f_82480_, v.f_82481_); }

   /** expandTowards(x, y, z) */
   public AABB m_82363_(double x, double y, double z) {
      return new AABB(f_82288_ + Math.min(0, x), f_82289_ + Math.min(0, y), f_82290_ + Math.min(0, z), f_82291_ + Math.max(0, x), f_82292_ + Math.max(0, y), f_82293_ + Math.max(0, z));
   }

   /** intersects */
   public boolean m_82381_(AABB o) {
      return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
   }

   /** contains(x, y, z) */
   public boolean m_82393_(double x, double y, double z) {
      return x >= f_82288_ && x < f_82291_ && y >= f_82289_ && y < f_82292_ && z >= f_82290_ && z < f_82293_;
   }

   /** contains(Vec3) */ public boolean m_82390_(Vec3 v) { return m_82393_(v.f_82479_, v.f_82480_, v.f_82481_); }

   /** getCenter */ public Vec3 m_82399_() { return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2); }

   /** getYsize */ public double m_82376_() { return f_82292_ - f_82289_; }

   /** clip: the first point where the segment from a to b enters the box */
   public Optional<Vec3> m_82371_(Vec3 a, Vec3 b) {
      double t0 = 0.0, t1 = 1.0;
      double[] start = {a.f_82479_, a.f_82480_, a.f_82481_};
      double[] d = {b.f_82479_ - a.f_82479_, b.f_82480_ - a.f_82480_, b.f_82481_ - a.f_82481_};
      double[] min = {f_82288_, f_82289_, f_82290_};
      double[] max = {f_82291_, f_82292_, f_82293_};
      for (int i = 0; i < 3; i++) {
         if (Math.abs(d[i]) < 1.0E-12) {
            if (start[i] < min[i] || start[i] > max[i]) {
               return Optional.empty();
            }
         } else {
            double ta = (min[i] - start[i]) / d[i], tb = (max[i] - start[i]) / d[i];
            t0 = Math.max(t0, Math.min(ta, tb));
            t1 = Math.min(t1, Math.max(ta, tb));
            if (t0 > t1) {
               return Optional.empty();
            }
         }
      }
      // A start inside the box gives the start point here, where Minecraft's clip finds no entry
      // face and returns empty.
      return Optional.of(new Vec3(a.f_82479_ + d[0] * t0, a.f_82480_ + d[1] * t0, a.f_82481_ + d[2] * t0));
   }

   @Override
   public boolean equals(Object o) {
      // Fields are compared with ==, so -0.0 equals 0.0 and NaN never matches, unlike Minecraft,
      // which compares with Double.compare.
      return o instanceof AABB b && b.f_82288_ == f_82288_ && b.f_82289_ == f_82289_ && b.f_82290_ == f_82290_ && b.f_82291_ == f_82291_ && b.f_82292_ == f_82292_ && b.f_82293_ == f_82293_;
   }

   @Override
   public int hashCode() { return Double.hashCode(f_82288_ + 3 * f_82289_ + 7 * f_82290_ + 11 * f_82291_ + 13 * f_82292_ + 17 * f_82293_); }

   @Override
   public String toString() { return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]"; }
}
