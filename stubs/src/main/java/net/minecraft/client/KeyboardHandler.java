// Stand-in for Minecraft: the keyboard: a key goes to the open screen first; what the screen does
// not take (or every key, with no screen) reaches the key bindings, then InputEvent.Key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class KeyboardHandler {
   private final Minecraft minecraft;

   public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

   /** keyPress(window, key, scanCode, action, modifiers): action 1 press, 0 release, 2 repeat */
   public void m_90893_(long window, int key, int scanCode, int action, int modifiers) {
      Screen screen = minecraft.f_91080_;
      if (screen != null && action != 0 && screen.m_7933_(key, scanCode, modifiers)) return;
      InputConstants.Key k = InputConstants.m_84827_(key, scanCode);
      if (action == 0) {
         KeyMapping.m_90837_(k, false);
      } else if (screen == null) {
         KeyMapping.m_90837_(k, true);
         KeyMapping.m_90835_(k);
      }
      MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action, modifiers));
   }

   /** charTyped: to the open screen */ public void m_90889_(long window, int codePoint, int modifiers) { if (minecraft.f_91080_ != null) minecraft.f_91080_.m_5534_((char) codePoint, modifiers); }
}
