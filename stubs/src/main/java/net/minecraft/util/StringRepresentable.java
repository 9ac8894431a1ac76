// Stand-in for Minecraft: a value with a name for saving.
package net.minecraft.util;

public interface StringRepresentable {
   /** getSerializedName */ String m_7912_();
}
