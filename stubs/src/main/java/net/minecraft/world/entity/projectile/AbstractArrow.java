// Stand-in for Minecraft: an arrow-like projectile: flies with gravity and drag, hits the first
// entity or block on its path, then rests in the ground.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
   /** inGround */ protected boolean f_36703_;
   private double baseDamage = 2.0;

   protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

   protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level) {
      this(type, level);
      m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
      m_5602_(owner);
   }

   /** setBaseDamage */ public void m_36781_(double damage) { baseDamage = damage; }

   /** getBaseDamage */ public double m_36789_() { return baseDamage; }

   /** getPickupItem */ protected abstract ItemStack m_7941_();

   /** isPickable */ @Override public boolean m_6087_() { return true; }

   /** onHitEntity */ protected void m_5790_(EntityHitResult result) { }

   /** readAdditionalSaveData */ public void m_7378_(CompoundTag tag) { }

   /** onHitBlock: stops at the hit point and rests in the ground */
   protected void m_8060_(BlockHitResult result) {
      Vec3 d = result.m_82450_().m_82546_(m_20182_());
      m_20256_(d);
      Vec3 back = d.m_82541_().m_82490_(0.05);
      m_6034_(m_20185_() - back.f_82479_, m_20186_() - back.f_82480_, m_20189_() - back.f_82481_);
      f_36703_ = true;
   }

   /** tick: rests while a block touches it, else the first block or entity on this tick's path is hit, then the arrow moves, slows by 0.99 and falls 0.05 */
   @Override
   public void m_8119_() {
      super.m_8119_();
      if (f_36703_ && m_9236_().collisionBoxes(m_20191_().m_82400_(0.06)).stream().noneMatch(b -> b.m_82381_(m_20191_().m_82400_(0.06)))) f_36703_ = false;
      if (f_36703_ || f_19794_) return;
      Entity owner = m_19749_();
      if (owner != null && !leftOwner) leftOwner = !owner.m_20191_().m_82400_(1.0).m_82381_(m_20191_());
      Vec3 from = m_20182_(), v = m_20184_(), to = from.m_82549_(v);
      HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
      if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
      EntityHitResult onEntity = ProjectileUtil.m_37304_(m_9236_(), this, from, to, m_20191_().m_82369_(v).m_82400_(1.0), e -> e != this && e.m_6084_() && e.m_6087_() && !e.m_5833_() && (e != owner || leftOwner));
      if (onEntity != null) m_5790_(onEntity); else if (hit instanceof BlockHitResult b && hit.m_6662_() == HitResult.Type.BLOCK) m_8060_(b);
      if (m_213877_() || f_36703_) return;
      v = m_20184_();
      m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
      v = v.m_82490_(0.99);
      m_20256_(m_20068_() ? v : v.m_82520_(0, -0.05, 0));
   }
}
