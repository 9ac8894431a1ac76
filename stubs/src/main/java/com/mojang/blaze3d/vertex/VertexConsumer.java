// Stand-in for Minecraft: where vertices go; nothing is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
   /** vertex */ VertexConsumer m_5483_(double x, double y, double z);
   /** color */ VertexConsumer m_6122_(int r, int g, int b, int a);
   /** uv */ VertexConsumer m_7421_(float u, float v);
   /** overlayCoords */ VertexConsumer m_7122_(int u, int v);
   /** uv2 */ VertexConsumer m_7120_(int u, int v);
   /** normal */ VertexConsumer m_5601_(float x, float y, float z);
   /** endVertex */ void m_5752_();
   /** defaultColor */ void m_7404_(int r, int g, int b, int a);
   /** unsetDefaultColor */ void m_141991_();
   /** color(float) */ default VertexConsumer m_85950_(float r, float g, float b, float a) { return m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)); }
   /** vertex(Matrix4f) */ default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { Vector4f v = m.transform(new Vector4f(x, y, z, 1)); return m_5483_(v.x(), v.y(), v.z()); }
}
