// Stand-in for Minecraft: the chat window; keeps every line shown.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class ChatComponent {
   private final List<String> lines = new ArrayList<>();

   /** addMessage */ public void m_93785_(Component message) { lines.add(message.getString()); }

   /** every line shown, oldest first */ public List<String> getLines() { return lines; }
}
