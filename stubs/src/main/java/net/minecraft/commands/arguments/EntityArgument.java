// Stand-in for Minecraft: an argument naming one player, by name or by @s / @p.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Comparator;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/**
 * Reads a single unquoted word where the game's argument parses full entity selectors with
 * bracketed options and UUIDs, and looks a name up through the player list.
 */
public class EntityArgument implements ArgumentType<String> {
   /** player */ public static EntityArgument m_91466_() { return new EntityArgument(); }

   /** the selector as typed; it is resolved when the command runs */
   @Override
   public String parse(StringReader reader) throws CommandSyntaxException {
      int start = reader.getCursor();
      String s = reader.readUnquotedString();
      if (s.startsWith("@") && !s.equals("@s") && !s.equals("@p")) throw CommandSyntaxException.at(reader, start, "Only one player is allowed, but the provided selector allows more than one");
      return s;
   }

   /** getPlayer */
   public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
      CommandSourceStack source = context.getSource();
      String s = context.getArgument(name, String.class);
      ServerPlayer p = s.equals("@s") ? (source.m_81373_() instanceof ServerPlayer sp ? sp : null)
            : s.equals("@p") ? source.m_81377_().m_6846_().m_11314_().stream().min(Comparator.comparingDouble(e -> e.m_20238_(source.m_81371_()))).orElse(null)
            : source.m_81377_().m_6846_().m_11255_(s);
      if (p == null) throw new CommandSyntaxException("No player was found");
      return p;
   }
}
