// Stand-in for Minecraft: a world: blocks (stone below y=0, air above, unless set) and their block
// entities, entities, time, random, scoreboard; subclassed by ServerLevel and ClientLevel.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements LevelAccessor {
   /** OVERWORLD */
   public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
   /** isClientSide */
   public final boolean f_46443_;
   /** random */
   public final RandomSource f_46441_ = RandomSource.m_216327_();
   protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
   protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
   protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
   private final DamageSources damageSources = new DamageSources();
   protected long gameTime;
   protected long dayTime;

   protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

   @Override
   public boolean m_5776_() { return f_46443_; }

   /** dimension */ public ResourceKey<Level> m_46472_() { return f_46428_; }

   /** getServer */
   public abstract MinecraftServer m_7654_();

   /** getScoreboard */
   public abstract Scoreboard m_6188_();

   /** getRandom */ public RandomSource m_213780_() { return f_46441_; }

   /** damageSources */ public DamageSources m_269111_() { return damageSources; }

   /** getGameTime */ public long m_46467_() { return gameTime; }

   /** getDayTime */ public long m_46468_() { return dayTime; }

   // ---- blocks ----

   @Override
   public BlockState m_8055_(BlockPos pos) {
      BlockState state = blocks.get(pos);
      if (state != null) {
         return state;
      }
      return (pos.m_123342_() < 0 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
   }

   /** getBlockEntity */ @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

   /** isEmptyBlock */ public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

   /** setBlockAndUpdate */ public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

   /** setBlock, as the game does it: the old block's onRemove, the block entity made or kept,
    * onPlace, the clients told (flag 2), the neighbours' shapes updated (unless flag 16) */
   public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
      BlockState old = m_8055_(pos);
      if (!m_46749_(pos) || old == state) return false;
      blocks.put(pos, state);
      if (!f_46443_) old.m_60753_(this, pos, state, false);
      else if (old.m_155947_() && !old.m_60713_(state.m_60734_())) m_46747_(pos);
      if (state.m_155947_()) {
         BlockEntity be = blockEntities.get(pos);
         if (be == null || !be.m_58903_().m_155262_(state)) { be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state); if (be != null) m_151523_(be); } else be.m_155250_(state);
      }
      if (!f_46443_) state.m_60696_(this, pos, old, false);
      if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
      if ((flags & 16) == 0) {
         for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState ns = m_8055_(n), updated = ns.m_60728_(d.m_122424_(), state, this, n, pos);
            if (updated != ns) { if (!updated.m_60795_()) m_7731_(n, updated, flags & -34); else if (!f_46443_) m_46961_(n, (flags & 32) == 0); }
         }
      }
      return true;
   }

   /** destroyBlock: the block becomes air (no drops in this world) */ public boolean m_46961_(BlockPos pos, boolean drop) { return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

   /** removeBlock */ public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

   /** setBlockEntity */ public void m_151523_(BlockEntity be) { be.m_142339_(this); BlockEntity old = blockEntities.put(be.m_58899_(), be); if (old != null && old != be) old.m_7651_(); }

   /** removeBlockEntity */ public void m_46747_(BlockPos pos) { BlockEntity be = blockEntities.remove(pos); if (be != null) be.m_7651_(); }

   /** sendBlockUpdated: the server level tells its clients */ public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) { }

   /** scheduleTick: only the server level runs block ticks */ public void m_186460_(BlockPos pos, Block block, int delay) { }

   /** clip: the first block shape the ray enters, stepping block by block as the game does */
   public BlockHitResult m_45547_(ClipContext ctx) {
      Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
      Vec3 back = from.m_82546_(to);
      BlockHitResult miss = BlockHitResult.m_82426_(to, nearest(back), BlockPos.m_274446_(to));
      if (from.equals(to)) return miss;
      double ex = Mth.m_14139_(-1.0E-7, to.f_82479_, from.f_82479_), ey = Mth.m_14139_(-1.0E-7, to.f_82480_, from.f_82480_), ez = Mth.m_14139_(-1.0E-7, to.f_82481_, from.f_82481_);
      double sx = Mth.m_14139_(-1.0E-7, from.f_82479_, to.f_82479_), sy = Mth.m_14139_(-1.0E-7, from.f_82480_, to.f_82480_), sz = Mth.m_14139_(-1.0E-7, from.f_82481_, to.f_82481_);
      int x = Mth.m_14107_(sx), y = Mth.m_14107_(sy), z = Mth.m_14107_(sz);
      BlockHitResult hit = clipBlock(ctx, new BlockPos(x, y, z));
      if (hit != null) return hit;
      double dx = ex - sx, dy = ey - sy, dz = ez - sz;
      int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
      double tdx = stepX == 0 ? Double.MAX_VALUE : stepX / dx, tdy = stepY == 0 ? Double.MAX_VALUE : stepY / dy, tdz = stepZ == 0 ? Double.MAX_VALUE : stepZ / dz;
      double tx = tdx * (stepX > 0 ? 1.0 - frac(sx) : frac(sx)), ty = tdy * (stepY > 0 ? 1.0 - frac(sy) : frac(sy)), tz = tdz * (stepZ > 0 ? 1.0 - frac(sz) : frac(sz));
      while (tx <= 1.0 || ty <= 1.0 || tz <= 1.0) {
         if (tx < ty) { if (tx < tz) { x += stepX; tx += tdx; } else { z += stepZ; tz += tdz; } } else if (ty < tz) { y += stepY; ty += tdy; } else { z += stepZ; tz += tdz; }
         hit = clipBlock(ctx, new BlockPos(x, y, z));
         if (hit != null) return hit;
      }
      return miss;
   }

   private BlockHitResult clipBlock(ClipContext ctx, BlockPos pos) { VoxelShape shape = ctx.m_45694_(m_8055_(pos), this, pos); return shape.m_83281_() ? null : shape.m_83220_(ctx.m_45702_(), ctx.m_45693_(), pos); }

   private static double frac(double v) { return v - Math.floor(v); }

   private static Direction nearest(Vec3 v) {
      Direction best = Direction.NORTH;
      double bestDot = -Double.MAX_VALUE;
      for (Direction d : Direction.values()) { double dot = v.f_82479_ * d.m_122429_() + v.f_82480_ * d.m_122430_() + v.f_82481_ * d.m_122431_(); if (dot > bestDot) { bestDot = dot; best = d; } }
      return best;
   }

   /** addParticle: particles are drawn nowhere here */ public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { }

   /** the collision boxes of the blocks in an area */
   public List<AABB> collisionBoxes(AABB area) {
      List<AABB> boxes = new ArrayList<>();
      for (int bx = (int) Math.floor(area.f_82288_ - 1.0E-7); bx <= (int) Math.floor(area.f_82291_ + 1.0E-7); bx++)
         for (int by = (int) Math.floor(area.f_82289_ - 1.0E-7); by <= (int) Math.floor(area.f_82292_ + 1.0E-7); by++)
            for (int bz = (int) Math.floor(area.f_82290_ - 1.0E-7); bz <= (int) Math.floor(area.f_82293_ + 1.0E-7); bz++) {
               BlockPos pos = new BlockPos(bx, by, bz);
               for (AABB b : m_8055_(pos).m_60812_(this, pos).m_83299_()) boxes.add(b.m_82338_(pos));
            }
      return boxes;
   }

   /** getChunkAt */ public net.minecraft.world.level.chunk.LevelChunk m_46745_(BlockPos pos) { return new net.minecraft.world.level.chunk.LevelChunk(this, new ChunkPos(pos)); }

   /** getChunk(x, z) */ public net.minecraft.world.level.chunk.LevelChunk m_6325_(int x, int z) { return new net.minecraft.world.level.chunk.LevelChunk(this, new ChunkPos(x, z)); }

   /** hasChunk: every chunk is there */ public boolean m_7232_(int x, int z) { return true; }

   /** the block entities standing in a chunk */ public List<BlockEntity> blockEntitiesIn(ChunkPos chunk) { return blockEntities.values().stream().filter(be -> be.m_58899_().m_123341_() >> 4 == chunk.f_45578_ && be.m_58899_().m_123343_() >> 4 == chunk.f_45579_).toList(); }

   /** isLoaded: the whole build height of the world is loaded */
   public boolean m_46749_(BlockPos pos) {
      return pos.m_123342_() >= -64 && pos.m_123342_() < 320 && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000;
   }

   /** the sounds played at a position in this level, oldest first (none is heard) */ public final List<net.minecraft.sounds.SoundEvent> sounds = new ArrayList<>();

   /** playSound(player, pos, sound, source, volume, pitch): kept in sounds */
   public void m_5594_(Player player, BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) { sounds.add(sound); }

   /** playLocalSound: sounds play nowhere here */ public void m_245747_(BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch, boolean distanceDelay) { }

   /** playSound(at x, y, z): kept in sounds */ public void m_6263_(Player player, double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) { sounds.add(sound); }

   // ---- entities ----

   /** addFreshEntity: only the server's level takes new entities */ public boolean m_7967_(Entity entity) { return false; }

   /** the host adds an entity that is already placed */ public void addEntity(Entity entity) { entities.put(entity.m_19879_(), entity); }

   /** called when an entity is removed */ public void removeEntity(Entity entity) { entities.remove(entity.m_19879_()); }

   /** every block entity of the level */ public List<BlockEntity> getAllBlockEntities() { return new ArrayList<>(blockEntities.values()); }
   /** every entity of the level, players included */ public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }

   /** getEntity(id) */ public Entity m_6815_(int id) { return entities.get(id); }

   /** players */
   public abstract List<? extends Player> m_6907_();

   /** getPlayerByUUID */
   public Player m_46003_(UUID uuid) {
      for (Player p : m_6907_()) {
         if (p.m_20148_().equals(uuid)) {
            return p;
         }
      }
      return null;
   }

   /** getEntities(except, box, filter) */
   public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
      List<Entity> found = new ArrayList<>();
      for (Entity e : entities.values()) {
         if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) {
            found.add(e);
         }
      }
      return found;
   }

   /** getEntitiesOfClass(class, box, filter) */
   public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
      List<T> found = new ArrayList<>();
      for (Entity e : entities.values()) {
         if (cls.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(cls.cast(e))) {
            found.add(cls.cast(e));
         }
      }
      return found;
   }

   /** getEntitiesOfClass(class, box) */ public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> e.m_6084_()); }
}
