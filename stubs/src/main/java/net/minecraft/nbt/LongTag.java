// Stand-in for Minecraft: an NBT long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * valueOf makes a new tag each call; the game caches small values.
 */
public class LongTag extends NumericTag {
   private final long value;

   private LongTag(long value) { this.value = value; }

   /** valueOf */ public static LongTag m_128882_(long value) { return new LongTag(value); }

   @Override
   public byte m_7060_() { return TAG_LONG; }

   @Override
   public Tag m_6426_() { return this; }

   @Override
   public long m_7046_() { return value; }

   @Override
   public double m_7061_() { return value; }

   @Override
   public Number m_8103_() { return value; }

   @Override
   public void write(DataOutput out) throws IOException { out.writeLong(value); }
}
