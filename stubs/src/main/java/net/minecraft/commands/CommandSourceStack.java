// Stand-in for Minecraft: who runs a command, where, at what operator level; feedback goes to
// the player who ran it, or to the server console.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
   private final Entity entity;
   private final Vec3 position;
   private final ServerLevel level;
   private final int permission;
   private final String textName;

   public CommandSourceStack(Entity entity, Vec3 position, ServerLevel level, int permission, String textName) {
      this.entity = entity;
      this.position = position;
      this.level = level;
      this.permission = permission;
      this.textName = textName;
   }

   /** hasPermission */ public boolean m_6761_(int level) { return permission >= level; }

   /** getLevel */ public ServerLevel m_81372_() { return level; }

   /** Forge: getUnsidedLevel */ public Level getUnsidedLevel() { return level; }

   /** getServer */ public MinecraftServer m_81377_() { return level.m_7654_(); }

   /** getEntity */ public Entity m_81373_() { return entity; }

   /** getPlayerOrException */
   public ServerPlayer m_81375_() throws CommandSyntaxException {
      if (entity instanceof ServerPlayer p) {
         return p;
      }
      throw new CommandSyntaxException("A player is required to run this command here");
   }

   /** getPosition */ public Vec3 m_81371_() { return position; }

   /** sendSuccess */ public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { tell(message.get()); }

   /** sendFailure */ public void m_81352_(Component message) { tell(message); }

   /**
    * broadcastToOps is ignored and a non-player entity hears nothing here, unlike Minecraft, which
    * can also tell other operators.
    */
   private void tell(Component message) {
      if (entity instanceof ServerPlayer p) {
         p.m_213846_(message);
      } else if (entity == null) {
         m_81377_().m_213846_(message);
      }
   }
}
