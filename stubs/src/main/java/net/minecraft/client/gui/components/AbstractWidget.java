// Stand-in for Minecraft: a widget: a box on the screen with a message, clicked, released and
// dragged with the left button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * No hovered flag or tooltip is kept here, and render only calls renderWidget, whereas Minecraft
 * also updates hover and tooltip state each frame.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener {
   /** width */
   protected int f_93618_;
   /** height */
   protected int f_93619_;
   /** active */
   public boolean f_93623_ = true;
   /** visible */
   public boolean f_93624_ = true;
   /** alpha */
   protected float f_93625_ = 1.0F;
   private int x;
   private int y;
   private Component message;
   private boolean focused;

   public AbstractWidget(int x, int y, int width, int height, Component message) {
      this.x = x;
      this.y = y;
      this.f_93618_ = width;
      this.f_93619_ = height;
      this.message = message;
   }

   /** getX */ public int m_252754_() { return x; }

   /** getY */ public int m_252907_() { return y; }

   /** setX */ public void m_252865_(int x) { this.x = x; }

   /** getWidth */ public int m_5711_() { return f_93618_; }

   /** getHeight */ public int m_93694_() { return f_93619_; }

   /** setAlpha */ public void m_93650_(float alpha) { this.f_93625_ = alpha; }

   /** setMessage */ public void m_93666_(Component message) { this.message = message; }

   /** getMessage */ public Component m_6035_() { return message; }

   /** render: only when visible */ @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { if (f_93624_) m_87963_(graphics, mouseX, mouseY, partialTick); }

   /** renderWidget */ protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

   /** onClick */ public void m_5716_(double mouseX, double mouseY) { }

   /** onRelease */ public void m_7691_(double mouseX, double mouseY) { }

   /** onDrag */ protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) { }

   /** isValidClickButton: the left one */ protected boolean m_7972_(int button) { return button == 0; }

   /** clicked */ protected boolean m_93680_(double mouseX, double mouseY) { return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_; }

   /**
    * Unlike Minecraft, no click sound plays before onClick here.
    */
   @Override
   public boolean m_6375_(double mouseX, double mouseY, int button) {
      if (!f_93623_ || !f_93624_ || !m_7972_(button) || !m_93680_(mouseX, mouseY)) return false;
      m_5716_(mouseX, mouseY);
      return true;
   }

   @Override
   public boolean m_6348_(double mouseX, double mouseY, int button) {
      if (!m_7972_(button)) return false;
      m_7691_(mouseX, mouseY);
      return true;
   }

   @Override
   public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
      if (!m_7972_(button)) return false;
      m_7212_(mouseX, mouseY, dragX, dragY);
      return true;
   }

   @Override public boolean m_5953_(double mouseX, double mouseY) { return m_93680_(mouseX, mouseY); }

   @Override public void m_93692_(boolean focused) { this.focused = focused; }

   @Override public boolean m_93696_() { return focused; }
}
