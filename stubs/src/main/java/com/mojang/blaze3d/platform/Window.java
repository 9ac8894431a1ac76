// Stand-in for Minecraft: the game window: a 1920x1080 framebuffer at GUI scale 2. Its GLFW
// window is a real window, made, shown and focused (so the cursor can be moved) the first time
// its handle is asked for: an X display is needed then (Xvfb's screen clamps the cursor).
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public class Window {
   private long handle;
   private final int width = 1920;
   private final int height = 1080;
   private final double guiScale = 2.0;

   /** getWindow: the GLFW handle */
   public long m_85439_() {
      if (handle == 0L) {
         if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: is there an X display?");
         }
         GLFW.glfwDefaultWindowHints();
         GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
         handle = GLFW.glfwCreateWindow(width, height, "bbn", 0L, 0L);
         if (handle == 0L) {
            throw new IllegalStateException("GLFW could not make a window");
         }
         GLFW.glfwShowWindow(handle);
         GLFW.glfwFocusWindow(handle);
      }
      return handle;
   }

   /** the GLFW handle, or 0 while no window is made */ public long madeHandle() { return handle; }

   /** getWidth */ public int m_85441_() { return width; }

   /** getHeight */ public int m_85442_() { return height; }

   /** getScreenWidth */ public int m_85443_() { return width; }

   /** getScreenHeight */ public int m_85444_() { return height; }

   /** getGuiScaledWidth */ public int m_85445_() { return (int) (width / guiScale); }

   /** getGuiScaledHeight */ public int m_85446_() { return (int) (height / guiScale); }

   /** getGuiScale */ public double m_85449_() { return guiScale; }
}
