// The host's part of the stand-in (not a Minecraft class): the game's entity tracking for the host's
// one client. Each entity of the server level gets a client copy with the same id and UUID (made by
// its type's client factory; other players as RemotePlayers), then PlayerEvent.StartTracking; after
// each server tick what changed of position, rotation, motion, pose, flags, health and entity data
// reaches the copy; a removed entity's copy is removed. The client's own player moves itself: it
// only gets its health and, when hurt-marked, its motion.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.PlayMessages;

public final class EntitySync {
   private final Host host;
   /** what the client's copy of each entity was last sent */
   private final Map<Integer, Object[]> sent = new HashMap<>();
   private float ownHealth = -1.0F;

   EntitySync(Host host) { this.host = host; }

   private ServerPlayer viewer() { ServerPlayer p = host.localPlayer(); return p != null && p.m_9236_() == host.level() ? p : null; }

   /** the client starts over (it joined or respawned): every entity is sent again */
   void resetAndSendAll() {
      sent.clear();
      ownHealth = -1.0F;
      host.level().getAllEntities().forEach(this::added);
   }

   /** an entity joined the server level */
   public void added(Entity e) {
      ServerPlayer viewer = viewer();
      if (viewer == null || e == viewer || e.m_213877_() || sent.containsKey(e.m_19879_())) return;
      Object[] state = state(e);
      sent.put(e.m_19879_(), state);
      int id = e.m_19879_();
      var uuid = e.m_20148_();
      EntityType<?> type = e.m_6095_();
      var profile = e instanceof ServerPlayer sp ? sp.m_36316_() : null;
      PlayMessages.SpawnEntity message = new PlayMessages.SpawnEntity(e);
      host.toClient(() -> {
         ClientLevel level = Minecraft.m_91087_().f_91073_;
         if (level == null) return;
         Entity copy = profile != null ? new RemotePlayer(level, profile) : type.customClientFactory != null ? type.customClientFactory.apply(message, level) : type.m_20615_(level);
         if (copy == null) return;
         copy.m_20234_(id);
         copy.m_20084_(uuid);
         apply(copy, null, state);
         copy.m_146867_();
         level.addEntity(copy);
      });
      MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(viewer, e));
   }

   /** an entity left the server level */
   public void removed(Entity e) {
      if (sent.remove(e.m_19879_()) == null) return;
      int id = e.m_19879_();
      Entity.RemovalReason reason = e.m_146911_() == null ? Entity.RemovalReason.DISCARDED : e.m_146911_();
      host.toClient(() -> {
         ClientLevel level = Minecraft.m_91087_().f_91073_;
         Entity copy = level == null ? null : level.m_6815_(id);
         if (copy != null) copy.m_142687_(reason);
      });
   }

   /** the tracker's pass after a server tick */
   public void sendChanges() {
      ServerPlayer viewer = viewer();
      if (viewer == null) return;
      for (Entity e : host.level().getAllEntities()) {
         if (e == viewer) {
            float health = viewer.m_21223_();
            if (health != ownHealth) { ownHealth = health; int id = e.m_19879_(); host.toClient(() -> { if (Minecraft.m_91087_().f_91073_.m_6815_(id) instanceof LivingEntity l) l.m_21153_(health); }); }
            if (e.f_19864_) { e.f_19864_ = false; viewer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(e)); }
            continue;
         }
         Object[] old = sent.get(e.m_19879_());
         if (old == null) { added(e); continue; }
         Object[] now = state(e);
         if (!e.m_6095_().velocityUpdates && !e.f_19864_) now[6] = old[6];
         boolean forceMotion = e.f_19864_;
         e.f_19864_ = false;
         if (forceMotion) { old = old.clone(); old[6] = null; }
         if (java.util.Arrays.equals(old, now)) continue;
         sent.put(e.m_19879_(), now);
         int id = e.m_19879_();
         Object[] before = old;
         host.toClient(() -> { ClientLevel level = Minecraft.m_91087_().f_91073_; Entity copy = level == null ? null : level.m_6815_(id); if (copy != null) apply(copy, before, now); });
      }
   }

   /** x, y, z, yRot, xRot, head yRot, motion, pose, flags, health, entity data */
   private static Object[] state(Entity e) {
      int flags = (e.m_20142_() ? 1 : 0) | (e.m_6144_() ? 2 : 0) | (e.m_6069_() ? 4 : 0) | (e.m_20145_() ? 8 : 0) | (e.m_142038_() ? 16 : 0) | (e.m_20096_() ? 32 : 0);
      return new Object[] {e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_(), e.m_6080_(), e.m_20184_(), e.m_20089_(), flags, e instanceof LivingEntity l ? l.m_21223_() : null, e.m_20088_().snapshot()};
   }

   /** the copy takes what differs from the old state (everything when there is none) */
   @SuppressWarnings("unchecked")
   private static void apply(Entity copy, Object[] old, Object[] now) {
      boolean[] d = new boolean[now.length];
      for (int i = 0; i < now.length; i++) d[i] = old == null || !Objects.equals(old[i], now[i]);
      if (d[0] || d[1] || d[2]) copy.m_6034_((double) now[0], (double) now[1], (double) now[2]);
      if (d[3] || d[4]) { copy.m_146922_((float) now[3]); copy.m_146926_((float) now[4]); }
      if (d[5]) copy.m_5616_((float) now[5]);
      if (d[6]) copy.m_20256_((net.minecraft.world.phys.Vec3) now[6]);
      if (d[7]) copy.m_20124_((Pose) now[7]);
      if (d[8]) {
         int f = (int) now[8];
         copy.m_6858_((f & 1) != 0);
         copy.m_20260_((f & 2) != 0);
         copy.m_20282_((f & 4) != 0);
         copy.m_6842_((f & 8) != 0);
         copy.m_146915_((f & 16) != 0);
         copy.m_6853_((f & 32) != 0);
      }
      if (d[9] && copy instanceof LivingEntity l && now[9] != null) l.m_21153_((float) now[9]);
      if (d[10]) copy.m_20088_().apply((Map<Integer, Object>) now[10]);
   }
}
