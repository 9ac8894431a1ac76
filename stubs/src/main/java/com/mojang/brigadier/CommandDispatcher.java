// Stand-in for Brigadier: registers command trees and parses and runs typed input against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
   private final RootCommandNode<S> root = new RootCommandNode<>();

   public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
      LiteralCommandNode<S> node = command.build();
      root.addChild(node);
      return node;
   }

   public int execute(String input, S source) throws CommandSyntaxException {
      StringReader reader = new StringReader(input);
      Map<String, Object> arguments = new HashMap<>();
      Command<S> command = parse(root, reader, source, arguments);
      return command.run(new CommandContext<>(source, input, arguments));
   }

   /**
    * Each usable literal child, then each usable argument child, is tried in turn, and the first
    * whose whole subtree parses wins; if none does, the error furthest along is thrown. Brigadier
    * instead tries only the matching literal when the next word names one, and this stub follows
    * no redirects or forks.
    */
   private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
      if (!reader.canRead()) {
         if (node != root && node.getCommand() != null) {
            return node.getCommand();
         }
         throw CommandSyntaxException.at(reader, reader.getCursor(), "Unknown or incomplete command, see below for error");
      }
      List<CommandNode<S>> candidates = new ArrayList<>();
      for (CommandNode<S> child : node.getChildren()) {
         if (child instanceof LiteralCommandNode && child.canUse(source)) {
            candidates.add(child);
         }
      }
      for (CommandNode<S> child : node.getChildren()) {
         if (child instanceof ArgumentCommandNode && child.canUse(source)) {
            candidates.add(child);
         }
      }
      int start = reader.getCursor();
      CommandSyntaxException error = null;
      for (CommandNode<S> child : candidates) {
         reader.setCursor(start);
         Map<String, Object> parsed = new HashMap<>(arguments);
         try {
            if (child instanceof LiteralCommandNode<S> literal) {
               if (!reader.readUnquotedString().equals(literal.getLiteral())) {
                  continue;
               }
            } else {
               ArgumentCommandNode<S, ?> argument = (ArgumentCommandNode<S, ?>) child;
               parsed.put(argument.getName(), argument.getType().parse(reader));
            }
            if (reader.canRead()) {
               if (reader.peek() != ' ') {
                  throw CommandSyntaxException.at(reader, reader.getCursor(), "Expected whitespace to end one argument, but found trailing data");
               }
               reader.skip();
            }
            Command<S> command = parse(child, reader, source, parsed);
            arguments.putAll(parsed);
            return command;
         } catch (CommandSyntaxException e) {
            if (error == null || e.getCursor() > error.getCursor()) {
               error = e;
            }
         }
      }
      reader.setCursor(start);
      if (error != null) {
         throw error;
      }
      throw CommandSyntaxException.at(reader, start, node == root ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command");
   }
}
