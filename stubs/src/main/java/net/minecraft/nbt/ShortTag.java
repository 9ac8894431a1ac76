// Stand-in for Minecraft: an NBT short.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * valueOf makes a new tag each call; the game caches small values.
 */
public class ShortTag extends NumericTag {
   private final short value;

   private ShortTag(short value) { this.value = value; }

   /** valueOf */ public static ShortTag m_129258_(short value) { return new ShortTag(value); }

   @Override
   public byte m_7060_() { return TAG_SHORT; }

   @Override
   public Tag m_6426_() { return this; }

   @Override
   public long m_7046_() { return value; }

   @Override
   public double m_7061_() { return value; }

   @Override
   public Number m_8103_() { return value; }

   @Override
   public void write(DataOutput out) throws IOException { out.writeShort(value); }
}
