// Stand-in for Minecraft: an NBT float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Beyond the int range, getAsInt wraps here; the game clamps.
 */
public class FloatTag extends NumericTag {
   private final float value;

   private FloatTag(float value) { this.value = value; }

   /** valueOf */ public static FloatTag m_128566_(float value) { return new FloatTag(value); }

   @Override
   public byte m_7060_() { return TAG_FLOAT; }

   @Override
   public Tag m_6426_() { return this; }

   @Override
   public long m_7046_() { return (long) Math.floor(value); }

   @Override
   public double m_7061_() { return value; }

   @Override
   public Number m_8103_() { return value; }

   @Override
   public void write(DataOutput out) throws IOException { out.writeFloat(value); }
}
