// Stand-in for Minecraft: a player as the client sees it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
   /**
    * The player starts at the origin with yaw 0, where Minecraft's client player starts at the
    * level's shared spawn position and angle.
    */
   public AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, net.minecraft.core.BlockPos.f_121853_, 0.0F, profile); }

   @Override
   public void m_5661_(Component message, boolean actionBar) { }

   /** getPlayerInfo */ protected PlayerInfo m_108558_() { return Minecraft.m_91087_().m_91403_() == null ? null : Minecraft.m_91087_().m_91403_().m_104949_(m_20148_()); }

   /** getSkinTextureLocation */ public ResourceLocation m_108560_() { PlayerInfo info = m_108558_(); return info == null ? DefaultPlayerSkin.m_118627_(m_20148_()) : info.m_105337_(); }

   /** getCloakTextureLocation */ public ResourceLocation m_108561_() { PlayerInfo info = m_108558_(); return info == null ? null : info.m_105338_(); }
}
