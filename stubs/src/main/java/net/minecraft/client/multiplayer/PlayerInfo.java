// Stand-in for Minecraft: a player on the client's tab list (offline: a default skin, no cape).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
   private final GameProfile profile;

   public PlayerInfo(GameProfile profile, boolean enforcesSecureChat) { this.profile = profile; }

   /** getProfile */ public GameProfile m_105312_() { return profile; }

   /** getSkinLocation */ public ResourceLocation m_105337_() { return DefaultPlayerSkin.m_118627_(profile.getId()); }

   /** getCapeLocation */ public ResourceLocation m_105338_() { return null; }
}
