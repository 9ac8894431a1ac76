// The host's part of the stand-in (not a Minecraft class): the player's hand actions, each run as
// the game runs it: for the host's own player the client first (its events, item and block calls,
// as Minecraft.startUseItem and MultiPlayerGameMode), then the server on receipt (as
// ServerPlayerGameMode); for another player the server only.
package standin;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event.Result;

public final class Actions {
   private Actions() { }

   /** puts a stack in a player's hand on the server; the client gets its copy as the game syncs the inventory */
   public static void give(ServerPlayer player, InteractionHand hand, ItemStack stack) { player.m_21008_(hand, stack); player.syncInventory(); Host.get().flush(); }

   /** the use key pressed while aiming at nothing (starts using the held item) */
   public static InteractionResult use(ServerPlayer player) { return click(player, null); }

   /** the use key pressed while aiming at a block face (the block is used, or the held item on it, or the item alone) */
   public static InteractionResult useOn(ServerPlayer player, BlockPos pos, Direction face) { return click(player, new BlockHitResult(Vec3.m_82512_(pos).m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5), face, pos, false)); }

   /** the use key let go: the item in use is released, on the client, then on the server */
   public static void release(ServerPlayer player) { both(player, (p, level) -> { p.m_21253_(); return InteractionResult.PASS; }); }

   /** the use key pressed while aiming at an entity (Minecraft.startUseItem): each hand, the player interacts on each side (client first), else the item alone is used */
   public static InteractionResult interact(ServerPlayer player, Entity target) {
      int id = target.m_19879_();
      for (InteractionHand hand : InteractionHand.values()) {
         InteractionResult r = both(player, (p, level) -> { Entity t = level.m_6815_(id); return t == null ? InteractionResult.PASS : p.m_36157_(t, hand); });
         if (r.m_19077_()) return r;
         if (!side(player).m_21120_(hand).m_41619_()) { r = both(player, (p, level) -> useItem(p, level, hand)); if (r.m_19077_()) return r; }
      }
      return InteractionResult.PASS;
   }

   /** the attack key pressed on a block face: LeftClickBlock (START) on each side, then the block is attacked unless cancelled (no breaking); returns whether it was */
   public static boolean leftClick(ServerPlayer player, BlockPos pos, Direction face) {
      return both(player, (p, level) -> {
         PlayerInteractEvent.LeftClickBlock event = new PlayerInteractEvent.LeftClickBlock(p, pos, face, PlayerInteractEvent.LeftClickBlock.Action.START);
         if (MinecraftForge.EVENT_BUS.post(event)) return InteractionResult.FAIL;
         if (!level.m_8055_(pos).m_60795_()) level.m_8055_(pos).m_60686_(level, pos, p);
         return InteractionResult.PASS;
      }) == InteractionResult.PASS;
   }

   /** the attack key pressed at nothing, by the host's client's player (Minecraft.startAttack on a miss): InteractionKeyMappingTriggered (cancelling stops it), LeftClickEmpty, then the swing unless the event said not to */
   public static void leftClickAir(ServerPlayer player) {
      Player p = Host.get().client().f_91074_;
      InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(0, Host.get().client().f_91066_.f_92096_, InteractionHand.MAIN_HAND);
      if (!MinecraftForge.EVENT_BUS.post(event)) MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(p));
      if (event.shouldSwingHand()) p.m_6674_(InteractionHand.MAIN_HAND);
      Host.get().flush();
   }

   /** the player breaks a block (ServerPlayerGameMode.destroyBlock): BreakEvent, then unless cancelled the block's playerWillDestroy and its removal; returns whether it broke */
   public static boolean breakBlock(ServerPlayer player, BlockPos pos) {
      Level level = player.m_9236_();
      BlockState state = level.m_8055_(pos);
      boolean broken = !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player));
      if (broken) { state.m_60734_().m_5707_(level, pos, state, player); level.m_7471_(pos, false); }
      Host.get().flush();
      return broken;
   }

   /** Minecraft.startUseItem: each hand in turn until one consumes the action */
   private static InteractionResult click(ServerPlayer player, BlockHitResult hit) {
      for (InteractionHand hand : InteractionHand.values()) {
         if (hit != null) {
            InteractionResult r = both(player, (p, level) -> useItemOn(p, level, hand, hit));
            resync(player, hit.m_82425_());
            resync(player, hit.m_82425_().m_121945_(hit.m_82434_()));
            if (r.m_19077_() || r == InteractionResult.FAIL) return r;
         }
         if (!side(player).m_21120_(hand).m_41619_()) {
            InteractionResult r = both(player, (p, level) -> useItem(p, level, hand));
            if (r.m_19077_()) return r;
         } else if (hit == null && Host.get().isLocal(player)) {
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(side(player), hand));
         }
      }
      return InteractionResult.PASS;
   }

   /** useItemOn: RightClickBlock, the item's onItemUseFirst, the block's use (unless sneaking with an item), the item's useOn */
   private static InteractionResult useItemOn(Player p, Level level, InteractionHand hand, BlockHitResult hit) {
      if (p.m_5833_()) return InteractionResult.PASS;
      PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(p, hand, hit.m_82425_(), hit);
      if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
      ItemStack stack = p.m_21120_(hand);
      UseOnContext context = new UseOnContext(p, hand, hit);
      if (event.getUseItem() != Result.DENY) { InteractionResult r = stack.onItemUseFirst(context); if (r != InteractionResult.PASS) return r; }
      boolean bypass = p.m_6144_() && (!p.m_21205_().m_41619_() || !p.m_21206_().m_41619_());
      if (event.getUseBlock() == Result.ALLOW || event.getUseBlock() != Result.DENY && !bypass) { InteractionResult r = level.m_8055_(hit.m_82425_()).m_60664_(level, p, hand, hit); if (r.m_19077_()) return r; }
      if (event.getUseItem() == Result.DENY || stack.m_41619_() || p.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
      return stack.m_41661_(context);
   }

   /** useItem: cooldown, RightClickItem, the item's use, its result put in the hand */
   private static InteractionResult useItem(Player p, Level level, InteractionHand hand) {
      ItemStack stack = p.m_21120_(hand);
      if (p.m_5833_() || p.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
      PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(p, hand);
      if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
      InteractionResultHolder<ItemStack> r = stack.m_41682_(level, p, hand);
      ItemStack result = r.m_19095_();
      if (result != stack) p.m_21008_(hand, result);
      if (!level.f_46443_ && result.m_41619_()) p.m_21008_(hand, ItemStack.f_41583_);
      return r.m_19089_();
   }

   /** the server tells the client the block it really has there (after a use on a block, as the game does) */
   private static void resync(ServerPlayer player, BlockPos pos) { player.m_284548_().m_7260_(pos, player.m_284548_().m_8055_(pos), player.m_284548_().m_8055_(pos), 3); Host.get().flush(); }

   /** the client's copy of the player if the host's client plays it, else the server player */
   private static Player side(ServerPlayer player) { return Host.get().isLocal(player) ? Host.get().client().f_91074_ : player; }

   /** runs an action on the client (if it plays this player), then sends it to the server; returns what the deciding side got */
   private static InteractionResult both(ServerPlayer player, BiFunction<Player, Level, InteractionResult> action) {
      Host host = Host.get();
      if (!host.isLocal(player)) { InteractionResult r = action.apply(player, player.m_9236_()); host.flush(); return r; }
      Player local = host.client().f_91074_;
      InteractionResult r = action.apply(local, local.m_9236_());
      host.client().m_91403_().sendToServer(p -> action.apply(p, p.m_9236_()));
      host.flush();
      return r;
   }
}
