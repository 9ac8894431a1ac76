// Stand-in for Minecraft: an NBT byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * valueOf makes a new tag on each call, where the game returns one of 256 cached tags.
 */
public class ByteTag extends NumericTag {
   private final byte value;

   private ByteTag(byte value) { this.value = value; }

   /** valueOf */ public static ByteTag m_128266_(byte value) { return new ByteTag(value); }

   @Override
   public byte m_7060_() { return TAG_BYTE; }

   @Override
   public Tag m_6426_() { return this; }

   @Override
   public long m_7046_() { return value; }

   @Override
   public double m_7061_() { return value; }

   @Override
   public Number m_8103_() { return value; }

   @Override
   public void write(DataOutput out) throws IOException { out.writeByte(value); }
}
