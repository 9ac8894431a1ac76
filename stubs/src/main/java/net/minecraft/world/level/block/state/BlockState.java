// Stand-in for Minecraft: a block with its property values; forwards the block's behaviour.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * isAir is true here only for the one air block, while Minecraft also counts cave air and void
 * air.
 */
public class BlockState {
   private final Block block;
   private final Map<Property<?>, Comparable<?>> values;

   public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

   /** getBlock */ public Block m_60734_() { return block; }
   /** isAir */ public boolean m_60795_() { return block == Blocks.f_50016_; }
   /** is(Block) */ public boolean m_60713_(Block other) { return block == other; }
   /** hasProperty */ public boolean m_61138_(Property<?> property) { return values.containsKey(property); }
   /** getValues */ public Map<Property<?>, Comparable<?>> m_61148_() { return values; }
   /** getValue */
   public <T extends Comparable<T>> T m_61143_(Property<T> property) { Comparable<?> v = values.get(property); if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block); return property.m_61709_().cast(v); }
   /** setValue */
   public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
      if (!values.containsKey(property) || !property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
      Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
      next.put(property, value);
      return block.m_49965_().find(next);
   }
   /** cycle */ public <T extends Comparable<T>> BlockState m_61122_(Property<T> property) { java.util.List<T> all = java.util.List.copyOf(property.m_6908_()); return m_61124_(property, all.get((all.indexOf(m_61143_(property)) + 1) % all.size())); }

   /** hasBlockEntity */ public boolean m_155947_() { return block instanceof EntityBlock; }
   /** getShape */ public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return block.m_5940_(this, level, pos, CollisionContext.m_82749_()); }
   /** getCollisionShape */ public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.m_5939_(this, level, pos, CollisionContext.m_82749_()); }
   /** use */ public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) { return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit); }
   /** attack */ public void m_60686_(Level level, BlockPos pos, Player player) { block.m_6256_(this, level, pos, player); }
   /** tick */ public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { block.m_213897_(this, level, pos, random); }
   /** onPlace */ public void m_60696_(Level level, BlockPos pos, BlockState old, boolean moving) { block.m_6807_(this, level, pos, old, moving); }
   /** onRemove */ public void m_60753_(Level level, BlockPos pos, BlockState next, boolean moving) { block.m_6810_(this, level, pos, next, moving); }
   /** updateShape */ public BlockState m_60728_(Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return block.m_7417_(this, dir, neighbor, level, pos, neighborPos); }

   /**
    * Minecraft writes the values as name=value pairs in square brackets, joined by commas without
    * spaces; this stub prints the map's own toString, in braces with comma-space.
    */
   @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
