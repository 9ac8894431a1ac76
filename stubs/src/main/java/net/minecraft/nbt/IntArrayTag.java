// Stand-in for Minecraft: an NBT int array (UUIDs are stored as four ints).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
   private final int[] data;

   public IntArrayTag(int[] data) { this.data = data; }

   /** getAsIntArray */ public int[] m_128648_() { return data; }

   @Override
   public byte m_7060_() { return TAG_INT_ARRAY; }

   @Override
   public Tag m_6426_() { return new IntArrayTag(data.clone()); }

   /**
    * Prints [1, 2, 3] where the game's SNBT form is [I;1,2,3].
    */
   @Override
   public String m_7916_() { return Arrays.toString(data); }

   @Override
   public void write(DataOutput out) throws IOException {
      out.writeInt(data.length);
      for (int v : data) {
         out.writeInt(v);
      }
   }

   @Override
   public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }

   @Override
   public int hashCode() { return Arrays.hashCode(data); }
}
