// Stand-in for Minecraft: a key binding: whether it is held, and the presses not yet consumed.
package net.minecraft.client;

public class KeyMapping {
   private final String name;
   private final int defaultKey;
   private final String category;
   private boolean isDown;
   private int clickCount;

   public KeyMapping(String name, int defaultKey, String category) {
      this.name = name;
      this.defaultKey = defaultKey;
      this.category = category;
   }

   /** getName */ public String m_90860_() { return name; }

   /** getCategory */ public String m_90858_() { return category; }

   /** the GLFW key code it is bound to */ public int getKeyCode() { return defaultKey; }

   /** isDown */ public boolean m_90857_() { return isDown; }

   /** setDown */ public void m_7249_(boolean down) { isDown = down; }

   /** consumeClick */
   public boolean m_90859_() {
      if (clickCount == 0) {
         return false;
      }
      --clickCount;
      return true;
   }

   /** a press of the key: counted as a click and held down, as the game's key handler does */
   public void press() {
      ++clickCount;
      m_7249_(true);
   }

   /** releases the key */ public void release() { m_7249_(false); }
}
