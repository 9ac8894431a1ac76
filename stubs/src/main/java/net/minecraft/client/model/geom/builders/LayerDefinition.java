// Stand-in for Minecraft: a model layer's mesh and texture size.
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {
   /** create */ public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) { return new LayerDefinition(); }
}
