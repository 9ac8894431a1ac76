// Stand-in for Minecraft: the frame renderer: its camera, field of view and shaders.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import org.joml.Matrix4f;

public class GameRenderer {
   private static final ShaderInstance SHADER = new ShaderInstance();
   private final Camera mainCamera = new Camera();

   /** getPositionColorShader */ public static ShaderInstance m_172811_() { return SHADER; }
   /** getMainCamera */ public Camera m_109153_() { return mainCamera; }
   /** getProjectionMatrix */ public Matrix4f m_253088_(double fov) { Window w = Minecraft.m_91087_().m_91268_(); return new Matrix4f().setPerspective((float) Math.toRadians(fov), (float) w.m_85441_() / w.m_85442_(), 0.05F, 256.0F); }
}
