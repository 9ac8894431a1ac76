// Stand-in for Minecraft: a world: blocks (stone below y=0, air above, unless set), entities,
// time, random, scoreboard; subclassed by ServerLevel and ClientLevel.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements LevelAccessor {
   /** OVERWORLD */
   public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
   /** isClientSide */
   public final boolean f_46443_;
   /** random */
   public final RandomSource f_46441_ = RandomSource.m_216327_();
   protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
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

   /** isLoaded: the whole build height of the world is loaded */
   public boolean m_46749_(BlockPos pos) {
      return pos.m_123342_() >= -64 && pos.m_123342_() < 320 && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000;
   }

   /** playSound(player, pos, sound, source, volume, pitch): sounds play nowhere here */
   public void m_5594_(Player player, BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) { }

   // ---- entities ----

   /** addFreshEntity: only the server's level takes new entities */ public boolean m_7967_(Entity entity) { return false; }

   /** the host adds an entity that is already placed */ public void addEntity(Entity entity) { entities.put(entity.m_19879_(), entity); }

   /** called when an entity is removed */ public void removeEntity(Entity entity) { entities.remove(entity.m_19879_()); }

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
