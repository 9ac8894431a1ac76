// Stand-in for Minecraft: a shader program; it draws nothing.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
