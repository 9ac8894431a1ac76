// Stand-in for Minecraft: a server player's cooldowns, each start and end sent to its client.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;

/**
 * Each start and end edits the client's copy directly, sending no packet.
 */
public class ServerItemCooldowns extends ItemCooldowns {
   private final ServerPlayer player;

   public ServerItemCooldowns(ServerPlayer player) { this.player = player; }
   @Override protected void m_6899_(Item item, int ticks) { send(item, ticks); }
   @Override protected void m_7432_(Item item) { send(item, 0); }

   private void send(Item item, int ticks) { int id = player.m_19879_(); player.f_8906_.sendToClient(l -> { if (l.m_105147_().m_6815_(id) instanceof Player p) { if (ticks > 0) p.m_36335_().m_41524_(item, ticks); else p.m_36335_().m_41527_(item); } }); }
}
