// Stand-in for Minecraft: a named piece of GL state a render type sets up.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

public abstract class RenderStateShard {
   /** RENDERTYPE_LINES_SHADER */ protected static final RenderStateShard f_173095_ = new Named("rendertype_lines");
   /** NO_CULL */ protected static final RenderStateShard f_110110_ = new Named("no_cull");
   /** NO_DEPTH_TEST */ protected static final RenderStateShard f_110111_ = new Named("no_depth_test");
   /** COLOR_WRITE */ protected static final RenderStateShard f_110115_ = new Named("color_write");
   /** VIEW_OFFSET_Z_LAYERING */ protected static final RenderStateShard f_110117_ = new Named("view_offset_z_layering");
   /** TRANSLUCENT_TRANSPARENCY */ protected static final RenderStateShard f_110139_ = new Named("translucent_transparency");
   protected final String f_110133_;

   /**
    * The setup and clear actions are dropped, so no GL state is ever set; Minecraft keeps them and
    * runs them around drawing.
    */
   public RenderStateShard(String name, Runnable setupState, Runnable clearState) { this.f_110133_ = name; }

   @Override public String toString() { return f_110133_; }

   private static final class Named extends RenderStateShard {
      Named(String name) { super(name, () -> {}, () -> {}); }
   }

   public static class LineStateShard extends RenderStateShard {
      /**
       * The width is dropped here, unlike Minecraft, which keeps it for setup.
       */
      public LineStateShard(OptionalDouble width) { super("line_width", () -> {}, () -> {}); }
   }
}
