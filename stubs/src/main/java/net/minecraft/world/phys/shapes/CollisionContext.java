// Stand-in for Minecraft: who asks for a collision shape (no one in particular here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
   /** empty */ static CollisionContext m_82749_() { return new CollisionContext() { }; }
}
