/*
 * Runs a per-player shake-to-clear effect driven entirely by keys in the player's persistent data.
 * While WireEyesActive is set, each END-phase player tick reapplies two short effects, on the
 * server adds particles, occasional damage and occasional sounds, and adds 1.5 progress whenever
 * yaw or pitch moved by more than 3 since the previous tick. Reaching 100 clears the flag, resets
 * progress and removes both effects. The client-side ClientOverlay reads the same keys from the
 * local player and draws a darkened vignette, a jittering warning and a progress bar after the
 * hotbar overlay. Players with MorphState or IsMimic above zero are exempt in both parts.
 */
package net.mcreator.bbn;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bbn")
public class WireEyesMechanic {

    // --- ЛОГИКА СЕРВЕРА (Урон, дрожь и звуки) ---
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both phases; handling only END processes each tick once.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        CompoundTag data = player.getPersistentData();

        if (!data.m_128471_("WireEyesActive")) return;
        // Убийцы (Уотсон или Мимик) всегда видят нормально
        if (data.m_128451_("MorphState") > 0 || data.m_128451_("IsMimic") > 0) {
            data.m_128379_("WireEyesActive", false);
            data.m_128350_("WireEyesProgress", 0);
            player.m_21195_(MobEffects.f_19597_);
            player.m_21195_(MobEffects.f_19603_);
            return;
        }

        float currentYaw = player.m_146908_();
        float currentPitch = player.m_146909_();
        // Missing keys read as 0, so on the first active tick the last yaw and pitch are 0 and any
        // larger current value counts as a jerk.
        float lastYaw = data.m_128457_("WireEyesLastYaw");
        float lastPitch = data.m_128457_("WireEyesLastPitch");
        float progress = data.m_128457_("WireEyesProgress");

