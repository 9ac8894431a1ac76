// Stand-in for Minecraft: draws the level; its helpers draw nothing but keep the line boxes of the frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
   /** every line box drawn since the host's frame began, as given, in order */
   public static final List<AABB> drawn = new ArrayList<>();

   /** renderLineBox */ public static void m_109646_(PoseStack poseStack, VertexConsumer consumer, AABB box, float r, float g, float b, float a) { drawn.add(box); }
}
