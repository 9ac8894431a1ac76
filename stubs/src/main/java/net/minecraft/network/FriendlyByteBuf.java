// Stand-in for Minecraft: a packet buffer over Netty's ByteBuf, with the game's encodings of
// var-ints, strings and block positions.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

/**
 * Wraps the ByteBuf rather than extending it as the game's class does, so other ByteBuf calls go
 * through unwrap().
 */
public class FriendlyByteBuf {
   private final ByteBuf source;

   public FriendlyByteBuf(ByteBuf source) { this.source = source; }

   /** the bytes under this buffer */ public ByteBuf unwrap() { return source; }

   public FriendlyByteBuf writeInt(int value) {
      source.writeInt(value);
      return this;
   }

   public int readInt() { return source.readInt(); }

   public FriendlyByteBuf writeBoolean(boolean value) {
      source.writeBoolean(value);
      return this;
   }

   public boolean readBoolean() { return source.readBoolean(); }

   public FriendlyByteBuf writeFloat(float value) {
      source.writeFloat(value);
      return this;
   }

   public float readFloat() { return source.readFloat(); }

   public FriendlyByteBuf writeDouble(double value) {
      source.writeDouble(value);
      return this;
   }

   public double readDouble() { return source.readDouble(); }

   public FriendlyByteBuf writeLong(long value) {
      source.writeLong(value);
      return this;
   }

   public long readLong() { return source.readLong(); }

   /** writeVarInt */
   public FriendlyByteBuf m_130130_(int value) {
      while ((value & -128) != 0) {
         source.writeByte(value & 127 | 128);
         value >>>= 7;
      }
      source.writeByte(value);
      return this;
   }

   /** readVarInt */
   public int m_130242_() {
      int value = 0;
      int shift = 0;
      byte b;
      do {
         b = source.readByte();
         value |= (b & 127) << shift;
         shift += 7;
         if (shift > 35) {
            throw new RuntimeException("VarInt too big");
         }
      } while ((b & 128) != 0);
      return value;
   }

   /** writeVarIntArray */
   public FriendlyByteBuf m_130089_(int[] values) {
      m_130130_(values.length);
      for (int v : values) {
         m_130130_(v);
      }
      return this;
   }

   /** readVarIntArray */
   public int[] m_130100_() {
      // The size is not capped here; the game limits it by the readable bytes.
      int[] values = new int[m_130242_()];
      for (int i = 0; i < values.length; i++) {
         values[i] = m_130242_();
      }
      return values;
   }

   /** writeUtf */
   public FriendlyByteBuf m_130070_(String text) {
      // No length check here; the game refuses strings over 32767 characters.
      byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
      m_130130_(bytes.length);
      source.writeBytes(bytes);
      return this;
   }

   /** readUtf */
   public String m_130277_() {
      // The length is not checked against a maximum here as the game does before decoding.
      int length = m_130242_();
      String text = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
      source.readerIndex(source.readerIndex() + length);
      return text;
   }

   /** writeBlockPos: x 26 bits, z 26 bits, y 12 bits in one long */
   public FriendlyByteBuf m_130064_(BlockPos pos) {
      source.writeLong(((long) pos.m_123341_() & 0x3FFFFFFL) << 38 | ((long) pos.m_123343_() & 0x3FFFFFFL) << 12 | (long) pos.m_123342_() & 0xFFFL);
      return this;
   }

   /** readBlockPos */
   public BlockPos m_130135_() {
      long packed = source.readLong();
      return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
   }
}
