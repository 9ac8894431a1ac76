// Stand-in for Minecraft: an NBT int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * valueOf makes a new tag each call; the game caches small values.
 */
public class IntTag extends NumericTag {
   private final int value;

   private IntTag(int value) { this.value = value; }

   /** valueOf */ public static IntTag m_128679_(int value) { return new IntTag(value); }

   @Override
   public byte m_7060_() { return TAG_INT; }

   @Override
   public Tag m_6426_() { return this; }

   @Override
   public long m_7046_() { return value; }

   @Override
   public double m_7061_() { return value; }

   @Override
   public Number m_8103_() { return value; }

   @Override
   public void write(DataOutput out) throws IOException { out.writeInt(value); }
}
