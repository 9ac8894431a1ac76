// Stand-in for Forge: a capability, one per type, by which providers hand out an object.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
   private final String name;

   Capability(String name) { this.name = name; }

   public String getName() { return name; }
}
