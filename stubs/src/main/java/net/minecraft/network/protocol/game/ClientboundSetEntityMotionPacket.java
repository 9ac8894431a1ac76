// Stand-in for Minecraft: an entity's motion sent to the client, which gives it to its copy.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
   private final int id;
   private final Vec3 motion;

   public ClientboundSetEntityMotionPacket(Entity entity) { this(entity.m_19879_(), entity.m_20184_()); }

   public ClientboundSetEntityMotionPacket(int id, Vec3 motion) { this.id = id; this.motion = motion; }

   @Override
   public void m_5797_(ClientGamePacketListener listener) { Entity e = ((ClientPacketListener) listener).m_105147_().m_6815_(id); if (e != null) e.m_20256_(motion); }

   /** for a player no client plays, the server moves it as its client would */ public void applyTo(Entity player) { if (player.m_19879_() == id) player.m_20256_(motion); }
}
