// Stand-in for Minecraft: items a player may not use for a while, counted in the player's ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
   private final Map<Item, int[]> cooldowns = new HashMap<>();
   private int tickCount;

   /** isOnCooldown */ public boolean m_41519_(Item item) { return m_41521_(item, 0.0F) > 0.0F; }
   /** getCooldownPercent */ public float m_41521_(Item item, float partialTick) { int[] c = cooldowns.get(item); return c == null ? 0.0F : Math.max(0.0F, Math.min(1.0F, (c[1] - (tickCount + partialTick)) / (c[1] - c[0]))); }
   /** tick */ public void m_41518_() { tickCount++; cooldowns.entrySet().removeIf(e -> { boolean over = e.getValue()[1] <= tickCount; if (over) m_7432_(e.getKey()); return over; }); }
   /** addCooldown */ public void m_41524_(Item item, int ticks) { cooldowns.put(item, new int[]{tickCount, tickCount + ticks}); m_6899_(item, ticks); }
   /** removeCooldown */ public void m_41527_(Item item) { cooldowns.remove(item); m_7432_(item); }
   /** onCooldownStarted */ protected void m_6899_(Item item, int ticks) { }
   /** onCooldownEnded */ protected void m_7432_(Item item) { }
}
