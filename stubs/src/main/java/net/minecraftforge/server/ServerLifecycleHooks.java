// Stand-in for Forge: the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
   private static MinecraftServer current;

   public static MinecraftServer getCurrentServer() { return current; }

   /** set by the host when a server starts or stops */ public static void setCurrentServer(MinecraftServer server) { current = server; }
}
