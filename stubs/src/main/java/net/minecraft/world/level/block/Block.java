// Stand-in for Minecraft: a block type: its states, placement and item form.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * playerWillDestroy is empty in this stub, while Minecraft's spawns the breaking particles, angers
 * nearby piglins when the block is one they guard and sends a game event.
 */
public class Block extends BlockBehaviour implements ItemLike {
   /** stateDefinition */
   protected final StateDefinition<Block, BlockState> f_49792_;
   private BlockState defaultState;

   public Block(BlockBehaviour.Properties properties) {
      super(properties);
      StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
      m_7926_(builder);
      f_49792_ = builder.build(BlockState::new);
      m_49959_(f_49792_.m_61090_());
   }

   /** box (sixteenths of a block) */ public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.m_83048_(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }
   /** createBlockStateDefinition */ protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { }
   /** registerDefaultState */ protected final void m_49959_(BlockState state) { defaultState = state; }
   /** defaultBlockState */ public final BlockState m_49966_() { return defaultState; }
   /** getStateDefinition */ public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }
   /** getStateForPlacement */ public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }
   /** setPlacedBy */ public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) { }
   /** playerWillDestroy */ public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) { }
   /** asItem */ @Override public Item m_5456_() { return Item.m_41439_(this); }
   /** getDescriptionId */ public String m_7705_() { ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this); return "block." + id.m_135827_() + "." + id.m_135815_(); }
   @Override public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
