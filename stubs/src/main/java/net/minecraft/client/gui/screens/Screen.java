// Stand-in for Minecraft: a screen: opened with init, ticked, rendered, given keys, characters,
// clicks, drags and scrolls, which it passes to its widgets; Esc closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
   /** title */
   protected final Component f_96539_;
   /** children */
   private final List<GuiEventListener> f_96540_ = new ArrayList<>();
   /** renderables */
   private final List<Renderable> f_169369_ = new ArrayList<>();
   /** minecraft */
   protected Minecraft f_96541_;
   /** font */
   protected Font f_96547_;
   /** width */
   public int f_96543_;
   /** height */
   public int f_96544_;
   private boolean initialized;
   private GuiEventListener focused;
   private boolean dragging;

   protected Screen(Component title) { this.f_96539_ = title; }

   /** init(minecraft, width, height): the first time init, later the widgets are built again */
   public final void m_6575_(Minecraft minecraft, int width, int height) {
      this.f_96541_ = minecraft;
      this.f_96547_ = minecraft.f_91062_;
      this.f_96543_ = width;
      this.f_96544_ = height;
      if (initialized) {
         m_169413_();
         m_7522_(null);
      }
      initialized = true;
      m_7856_();
   }

   /** init */ protected void m_7856_() { }

   /** tick */ public void m_86600_() { }

   /** render: the renderable widgets */ public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { for (Renderable r : List.copyOf(f_169369_)) r.m_88315_(graphics, mouseX, mouseY, partialTick); }

   /** renderBackground */ public void m_280273_(GuiGraphics graphics) { }

   /** addRenderableWidget */ protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { f_169369_.add(widget); f_96540_.add(widget); return widget; }

   /** clearWidgets */ protected void m_169413_() { f_169369_.clear(); f_96540_.clear(); }

   /** children */ public List<? extends GuiEventListener> m_6702_() { return f_96540_; }

   /** setFocused */
   public void m_7522_(GuiEventListener listener) {
      if (focused != null) focused.m_93692_(false);
      if (listener != null) listener.m_93692_(true);
      focused = listener;
   }

   /** isDragging: a press that a widget took, until its release */ public final boolean m_7282_() { return dragging; }

   /** setDragging */ public void m_7897_(boolean dragging) { this.dragging = dragging; }

   private GuiEventListener childAt(double mouseX, double mouseY) { return m_6702_().stream().filter(l -> l.m_5953_(mouseX, mouseY)).findFirst().orElse(null); }

   /** keyPressed: Esc closes the screen, other keys go to the focused widget */
   public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
      if (keyCode == 256 && m_6913_()) {
         m_7379_();
         return true;
      }
      return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
   }

   /** charTyped */ public boolean m_5534_(char codePoint, int modifiers) { return focused != null && focused.m_5534_(codePoint, modifiers); }

   /** mouseClicked: the first widget that takes the click gets the focus */
   public boolean m_6375_(double mouseX, double mouseY, int button) {
      for (GuiEventListener l : List.copyOf(m_6702_())) {
         if (l.m_6375_(mouseX, mouseY, button)) {
            m_7522_(l);
            if (button == 0) m_7897_(true);
            return true;
         }
      }
      return false;
   }

   /** mouseReleased */
   public boolean m_6348_(double mouseX, double mouseY, int button) {
      m_7897_(false);
      GuiEventListener l = childAt(mouseX, mouseY);
      return l != null && l.m_6348_(mouseX, mouseY, button);
   }

   /** mouseDragged */ public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return focused != null && dragging && button == 0 && focused.m_7979_(mouseX, mouseY, button, dragX, dragY); }

   /** mouseScrolled */
   public boolean m_6050_(double mouseX, double mouseY, double delta) {
      GuiEventListener l = childAt(mouseX, mouseY);
      return l != null && l.m_6050_(mouseX, mouseY, delta);
   }

   /** shouldCloseOnEsc */ public boolean m_6913_() { return true; }

   /** onClose */ public void m_7379_() { f_96541_.m_91152_(null); }

   /** removed */ public void m_7861_() { }

   /** isPauseScreen */ public boolean m_7043_() { return true; }
}
