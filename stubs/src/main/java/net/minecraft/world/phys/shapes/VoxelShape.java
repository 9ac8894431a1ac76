// Stand-in for Minecraft: a block's shape as a list of boxes in block coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
   private final List<AABB> boxes;

   VoxelShape(List<AABB> boxes) { this.boxes = boxes; }
   /** isEmpty */ public boolean m_83281_() { return boxes.isEmpty(); }
   /** toAabbs */ public List<AABB> m_83299_() { return boxes; }
   /** bounds */
   public AABB m_83215_() {
      if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
      AABB b = boxes.get(0);
      for (AABB o : boxes) b = new AABB(Math.min(b.f_82288_, o.f_82288_), Math.min(b.f_82289_, o.f_82289_), Math.min(b.f_82290_, o.f_82290_), Math.max(b.f_82291_, o.f_82291_), Math.max(b.f_82292_, o.f_82292_), Math.max(b.f_82293_, o.f_82293_));
      return b;
   }
   /** clip: the nearest point where from..to enters a box, with the face it enters by */
   public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
      BlockHitResult best = null;
      double bestDist = Double.MAX_VALUE;
      for (AABB box : boxes) {
         AABB b = box.m_82338_(pos);
         // A start inside a box returns that start with a direction ignoring the ray, where
         // Minecraft tests a point 0.001 along the ray and reports the face opposite its nearest
         // direction.
         if (b.m_82390_(from)) return new BlockHitResult(from, Direction.m_122364_(0), pos, true);
         var hit = b.m_82371_(from, to);
         if (hit.isPresent() && from.m_82557_(hit.get()) < bestDist) { bestDist = from.m_82557_(hit.get()); best = new BlockHitResult(hit.get(), face(b, hit.get()), pos, false); }
      }
      return best;
   }

   private static Direction face(AABB b, Vec3 p) {
      double[] d = {p.f_82480_ - b.f_82289_, b.f_82292_ - p.f_82480_, p.f_82481_ - b.f_82290_, b.f_82293_ - p.f_82481_, p.f_82479_ - b.f_82288_, b.f_82291_ - p.f_82479_};
      int best = 0;
      for (int i = 1; i < 6; i++) if (Math.abs(d[i]) < Math.abs(d[best])) best = i;
      return Direction.values()[best];
   }
}
