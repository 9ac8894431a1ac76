// Stand-in for Minecraft: a one-line text field: typing (when focused) inserts at the cursor,
// up to the maximum length; Backspace, Delete, arrows, Home and End edit and move.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's EditBox, there is no selection, clipboard, Ctrl word move, filter or editable
 * flag; clicks place the cursor in fixed 6-pixel cells without scrolling, e.g. 10 pixels into the
 * text gives (10 + 3) / 6 = 2.
 */
public class EditBox extends AbstractWidget {
   private final Font font;
   private String value = "";
   private int maxLength = 32;
   private int cursorPos;
   private Consumer<String> responder;

   public EditBox(Font font, int x, int y, int width, int height, Component message) {
      super(x, y, width, height, message);
      this.font = font;
   }

   /** setMaxLength */
   public void m_94199_(int length) {
      maxLength = length;
      if (value.length() > length) changed(value.substring(0, length), length);
   }

   /** setValue */ public void m_94144_(String text) { changed(text.length() > maxLength ? text.substring(0, maxLength) : text, Math.min(text.length(), maxLength)); }

   /** getValue */ public String m_94155_() { return value; }

   private void changed(String text, int cursor) {
      value = text;
      cursorPos = cursor;
      if (responder != null) responder.accept(text);
   }

   /** insertText: at the cursor, cut to the maximum length */
   public void m_94164_(String text) {
      String ins = text.substring(0, Math.min(text.length(), Math.max(0, maxLength - value.length())));
      changed(value.substring(0, cursorPos) + ins + value.substring(cursorPos), cursorPos + ins.length());
   }

   @Override
   public boolean m_5534_(char c, int modifiers) {
      if (!f_93624_ || !m_93696_()) return false;
      if (c < ' ' || c == 127 || c == '\u00a7') return false;
      m_94164_(Character.toString(c));
      return true;
   }

   @Override
   public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
      if (!f_93624_ || !m_93696_()) return false;
      switch (keyCode) {
         case 259 -> { if (cursorPos > 0) changed(value.substring(0, cursorPos - 1) + value.substring(cursorPos), cursorPos - 1); }
         case 261 -> { if (cursorPos < value.length()) changed(value.substring(0, cursorPos) + value.substring(cursorPos + 1), cursorPos); }
         case 262 -> cursorPos = Math.min(value.length(), cursorPos + 1);
         case 263 -> cursorPos = Math.max(0, cursorPos - 1);
         case 268 -> cursorPos = 0;
         case 269 -> cursorPos = value.length();
         default -> { return false; }
      }
      return true;
   }

   /** onClick: the cursor goes to the clicked character */ @Override public void m_5716_(double mouseX, double mouseY) { cursorPos = Math.max(0, Math.min(value.length(), ((int) mouseX - m_252754_() - 4 + 3) / 6)); }

   @Override protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { if (!value.isEmpty()) graphics.m_280056_(font, value, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0xE0E0E0, true); }
}
