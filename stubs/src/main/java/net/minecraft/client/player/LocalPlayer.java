// Stand-in for Minecraft: the player this client plays. It moves on the client, by the movement
// keys, and tells the server where it is and whether it sprints or sneaks.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Pose;

public class LocalPlayer extends AbstractClientPlayer {
   /** connection */
   public final ClientPacketListener f_108617_;
   private final Minecraft minecraft;
   private double lastX, lastY, lastZ;
   private float lastYRot, lastXRot;
   private boolean lastOnGround, wasSprinting, wasShiftKeyDown;
   private int positionReminder;

   public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, GameProfile profile) {
      super(level, profile);
      this.minecraft = minecraft;
      this.f_108617_ = connection;
   }

   @Override
   public void m_5661_(Component message, boolean actionBar) {
      if (actionBar) {
         minecraft.f_91065_.m_93063_(message, false);
      } else {
         minecraft.f_91065_.m_93076_().m_93785_(message);
      }
   }

   /** clientSideCloseContainer: the server closed the menu; the screen closes */ public void clientSideCloseContainer() { f_36096_ = f_36095_; minecraft.m_91152_(null); }

   @Override
   public boolean m_6109_() { return true; }

   /** aiStep: the movement keys give the input (slower when crouching); the sprint key starts a sprint forward, which stops without forward input or against a wall */
   @Override
   public void m_8107_() {
      Options o = minecraft.f_91066_;
      m_20260_(o.f_92090_.m_90857_());
      float slow = m_6047_() || m_217003_(Pose.SWIMMING) ? 0.3F : 1.0F;
      f_20902_ = ((o.f_92085_.m_90857_() ? 1 : 0) - (o.f_92087_.m_90857_() ? 1 : 0)) * slow;
      f_20900_ = ((o.f_92086_.m_90857_() ? 1 : 0) - (o.f_92088_.m_90857_() ? 1 : 0)) * slow;
      f_20899_ = o.f_92089_.m_90857_();
      if (!m_20142_() && m_20096_() && f_20902_ >= 0.8F && !m_6144_() && o.f_92091_.m_90857_()) m_6858_(true);
      if (m_20142_() && (f_20902_ <= 1.0E-5F || f_19862_)) m_6858_(false);
      super.m_8107_();
   }

   @Override
   public void m_8119_() { super.m_8119_(); sendPosition(); }

   /** sendPosition: a change of sprinting or sneaking, and of position (at least every 20 ticks), rotation or ground, reaches the server */
   private void sendPosition() {
      boolean sprinting = m_20142_(), shift = m_6144_();
      if (sprinting != wasSprinting) { wasSprinting = sprinting; f_108617_.sendToServer(p -> p.m_6858_(sprinting)); }
      if (shift != wasShiftKeyDown) { wasShiftKeyDown = shift; f_108617_.sendToServer(p -> p.m_20260_(shift)); }
      double x = m_20185_(), y = m_20186_(), z = m_20189_();
      float yRot = m_146908_(), xRot = m_146909_();
      boolean onGround = m_20096_();
      boolean moved = (x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + (z - lastZ) * (z - lastZ) > 4.0E-8 || ++positionReminder >= 20, turned = yRot != lastYRot || xRot != lastXRot;
      if (moved) { lastX = x; lastY = y; lastZ = z; positionReminder = 0; }
      if (turned) { lastYRot = yRot; lastXRot = xRot; }
      if (moved || turned || onGround != lastOnGround) { lastOnGround = onGround; f_108617_.sendToServer(p -> p.f_8906_.movePlayer(moved, x, y, z, turned, yRot, xRot, onGround)); }
   }
}
