// Stand-in for Minecraft: the type of a registry, named by ResourceKey<Registry<T>>.
package net.minecraft.core;

public interface Registry<T> {
}
