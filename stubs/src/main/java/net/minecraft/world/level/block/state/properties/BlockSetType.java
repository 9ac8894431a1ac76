// Stand-in for Minecraft: what doors of one kind share (here: whether a hand opens them).
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name, boolean canOpenByHand) {
   /** OAK */
   public static final BlockSetType f_271198_ = new BlockSetType("oak", true);
}
