// Stand-in for Minecraft: something a screen draws each frame.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
   /** render */ void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
