/*
 * Runs per-player stamina on every player tick and stores it in persistent data as StaminaValue,
 * StaminaCooldown and StaminaExhausted. The maximum and per-tick run cost come from IsMimic,
 * SpringtrapState and MorphState in that priority order, and each END tick takes exactly one case:
 * a burrowed mimic refills, Springtrap's frenzy drains 1, m_20142_ drains the run cost, otherwise
 * stamina regenerates after a cooldown. On the local client the START phase releases a key mapping
 * once stamina is empty, and jumps are damped when stamina is empty or the mimic is burrowed. A
 * client-only nested handler cancels the vanilla health and food overlays, which StaminaHUD
 * replaces.
 */
package net.mcreator.bbn;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class StaminaSystem {
    
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;

        // On the client side, the key mapping is released as well as sprint, so a held key does
        // not start sprinting again next tick. Only the local player's own bar releases its key.
        if (event.phase == TickEvent.Phase.START && player.m_9236_().m_5776_() && player == Minecraft.m_91087_().f_91074_ && !player.m_7500_() && !player.m_5833_()) {
            double startStamina = player.getPersistentData().m_128459_("StaminaValue");
            if (startStamina <= 0) {
                player.m_6858_(false);
                Minecraft.m_91087_().f_91066_.f_92091_.m_7249_(false);
            }
        }

        if (event.phase == TickEvent.Phase.END) {
            if (!player.m_9236_().m_5776_() && !player.m_7500_() && !player.m_5833_()) {
                // On the server only, m_36324_ is written with the same fixed values every tick,
                // for players outside the two skipped states.
                player.m_36324_().m_38705_(10);
                player.m_36324_().m_150378_(0.0F);
            }

            // Nothing below checks the side, so client and server each compute and store their own
            // copy of these values.
            if (player.m_7500_() || player.m_5833_()) return;

            int morphState = player.getPersistentData().m_128451_("MorphState"); 
            int isMimic = player.getPersistentData().m_128451_("IsMimic"); 
            int springtrapState = player.getPersistentData().m_128451_("SpringtrapState");
            boolean isBurrowed = player.getPersistentData().m_128471_("MimicBurrowed");

            double maxStamina = 100.0;
            // Run cost is stamina lost per tick while m_20142_ holds: 0.5 empties 100 in 200
            // ticks, 0.25 empties 65 in 260 ticks.
            double runCost = 0.5;

            if (isMimic == 1) { 
                maxStamina = 65.0; runCost = 0.25;
            } else if (springtrapState == 1) {
                maxStamina = 70.0; runCost = 0.25;
            } else if (morphState > 0) {
                if (morphState == 3) { maxStamina = 100.0; runCost = 0.5; } 
                else { maxStamina = 70.0; runCost = 0.25; }
            }

            double currentStamina = player.getPersistentData().m_128459_("StaminaValue");
            int cooldown = player.getPersistentData().m_128451_("StaminaCooldown");
            boolean isExhausted = player.getPersistentData().m_128471_("StaminaExhausted");

            // A player without StaminaValue starts full instead of at 0, and the clamp after it
            // trims a value left from a higher maximum, such as 100 on becoming a 65-maximum
            // mimic.
            if (!player.getPersistentData().m_128441_("StaminaValue")) currentStamina = maxStamina;
            if (currentStamina > maxStamina) currentStamina = maxStamina;

            // Springtrap's frenzy run is active while SpringRunTimer is positive
            boolean isSpringRunning = (springtrapState == 1 && player.getPersistentData().m_128451_("SpringRunTimer") > 0);

            // State Handlers
            if (isMimic == 1 && isBurrowed) {
                // A burrowed mimic is held full, never exhausted and never sprinting, whatever it
                // did before burrowing.
                currentStamina = maxStamina;
                cooldown = 0;
                isExhausted = false;
                player.m_6858_(false);
            } else if (isSpringRunning) {
                // Drains 1 per tick regardless of runCost, so a full 70 lasts 70 ticks; running
                // dry ends the burst but leaves cooldown at 20, not the 50 set for normal running.
                currentStamina -= 1.0; // Super fast drain for the frenzy burst!
                cooldown = 20; 
                player.m_6858_(true); // Force him to be visually sprinting

                if (currentStamina <= 0) {
                    currentStamina = 0;
                    isExhausted = true;
                    player.getPersistentData().m_128405_("SpringRunTimer", 0); // Cancel the burst
                    player.m_6858_(false);
                }
            } else if (player.m_20142_() && currentStamina > 0) {
                // Normal running keeps cooldown at 20, so regen begins about 20 ticks after
                // stopping; running dry sets it to 50 instead, for a longer wait after exhaustion.
                currentStamina -= runCost;
                cooldown = 20;

                if (currentStamina <= 0) {
                    currentStamina = 0;
                    cooldown = 50;
                    isExhausted = true;
                    player.m_6858_(false); 
                }
            } else {
                // Regen waits out the cooldown, then adds 1 per tick and clears exhaustion at
                // once, not when full. A step past a fractional maximum (64.5 + 1) is pulled back
                // by the clamp above on the next tick.
                if (cooldown > 0) {
                    cooldown--;
                } else if (currentStamina < maxStamina) {
                    currentStamina += 1.0; 
                    isExhausted = false; 
                } else {
                    currentStamina = maxStamina; 
                    isExhausted = false;
                }
            }

            // The running branch needs stamina above 0, so a player still m_20142_ at 0 during the
            // cooldown lands here and has sprint turned off.
            if (currentStamina <= 0 && player.m_20142_()) {
                player.m_6858_(false);
            }

            // Written back every tick; the next tick and StaminaHUD read these keys.
            player.getPersistentData().m_128347_("StaminaValue", currentStamina);
            player.getPersistentData().m_128405_("StaminaCooldown", cooldown);
            player.getPersistentData().m_128379_("StaminaExhausted", isExhausted);
        }
    }

    @SubscribeEvent
    public static void onEntityJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) return;
            
            boolean isBurrowed = player.getPersistentData().m_128471_("MimicBurrowed");
            boolean isMimic = player.getPersistentData().m_128451_("IsMimic") == 1;
            double currentStamina = player.getPersistentData().m_128459_("StaminaValue");

            // Velocity is replaced: horizontal halved and vertical set to -0.1, cancelling the
            // jump; a burrowed mimic cannot jump even at full stamina.
            if ((isMimic && isBurrowed) || currentStamina <= 0) {
                player.m_20334_(
                    player.m_20184_().f_82479_ * 0.5, 
                    -0.1, 
                    player.m_20184_().f_82481_ * 0.5
                );
                player.m_6858_(false);
            }
        }
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static class ClientUiEvents {
        @SubscribeEvent
        public static void hideVanillaUI(RenderGuiOverlayEvent.Pre event) {
            // Cancelling these two overlays hides the vanilla health and food display that
            // StaminaHUD's own health bar replaces.
            if (event.getOverlay() == VanillaGuiOverlay.PLAYER_HEALTH.type() || 
                event.getOverlay() == VanillaGuiOverlay.FOOD_LEVEL.type()) {
                event.setCanceled(true);
            }
        }
    }
}
