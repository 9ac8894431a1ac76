// Stand-in for Minecraft: an item used on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The game's UseOnContext also gives the exact click location, whether it was inside the block,
 * and the player's rotation; this stub has none of those.
 */
public class UseOnContext {
   private final Player player;
   private final InteractionHand hand;
   private final BlockHitResult hitResult;
   private final Level level;
   private final ItemStack itemStack;

   public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) { this(player.m_9236_(), player, hand, player.m_21120_(hand), hit); }
   protected UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) { this.level = level; this.player = player; this.hand = hand; this.itemStack = stack; this.hitResult = hit; }
   /** getHitResult */ protected final BlockHitResult m_43718_() { return hitResult; }
   /** getClickedPos */ public BlockPos m_8083_() { return hitResult.m_82425_(); }
   /** getClickedFace */ public Direction m_43719_() { return hitResult.m_82434_(); }
   /** getItemInHand */ public ItemStack m_43722_() { return itemStack; }
   /** getPlayer */ public Player m_43723_() { return player; }
   /** getHand */ public InteractionHand m_43724_() { return hand; }
   /** getLevel */ public Level m_43725_() { return level; }
   /** getHorizontalDirection */ public Direction m_8125_() { return player == null ? Direction.NORTH : player.m_6350_(); }
   /** isSecondaryUseActive */ public boolean m_7078_() { return player != null && player.m_6144_(); }
}
