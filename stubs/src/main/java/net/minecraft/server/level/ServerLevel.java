// Stand-in for Minecraft: the server's world (the overworld): ticks scheduled block ticks, entities
// and block entities, tells the client of block changes, holds saved data and saves its blocks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Host;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.scores.Scoreboard;

public class ServerLevel extends Level implements net.minecraft.world.level.ServerLevelAccessor {
   private final MinecraftServer server;
   private final DimensionDataStorage dataStorage;
   private final List<ServerPlayer> players = new ArrayList<>();
   private final Map<String, CompoundTag> save;
   private final List<ScheduledTick> blockTicks = new ArrayList<>();
   private final Set<BlockPos> changed = new LinkedHashSet<>();

   public ServerLevel(MinecraftServer server, Map<String, CompoundTag> savedData) {
      super(false);
      this.server = server;
      this.save = savedData;
      this.dataStorage = new DimensionDataStorage(savedData);
      loadBlocks();
   }

   @Override
   public MinecraftServer m_7654_() { return server; }

   @Override
   public Scoreboard m_6188_() { return server.m_129896_(); }

   @Override
   public List<ServerPlayer> m_6907_() { return players; }

   /** getDataStorage */ public DimensionDataStorage m_8895_() { return dataStorage; }

   @Override
   public ServerLevel m_6018_() { return this; }

   /** getCurrentDifficultyAt */ public net.minecraft.world.DifficultyInstance m_6436_(BlockPos pos) { return new net.minecraft.world.DifficultyInstance(); }

   /** getSharedSpawnPos */ public BlockPos m_220360_() { return BlockPos.f_121853_; }

   /** the particles sent, oldest first (none is drawn) */ public final List<net.minecraft.core.particles.ParticleOptions> particles = new ArrayList<>();
   /** sendParticles: kept in particles; returns how many players would see them */ public <T extends net.minecraft.core.particles.ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { particles.add(type); return 0; }

   /**
    * Returns true for every entity, while the game returns false for a removed entity or one whose
    * UUID is already in the level.
    */
   @Override
   public boolean m_7967_(Entity entity) {
      entity.m_284535_(this);
      addEntity(entity);
      return true;
   }

   /** addNewPlayer */
   public void m_8834_(ServerPlayer player) {
      players.add(player);
      m_7967_(player);
   }

   @Override
   public void addEntity(Entity entity) { super.addEntity(entity); standin.Host host = standin.Host.get(); if (host != null && host.level() == this) host.entities().added(entity); }

   @Override
   public void removeEntity(Entity entity) {
      super.removeEntity(entity);
      players.remove(entity);
      standin.Host host = standin.Host.get();
      if (host != null && host.level() == this) host.entities().removed(entity);
   }

   /** tick: time moves on, due block ticks run, every entity but the players ticks (players tick
    * with their connection), then the block entities' tickers */
   /** getAllEntities */ public Iterable<Entity> m_8583_() { return getAllEntities(); }

   @SuppressWarnings({"unchecked", "rawtypes"})
   public void m_8793_(java.util.function.BooleanSupplier haveTime) {
      ++gameTime;
      // Day time moves on every tick here, while the game moves it only while the doDaylightCycle
      // rule is on.
      ++dayTime;
      // Due ticks run in the order they were scheduled, with no limit per tick, while the game
      // orders them by time, then priority, then scheduling order.
      for (ScheduledTick t : List.copyOf(blockTicks)) {
         if (t.time <= gameTime) { blockTicks.remove(t); BlockState state = m_8055_(t.pos); if (state.m_60713_(t.block)) state.m_222963_(this, t.pos, f_46441_); }
      }
      for (Entity entity : getAllEntities()) {
         if (!(entity instanceof ServerPlayer) && !entity.m_213877_()) {
            entity.m_8119_();
         }
      }
      for (BlockEntity be : List.copyOf(blockEntities.values())) {
         BlockState state = be.m_58900_();
         // The ticker is asked of the block on every tick here, while the game keeps the ticker
         // made when the block entity was added and renews it when the block's state changes.
         BlockEntityTicker ticker = !be.m_58901_() && state.m_60734_() instanceof EntityBlock eb ? eb.m_142354_(this, state, be.m_58903_()) : null;
         if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
      }
   }

