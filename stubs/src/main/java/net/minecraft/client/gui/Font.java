// Stand-in for Minecraft: the game font: 9 pixels high, every character 6 wide (colour codes 0).
package net.minecraft.client.gui;

public class Font {
   /** lineHeight */
   public final int f_92710_ = 9;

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
}
