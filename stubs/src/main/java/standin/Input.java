// The host's part of the stand-in (not a Minecraft class): the player's keyboard and mouse, fed to
// the client's KeyboardHandler and MouseHandler as GLFW would. Mouse positions are GUI
// coordinates (window pixels / GUI scale 2). Each action delivers what it sent.
package standin;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import org.lwjgl.glfw.GLFW;

public final class Input {
   private Input() { }

   private static Minecraft mc() { return Minecraft.m_91087_(); }

   private static long window() { return mc().m_91268_().madeHandle(); }

   private static double scale() { return mc().m_91268_().m_85449_(); }

   /** a key goes down (GLFW key code) */ public static void keyDown(Host host, int key) { mc().f_91068_.m_90893_(window(), key, 0, GLFW.GLFW_PRESS, 0); host.flush(); }

   /** a key comes up */ public static void keyUp(Host host, int key) { mc().f_91068_.m_90893_(window(), key, 0, GLFW.GLFW_RELEASE, 0); host.flush(); }

   /** a key is pressed and let go */ public static void tap(Host host, int key) { keyDown(host, key); keyUp(host, key); }

   /** the key or mouse button a key mapping is bound to goes down */
   public static void press(Host host, KeyMapping mapping) {
      InputConstants.Key key = mapping.getKey();
      if (key.m_84868_() == InputConstants.Type.MOUSE) mouseDown(host, key.m_84873_()); else keyDown(host, key.m_84873_());
   }

   /** the key or mouse button of a key mapping comes up */
   public static void release(Host host, KeyMapping mapping) {
      InputConstants.Key key = mapping.getKey();
      if (key.m_84868_() == InputConstants.Type.MOUSE) mouseUp(host, key.m_84873_()); else keyUp(host, key.m_84873_());
   }

   /** types text into the open screen, a character at a time */
   public static void type(Host host, String text) {
      text.codePoints().forEach(c -> mc().f_91068_.m_90889_(window(), c, 0));
      host.flush();
   }

   /** the cursor moves to (x, y) in GUI coordinates (dragging if a button is held) */
   public static void moveMouse(Host host, double x, double y) {
      long window = window();
      if (window != 0L) GLFW.glfwSetCursorPos(window, x * scale(), y * scale());
      mc().f_91067_.m_91561_(window, x * scale(), y * scale());
      host.flush();
   }

   /** a mouse button goes down where the cursor is (0 left, 1 right) */ public static void mouseDown(Host host, int button) { mc().f_91067_.m_91530_(window(), button, GLFW.GLFW_PRESS, 0); host.flush(); }

   /** a mouse button comes up */ public static void mouseUp(Host host, int button) { mc().f_91067_.m_91530_(window(), button, GLFW.GLFW_RELEASE, 0); host.flush(); }

   /** moves to (x, y), presses and lets go the button there */
   public static void click(Host host, double x, double y, int button) {
      moveMouse(host, x, y);
      mouseDown(host, button);
      mouseUp(host, button);
   }

   /** presses the left button at (fromX, fromY), drags it to (toX, toY) in a few moves and lets go */
   public static void drag(Host host, double fromX, double fromY, double toX, double toY) {
      moveMouse(host, fromX, fromY);
      mouseDown(host, 0);
      for (int i = 1; i <= 4; i++) moveMouse(host, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4);
      mouseUp(host, 0);
   }

   /** the wheel turns at (x, y): positive is away from the player */
   public static void scroll(Host host, double x, double y, double delta) {
      moveMouse(host, x, y);
      mc().f_91067_.m_91526_(window(), 0.0, delta);
      host.flush();
   }

   /** opens a screen as a caller would (setScreen) */ public static void open(Host host, Screen screen) { mc().m_91152_(screen); host.flush(); }
}
