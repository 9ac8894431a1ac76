// Stand-in for Minecraft: a player on either side: profile, game mode, pose sizes, and the
// PlayerTickEvent that Forge fires around each tick; inventory, food and item cooldowns.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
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

   @Override
   public boolean m_6673_(DamageSource source) {
      return (m_7500_() || m_5833_()) && !source.m_19385_().equals("outOfWorld") && !source.m_19385_().equals("genericKill");
   }

   @Override
   public void m_8119_() {
      MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
      super.m_8119_();
      inventory.m_36068_();
      cooldowns.m_41518_();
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

   // ---- inventory, food, cooldowns ----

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
}
