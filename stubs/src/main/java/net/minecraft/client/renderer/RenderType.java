// Stand-in for Minecraft: a named way to draw (format, mode, state); its name tells the texture.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
   private static final RenderType LINES = new Composite("lines", null);
   private static final RenderType LIGHTNING = new Composite("lightning", null);

   /**
    * Format, mode, buffer size and both flags are ignored here, unlike Minecraft, which keeps
    * them.
    */
   public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
      super(name, setupState, clearState);
   }

   /** create */ public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) { return new Composite(name, null); }
   /** entityTranslucent */ public static RenderType m_110473_(ResourceLocation texture) { return new Composite("entity_translucent", texture); }
   /** entitySolid */ public static RenderType m_110446_(ResourceLocation texture) { return new Composite("entity_solid", texture); }
   /** entityCutoutNoCull */ public static RenderType m_110458_(ResourceLocation texture) { return new Composite("entity_cutout_no_cull", texture); }
   /** lines */ public static RenderType m_110504_() { return LINES; }
   /** lightning */ public static RenderType m_110502_() { return LIGHTNING; }

   /**
    * Each factory call builds a new Composite with the same fixed format, QUADS mode and size 256,
    * so two calls with one texture give distinct objects, unlike Minecraft, which memoizes the
    * entity types per texture.
    */
   private static final class Composite extends RenderType {
      private final ResourceLocation texture;

      Composite(String name, ResourceLocation texture) {
         super(name, DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, false, () -> {}, () -> {});
         this.texture = texture;
      }

      @Override public String toString() { return texture == null ? f_110133_ : f_110133_ + "[" + texture + "]"; }
   }

   public static final class CompositeState {
      /** builder */ public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

      public static class CompositeStateBuilder {
         /** setShaderState */ public CompositeStateBuilder m_173292_(RenderStateShard shard) { return this; }
         /** setLineState */ public CompositeStateBuilder m_110673_(RenderStateShard shard) { return this; }
         /** setLayeringState */ public CompositeStateBuilder m_110669_(RenderStateShard shard) { return this; }
         /** setTransparencyState */ public CompositeStateBuilder m_110685_(RenderStateShard shard) { return this; }
         /** setDepthTestState */ public CompositeStateBuilder m_110663_(RenderStateShard shard) { return this; }
         /** setCullState */ public CompositeStateBuilder m_110661_(RenderStateShard shard) { return this; }
         /** setWriteMaskState */ public CompositeStateBuilder m_110687_(RenderStateShard shard) { return this; }
         /** createCompositeState */ public CompositeState m_110691_(boolean outline) { return new CompositeState(); }
      }
   }
}
