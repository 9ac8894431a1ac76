// Stand-in for Minecraft: a player on the server, with its connection to its client (its inventory,
// cooldowns and finished item use reach that client).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
   /** server */
   public final MinecraftServer f_8924_;
   /** connection */
   public ServerGamePacketListenerImpl f_8906_;

   public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
      super(level, level.m_220360_(), 0.0F, profile);
      this.f_8924_ = server;
      this.f_8906_ = new ServerGamePacketListenerImpl(this);
   }

   /** serverLevel */ public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

   /** sendSystemMessage */ public void m_213846_(Component message) { f_8906_.tell(message, false); }

   @Override
   public void m_5661_(Component message, boolean actionBar) { f_8906_.tell(message, actionBar); }

   /** setGameMode */
   public boolean m_143403_(GameType mode) {
      if (mode == gameMode) {
         return false;
      }
      gameMode = mode;
      int id = m_19879_();
      f_8906_.sendToClient(listener -> {
         if (listener.m_105147_().m_6815_(id) instanceof Player p) {
            p.setGameModeClient(mode);
         }
      });
      return true;
   }

   @Override
   protected int m_8088_() { return f_8924_.m_6846_().getOpLevel(m_20148_()); }

   @Override
   protected void onEffectsChanged(MobEffectInstance instance, boolean removed) {
      MobEffectInstance copy = new MobEffectInstance(instance.m_19544_(), instance.m_19557_(), (byte) instance.m_19564_(), instance.m_19571_(), instance.m_19572_(), instance.m_19575_());
      int id = m_19879_();
      f_8906_.sendToClient(listener -> {
         if (listener.m_105147_().m_6815_(id) instanceof Player p) {
            if (removed) {
               p.m_21195_(copy.m_19544_());
            } else {
               p.m_147215_(copy, null);
            }
         }
      });
   }

   private final ItemStack[] sent = new ItemStack[41];

   @Override protected ItemCooldowns m_7478_() { return new ServerItemCooldowns(this); }
   /** tick (the connection's doTick): a player its client moves is put back where the client last said it is */
   @Override public void m_8119_() { net.minecraft.world.phys.Vec3 good = hasClient() ? m_20182_() : null; super.m_8119_(); if (good != null) m_6034_(good.f_82479_, good.f_82480_, good.f_82481_); syncInventory(); }

   /** whether the host's client plays this player (then the client moves it) */ public boolean hasClient() { standin.Host host = standin.Host.get(); return host != null && host.isLocal(this); }

   /** teleportTo: by the connection, so the client moves too */ @Override public void m_6021_(double x, double y, double z) { f_8906_.m_9774_(x, y, z, m_146908_(), m_146909_()); }
   /** completeUsingItem: the client finishes too (entity event 9) */
   /** closeContainer: the client closes its screen too */ @Override public void m_6915_() { f_36096_ = f_36095_; f_8906_.sendToClient(l -> net.minecraft.client.Minecraft.m_91087_().f_91074_.clientSideCloseContainer()); }

   /** stopUsingItem: the client's copy stops too (the living-entity flag it syncs) */ @Override public void m_5810_() { boolean was = m_6117_(); super.m_5810_(); int id = m_19879_(); if (was) f_8906_.sendToClient(l -> { if (l.m_105147_().m_6815_(id) instanceof net.minecraft.world.entity.LivingEntity e && e.m_6117_()) e.m_5810_(); }); }
   @Override protected void m_8095_() { if (m_6117_()) { int id = m_19879_(); f_8906_.sendToClient(l -> { if (l.m_105147_().m_6815_(id) instanceof Player p) p.m_7822_((byte) 9); }); } super.m_8095_(); }

   /** broadcastChanges: the inventory slots changed since last sent reach the client, as copies */
   public void syncInventory() {
      int id = m_19879_();
      for (int i = 0; i < sent.length; i++) {
         ItemStack now = m_150109_().m_8020_(i);
         if (sent[i] != null && ItemStack.m_41728_(sent[i], now)) continue;
         sent[i] = now.m_41777_();
         ItemStack copy = now.m_41777_();
         int slot = i;
         f_8906_.sendToClient(l -> { if (l.m_105147_().m_6815_(id) instanceof Player p) p.m_150109_().m_6836_(slot, copy); });
      }
   }
}
