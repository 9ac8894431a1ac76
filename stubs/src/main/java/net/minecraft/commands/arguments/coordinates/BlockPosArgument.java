// Stand-in for Minecraft: a block position argument (x y z, each absolute or ~relative to the source).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Parses three space-separated coordinates, each an integer or a tilde with an optional decimal
 * offset; the game's argument also accepts caret local coordinates, which fail here.
 */
public class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
   /** the three parsed coordinates: a value each, and whether it is relative */
   public record Coordinates(double[] v, boolean[] rel) {
      BlockPos resolve(Vec3 at) { double[] o = {at.f_82479_, at.f_82480_, at.f_82481_}; int[] p = new int[3]; for (int i = 0; i < 3; i++) p[i] = (int) Math.floor(rel[i] ? o[i] + v[i] : v[i]); return new BlockPos(p[0], p[1], p[2]); }
   }

   /** blockPos */ public static BlockPosArgument m_118239_() { return new BlockPosArgument(); }

   /** getLoadedBlockPos: the position, refused when out of the world */
   public static BlockPos m_118242_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
      BlockPos pos = ctx.getArgument(name, Coordinates.class).resolve(ctx.getSource().m_81371_());
      if (!ctx.getSource().m_81372_().m_46749_(pos)) throw new CommandSyntaxException("That position is out of this world!");
      return pos;
   }

   @Override
   public Coordinates parse(StringReader reader) throws CommandSyntaxException {
      double[] v = new double[3];
      boolean[] rel = new boolean[3];
      for (int i = 0; i < 3; i++) {
         if (i > 0) { if (!reader.canRead() || reader.peek() != ' ') throw CommandSyntaxException.at(reader, reader.getCursor(), "Incomplete (expected 3 coordinates)"); reader.skip(); }
         if (reader.canRead() && reader.peek() == '~') { rel[i] = true; reader.skip(); if (!reader.canRead() || reader.peek() == ' ') continue; }
         int start = reader.getCursor();
         String word = reader.readUnquotedString();
         try { v[i] = rel[i] ? Double.parseDouble(word) : Integer.parseInt(word); } catch (NumberFormatException e) { reader.setCursor(start); throw CommandSyntaxException.at(reader, start, "Invalid integer '" + word + "'"); }
      }
      return new Coordinates(v, rel);
   }
}
