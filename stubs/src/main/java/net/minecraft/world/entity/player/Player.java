// Stand-in for Minecraft: a player on either side: profile, game mode, pose sizes, and the
// PlayerTickEvent that Forge fires around each tick; inventory, food and item cooldowns.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
   private final GameProfile gameProfile;
   protected GameType gameMode = GameType.SURVIVAL;

   public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
      super(EntityType.f_20532_, level);
      this.gameProfile = profile;
      this.f_19820_ = profile.getId();
      m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
      m_6210_();
   }

   /** getGameProfile */ public GameProfile m_36316_() { return gameProfile; }

   @Override
   public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }

   @Override
   public String m_6302_() { return gameProfile.getName(); }

   /** the game mode this side knows of (the host's record of it) */ public GameType getGameMode() { return gameMode; }

   /** the client learns its game mode from the server */ public void setGameModeClient(GameType mode) { gameMode = mode; }

   /** isCreative */ public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

   @Override
   public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

   /** displayClientMessage */
   public abstract void m_5661_(Component message, boolean actionBar);

   /** closeContainer */ public void m_6915_() { }

   /**
    * Immunity here comes from the game mode and the damage id, while the game uses the abilities'
    * invulnerable flag and the drowning, fall, fire and freeze gamerules.
    */
   @Override
   public boolean m_6673_(DamageSource source) {
      return (m_7500_() || m_5833_()) && !source.m_19385_().equals("outOfWorld") && !source.m_19385_().equals("genericKill");
   }

   @Override
   public void m_8119_() {
      MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
      super.m_8119_();
      // Food data is never ticked here, so hunger and natural regeneration never happen, unlike
      // the game's server-side tick.
      inventory.m_36068_();
      cooldowns.m_41518_();
      ++attackStrengthTicker;
      // The game also picks fall flying, sleeping and spin attack and checks that the pose fits,
      // and this stub does neither.
      m_20124_(m_6069_() ? Pose.SWIMMING : m_6144_() ? Pose.CROUCHING : Pose.STANDING);
      MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
   }

   @Override
   public EntityDimensions m_6972_(Pose pose) {
      return switch (pose) {
         case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
         case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
         case SLEEPING, DYING -> EntityDimensions.m_20398_(0.2F, 0.2F);
         default -> EntityDimensions.m_20395_(0.6F, 1.8F);
      };
   }

   @Override
   protected float m_6380_(Pose pose, EntityDimensions dimensions) {
      return switch (pose) {
         case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
         case CROUCHING -> 1.27F;
         case SLEEPING, DYING -> 0.2F;
         default -> 1.62F;
      };
   }

   // ---- movement, touching and attacking ----

   private int attackStrengthTicker;

   /** aiStep: then it touches the entities within 1 block around (0.5 up and down) */
   @Override
   public void m_8107_() {
      super.m_8107_();
      // While riding, the game uses the vehicle's box and no vertical growth, but this stub
      // ignores riding.
      if (m_21223_() > 0.0F && !m_5833_()) for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82377_(1.0, 0.5, 1.0), e -> true)) if (!e.m_213877_()) e.m_6123_(this);
   }

   /** getMainArm */ public net.minecraft.world.entity.HumanoidArm m_5737_() { return net.minecraft.world.entity.HumanoidArm.RIGHT; }

   /** jumpFromGround */ @Override public void m_6135_() { super.m_6135_(); }

   /**
    * Only the walking values are used, while the game uses the abilities' flying speed when
    * flying.
    */
   @Override
   protected float flyingSpeed() { return m_20142_() ? 0.025999999F : 0.02F; }

   /** getCurrentItemAttackStrengthDelay */ public float m_36333_() { return (float) (20.0 / m_21133_(Attributes.f_22283_)); }

   /** getAttackStrengthScale */ public float m_36403_(float partialTick) { return Mth.m_14036_((attackStrengthTicker + partialTick) / m_36333_(), 0.0F, 1.0F); }

   /** resetAttackStrengthTicker */ public void m_36334_() { attackStrengthTicker = 0; }

   /** interactOn: EntityInteract (Forge), then the entity's own interact */
   public net.minecraft.world.InteractionResult m_36157_(Entity target, InteractionHand hand) { if (m_5833_()) return net.minecraft.world.InteractionResult.PASS; var event = new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, hand, target); return MinecraftForge.EVENT_BUS.post(event) ? event.getCancellationResult() : target.m_6096_(this, hand); }

   /** attack: AttackEntityEvent, then a hit with the attack damage scaled by the attack strength,
    * extra knockback when sprinting, a critical hit when falling */
   public void m_5706_(Entity target) {
      // There is no enchantment bonus, sweep, fire aspect, exhaustion or critical-hit event here,
      // and the crit skips the game's climbing, water, blindness and riding checks.
      if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
      float scale = m_36403_(0.5F);
      float damage = (float) m_21133_(Attributes.f_22281_) * (0.2F + scale * scale * 0.8F);
      m_36334_();
      if (damage <= 0.0F) return;
      boolean full = scale > 0.9F, knock = m_20142_() && full;
      if (full && !knock && f_19789_ > 0.0F && !m_20096_() && target instanceof LivingEntity) damage *= 1.5F;
      var motion = target.m_20184_();
      if (!target.m_6469_(m_269291_().m_269075_(this), damage)) return;
      if (knock) {
         float yaw = m_146908_() * ((float) Math.PI / 180F);
         if (target instanceof LivingEntity living) living.m_147240_(0.5, Mth.m_14031_(yaw), -Mth.m_14089_(yaw));
         m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
         m_6858_(false);
      }
      if (target instanceof ServerPlayer sp && target.f_19864_) {
         sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target));
         target.f_19864_ = false;
         target.m_20256_(motion);
      }
   }

   // ---- inventory, food, cooldowns ----

   /** oBob */
   public float f_36099_;
   /** bob */
   public float f_36100_;
   private final Inventory inventory = new Inventory(this);
   /** inventoryMenu */
   public final InventoryMenu f_36095_ = new InventoryMenu(inventory, true, this);
   /** containerMenu: the menu open now */
   public AbstractContainerMenu f_36096_ = f_36095_;
   private final FoodData foodData = new FoodData();
   private final ItemCooldowns cooldowns = m_7478_();

   /** createItemCooldowns */ protected ItemCooldowns m_7478_() { return new ItemCooldowns(); }
   /** getInventory */ public Inventory m_150109_() { return inventory; }
   /** getFoodData */ public FoodData m_36324_() { return foodData; }
   /** getCooldowns */ public ItemCooldowns m_36335_() { return cooldowns; }
   /** canEat */ public boolean m_36391_(boolean alwaysEat) { return m_7500_() || alwaysEat || foodData.m_38721_(); }
   @Override public ItemStack m_5584_(Level level, ItemStack stack) { foodData.eat(stack.m_41720_(), stack, this); return super.m_5584_(level, stack); }
   @Override public ItemStack m_21205_() { return inventory.m_36056_(); }
   @Override public ItemStack m_21206_() { return inventory.m_8020_(40); }
   @Override public void m_21008_(InteractionHand hand, ItemStack stack) { inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : 40, stack); }
   /** Forge: whether a block is within reach (4.5 blocks, 5 in creative, plus padding) of the eyes */
   public boolean canReach(BlockPos pos, double padding) { double reach = (m_7500_() ? 5.0 : 4.5) + padding; return m_146892_().m_82557_(net.minecraft.world.phys.Vec3.m_82512_(pos)) < reach * reach; }
}
