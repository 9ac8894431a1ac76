// Stand-in for Minecraft: a kind of damage, named by its key.
package net.minecraft.world.damagesource;

public class DamageType { }
