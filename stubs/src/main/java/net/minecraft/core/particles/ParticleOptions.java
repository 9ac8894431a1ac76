// Stand-in for Minecraft: what a particle is (particles are drawn nowhere here).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
