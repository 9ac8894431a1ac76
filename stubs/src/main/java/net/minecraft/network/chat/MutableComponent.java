// Stand-in for Minecraft: a chat text that can be appended to.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
   private final StringBuilder text;

   public MutableComponent(String text) { this.text = new StringBuilder(text); }

   /** append */
   public MutableComponent m_7220_(Component other) {
      text.append(other.getString());
      return this;
   }

   /** append(String) */
   public MutableComponent m_130946_(String other) {
      text.append(other);
      return this;
   }

   @Override
   public String getString() { return text.toString(); }

   @Override
   public String toString() { return getString(); }
}
