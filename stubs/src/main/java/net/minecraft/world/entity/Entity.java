// Stand-in for Minecraft: the base of every entity: id, position, rotation, motion, box, pose,
// flags, tags and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity {
   private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
   private final EntityType<?> type;
   private int id = ENTITY_COUNTER.incrementAndGet();
   protected UUID f_19820_ = UUID.randomUUID();
   private Level level;
   private double x;
   private double y;
   private double z;
   private float yRot;
   private float xRot;
   /** xo */
   public double f_19854_;
   /** yo */
   public double f_19855_;
   /** zo */
   public double f_19856_;
   /** yRotO */
   public float f_19859_;
   /** xRotO */
   public float f_19860_;
   private Vec3 deltaMovement = Vec3.f_82478_;
   private AABB bb;
   private EntityDimensions dimensions;
   private float eyeHeight;
   /**
    * The pose and the flags below are plain fields here, not entries of the synced entity data as
    * in Minecraft, so changing them never calls onSyncedDataUpdated and never reaches a client.
    */
   private Pose pose = Pose.STANDING;
   private boolean onGround;
   /** hurtMarked */
   public boolean f_19864_;
   /** hasImpulse */
   public boolean f_19812_;
   /** fallDistance */
   public float f_19789_;
   /** noPhysics */
   public boolean f_19794_;
   /** invulnerableTime */
   public int f_19802_;
   /** tickCount */
   public int f_19797_;
   private float maxUpStep;
   /** horizontalCollision */
   public boolean f_19862_;
   /** verticalCollision */
   public boolean f_19863_;
   /** entityData */
   protected final net.minecraft.network.syncher.SynchedEntityData f_19804_ = new net.minecraft.network.syncher.SynchedEntityData(this);
   private boolean sprinting;
   private boolean shiftKeyDown;
   private boolean swimming;
   private boolean silent;
   private boolean noGravity;
   private boolean glowingTag;
   private boolean invisible;
   private int remainingFireTicks;
   private RemovalReason removalReason;
   private final Set<String> tags = new HashSet<>();
   private CompoundTag persistentData;
   private final java.util.Collection<ICapabilityProvider> capabilities;
   protected final RandomSource f_19796_ = RandomSource.m_216327_();

   public Entity(EntityType<?> type, Level level) {
      this.type = type;
      this.level = level;
      this.dimensions = type.m_20680_();
      this.eyeHeight = dimensions.f_20378_ * 0.85F;
      this.bb = dimensions.m_20384_(0, 0, 0);
      m_8097_();
      // Only AttachCapabilitiesEvent is posted here, while Forge's entity constructor also posts
      // EntityEvent.EntityConstructing.
      AttachCapabilitiesEvent<Entity> attach = new AttachCapabilitiesEvent<>(Entity.class, this);
      MinecraftForge.EVENT_BUS.post(attach);
      this.capabilities = attach.getCapabilities().values();
   }

   /** Forge: getCapability: from the first attached provider that has it */
   public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
      for (ICapabilityProvider provider : capabilities) { LazyOptional<T> found = provider.getCapability(cap, side); if (found.isPresent()) return found; }
      return LazyOptional.empty();
   }

   /** defineSynchedData */ protected void m_8097_() { }

   /** getEntityData */ public net.minecraft.network.syncher.SynchedEntityData m_20088_() { return f_19804_; }

   /** onSyncedDataUpdated: a value of the entity data changed */ public void m_7350_(net.minecraft.network.syncher.EntityDataAccessor<?> key) { }

   // ---- identity ----

   /** getId */ public int m_19879_() { return id; }

   /** setId */ public void m_20234_(int id) { this.id = id; }

   /** getUUID */ public UUID m_20148_() { return f_19820_; }

   /** setUUID */ public void m_20084_(UUID uuid) { this.f_19820_ = uuid; }

   /** getStringUUID */ public String m_20149_() { return f_19820_.toString(); }

   /** getType */ public EntityType<?> m_6095_() { return type; }

   /** level */ public Level m_9236_() { return level; }

   /** setLevel */ public void m_284535_(Level level) { this.level = level; }

   /** getServer */ public MinecraftServer m_20194_() { return level.m_7654_(); }

   /** getName */ public Component m_7755_() { return m_6095_().m_20676_(); }

   /** getDisplayName */ public Component m_5446_() { return m_7755_(); }

   /** getScoreboardName */ public String m_6302_() { return m_20149_(); }

   /** getRandom */ public RandomSource m_217043_() { return f_19796_; }

   /** damageSources */ public DamageSources m_269291_() { return level.m_269111_(); }

   /** Forge: data the mod keeps on the entity; saved with it, never synced */
   public CompoundTag getPersistentData() {
      if (persistentData == null) {
         persistentData = new CompoundTag();
      }
      return persistentData;
   }

   /** addTag */ public boolean m_20049_(String tag) { return tags.add(tag); }

   // ---- position and rotation ----

   /** getX */ public double m_20185_() { return x; }

   /** getY */ public double m_20186_() { return y; }

   /** getZ */ public double m_20189_() { return z; }

   /** position */ public Vec3 m_20182_() { return new Vec3(x, y, z); }

   /** chunkPosition */ public net.minecraft.world.level.ChunkPos m_146902_() { return new net.minecraft.world.level.ChunkPos(m_20183_()); }

   /** blockPosition */ public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

   /** setPos */
   public void m_6034_(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.bb = dimensions.m_20384_(x, y, z);
   }

   /** moveTo(x, y, z, yRot, xRot): also resets the old position */
   public void m_7678_(double x, double y, double z, float yRot, float xRot) {
      m_6034_(x, y, z);
      m_146922_(yRot);
      m_146926_(xRot);
      m_146867_();
   }

   /** teleportTo */ public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

   /** setOldPosAndRot */
   public void m_146867_() {
      f_19854_ = x;
      f_19855_ = y;
      f_19856_ = z;
      f_19859_ = yRot;
      f_19860_ = xRot;
   }

   /** getYRot */ public float m_146908_() { return yRot; }

   /** setYRot */ public void m_146922_(float yRot) { this.yRot = yRot; }

   /** getXRot */ public float m_146909_() { return xRot; }

   /** setXRot */ public void m_146926_(float xRot) { this.xRot = Mth.m_14036_(xRot % 360.0F, -90.0F, 90.0F); }

   /** getYHeadRot */ public float m_6080_() { return 0.0F; }

   /** setYHeadRot */ public void m_5616_(float rot) { }

   /** getDirection */ public Direction m_6350_() { return Direction.m_122364_(m_146908_()); }

   /** getEyeY */ public double m_20188_() { return y + eyeHeight; }

   /** getEyeHeight */ public float m_20192_() { return eyeHeight; }

   /** getEyePosition */ public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

   /** getEyePosition(partialTick) */
   public Vec3 m_20299_(float partialTick) {
      double px = Mth.m_14139_(partialTick, f_19854_, x);
      double py = Mth.m_14139_(partialTick, f_19855_, y) + eyeHeight;
      double pz = Mth.m_14139_(partialTick, f_19856_, z);
      return new Vec3(px, py, pz);
   }

   /** getLookAngle */ public Vec3 m_20154_() { return m_20252_(1.0F); }

   /** getViewVector */ public Vec3 m_20252_(float partialTick) { return Vec3.m_82498_(m_146909_(), m_146908_()); }

   /** distanceTo */ public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

   /** distanceToSqr(Entity) */ public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

   /** distanceToSqr(Vec3) */ public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }

   /** distanceToSqr(x, y, z) */
   public double m_20275_(double px, double py, double pz) {
      double dx = x - px, dy = y - py, dz = z - pz;
      return dx * dx + dy * dy + dz * dz;
   }

   // ---- motion ----

   /** getDeltaMovement */ public Vec3 m_20184_() { return deltaMovement; }

   /** setDeltaMovement(Vec3) */ public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }

   /** setDeltaMovement(x, y, z) */ public void m_20334_(double mx, double my, double mz) { m_20256_(new Vec3(mx, my, mz)); }

   /** push */
   public void m_5997_(double px, double py, double pz) {
      m_20256_(deltaMovement.m_82520_(px, py, pz));
      f_19812_ = true;
   }

   /** isControlledByLocalInstance: this side moves it (the server; a client moves only its own player) */ public boolean m_6109_() { return !level.f_46443_; }

   /** move: slides along the block collision boxes, y first, then the larger of x and z */
   public void m_6478_(MoverType type, Vec3 motion) {
      if (f_19794_) { m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_); return; }
      // Movement collides only with the box list the level returns, while Minecraft's move also
      // applies the slowdown of blocks the entity is stuck in, backing off edges while sneaking,
      // and the effects of blocks moved into.
      List<AABB> boxes = level.collisionBoxes(bb.m_82369_(motion).m_82363_(0, maxUpStep, 0));
      double[] d = collide(boxes, bb, motion.f_82479_, motion.f_82480_, motion.f_82481_);
      double dx = d[0], dy = d[1], dz = d[2];
      if (maxUpStep > 0 && (onGround || dy != motion.f_82480_ && motion.f_82480_ < 0) && (dx != motion.f_82479_ || dz != motion.f_82481_)) {
         double[] up = collide(boxes, bb, motion.f_82479_, maxUpStep, motion.f_82481_);
         up[1] += collide(boxes, bb.m_82386_(up[0], up[1], up[2]), 0, -up[1] + motion.f_82480_, 0)[1];
         if (up[0] * up[0] + up[2] * up[2] > dx * dx + dz * dz) { dx = up[0]; dy = up[1]; dz = up[2]; }
      }
      if (dx * dx + dy * dy + dz * dz > 1.0E-7) m_6034_(x + dx, y + dy, z + dz);
      boolean hx = Math.abs(dx - motion.f_82479_) > 1.0E-5, hz = Math.abs(dz - motion.f_82481_) > 1.0E-5;
      f_19862_ = hx || hz;
      f_19863_ = dy != motion.f_82480_;
      onGround = f_19863_ && motion.f_82480_ < 0;
      // Landing zeroes the fall distance without dealing any fall damage, unlike Minecraft, which
      // first hands the fall to the block landed on.
      if (onGround) f_19789_ = 0; else if (dy < 0) f_19789_ -= (float) dy;
      Vec3 v = deltaMovement;
      if (f_19862_ || f_19863_) m_20334_(hx ? 0 : v.f_82479_, f_19863_ ? 0 : v.f_82480_, hz ? 0 : v.f_82481_);
   }

   /** the box's movement against the boxes: y first, then the larger of x and z */
   private static double[] collide(List<AABB> boxes, AABB box, double mx, double my, double mz) {
      double dy = collide(boxes, box, 1, my);
      box = box.m_82386_(0, dy, 0);
      boolean zFirst = Math.abs(mx) < Math.abs(mz);
      double dz = zFirst ? collide(boxes, box, 2, mz) : 0;
      box = box.m_82386_(0, 0, dz);
      double dx = collide(boxes, box, 0, mx);
      if (!zFirst) dz = collide(boxes, box.m_82386_(dx, 0, 0), 2, mz);
      return new double[] {dx, dy, dz};
   }

   /** how far the box may go along the axis (0 x, 1 y, 2 z) before it meets one of the boxes */
   private static double collide(List<AABB> boxes, AABB e, int axis, double d) {
      for (AABB b : boxes) {
         if (d == 0) return 0;
         boolean overlaps = true;
         for (int a = 0; a < 3; a++) if (a != axis && (hi(b, a) <= lo(e, a) + 1.0E-7 || lo(b, a) >= hi(e, a) - 1.0E-7)) overlaps = false;
         if (!overlaps) continue;
         if (d > 0 && lo(b, axis) >= hi(e, axis) - 1.0E-7) d = Math.min(d, lo(b, axis) - hi(e, axis));
         else if (d < 0 && hi(b, axis) <= lo(e, axis) + 1.0E-7) d = Math.max(d, hi(b, axis) - lo(e, axis));
      }
      return d;
   }

   private static double lo(AABB b, int a) { return a == 0 ? b.f_82288_ : a == 1 ? b.f_82289_ : b.f_82290_; }

   private static double hi(AABB b, int a) { return a == 0 ? b.f_82291_ : a == 1 ? b.f_82292_ : b.f_82293_; }

   /** moveRelative: adds the input, turned by the yaw, to the motion */
   public void m_19920_(float amount, Vec3 input) {
      double len = input.m_82556_();
      if (len < 1.0E-7) return;
      Vec3 v = (len > 1.0 ? input.m_82541_() : input).m_82490_(amount);
      float sin = Mth.m_14031_(yRot * ((float) Math.PI / 180F)), cos = Mth.m_14089_(yRot * ((float) Math.PI / 180F));
      m_20256_(deltaMovement.m_82520_(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin));
   }

   /** maxUpStep */ public float m_274421_() { return maxUpStep; }

   /** setMaxUpStep */ public void m_274367_(float step) { maxUpStep = step; }

   /** onGround */ public boolean m_20096_() { return onGround; }

   /** setOnGround */ public void m_6853_(boolean onGround) { this.onGround = onGround; }

   // ---- box, pose and dimensions ----

   /** getBoundingBox */ public AABB m_20191_() { return bb; }

   /** setBoundingBox */ public void m_20011_(AABB bb) { this.bb = bb; }

   /** getBbWidth */ public float m_20205_() { return dimensions.f_20377_; }

   /** getBbHeight */ public float m_20206_() { return dimensions.f_20378_; }

   /** getDimensions */ public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

   /** getEyeHeight(pose, dimensions) */ protected float m_6380_(Pose pose, EntityDimensions dimensions) { return dimensions.f_20378_ * 0.85F; }

   /** refreshDimensions */
   public void m_6210_() {
      EntityDimensions old = dimensions;
      Pose current = m_20089_();
      net.minecraftforge.event.entity.EntityEvent.Size event = new net.minecraftforge.event.entity.EntityEvent.Size(this, current, old, m_6972_(current), m_6380_(current, m_6972_(current)));
      net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
      dimensions = event.getNewSize();
      eyeHeight = event.getNewEyeHeight();
      // The box is rebuilt at the same position even when it grows into a block, while Minecraft,
      // on the server, looks for free space around a box that has grown wider.
      bb = dimensions.m_20384_(x, y, z);
   }

   /** getPose */ public Pose m_20089_() { return pose; }

   /** setPose: a new pose refreshes the dimensions */ public void m_20124_(Pose pose) { if (this.pose != pose) { this.pose = pose; m_6210_(); } }

   /** hasPose */ public boolean m_217003_(Pose pose) { return this.pose == pose; }

   // ---- flags ----

   /** isSprinting */ public boolean m_20142_() { return sprinting; }

   /** setSprinting */ public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

   /** isShiftKeyDown */ public boolean m_6144_() { return shiftKeyDown; }

   /** setShiftKeyDown */ public void m_20260_(boolean down) { this.shiftKeyDown = down; }

   /** isCrouching */ public boolean m_6047_() { return pose == Pose.CROUCHING; }

   /** isSwimming */ public boolean m_6069_() { return swimming; }

   /** updateSwimming: only sprinting in water swims, and there is no water here */ protected void m_5844_() { swimming = false; }

   /** setSwimming */ public void m_20282_(boolean swimming) { this.swimming = swimming; }

   /** isSilent */ public boolean m_20067_() { return silent; }

   /** setSilent */ public void m_20225_(boolean silent) { this.silent = silent; }

   /** isNoGravity */ public boolean m_20068_() { return noGravity; }

   /** setNoGravity */ public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

   /** setGlowingTag */ public void m_146915_(boolean glowing) { this.glowingTag = glowing; }

   /** isCurrentlyGlowing */ public boolean m_142038_() { return glowingTag; }

   /** isInvisible */ public boolean m_20145_() { return invisible; }

   /** setInvisible */ public void m_6842_(boolean invisible) { this.invisible = invisible; }

   /** isSpectator */ public boolean m_5833_() { return false; }

   /** isPickable */ public boolean m_6087_() { return false; }

   /** fireImmune */ public boolean m_5825_() { return type.m_20672_(); }

   /** setSecondsOnFire */ public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }

   /** getRemainingFireTicks */ public int m_20094_() { return remainingFireTicks; }

   // ---- life ----

   /** tick */ public void m_8119_() { m_6075_(); }

   /** baseTick */
   public void m_6075_() {
      m_146867_();
      ++f_19797_;
      m_5844_();
      if (f_19802_ > 0) {
         --f_19802_;
      }
      // Burning only counts down here, while Minecraft also deals fire damage every 20 ticks to an
      // entity that is not fire immune.
      if (remainingFireTicks > 0) {
         --remainingFireTicks;
      }
   }

   /** interact: a player's use on this entity */ public net.minecraft.world.InteractionResult m_6096_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) { return net.minecraft.world.InteractionResult.PASS; }

   /** skipAttackInteraction: a player's attack on it does nothing */ public boolean m_7313_(Entity attacker) { return false; }

   /** getAddEntityPacket */ public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() { return null; }

   /** playerTouch: a player's box touched this one */ public void m_6123_(net.minecraft.world.entity.player.Player player) { }

   /** hurt: a plain entity takes no damage */ public boolean m_6469_(DamageSource source, float amount) { return false; }

   /** isAlive */ public boolean m_6084_() { return !m_213877_(); }

   /** isRemoved */ public boolean m_213877_() { return removalReason != null; }

   /** getRemovalReason */ public RemovalReason m_146911_() { return removalReason; }

   /** remove */
   public void m_142687_(RemovalReason reason) {
      // Only the first reason is kept, while Minecraft's removal also dismounts the entity and its
      // passengers.
      if (removalReason == null) {
         removalReason = reason;
         level.removeEntity(this);
      }
   }

   /** discard */ public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

   /** playSound: sounds play nowhere here */ public void m_5496_(SoundEvent sound, float volume, float pitch) { }

   /** createCommandSourceStack */
   public CommandSourceStack m_20203_() {
      return new CommandSourceStack(this, m_20182_(), level instanceof ServerLevel sl ? sl : null, m_8088_(), m_7755_().getString());
   }

   /** getPermissionLevel */ protected int m_8088_() { return 0; }

   // ---- saving ----

   @Override
   public String toString() { return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]"; }

   /**
    * Only the names are kept here, while Minecraft's reasons also tell whether the entity is
    * destroyed and whether it is saved.
    */
   public enum RemovalReason {
      KILLED,
      DISCARDED,
      UNLOADED_TO_CHUNK,
      UNLOADED_WITH_PLAYER,
      CHANGED_DIMENSION
   }
}
