// Stand-in for Minecraft: how hard the game is at a place (the world is on normal difficulty).
package net.minecraft.world;

public class DifficultyInstance {
   /** getEffectiveDifficulty */ public float m_19048_() { return 2.0F; }
}
