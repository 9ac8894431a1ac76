/*
 * Turns the fire axe into a block-and-counter weapon through two Forge event handlers that share
 * state only through a "BlockingCount" number kept in each entity's persistent data.
 * onEntityAttacked handles a living entity attacked by another living entity while the target is
 * using the fire axe. It cancels the attack, adds one charge to the defender, plays sounds and a
 * particle ring, and pushes and slows the attacker. onEntityHurt handles a player who hurts
 * something while holding the axe: with no charge the hit is cancelled, otherwise one charge is
 * spent and the target is debuffed and knocked back. Charges are earned as a defender and spent
 * from the same player's counter as an attacker.
 */
package net.mcreator.bbn;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class AxeBlockingHandler {

    @SubscribeEvent
    public static void onEntityAttacked(LivingAttackEvent event) {
        // Both handlers open with this guard: nothing below runs when the event or its entity is
        // null, or when the entity's level check returns true.
        if (event == null || event.getEntity() == null || event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        LivingEntity target = event.getEntity();
        Entity sourceEntity = event.getSource().m_7639_();

        // A null source or a non-living one fails this instanceof test, so that attack is neither
        // blocked nor counted.
        if (sourceEntity instanceof LivingEntity attacker) {
            
            // Проверяем, что цель держит и активно использует Пожарный Топор
            if (target.m_6117_()) { 
                ItemStack activeItem = target.m_21211_(); 

                // The match uses the registry path alone, so an item with the path "the_fire_axe"
                // from any namespace counts. The null check keeps the path from being read for an
                // item that has no registry key.
                if (ForgeRegistries.ITEMS.getKey(activeItem.m_41720_()) != null && 
                    ForgeRegistries.ITEMS.getKey(activeItem.m_41720_()).m_135815_().equals("the_fire_axe")) {
                    
                    // Отменяем урон от нападающего
                    event.setCanceled(true);

                    // Добавляем 1 очко ударного парирования К ЧЕЛОВЕКУ, который держит топор
                    double currentCharges = target.getPersistentData().m_128459_("BlockingCount");
                    // This read-then-write adds exactly 1.0 per blocked attack, so 2.0 becomes
                    // 3.0. onEntityHurt subtracts 1.0 from the same key for each charged hit.
                    target.getPersistentData().m_128347_("BlockingCount", currentCharges + 1.0);

                    // The cast throws ClassCastException if the level is not a ServerLevel; the
                    // particle calls below are made on that type.
                    ServerLevel level = (ServerLevel) target.m_9236_();
                    // Звуки блока
                    level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8f, 1.5f); 
                    level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 2.0f); 

                    // Кольцо частиц защиты вокруг цели
                    for (int i = 0; i < 360; i += 20) {
                        // The angles step through 0, 20, ... 340 degrees, giving 18 points on a
                        // circle of radius 1.5 one block above the target's base. At i = 90 the
                        // point is about (x, z + 1.5).
                        double x = target.m_20185_() + Math.cos(Math.toRadians(i)) * 1.5;
                        double z = target.m_20189_() + Math.sin(Math.toRadians(i)) * 1.5;
                        // Each ring point gets two particles, 36 in all. The zero offsets keep
                        // each particle on its point; only the second particle type gets a speed,
                        // 0.05.
                        level.m_8767_(ParticleTypes.f_123744_, x, target.m_20186_() + 1.0, z, 1, 0, 0, 0, 0);
                        level.m_8767_(ParticleTypes.f_123755_, x, target.m_20186_() + 1.0, z, 1, 0, 0, 0, 0.05);
                    }

                    // Отбрасываем нападающего
                    attacker.m_147240_(0.3f, target.m_20185_() - attacker.m_20185_(), target.m_20189_() - attacker.m_20189_());
                    // The knockback call above passes the vector from the attacker toward the
                    // target at strength 0.3. onEntityHurt uses the same convention with the roles
                    // swapped and strength 1.0.
                    attacker.f_19864_ = true; // Заставляет игру отправить пакет скорости

                    // Вешаем Замедление на нападающего
                    attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 10, false, false));
                    
                    // Сообщение о полученном заряде
                    if(target instanceof Player playerTarget) {
                        // Only a player defender gets the charge message. Other living defenders
                        // still gain charges silently, though only a Player attacker can spend
                        // them in onEntityHurt.
                        playerTarget.m_5661_(Component.m_237113_("§a+1 Заряд (Удар готов!)"), true);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        if (event == null || event.getEntity() == null || event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        Entity sourceEntity = event.getSource().m_7639_();
        LivingEntity target = event.getEntity(); // Цель удара

        // Only player attackers are handled, and the weapon is the stack read from the attacking
        // player, not from the damage source.
        if (sourceEntity instanceof Player attacker) {
            ItemStack weapon = attacker.m_21205_();

            if (ForgeRegistries.ITEMS.getKey(weapon.m_41720_()) != null && 
                ForgeRegistries.ITEMS.getKey(weapon.m_41720_()).m_135815_().equals("the_fire_axe")) {
                
                double charges = attacker.getPersistentData().m_128459_("BlockingCount");

                // A zero or negative counter lands in this branch, and cancelling the hurt event
                // drops the damage, so the axe deals no damage without a stored charge.
                if (charges <= 0) {
                    event.setCanceled(true); // Нет зарядов -> удар отменяется
                    attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.5f, 0.8f);
                    
                    attacker.m_5661_(Component.m_237113_("§cНет очков парирования! Дождитесь удара убийцы во время блока."), true);
                    
                } else {
                    // Есть заряд: тратим его и накладываем эффекты на цель
                    attacker.getPersistentData().m_128347_("BlockingCount", charges - 1.0);
                    // The message shows the count after spending, cast to int: with 3.0 stored,
                    // 2.0 is written and "2" is shown.
                    attacker.m_5661_(Component.m_237113_("§eУдар нанесен! Осталось: " + (int)(charges - 1.0)), true);

                    // Durations are in ticks (60 = 3 seconds, 100 = 5 seconds) and amplifiers are
                    // zero-based, so amplifier 4 is level V. The false flags keep the effects from
                    // being ambient or visible.
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 4, false, false)); 
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 2, false, false)); 
                    // Тошнота для дезориентации цели
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 1, false, false));

                    attacker.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0f, 0.8f);

                    // Отбрасываем цель от атакующего
                    double dx = attacker.m_20185_() - target.m_20185_();
                    double dz = attacker.m_20189_() - target.m_20189_();

                    // dx and dz point from the target toward the attacker. The strength of 1.0 is
                    // more than three times the 0.3 used on a blocked attacker, and the flag below
                    // is set for the same reason as in onEntityAttacked.
                    target.m_147240_(1.0, dx, dz);
                    target.f_19864_ = true;
                }
            }
        }
    }
}
