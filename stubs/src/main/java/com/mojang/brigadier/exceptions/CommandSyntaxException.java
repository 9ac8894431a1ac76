// Stand-in for Brigadier: a parse or execution error with its message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
   private final String input;
   private final int cursor;

   public CommandSyntaxException(String message) { this(message, null, -1); }

   public CommandSyntaxException(String message, String input, int cursor) {
      // No stack trace is kept here, unlike Brigadier, which keeps one unless
      // ENABLE_COMMAND_STACK_TRACES is off.
      super(message, null, false, false);
      this.input = input;
      this.cursor = cursor;
   }

   public static CommandSyntaxException at(StringReader reader, int cursor, String message) {
      return new CommandSyntaxException(message, reader.getString(), cursor);
   }

   public String getInput() { return input; }

   public int getCursor() { return cursor; }

   @Override
   public String getMessage() {
      if (input == null || cursor < 0) {
         return super.getMessage();
      }
      int from = Math.max(0, cursor - 10);
      return super.getMessage() + " at position " + cursor + ": " + (from > 0 ? "..." : "") + input.substring(from, Math.min(input.length(), cursor)) + "<--[HERE]";
   }
}
