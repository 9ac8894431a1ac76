// Stand-in for Minecraft: a player as the client sees it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
   public AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, net.minecraft.core.BlockPos.f_121853_, 0.0F, profile); }

   @Override
   public void m_5661_(Component message, boolean actionBar) { }
}
