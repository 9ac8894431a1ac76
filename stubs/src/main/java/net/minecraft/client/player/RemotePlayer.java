// Stand-in for Minecraft: another player as this client sees it: where the server says it is.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;

public class RemotePlayer extends AbstractClientPlayer {
   public RemotePlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

   /** aiStep: its own client moves it, not this one */ @Override public void m_8107_() { }
}
