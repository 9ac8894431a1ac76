// Stand-in for Brigadier: a cursor over the typed command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
   private final String string;
   private int cursor;

   public StringReader(String string) { this.string = string; }

   public String getString() { return string; }

   public int getCursor() { return cursor; }

   public void setCursor(int cursor) { this.cursor = cursor; }

   public boolean canRead() { return cursor < string.length(); }

   public char peek() { return string.charAt(cursor); }

   public void skip() { cursor++; }

   /** The next word: everything up to a space. */
   public String readUnquotedString() {
      // Brigadier ends an unquoted word at any character but a letter, digit, _, -, . or +; this
      // stub ends it only at a space.
      int start = cursor;
      while (canRead() && peek() != ' ') {
         skip();
      }
      return string.substring(start, cursor);
   }

   public int readInt() throws CommandSyntaxException {
      int start = cursor;
      String word = readUnquotedString();
      if (word.isEmpty()) {
         throw CommandSyntaxException.at(this, start, "Expected integer");
      }
      try {
         return Integer.parseInt(word);
      } catch (NumberFormatException e) {
         cursor = start;
         throw CommandSyntaxException.at(this, start, "Invalid integer '" + word + "'");
      }
   }

   public double readDouble() throws CommandSyntaxException {
      int start = cursor;
      String word = readUnquotedString();
      try {
         return Double.parseDouble(word);
      } catch (NumberFormatException e) {
         cursor = start;
         throw CommandSyntaxException.at(this, start, word.isEmpty() ? "Expected double" : "Invalid double '" + word + "'");
      }
   }
}
