// Stand-in for Minecraft: the game font: 9 pixels high, every character 6 wide (colour codes 0).
// Nothing is painted: the strings it draws (on the HUD, screens or in the world) are kept, in
// order, for the host's frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;

public class Font {
   /** lineHeight */
   public final int f_92710_ = 9;
   /** every string drawn since the host's frame began, in order */
   public final List<String> drawn = new ArrayList<>();

   /** width */
   public int m_92895_(String text) {
      int width = 0;
      for (int i = 0; i < text.length(); i++) {
         if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
            i++;
         } else {
            width += 6;
         }
      }
      return width;
   }

   /** drawInBatch(text, x, y, color, shadow, matrix, buffers, mode, background, light): returns the x after it */
   public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
      drawn.add(text);
      return (int) x + m_92895_(text) + (shadow ? 1 : 0);
   }

   public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
