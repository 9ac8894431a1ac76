// Stand-in for Forge: screen events: a screen about to open (cancel to keep it shut), and a
// scroll about to reach the open screen (cancel to keep it from the screen).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
   private final Screen screen;

   protected ScreenEvent(Screen screen) { this.screen = screen; }

   public Screen getScreen() { return screen; }

   @Cancelable
   public static class Opening extends ScreenEvent {
      public Opening(Screen currentScreen, Screen screen) { super(screen); }
   }

   public abstract static class MouseScrolled extends ScreenEvent {
      private final double scrollDelta;

      protected MouseScrolled(Screen screen, double mouseX, double mouseY, double scrollDelta) { super(screen); this.scrollDelta = scrollDelta; }

      public double getScrollDelta() { return scrollDelta; }

      @Cancelable
      public static class Pre extends MouseScrolled {
         public Pre(Screen screen, double mouseX, double mouseY, double scrollDelta) { super(screen, mouseX, mouseY, scrollDelta); }
      }
   }
}
