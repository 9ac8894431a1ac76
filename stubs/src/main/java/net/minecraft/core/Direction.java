// Stand-in for Minecraft: the six directions.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;

/**
 * Only steps, opposites, names and yaw conversion are kept; unlike Minecraft's enum it has no
 * axes, normals or lookups by name or index.
 */
public enum Direction implements StringRepresentable {
   DOWN(0, -1, 0, -1),
   UP(0, 1, 0, -1),
   NORTH(0, 0, -1, 2),
   SOUTH(0, 0, 1, 0),
   WEST(-1, 0, 0, 1),
   EAST(1, 0, 0, 3);

   private final int dx;
   private final int dy;
   private final int dz;
   private final int horizontal;

   Direction(int dx, int dy, int dz, int horizontal) {
      this.dx = dx;
      this.dy = dy;
      this.dz = dz;
      this.horizontal = horizontal;
   }

   /** getStepX */ public int m_122429_() { return dx; }

   /** getStepY */ public int m_122430_() { return dy; }

   /** getStepZ */ public int m_122431_() { return dz; }

   /** getOpposite */
   public Direction m_122424_() {
      return switch (this) {
         case DOWN -> UP;
         case UP -> DOWN;
         case NORTH -> SOUTH;
         case SOUTH -> NORTH;
         case WEST -> EAST;
         case EAST -> WEST;
      };
   }

   /** toYRot: south 0, west 90, north 180, east 270 */ public float m_122435_() { return (horizontal & 3) * 90; }

   /** fromYRot */
   public static Direction m_122364_(double yRot) {
      return switch (Mth.m_14107_(yRot / 90.0 + 0.5) & 3) {
         case 0 -> SOUTH;
         case 1 -> WEST;
         case 2 -> NORTH;
         default -> EAST;
      };
   }

   /** getName */ public String m_122433_() { return name().toLowerCase(); }

   @Override public String m_7912_() { return m_122433_(); }
}
