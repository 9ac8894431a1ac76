// Stand-in for Minecraft: a block entity's update tag sent to the client, which loads it into its copy.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
   private final BlockPos pos;
   private final BlockEntityType<?> type;
   private final CompoundTag tag;

   private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) { this.pos = pos; this.type = type; this.tag = tag; }
   /** create */ public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) { return new ClientboundBlockEntityDataPacket(be.m_58899_(), be.m_58903_(), be.m_5995_()); }
   /** getTag */ public CompoundTag m_131708_() { return tag.m_128456_() ? null : tag; }
   /**
    * onDataPacket gets a null connection here, while the game passes the client's network
    * connection.
    */
   @Override public void m_5797_(ClientGamePacketListener listener) { BlockEntity be = ((ClientPacketListener) listener).m_105147_().m_7702_(pos); if (be != null && be.m_58903_() == type) be.onDataPacket(null, this); }
}
