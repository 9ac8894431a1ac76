// Stand-in for Minecraft: the shared immediate-mode buffer; drawing keeps the vertices drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class Tesselator {
   private static final Tesselator INSTANCE = new Tesselator();
   private final BufferBuilder builder = new BufferBuilder();

   /** getInstance */ public static Tesselator m_85913_() { return INSTANCE; }
   /** getBuilder */ public BufferBuilder m_85915_() { return builder; }
   /** the buffers drawn since the host's frame began, each as its vertex positions */ public static final List<List<Vector3f>> drawn = new ArrayList<>();
   /** end: draws the buffer */ public void m_85914_() { drawn.add(builder.end()); }
}
