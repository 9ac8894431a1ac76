// Stand-in for Minecraft: the frame renderer: its camera, field of view, shaders and the crosshair pick.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public class GameRenderer {
   private static final ShaderInstance SHADER = new ShaderInstance();
   private final Camera mainCamera = new Camera();

   /** getPositionColorShader */ public static ShaderInstance m_172811_() { return SHADER; }
   /** getMainCamera */ public Camera m_109153_() { return mainCamera; }
   /** getProjectionMatrix */ public Matrix4f m_253088_(double fov) { Window w = Minecraft.m_91087_().m_91268_(); return new Matrix4f().setPerspective((float) Math.toRadians(fov), (float) w.m_85441_() / w.m_85442_(), 0.05F, 256.0F); }

   /** pick: the block the player looks at within reach (4.5, creative 5), or a nearer pickable
    * entity within 3 (creative 6) */
   public void m_109087_(float partialTick) {
      Minecraft mc = Minecraft.m_91087_();
      // Picks from the local player, where Minecraft picks from the camera entity and also sets
      // the crosshair pick entity, which this stub never sets.
      LocalPlayer player = mc.f_91074_;
      if (player == null || mc.f_91073_ == null) {
         return;
      }
      double reach = player.m_7500_() ? 5.0 : 4.5;
      double entityReach = player.m_7500_() ? 6.0 : 3.0;
      Vec3 eye = player.m_20299_(partialTick);
      Vec3 view = player.m_20252_(1.0F);
      HitResult hit = mc.f_91073_.m_45547_(new ClipContext(eye, eye.m_82549_(view.m_82490_(reach)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
      double blockDistSqr = hit.m_6662_() == HitResult.Type.MISS ? entityReach * entityReach : eye.m_82557_(hit.m_82450_());
      Vec3 end = eye.m_82549_(view.m_82490_(entityReach));
      EntityHitResult entityHit = ProjectileUtil.m_37304_(mc.f_91073_, player, eye, end, player.m_20191_().m_82369_(view.m_82490_(entityReach)).m_82400_(1.0), e -> !e.m_5833_() && e.m_6087_());
      if (entityHit != null && eye.m_82557_(entityHit.m_82450_()) < blockDistSqr) {
         hit = entityHit;
      }
      mc.f_91077_ = hit;
   }
}
