// Stand-in for Minecraft: the in-game HUD: the chat and the action-bar line.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui {
   private final ChatComponent chat = new ChatComponent();
   private Component overlayMessage;

   public Gui(Minecraft minecraft) { }

   /** getChat */ public ChatComponent m_93076_() { return chat; }

   /** setOverlayMessage: the action-bar line */ public void m_93063_(Component message, boolean animate) { overlayMessage = message; }

   /** the action-bar line shown now, or null */ public Component getOverlayMessage() { return overlayMessage; }
}
