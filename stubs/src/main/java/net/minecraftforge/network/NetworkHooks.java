// Stand-in for Forge: the spawn packet of a modded entity.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
   /** the host's entity tracking (standin.EntitySync) spawns the client copy itself, so handling it does nothing */
   public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return listener -> { }; }
}
