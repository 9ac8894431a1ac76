// Stand-in for Minecraft: the integer position of a block.
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
   /** ZERO */
   public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

   public BlockPos(int x, int y, int z) { super(x, y, z); }

   public BlockPos(Vec3i v) { this(v.m_123341_(), v.m_123342_(), v.m_123343_()); }

   /** containing(x, y, z) */
   public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }

   /** containing(Position) */ public static BlockPos m_274446_(Position p) { return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_()); }

   /** offset */ public BlockPos m_7918_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz); }

   /** offset(Vec3i) */ public BlockPos m_121955_(Vec3i v) { return m_7918_(v.m_123341_(), v.m_123342_(), v.m_123343_()); }

   /** relative */ public BlockPos m_121945_(Direction d) { return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_()); }

   /** above */ public BlockPos m_7494_() { return m_7918_(0, 1, 0); }

   /** above(n) */ public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }

   /** below */ public BlockPos m_7495_() { return m_7918_(0, -1, 0); }

   /** below(n) */ public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }

   /** immutable */ public BlockPos m_7949_() { return this; }

   /** getCenter */ public net.minecraft.world.phys.Vec3 m_252807_() { return net.minecraft.world.phys.Vec3.m_82512_(this); }

   /** closerThan */ public boolean m_123314_(Vec3i other, double distance) { return m_123331_(other) < distance * distance; }

   /** betweenClosed: every position of the box, corners included */
   public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
      int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
      int x1 = Math.max(a.x, b.x), y1 = Math.max(a.y, b.y), z1 = Math.max(a.z, b.z);
      java.util.List<BlockPos> all = new java.util.ArrayList<>();
      for (int y = y0; y <= y1; y++) {
         for (int z = z0; z <= z1; z++) {
            for (int x = x0; x <= x1; x++) {
               all.add(new BlockPos(x, y, z));
            }
         }
      }
      return all;
   }
}
