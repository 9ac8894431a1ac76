// Stand-in for Minecraft: hands out a vertex buffer per render type (the host keeps the types asked for); nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
   /** getBuffer */ VertexConsumer m_6299_(RenderType type);

   class BufferSource implements MultiBufferSource {
      private final BufferBuilder builder = new BufferBuilder();

      @Override public VertexConsumer m_6299_(RenderType type) { standin.Render.buffer(type); return builder; }
      /** endBatch */ public void m_109911_() {}
      /** endBatch(type) */ public void m_109912_(RenderType type) {}
   }
}
