// Stand-in for Minecraft: an NBT double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Beyond the int range, getAsInt wraps here; the game clamps.
 */
public class DoubleTag extends NumericTag {
   private final double value;

   private DoubleTag(double value) { this.value = value; }

   /** valueOf */ public static DoubleTag m_128500_(double value) { return new DoubleTag(value); }

   @Override
   public byte m_7060_() { return TAG_DOUBLE; }

   @Override
   public Tag m_6426_() { return this; }

   @Override
   public long m_7046_() { return (long) Math.floor(value); }

   @Override
   public double m_7061_() { return value; }

   @Override
   public Number m_8103_() { return value; }

   @Override
   public void write(DataOutput out) throws IOException { out.writeDouble(value); }
}
