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

   /** is(damage type): the type's id is the message id in snake case (player and mob attacks: player_attack, mob_attack) */
   public boolean m_276093_(net.minecraft.resources.ResourceKey<DamageType> key) {
      String id = switch (type) { case "player" -> "player_attack"; case "mob" -> "mob_attack"; case "outOfWorld" -> "fell_out_of_world"; default -> type.replaceAll("([A-Z])", "_$1").toLowerCase(); };
      return key.m_135782_().m_135815_().equals(id);
   }

   /** bypasses armour and invulnerability frames (magic, generic kill) */
   public boolean isBypassing() { return type.equals("magic") || type.equals("genericKill") || type.equals("outOfWorld"); }

   @Override
   public String toString() { return "DamageSource (" + type + ")"; }
}
