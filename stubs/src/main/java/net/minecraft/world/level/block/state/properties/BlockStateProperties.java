// Stand-in for Minecraft: the shared block state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
   /** OPEN */
   public static final BooleanProperty f_61446_ = BooleanProperty.m_61465_("open");
   /** POWERED */
   public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered");
   /** FACING */
   public static final DirectionProperty f_61372_ = DirectionProperty.m_61546_("facing", d -> true);
   /** HORIZONTAL_FACING */
   public static final DirectionProperty f_61374_ = DirectionProperty.m_61546_("facing", d -> d.m_122430_() == 0);
   /** DOUBLE_BLOCK_HALF */
   public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);
   /** DOOR_HINGE */
   public static final EnumProperty<DoorHingeSide> f_61394_ = EnumProperty.m_61587_("hinge", DoorHingeSide.class);
}
