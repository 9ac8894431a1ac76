// Stand-in for Minecraft: a network connection (the host delivers in memory; nothing is kept here).
package net.minecraft.network;

public class Connection {
}
