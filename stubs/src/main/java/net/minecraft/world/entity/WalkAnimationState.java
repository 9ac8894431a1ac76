// Stand-in for Minecraft: how fast a living entity's limbs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
   private float speed;

   /** update: the speed eases toward the target */ public void m_267566_(float target, float factor) { speed += (target - speed) * factor; }

   /** speed */ public float m_267731_() { return speed; }
}
