// Stand-in for Minecraft: a vanilla packet; handling it does its work on the receiving side.
package net.minecraft.network.protocol;

public interface Packet<T> {
   /** handle */
   void m_5797_(T listener);
}
