// Stand-in for Minecraft: an NBT value, written and read in the binary NBT layout.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
   byte TAG_END = 0;
   byte TAG_BYTE = 1;
   byte TAG_SHORT = 2;
   byte TAG_INT = 3;
   byte TAG_LONG = 4;
   byte TAG_FLOAT = 5;
   byte TAG_DOUBLE = 6;
   byte TAG_STRING = 8;
   byte TAG_LIST = 9;
   byte TAG_COMPOUND = 10;
   byte TAG_INT_ARRAY = 11;
   int TAG_ANY_NUMERIC = 99;

   /** getId */
   byte m_7060_();

   /** copy */
   Tag m_6426_();

   /** getAsString */
   String m_7916_();

   void write(DataOutput out) throws IOException;

   /**
    * Byte arrays (type 7), long arrays (type 12) and end tags (type 0), all of which the game
    * reads, throw the unknown-type error here.
    */
   static Tag read(byte type, DataInput in) throws IOException {
      switch (type) {
         case TAG_BYTE: return ByteTag.m_128266_(in.readByte());
         case TAG_SHORT: return ShortTag.m_129258_(in.readShort());
         case TAG_INT: return IntTag.m_128679_(in.readInt());
         case TAG_LONG: return LongTag.m_128882_(in.readLong());
         case TAG_FLOAT: return FloatTag.m_128566_(in.readFloat());
         case TAG_DOUBLE: return DoubleTag.m_128500_(in.readDouble());
         case TAG_STRING: return StringTag.m_129297_(in.readUTF());
         case TAG_LIST: return ListTag.readBody(in);
         case TAG_COMPOUND: return CompoundTag.readBody(in);
         case TAG_INT_ARRAY: {
            int[] data = new int[in.readInt()];
            for (int i = 0; i < data.length; i++) {
               data[i] = in.readInt();
            }
            return new IntArrayTag(data);
         }
         default: throw new IOException("Unknown NBT tag type " + type);
      }
   }
}
