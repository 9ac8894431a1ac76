// Stand-in for Minecraft: the skins a player without a downloaded one wears, chosen by UUID.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
   private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

   /** getDefaultSkin(UUID) */
   public static ResourceLocation m_118627_(UUID uuid) {
      int i = Math.floorMod(uuid.hashCode(), NAMES.length * 2);
      return new ResourceLocation("minecraft", "textures/entity/player/" + (i < NAMES.length ? "slim/" : "wide/") + NAMES[i % NAMES.length] + ".png");
   }
}
