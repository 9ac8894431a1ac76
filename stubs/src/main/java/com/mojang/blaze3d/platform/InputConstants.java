// Stand-in for Minecraft: key and mouse-button ids (GLFW codes) with their names.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
   private static final Map<Integer, String> KEY_NAMES = new HashMap<>(Map.of(32, "space", 256, "escape", 257, "enter", 258, "tab", 259, "backspace", 262, "right", 263, "left", 264, "down", 265, "up", 340, "left.shift"));
   static { KEY_NAMES.put(341, "left.control"); KEY_NAMES.put(342, "left.alt"); }

   /** getKey(keyCode, scanCode) */ public static Key m_84827_(int keyCode, int scanCode) { return Type.KEYSYM.m_84895_(keyCode); }

   /**
    * Only KEYSYM and MOUSE exist in this stub; Minecraft's enum also has SCANCODE, so scan-code
    * keys cannot be made here.
    */
   public enum Type {
      KEYSYM("key.keyboard"), MOUSE("key.mouse");
      private final String prefix;
      private final Map<Integer, Key> keys = new HashMap<>();

      Type(String prefix) { this.prefix = prefix; }

      /** getOrCreate */ public Key m_84895_(int value) { return keys.computeIfAbsent(value, v -> new Key(this, v, prefix + "." + name(v))); }

      private String name(int v) {
         if (this == MOUSE) return v == 0 ? "left" : v == 1 ? "right" : v == 2 ? "middle" : String.valueOf(v + 1);
         if (v >= 65 && v <= 90 || v >= 48 && v <= 57) return String.valueOf((char) Character.toLowerCase(v));
         if (v >= 290 && v <= 314) return "f" + (v - 289);
         if (v >= 320 && v <= 329) return "keypad." + (v - 320);
         return KEY_NAMES.getOrDefault(v, "unknown");
      }
   }

   public static final class Key {
      private final Type type;
      private final int value;
      private final String name;

      private Key(Type type, int value, String name) { this.type = type; this.value = value; this.name = name; }

      /** getType */ public Type m_84868_() { return type; }

      /** getValue */ public int m_84873_() { return value; }

      /** getName */ public String m_84874_() { return name; }
   }
}
