// Stand-in for Minecraft: a key binding: whether it is held, and the presses not yet consumed.
// Every binding of a key is pressed with it (as Forge's key lookup does without conflicts).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyMapping {
   private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();
   private static final List<KeyMapping> ALL = new ArrayList<>();
   private final String name;
   private final InputConstants.Key key;
   private final String category;
   private boolean isDown;
   private int clickCount;

   public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }

   public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
      this.name = name;
      this.key = type.m_84895_(keyCode);
      this.category = category;
      ALL.add(this);
      MAP.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
   }

   /** click: one more press to consume */ public static void m_90835_(InputConstants.Key key) { MAP.getOrDefault(key, List.of()).forEach(k -> ++k.clickCount); }

   /** set: held or released */ public static void m_90837_(InputConstants.Key key, boolean down) { List.copyOf(MAP.getOrDefault(key, List.of())).forEach(k -> k.m_7249_(down)); }

   /** releaseAll */ public static void m_90847_() { ALL.forEach(k -> { k.clickCount = 0; k.m_7249_(false); }); }

   /** the key it is bound to */ public InputConstants.Key getKey() { return key; }

   /** isDown */ public boolean m_90857_() { return isDown; }

   /** setDown */ public void m_7249_(boolean down) { isDown = down; }

   /** consumeClick */
   public boolean m_90859_() {
      if (clickCount == 0) return false;
      --clickCount;
      return true;
   }
}
