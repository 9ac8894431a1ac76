// Stand-in for Minecraft: a thrown or shot entity with its owner.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
   private UUID ownerUUID;
   private Entity cachedOwner;
   /** leftOwner */ protected boolean leftOwner;

   protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

   /** setOwner */ public void m_5602_(Entity owner) { cachedOwner = owner; ownerUUID = owner == null ? null : owner.m_20148_(); }

   /** getOwner */
   public Entity m_19749_() {
      // A removed cached owner is still returned here, while the game looks it up again by UUID.
      if (cachedOwner == null && ownerUUID != null && m_9236_() instanceof ServerLevel sl) cachedOwner = sl.getAllEntities().stream().filter(e -> e.m_20148_().equals(ownerUUID)).findFirst().orElse(null);
      return cachedOwner;
   }

   /** shoot: along (x, y, z) at the velocity, spread by the inaccuracy; facing follows */
   public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
      Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(m_217043_().m_188583_() * 0.0075 * inaccuracy, m_217043_().m_188583_() * 0.0075 * inaccuracy, m_217043_().m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
      m_20256_(v);
      m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * 180.0F / (float) Math.PI));
      m_146926_((float) (Math.atan2(v.f_82480_, v.m_165924_()) * 180.0F / (float) Math.PI));
      f_19859_ = m_146908_();
      f_19860_ = m_146909_();
   }

   /** shootFromRotation: along the shooter's look, plus its own motion */
   public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
      float r = (float) Math.PI / 180F;
      m_6686_(-Mth.m_14031_(yRot * r) * Mth.m_14089_(xRot * r), -Mth.m_14031_((xRot + roll) * r), Mth.m_14089_(yRot * r) * Mth.m_14089_(xRot * r), velocity, inaccuracy);
      Vec3 s = shooter.m_20184_();
      m_20256_(m_20184_().m_82520_(s.f_82479_, shooter.m_20096_() ? 0.0 : s.f_82480_, s.f_82481_));
   }
}
