// Stand-in for Minecraft: the sounds of a block (played nowhere here).
package net.minecraft.world.level.block;

public class SoundType {
   /** WOOD */
   public static final SoundType f_56736_ = new SoundType();
   /** STONE */
   public static final SoundType f_56742_ = new SoundType();
   /** METAL */
   public static final SoundType f_56743_ = new SoundType();
}
