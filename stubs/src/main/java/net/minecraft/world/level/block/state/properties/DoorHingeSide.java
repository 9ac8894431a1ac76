// Stand-in for Minecraft: the side a door hangs on.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoorHingeSide implements StringRepresentable {
   LEFT, RIGHT;

   @Override public String m_7912_() { return this == LEFT ? "left" : "right"; }
}
