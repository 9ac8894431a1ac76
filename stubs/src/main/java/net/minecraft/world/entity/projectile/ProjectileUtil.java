// Stand-in for Minecraft: finding the entity a shot passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
   /** getEntityHitResult: the nearest entity in box, matching filter, whose box grown by 0.3 the segment from..to enters */
   public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
      double best = Double.MAX_VALUE;
      EntityHitResult hit = null;
      for (Entity e : level.m_6249_(shooter, box, filter)) {
         Optional<Vec3> at = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
         if (at.isPresent() && from.m_82557_(at.get()) < best) { best = from.m_82557_(at.get()); hit = new EntityHitResult(e, at.get()); }
      }
      return hit;
   }
}
