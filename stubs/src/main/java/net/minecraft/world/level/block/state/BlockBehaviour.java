// Stand-in for Minecraft: what every block does by default, and the properties blocks are made with.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
   /** hasCollision */
   protected final boolean f_60443_;
   protected final Properties properties;

   public BlockBehaviour(Properties properties) { this.properties = properties; this.f_60443_ = properties.hasCollision; }

   /** use */ public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
   /** attack */ public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) { }
   /** getShape */ public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); }
   /** getCollisionShape */ public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_60443_ ? m_5940_(state, level, pos, context) : Shapes.m_83040_(); }
   /** getRenderShape */ public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
   /** tick */ public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }
   /** onPlace */ public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) { }
   /** onRemove: the block entity goes with its block */ public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) { if (state.m_155947_() && !next.m_60713_(state.m_60734_())) level.m_46747_(pos); }
   /** updateShape */ public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }

   /**
    * noOcclusion changes nothing in this stub, and noCollission only clears collision, while in
    * Minecraft both also mark the block as not occluding its neighbours' faces.
    */
   public static class Properties {
      boolean hasCollision = true;
      float destroyTime;
      /**
       * A negative resistance is kept as given here, where Minecraft's strength raises it to zero.
       */
      float explosionResistance;
      SoundType soundType = SoundType.f_56742_;

      /** of */ public static Properties m_284310_() { return new Properties(); }
      /** strength(destroy, resistance) */ public Properties m_60913_(float destroy, float resistance) { destroyTime = destroy; explosionResistance = resistance; return this; }
      /** strength */ public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
      /** sound */ public Properties m_60918_(SoundType sound) { soundType = sound; return this; }
      /** noOcclusion */ public Properties m_60955_() { return this; }
      /** noCollission */ public Properties m_60910_() { hasCollision = false; return this; }
   }
}
