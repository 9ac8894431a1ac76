// Stand-in for Minecraft: draws the GUI. Nothing is painted; strings go through the font, which
// keeps them for the frame so that a HUD or screen can be read, and filled rectangles are kept.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
   private final PoseStack pose = new PoseStack();

   public GuiGraphics(Minecraft minecraft) { }

   /** pose */ public PoseStack m_280168_() { return pose; }

   /** the rectangles filled since the host's frame began: x1, y1, x2, y2, colour */ public static final java.util.List<int[]> filled = new java.util.ArrayList<>();

   /** fill: kept in filled */ public void m_280509_(int x1, int y1, int x2, int y2, int color) { filled.add(new int[] {x1, y1, x2, y2, color}); }

   /** fillGradient */ public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { }

   /** renderOutline */ public void m_280637_(int x, int y, int width, int height, int color) { }

   /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */ public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { }

   /** setColor */ public void m_280246_(float red, float green, float blue, float alpha) { }

   /** flush */ public void m_280262_() { }

   /** renderComponentTooltip: the lines at the mouse */ public void m_280666_(Font font, java.util.List<Component> lines, int x, int y) { lines.forEach(line -> m_280056_(font, line.getString(), x + 12, y - 12, -1, true)); }

   /** drawCenteredString(Font, String, x, y, color) */ public void m_280137_(Font font, String text, int x, int y, int color) { m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true); }

   /** drawCenteredString(Font, Component, x, y, color) */ public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

   /** drawString(Font, String, x, y, color, shadow) */ public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return text == null ? 0 : font.m_271703_(text, x, y, color, shadow, pose.m_85850_().m_252922_(), null, Font.DisplayMode.NORMAL, 0, 15728880); }
}
