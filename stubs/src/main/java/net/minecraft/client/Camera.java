// Stand-in for Minecraft: the view point of a frame: position and rotation.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
   private Vec3 position = new Vec3(0, 0, 0);
   private float xRot;
   private float yRot;
   private final Quaternionf rotation = new Quaternionf();

   /** setup: at the entity's eyes, looking its way */
   public void m_90575_(Entity entity, boolean detached, boolean mirror, float partialTick) {
      m_90572_(entity.m_146908_(), entity.m_146909_());
      m_90581_(entity.m_20299_(partialTick));
   }
   /** setRotation */ protected void m_90572_(float yRot, float xRot) { this.xRot = xRot; this.yRot = yRot; rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F); }
   /** Forge: sets the angles a ViewportEvent gave */ public void setAnglesInternal(float yaw, float pitch) { m_90572_(yaw, pitch); }
   /** setPosition */ protected void m_90584_(double x, double y, double z) { m_90581_(new Vec3(x, y, z)); }
   /** setPosition */ protected void m_90581_(Vec3 pos) { this.position = pos; }
   /** getPosition */ public Vec3 m_90583_() { return position; }
   /** getXRot */ public float m_90589_() { return xRot; }
   /** getYRot */ public float m_90590_() { return yRot; }
   /** rotation */ public Quaternionf m_253121_() { return rotation; }
}
