// Stand-in for Minecraft: a slider: a value in [0, 1] set by clicking or dragging along it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Keys are ignored here, though Minecraft's slider moves with the Left and Right arrows; only the
 * message is drawn, with no track.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
   /** value */
   protected double f_93577_;

   public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
      super(x, y, width, height, message);
      this.f_93577_ = value;
   }

   /** updateMessage */ protected abstract void m_5695_();

   /** applyValue */ protected abstract void m_5697_();

   private void setValueFromMouse(double mouseX) { setValue((mouseX - (m_252754_() + 4)) / (f_93618_ - 8)); }

   private void setValue(double value) {
      double old = f_93577_;
      f_93577_ = Math.max(0.0, Math.min(1.0, value));
      if (old != f_93577_) m_5697_();
      m_5695_();
   }

   @Override public void m_5716_(double mouseX, double mouseY) { setValueFromMouse(mouseX); }

   @Override protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) { setValueFromMouse(mouseX); }

   @Override protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, 0xFFFFFF); }
}
