// Stand-in for Minecraft: the parts of a model layer, before baking.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
}
