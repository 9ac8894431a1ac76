// Stand-in for Minecraft: an NBT map of named tags. Numeric getters read any numeric tag; an
// absent key or another type gives 0, false, "" or an empty tag, as in the game.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keys keep insertion order here in getAllKeys, text and written bytes, while the game's hash map
 * gives no set order.
 */
public class CompoundTag implements Tag {
   private final Map<String, Tag> tags = new LinkedHashMap<>();

   /** put */ public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }

   /** putByte */ public void m_128344_(String key, byte value) { tags.put(key, ByteTag.m_128266_(value)); }

   /** putInt */ public void m_128405_(String key, int value) { tags.put(key, IntTag.m_128679_(value)); }

   /** putLong */ public void m_128356_(String key, long value) { tags.put(key, LongTag.m_128882_(value)); }

   /** putFloat */ public void m_128350_(String key, float value) { tags.put(key, FloatTag.m_128566_(value)); }

   /** putDouble */ public void m_128347_(String key, double value) { tags.put(key, DoubleTag.m_128500_(value)); }

   /** putString */ public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }

   /** putIntArray */ public void m_128385_(String key, int[] value) { tags.put(key, new IntArrayTag(value)); }

   /** putBoolean */ public void m_128379_(String key, boolean value) { m_128344_(key, (byte) (value ? 1 : 0)); }

   /** putUUID */
   public void m_128362_(String key, UUID id) {
      long most = id.getMostSignificantBits();
      long least = id.getLeastSignificantBits();
      tags.put(key, new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
   }

   /** hasUUID */ public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag t && t.m_128648_().length == 4; }

   /** getUUID */
   public UUID m_128342_(String key) {
      // A missing key or a non-array tag gives a UUID of four zero ints here, where the game
      // throws instead.
      int[] a = tags.get(key) instanceof IntArrayTag t ? t.m_128648_() : new int[4];
      return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
   }

   /** get */ public Tag m_128423_(String key) { return tags.get(key); }

   /** getTagType */
   public byte m_128435_(String key) {
      Tag tag = tags.get(key);
      return tag == null ? TAG_END : tag.m_7060_();
   }

   /** contains */ public boolean m_128441_(String key) { return tags.containsKey(key); }

   /** contains(key, type); type 99 matches any number */
   public boolean m_128425_(String key, int type) {
      int actual = m_128435_(key);
      return actual == type || type == TAG_ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE;
   }

   private NumericTag numeric(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }

   /** getByte */
   public byte m_128445_(String key) {
      NumericTag n = numeric(key);
      return n == null ? 0 : n.m_7063_();
   }

   /** getInt */
   public int m_128451_(String key) {
      NumericTag n = numeric(key);
      return n == null ? 0 : n.m_7047_();
   }

   /** getLong */
   public long m_128454_(String key) {
      NumericTag n = numeric(key);
      return n == null ? 0L : n.m_7046_();
   }

   /** getFloat */
   public float m_128457_(String key) {
      NumericTag n = numeric(key);
      return n == null ? 0.0F : n.m_7057_();
   }

   /** getDouble */
   public double m_128459_(String key) {
      NumericTag n = numeric(key);
      return n == null ? 0.0 : n.m_7061_();
   }

   /** getBoolean */ public boolean m_128471_(String key) { return m_128445_(key) != 0; }

   /** getIntArray */ public int[] m_128465_(String key) { return tags.get(key) instanceof IntArrayTag t ? t.m_128648_() : new int[0]; }

   /** getString */ public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; }

   /** getCompound */ public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

   /** getList(key, element type) */
   public ListTag m_128437_(String key, int type) {
      if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == type)) {
         return list;
      }
      return new ListTag();
   }

   /** remove */ public void m_128473_(String key) { tags.remove(key); }

   /** getAllKeys */ public Set<String> m_128431_() { return tags.keySet(); }

   /** isEmpty */ public boolean m_128456_() { return tags.isEmpty(); }

   /** merge: copies the other's entries over these, merging nested compounds */
   public CompoundTag m_128391_(CompoundTag other) {
      for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
         if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) {
            mine.m_128391_(c);
         } else {
            tags.put(e.getKey(), e.getValue().m_6426_());
         }
      }
      return this;
   }

   @Override
   public byte m_7060_() { return TAG_COMPOUND; }

   @Override
   public CompoundTag m_6426_() {
      CompoundTag copy = new CompoundTag();
      tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
      return copy;
   }

   /**
    * Gives Java map text such as {a=1, b="x"} here, where the game writes SNBT such as
    * {a:1,b:"x"}.
    */
   @Override
   public String m_7916_() { return tags.toString(); }

   @Override
   public String toString() { return m_7916_(); }

   @Override
   public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

   @Override
   public int hashCode() { return tags.hashCode(); }

   @Override
   public void write(DataOutput out) throws IOException {
      for (Map.Entry<String, Tag> e : tags.entrySet()) {
         out.writeByte(e.getValue().m_7060_());
         out.writeUTF(e.getKey());
         e.getValue().write(out);
      }
      out.writeByte(TAG_END);
   }

   static CompoundTag readBody(DataInput in) throws IOException {
      CompoundTag tag = new CompoundTag();
      byte type;
      while ((type = in.readByte()) != TAG_END) {
         String key = in.readUTF();
         tag.tags.put(key, Tag.read(type, in));
      }
      return tag;
   }
}
