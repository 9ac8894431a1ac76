// Stand-in for Minecraft: the vanilla blocks the world is made of.
package net.minecraft.world.level.block;

public class Blocks {
   /** AIR */
   public static final Block f_50016_ = new Block();
   /** STONE */
   public static final Block f_50069_ = new Block();
}