        // Замедление и запрет прыжков, пока глаза не очищены
        player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19597_, 10, 10, false, false));
        player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19603_, 10, 128, false, false));

        // Damage, particles and the extra effect run only on the server side.
        if (!player.m_9236_().m_5776_() && player.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            // Постоянные частицы у глаз игрока
            serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123765_, player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(), 2, 0.3, 0.4, 0.3, 0.02);

            // About one tick in 50 deals 1.0 damage; one in 20 applies a 40-tick effect with
            // amplifier 3.
            if (java.lang.Math.random() < 0.02) player.m_6469_(player.m_269291_().m_269425_(), 1.0f);
            if (java.lang.Math.random() < 0.05) player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19597_, 40, 3, false, false));
        }

        // ЛОГИКА ДРОЖИ И ЗВУКА
        float deltaYaw = java.lang.Math.abs(currentYaw - lastYaw);
        float deltaPitch = java.lang.Math.abs(currentPitch - lastPitch);

        // Each qualifying tick adds 1.5 however far the head moved: 66 ticks give 99 and the 67th
        // gives 100.5, which completes.
        if (deltaYaw > 3.0f || deltaPitch > 3.0f) {
            // Резкое движение головы увеличивает прогресс, иногда со звуком щелчка
            progress += 1.5f;
            if (!player.m_9236_().m_5776_() && java.lang.Math.random() < 0.3) {
                // Звук нервного щелчка
                player.m_9236_().m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_12388_, net.minecraft.sounds.SoundSource.PLAYERS, 0.4f, 1.2f);
            }
        }

        // Stored every tick, even without a jerk, so each comparison is against the immediately
        // previous tick.
        data.m_128350_("WireEyesLastYaw", currentYaw);
        data.m_128350_("WireEyesLastPitch", currentPitch);

        if (progress >= 100) {
            data.m_128379_("WireEyesActive", false);
            data.m_128350_("WireEyesProgress", 0);
            player.m_21195_(net.minecraft.world.effect.MobEffects.f_19597_);
            player.m_21195_(net.minecraft.world.effect.MobEffects.f_19603_);
            if (!player.m_9236_().m_5776_()) {
                // Итоговый звук очистки
                player.m_9236_().m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_12601_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 0.8f);
            }
        } else {
            // Progress is only written back while below 100; completion resets it to 0 instead.
            data.m_128350_("WireEyesProgress", progress);
        }
    }

    // --- ВИЗУАЛ ЭКРАНА ---
    @net.minecraftforge.fml.common.Mod.EventBusSubscriber(modid = "bbn", value = net.minecraftforge.api.distmarker.Dist.CLIENT)
    public static class ClientOverlay {
        /**
         * Vanilla vignette texture, tinted below.
         */
        private static final net.minecraft.resources.ResourceLocation VIGNETTE = new net.minecraft.resources.ResourceLocation("textures/misc/vignette.png");

        @net.minecraftforge.eventbus.api.SubscribeEvent
        public static void onRenderGui(net.minecraftforge.client.event.RenderGuiOverlayEvent.Post event) {
            // Draws once per frame, after the overlay whose id m_135815_ equals hotbar.
            if (!event.getOverlay().id().m_135815_().equals("hotbar")) return;

            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            Player player = mc.f_91074_;
            // No local player means nothing to draw.
            if (player == null) return;

            CompoundTag data = player.getPersistentData();
            // Mirrors the server's activity flag and exemption.
            if (!data.m_128471_("WireEyesActive") || data.m_128451_("MorphState") > 0 || data.m_128451_("IsMimic") > 0) return;

            net.minecraft.client.gui.GuiGraphics graphics = event.getGuiGraphics();
            int screenWidth = mc.m_91268_().m_85445_();
            int screenHeight = mc.m_91268_().m_85446_();
            float progress = data.m_128457_("WireEyesProgress");
            // Clamped so the bar fill and percentage never exceed full.
            if (progress > 100) progress = 100;

            // Затемнённая виньетка (90% непрозрачности)
            com.mojang.blaze3d.systems.RenderSystem.enableBlend();
            // The colour multiplier stays set for later draws, which is why it is reset right
            // after the vignette.
            graphics.m_280246_(0.0f, 0.0f, 0.0f, 0.9f);
            graphics.m_280163_(VIGNETTE, 0, 0, 0, 0, screenWidth, screenHeight, screenWidth, screenHeight);
            graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f); // СБРОС ЦВЕТА!

            // Текст только красным (жесткость сообщения)
            String shakeText = net.minecraft.ChatFormatting.RED.toString() + net.minecraft.ChatFormatting.BOLD + "ТРЯСИ ЭКРАНОМ!";
            float scale = 1.5f;
            // Measured unscaled, so centring multiplies by scale: width 100 on a 400-wide screen
            // gives (400 − 150) / 2 = 125.
            int textWidth = mc.f_91062_.m_92895_(shakeText);

            // Тряска самой надписи
            int shakeX = (int) (java.lang.Math.random() * 4 - 2);
            int shakeY = (int) (java.lang.Math.random() * 4 - 2);

            float textX = (screenWidth - (textWidth * scale)) / 2 + shakeX;
            float textY = (screenHeight / 2.0f) - 40 + shakeY;

            // Push, translate, scale and pop confine the 1.5 scaling to this text, drawn at the
            // local origin.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(textX, textY, 0);
            graphics.m_280168_().m_85841_(scale, scale, 1.0f);
            graphics.m_280056_(mc.f_91062_, shakeText, 0, 0, 16777215, true);
            graphics.m_280168_().m_85849_();

            // Полоса прогресса
            int barWidth = 200;
            int barHeight = 8;
            int barX = (screenWidth - barWidth) / 2;
            int barY = screenHeight - 50;

            // An outline one pixel larger on each side, then the background, then the fill drawn
            // over it.
            graphics.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + barHeight + 1, -16777216);
            graphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, -13434880);

            // Example: progress 37.5 fills 75 of 200 pixels.
            int fillWidth = (int) ((progress / 100.0f) * barWidth);
            if (fillWidth > 0) graphics.m_280509_(barX, barY, barX + fillWidth, barY + barHeight, -1);

            // Truncated, so 99.9 shows as 99%.
            String percentText = (int) progress + "%";
            int pctWidth = mc.f_91062_.m_92895_(percentText);
            graphics.m_280056_(mc.f_91062_, percentText, (screenWidth - pctWidth) / 2, barY - 12, 11184810, true);

            // Pairs with enableBlend above.
            com.mojang.blaze3d.systems.RenderSystem.disableBlend();
        }
    }
}
