// Stand-in for Minecraft: how one type of entity data value is sent.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> { }
