// Stand-in for Minecraft: the mouse: where the cursor is (window pixels) and what its buttons and
// wheel do: in the open screen (GUI coordinates) or, with no screen, as key bindings. Once the
// GLFW window is made, a cursor moved through GLFW (by the mod) is seen here too.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.glfw.GLFW;

public class MouseHandler {
   private final Minecraft minecraft;
   private double xpos;
   private double ypos;
   private int activeButton = -1;
   private double seenX = Double.NaN;
   private double seenY = Double.NaN;

   public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

   /** xpos */ public double m_91589_() { follow(); return xpos; }

   /** ypos */ public double m_91594_() { follow(); return ypos; }

   private double guiScale() { Window w = minecraft.m_91268_(); return (double) w.m_85445_() / w.m_85443_(); }

   /** takes the GLFW cursor's position when it moved since last seen (as GLFW's callback would) */
   private void follow() {
      long handle = minecraft.m_91268_().madeHandle();
      if (handle == 0L) return;
      double[] x = new double[1], y = new double[1];
      GLFW.glfwGetCursorPos(handle, x, y);
      if (x[0] != seenX || y[0] != seenY) {
         xpos = seenX = x[0];
         ypos = seenY = y[0];
      }
   }

   /** onMove: a held button drags in the open screen */
   public void m_91561_(long window, double x, double y) {
      Screen screen = minecraft.f_91080_;
      double s = guiScale();
      if (screen != null && activeButton != -1) screen.m_7979_(x * s, y * s, activeButton, (x - xpos) * s, (y - ypos) * s);
      xpos = x;
      ypos = y;
      if (window != 0L) {
         double[] cx = new double[1], cy = new double[1];
         GLFW.glfwGetCursorPos(window, cx, cy);
         seenX = cx[0];
         seenY = cy[0];
      }
   }

   /** onPress: the open screen gets the click or release; with no screen, the button's key bindings */
   public void m_91530_(long window, int button, int action, int modifiers) {
      boolean press = action == GLFW.GLFW_PRESS;
      activeButton = press ? button : -1;
      Screen screen = minecraft.f_91080_;
      if (screen != null) {
         double x = m_91589_() * guiScale(), y = m_91594_() * guiScale();
         if (press) screen.m_6375_(x, y, button); else screen.m_6348_(x, y, button);
         return;
      }
      InputConstants.Key key = InputConstants.Type.MOUSE.m_84895_(button);
      KeyMapping.m_90837_(key, press);
      if (press) KeyMapping.m_90835_(key);
   }

   /** onScroll: to the open screen, unless ScreenEvent.MouseScrolled.Pre is cancelled */
   public void m_91526_(long window, double xOffset, double yOffset) {
      Screen screen = minecraft.f_91080_;
      if (screen == null) return;
      double x = m_91589_() * guiScale(), y = m_91594_() * guiScale();
      if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, x, y, yOffset))) screen.m_6050_(x, y, yOffset);
   }
}
