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

   /** relative */ public BlockPos m_121945_(Direction d) { return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_()); }

   /** above */ public BlockPos m_7494_() { return m_7918_(0, 1, 0); }

   /** below */ public BlockPos m_7495_() { return m_7918_(0, -1, 0); }

   /** immutable */ public BlockPos m_7949_() { return this; }

   /** asLong: x and z in 26 bits each, y in 12 */ public long m_121878_() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }

}
