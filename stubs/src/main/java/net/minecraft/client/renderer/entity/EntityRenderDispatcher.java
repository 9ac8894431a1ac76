// Stand-in for Minecraft: the entity renderers' shared view of the frame's camera.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
   private Quaternionf cameraOrientation = new Quaternionf();

   /** prepare */ public void m_114408_(Level level, Camera camera, Entity crosshairPickEntity) { cameraOrientation = camera.m_253121_(); }
   /** cameraOrientation */ public Quaternionf m_253208_() { return cameraOrientation; }
}
