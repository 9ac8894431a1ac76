// Stand-in for Minecraft: what dealt a hit, by type name and entities.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
   private final String type;
   private final Entity causing;
   private final Entity direct;

   public DamageSource(String type, Entity direct, Entity causing) {
      this.type = type;
      this.direct = direct;
      this.causing = causing;
   }

   /** getEntity: who is responsible */ public Entity m_7639_() { return causing; }

   /** getDirectEntity */ public Entity m_7640_() { return direct; }

   /** getMsgId */ public String m_19385_() { return type; }

   /** bypasses armour and invulnerability frames (magic, generic kill) */
   public boolean isBypassing() { return type.equals("magic") || type.equals("genericKill") || type.equals("outOfWorld"); }

   @Override
   public String toString() { return "DamageSource (" + type + ")"; }
}
