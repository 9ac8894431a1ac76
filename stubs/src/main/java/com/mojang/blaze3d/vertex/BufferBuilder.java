// Stand-in for Minecraft: a vertex buffer being filled; it keeps the vertex positions put since begin.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
   private List<Vector3f> building;
   /** begin */ public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { building = new ArrayList<>(); }
   @Override public VertexConsumer m_5483_(double x, double y, double z) { if (building != null) building.add(new Vector3f((float) x, (float) y, (float) z)); return this; }
   /** the vertices put since begin; the buffer is ended */ List<Vector3f> end() { List<Vector3f> v = building == null ? List.of() : building; building = null; return v; }
   @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
   @Override public VertexConsumer m_7421_(float u, float v) { return this; }
   @Override public VertexConsumer m_7122_(int u, int v) { return this; }
   @Override public VertexConsumer m_7120_(int u, int v) { return this; }
   @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
   @Override public void m_5752_() {}
   @Override public void m_7404_(int r, int g, int b, int a) {}
   @Override public void m_141991_() {}
}
