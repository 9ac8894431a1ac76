// Stand-in for Minecraft: a numeric NBT value, readable as any number type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
   /** getAsLong */
   public abstract long m_7046_();

   /** getAsInt */ public int m_7047_() { return (int) m_7046_(); }

   /** getAsByte */ public byte m_7063_() { return (byte) m_7046_(); }

   /** getAsDouble */
   public abstract double m_7061_();

   /** getAsFloat */ public float m_7057_() { return (float) m_7061_(); }

   /** getAsNumber */
   public abstract Number m_8103_();

   @Override
   public String m_7916_() { return String.valueOf(m_8103_()); }

   @Override
   public String toString() { return m_7916_(); }

   @Override
   public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).m_8103_().equals(m_8103_()); }

   @Override
   public int hashCode() { return m_8103_().hashCode(); }
}
