// Stand-in for Minecraft: a two-block-tall door. Each half copies the other's facing, open, hinge
// and powered values when the other changes, and goes when the other goes (updateShape).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Placement here needs air above and sets only facing and lower half, so a new door stays
 * left-hinged, closed and unpowered; Minecraft also takes any replaceable block above, picks the
 * hinge and opens a powered door.
 */
public class DoorBlock extends Block {
   /** FACING */
   public static final DirectionProperty f_52726_ = HorizontalDirectionalBlock.f_54117_;
   /** OPEN */
   public static final BooleanProperty f_52727_ = BlockStateProperties.f_61446_;
   /** HINGE */
   public static final EnumProperty<DoorHingeSide> f_52728_ = BlockStateProperties.f_61394_;
   /** POWERED */
   public static final BooleanProperty f_52729_ = BlockStateProperties.f_61448_;
   /** HALF */
   public static final EnumProperty<DoubleBlockHalf> f_52730_ = BlockStateProperties.f_61401_;
   private static final VoxelShape SOUTH = m_49796_(0, 0, 0, 16, 16, 3), NORTH = m_49796_(0, 0, 13, 16, 16, 16), WEST = m_49796_(13, 0, 0, 16, 16, 16), EAST = m_49796_(0, 0, 0, 3, 16, 16);
   private final BlockSetType type;

   public DoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
      super(properties);
      this.type = type;
      m_49959_(f_49792_.m_61090_().m_61124_(f_52726_, Direction.NORTH).m_61124_(f_52727_, false).m_61124_(f_52728_, DoorHingeSide.LEFT).m_61124_(f_52729_, false).m_61124_(f_52730_, DoubleBlockHalf.LOWER));
   }

   @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52730_, f_52726_, f_52727_, f_52728_, f_52729_); }

   @Override
   public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
      boolean closed = !state.m_61143_(f_52727_), right = state.m_61143_(f_52728_) == DoorHingeSide.RIGHT;
      return switch (state.m_61143_(f_52726_)) {
         case SOUTH -> closed ? SOUTH : right ? EAST : WEST;
         case WEST -> closed ? WEST : right ? SOUTH : NORTH;
         case NORTH -> closed ? NORTH : right ? WEST : EAST;
         default -> closed ? EAST : right ? NORTH : SOUTH;
      };
   }

   @Override
   public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
      DoubleBlockHalf half = state.m_61143_(f_52730_);
      // Minecraft also turns a lower half to air once the block below can no longer hold it; this
      // stub keeps it.
      if (dir.m_122430_() == 0 || half == DoubleBlockHalf.LOWER != (dir == Direction.UP)) return state;
      return neighbor.m_60713_(this) && neighbor.m_61143_(f_52730_) != half ? state.m_61124_(f_52726_, neighbor.m_61143_(f_52726_)).m_61124_(f_52727_, neighbor.m_61143_(f_52727_)).m_61124_(f_52728_, neighbor.m_61143_(f_52728_)).m_61124_(f_52729_, neighbor.m_61143_(f_52729_)) : Blocks.f_50016_.m_49966_();
   }

   /** getStateForPlacement: facing the placer's way, if the block above is free */
   @Override public BlockState m_5573_(BlockPlaceContext context) { return context.m_43725_().m_8055_(context.m_8083_().m_7494_()).m_60795_() ? m_49966_().m_61124_(f_52726_, context.m_8125_()).m_61124_(f_52730_, DoubleBlockHalf.LOWER) : null; }
   /** setPlacedBy: the upper half follows */ @Override public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) { level.m_7731_(pos.m_7494_(), state.m_61124_(f_52730_, DoubleBlockHalf.UPPER), 3); }
   /** use: a hand opens or closes it */
   @Override
   public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
      if (!type.canOpenByHand()) return InteractionResult.PASS;
      // Minecraft also plays the door sound and sends a game event here; this stub only sets the
      // state.
      level.m_7731_(pos, state.m_61122_(f_52727_), 10);
      return InteractionResult.m_19078_(level.f_46443_);
   }
}
