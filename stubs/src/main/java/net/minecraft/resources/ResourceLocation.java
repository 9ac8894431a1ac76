// Stand-in for Minecraft: a namespaced id such as bbn:generator.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
   private final String namespace;
   private final String path;

   public ResourceLocation(String namespace, String path) {
      this.namespace = namespace;
      this.path = path;
   }

   /**
    * Unlike the game, no characters are checked, and a leading colon leaves the namespace empty
    * instead of using minecraft.
    */
   public ResourceLocation(String id) {
      int colon = id.indexOf(':');
      this.namespace = colon >= 0 ? id.substring(0, colon) : "minecraft";
      this.path = colon >= 0 ? id.substring(colon + 1) : id;
   }

   /** getPath */ public String m_135815_() { return path; }

   /** getNamespace */ public String m_135827_() { return namespace; }

   @Override
   public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }

   @Override
   public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

   @Override
   public String toString() { return namespace + ":" + path; }

   @Override
   public int compareTo(ResourceLocation o) {
      int c = path.compareTo(o.path);
      return c != 0 ? c : namespace.compareTo(o.namespace);
   }
}
