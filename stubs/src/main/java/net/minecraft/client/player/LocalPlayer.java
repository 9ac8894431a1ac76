// Stand-in for Minecraft: the player this client plays.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
   /** connection */
   public final ClientPacketListener f_108617_;
   private final Minecraft minecraft;

   public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, GameProfile profile) {
      super(level, profile);
      this.minecraft = minecraft;
      this.f_108617_ = connection;
   }

   @Override
   public void m_5661_(Component message, boolean actionBar) {
      if (actionBar) {
         minecraft.f_91065_.m_93063_(message, false);
      } else {
         minecraft.f_91065_.m_93076_().m_93785_(message);
      }
   }

   /** clientSideCloseContainer: the server closed the menu; the screen closes */ public void clientSideCloseContainer() { f_36096_ = f_36095_; minecraft.m_91152_(null); }
}
