// Stand-in for Minecraft: data kept at a block: saved with the world (Forge's persistent data as
// "ForgeData"), and sent to the client as its update tag.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockEntity {
   private final BlockEntityType<?> type;
   /** level */
   protected Level f_58857_;
   /** worldPosition */
   protected final BlockPos f_58858_;
   /** remove */
   protected boolean f_58859_;
   private BlockState blockState;
   private CompoundTag persistentData;

   public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.f_58858_ = pos; this.blockState = state; }

   /** setLevel */ public void m_142339_(Level level) { f_58857_ = level; }
   /** getBlockPos */ public BlockPos m_58899_() { return f_58858_; }
   /** getBlockState */ public BlockState m_58900_() { return blockState; }
   /** setBlockState */ public void m_155250_(BlockState state) { blockState = state; }
   /** getType */ public BlockEntityType<?> m_58903_() { return type; }
   /** isRemoved */ public boolean m_58901_() { return f_58859_; }
   /** setRemoved */ public void m_7651_() { f_58859_ = true; }
   /** setChanged: the world is saved whole here, so nothing to mark */ public void m_6596_() { }
   /** Forge: data the mod keeps on the block entity */ public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

   /** load */ public void m_142466_(CompoundTag tag) { if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_(); }
   /** saveAdditional */ protected void m_183515_(CompoundTag tag) { if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_()); }
   /** saveWithoutMetadata */ public final CompoundTag m_187482_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; }
   /** saveWithFullMetadata */
   public final CompoundTag m_187480_() { CompoundTag tag = m_187482_(); tag.m_128359_("id", String.valueOf(ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type))); tag.m_128405_("x", f_58858_.m_123341_()); tag.m_128405_("y", f_58858_.m_123342_()); tag.m_128405_("z", f_58858_.m_123343_()); return tag; }
   /** loadStatic */
   public static BlockEntity m_155241_(BlockPos pos, BlockState state, CompoundTag tag) { BlockEntityType<?> type = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id"))); if (type == null) return null; BlockEntity be = type.m_155264_(pos, state); be.m_142466_(tag); return be; }

   /** getUpdateTag */ public CompoundTag m_5995_() { return new CompoundTag(); }
   /** getUpdatePacket */ public Packet<ClientGamePacketListener> m_58483_() { return null; }
   /** Forge: the client receives the update packet */ public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) { CompoundTag tag = pkt.m_131708_(); if (tag != null) m_142466_(tag); }
   /** Forge: the client receives the update tag with the chunk */ public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
}
