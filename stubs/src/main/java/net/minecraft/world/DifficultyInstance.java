// Stand-in for Minecraft: how hard the game is at a place (the world is on normal difficulty).
package net.minecraft.world;

public class DifficultyInstance {
}
