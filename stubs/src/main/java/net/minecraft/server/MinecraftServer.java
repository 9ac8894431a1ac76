// Stand-in for Minecraft: the integrated server: one level, the player list, commands and the
// scoreboard; tickServer runs one tick with Forge's tick events.
package net.minecraft.server;

import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class MinecraftServer {
   private final ServerScoreboard scoreboard = new ServerScoreboard(this);
   private final PlayerList playerList = new PlayerList(this);
   private final ServerLevel overworld;
   private final Commands commands = new Commands();
   private int tickCount;
   /** what the server console has been told */
   public final java.util.List<String> consoleLog = new java.util.ArrayList<>();

   /** savedData: the world's saved data files by name, read on load and written on save */
   public MinecraftServer(Map<String, CompoundTag> savedData) {
      this.overworld = new ServerLevel(this, savedData);
      MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
   }

   /** overworld */ public ServerLevel m_129783_() { return overworld; }

   /** getPlayerList */ public PlayerList m_6846_() { return playerList; }

   /** getCommands */ public Commands m_129892_() { return commands; }

   /** getScoreboard */ public ServerScoreboard m_129896_() { return scoreboard; }

   /** createCommandSourceStack: the console, at operator level 4 */
   public CommandSourceStack m_129893_() { return new CommandSourceStack(null, Vec3.f_82478_, overworld, 4, "Server"); }

   /** sendSystemMessage (to the console) */ public void m_213846_(Component message) { consoleLog.add(message.getString()); }

   /** tickServer */
   public void m_5705_(java.util.function.BooleanSupplier haveTime) {
      ++tickCount;
      MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
      MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, overworld));
      overworld.m_8793_(haveTime);
      MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, overworld));
      for (ServerPlayer player : List.copyOf(playerList.m_11314_())) {
         player.m_8119_();
      }
      MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
   }

   /** saveEverything: writes the saved data that changed, and the blocks */ public void saveAll() { overworld.m_8895_().m_78151_(); overworld.saveBlocks(); }
}
