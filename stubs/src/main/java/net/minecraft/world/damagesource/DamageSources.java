// Stand-in for Minecraft: makes the damage sources the mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Builds a fresh string-named source per call; Minecraft's hold registered damage types.
 */
public class DamageSources {
   /** magic */ public DamageSource m_269425_() { return new DamageSource("magic", null, null); }

   /** inFire */ public DamageSource m_269387_() { return new DamageSource("inFire", null, null); }

   /** playerAttack */ public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }

   /** mobAttack */ public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }

   /** arrow */ public DamageSource m_269299_(net.minecraft.world.entity.projectile.AbstractArrow arrow, Entity owner) { return new DamageSource("arrow", arrow, owner); }
}
