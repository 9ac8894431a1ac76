// Stand-in for Minecraft: chat colours and styles; each shows as its section-sign code.
package net.minecraft;

public enum ChatFormatting {
   RED('c'), BOLD('l');

   private final String code;

   ChatFormatting(char code) { this.code = "\u00a7" + code; }

   @Override public String toString() { return code; }
}