   @Override
   public void m_186460_(BlockPos pos, Block block, int delay) { if (blockTicks.stream().noneMatch(t -> t.pos.equals(pos) && t.block == block)) blockTicks.add(new ScheduledTick(pos, block, gameTime + delay)); }

   private record ScheduledTick(BlockPos pos, Block block, long time) { }

   /** the host's client learns the block (and its block entity's update packet) as they are when delivered */
   @Override
   public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {
      Host host = Host.get();
      if (host == null || host.level() != this || !changed.add(pos)) return;
      host.toClient(() -> { changed.remove(pos); ClientLevel client = Minecraft.m_91087_().f_91073_; if (client != null) sendBlock(client, pos, false); });
   }

   /** a client level receives the block at pos: its state, then its block entity's update packet (or, with a chunk, its update tag) */
   @SuppressWarnings("unchecked")
   public void sendBlock(ClientLevel client, BlockPos pos, boolean withChunk) {
      client.m_7731_(pos, m_8055_(pos), 19);
      BlockEntity be = m_7702_(pos), copy = client.m_7702_(pos);
      if (be == null || copy == null) return;
      if (withChunk) { copy.handleUpdateTag(be.m_5995_()); return; }
      Packet<ClientGamePacketListener> packet = be.m_58483_();
      if (packet != null) packet.m_5797_(Minecraft.m_91087_().m_91403_());
   }

   /** a joining client receives every block set in the world */ public void sendAllBlocks(ClientLevel client) { for (BlockPos pos : List.copyOf(blocks.keySet())) sendBlock(client, pos, true); }

   /** saves the blocks set in the world and their block entities into the world save */
   public void saveBlocks() {
      ListTag list = new ListTag(), entities = new ListTag();
      blocks.forEach((pos, state) -> {
         CompoundTag b = new CompoundTag(), props = new CompoundTag();
         b.m_128405_("x", pos.m_123341_()); b.m_128405_("y", pos.m_123342_()); b.m_128405_("z", pos.m_123343_());
         b.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
         state.m_61148_().forEach((p, v) -> props.m_128359_(p.m_61708_(), name(p, v)));
         b.m_128365_("Properties", props);
         list.add(b);
      });
      blockEntities.values().forEach(be -> entities.add(be.m_187480_()));
      CompoundTag tag = new CompoundTag();
      tag.m_128365_("Blocks", list);
      tag.m_128365_("BlockEntities", entities);
      save.put("level_blocks", tag);
   }

   @SuppressWarnings("unchecked")
   private static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) { return p.m_6940_((T) v); }

   @SuppressWarnings({"unchecked", "rawtypes"})
   private void loadBlocks() {
      CompoundTag tag = save.get("level_blocks");
      if (tag == null) return;
      for (Tag t : tag.m_128437_("Blocks", Tag.TAG_COMPOUND)) {
         CompoundTag b = (CompoundTag) t, props = b.m_128469_("Properties");
         Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(b.m_128461_("Name")));
         if (block == null) continue;
         BlockState state = block.m_49966_();
         for (Property p : block.m_49965_().m_61092_()) { var v = p.m_6215_(props.m_128461_(p.m_61708_())); if (v.isPresent()) state = state.m_61124_(p, (Comparable) v.get()); }
         blocks.put(new BlockPos(b.m_128451_("x"), b.m_128451_("y"), b.m_128451_("z")), state);
      }
      for (Tag t : tag.m_128437_("BlockEntities", Tag.TAG_COMPOUND)) {
         CompoundTag e = (CompoundTag) t;
         BlockPos pos = new BlockPos(e.m_128451_("x"), e.m_128451_("y"), e.m_128451_("z"));
         BlockEntity be = BlockEntity.m_155241_(pos, m_8055_(pos), e);
         if (be != null) m_151523_(be);
      }
   }
}
