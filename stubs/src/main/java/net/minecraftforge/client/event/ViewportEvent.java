// Stand-in for Forge: posted while the view of a frame is set up (angles, field of view).
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
   private final Camera camera;

   /**
    * The renderer and partial tick are ignored in this stub, unlike Forge, which returns them from
    * getRenderer and getPartialTick.
    */
   public ViewportEvent(GameRenderer renderer, Camera camera, double partialTick) {
      this.camera = camera;
   }

   public Camera getCamera() { return camera; }

   public static class ComputeCameraAngles extends ViewportEvent {
      private float yaw;
      private float pitch;
      private float roll;

      public ComputeCameraAngles(GameRenderer renderer, Camera camera, double partialTick, float yaw, float pitch, float roll) {
         super(renderer, camera, partialTick);
         this.yaw = yaw;
         this.pitch = pitch;
         this.roll = roll;
      }

      public float getYaw() { return yaw; }
      public void setYaw(float yaw) { this.yaw = yaw; }
      public float getPitch() { return pitch; }
      public void setPitch(float pitch) { this.pitch = pitch; }
      public float getRoll() { return roll; }
      public void setRoll(float roll) { this.roll = roll; }
   }

   public static class ComputeFov extends ViewportEvent {
      private double fov;

      /**
       * usedConfiguredFov is ignored in this stub, unlike Forge, which keeps it for a getter.
       */
      public ComputeFov(GameRenderer renderer, Camera camera, double partialTick, double fov, boolean usedConfiguredFov) {
         super(renderer, camera, partialTick);
         this.fov = fov;
      }

      public double getFOV() { return fov; }
      public void setFOV(double fov) { this.fov = fov; }
   }
}
