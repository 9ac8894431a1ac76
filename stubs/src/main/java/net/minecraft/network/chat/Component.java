// Stand-in for Minecraft: chat text. Styles are kept out; a translatable shows its key.
package net.minecraft.network.chat;

public interface Component {
   /** the plain text */
   String getString();

   /** literal */ static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

   /** translatable */ static MutableComponent m_237115_(String key) { return new MutableComponent(key); }

   /** empty */ static MutableComponent m_237119_() { return new MutableComponent(""); }
}
