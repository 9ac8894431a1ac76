/*
 * Registers the permission-gated command /bbn morph <ennard|mimic|springtrap|clear> [target] and
 * applies the chosen transformation by writing flags and timers into a player's persistent data.
 * onRegisterCommands builds one literal branch per morph name, usable on the caller or on a named
 * player, and every branch ends in executeMorph. executeMorph first tears down whichever morphs
 * the player's data marks as active. It then either plays the clear effects and returns, or seeds
 * the chosen morph's keys, calls that morph's setter or sync method, and plays intro effects. The
 * morph behaviour itself lives in EnnardMorphMaster, MimicMorphMaster and SpringtrapMorphMaster,
 * which this class calls into.
 */
package net.mcreator.bbn;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bbn")
public class BbnMorphCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Корень: /bbn (требует уровень прав 2)
        var bbnCmd = Commands.m_82127_("bbn")
                .requires(source -> source.m_6761_(2));
                
        // Ветка: /bbn morph
        var morphCmd = Commands.m_82127_("morph");

        // These four names are the only strings executeMorph can receive, because each becomes a
        // literal subcommand. A new name added here without a matching case in executeMorph would
        // only reset the player, and the success message would still print.
        String[] killers = {"ennard", "mimic", "springtrap", "clear"};

        for (String killer : killers) {
            // The lambdas capture killer, which is a fresh effectively-final variable on each
            // iteration, so every branch passes its own name.
            morphCmd.then(Commands.m_82127_(killer)
                    // Вариант 1: Сам на себя -> /bbn morph mimic
                    .executes(context -> {
                        // Without a target argument, the player taken from the command source is
                        // the one who morphs.
                        ServerPlayer player = context.getSource().m_81375_();
                        executeMorph(player, killer, context.getSource());
                        // Returning 1 reports one successful execution to Brigadier.
                        return 1;
                    })
                    // Вариант 2: На другого игрока -> /bbn morph mimic <ник>
                    .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(context -> {
                            // The "target" argument resolves to a single ServerPlayer who morphs,
                            // while feedback still goes to the original command source.
                            ServerPlayer target = EntityArgument.m_91474_(context, "target");
                            executeMorph(target, killer, context.getSource());
                            return 1;
                        })
                    )
            );
        }

        // morphCmd is attached only after all four branches are added, and the tree is registered
        // once under /bbn, so the root's permission check covers every subcommand.
        bbnCmd.then(morphCmd);
        dispatcher.register(bbnCmd);
    }

    private static void executeMorph(ServerPlayer player, String morphType, CommandSourceStack source) {
        // The cast throws if the player's level is not a ServerLevel; every sound and particle
        // call below goes through it.
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Сброс старых трансформаций
        if (player.getPersistentData().m_128451_("MorphState") > 0) EnnardMorphMaster.EnnardGameplayEvents.setMorphState(player, 0, "");
        // Each check reads its own key, so every morph the data marks as active is torn down, not
        // just the first one found. A key that reads zero is left alone.
        if (player.getPersistentData().m_128451_("IsMimic") > 0) MimicMorphMaster.MimicGameplayEvents.turnOffMimic(player);
        if (player.getPersistentData().m_128451_("SpringtrapState") > 0) {
            // The state key is zeroed before syncSpringtrap runs, so the sync sees the cleared
            // value.
            player.getPersistentData().m_128405_("SpringtrapState", 0);
            SpringtrapMorphMaster.syncSpringtrap(player);
        }

        // The clear path returns before the switch and sends its own feedback, so the switch never
        // handles "clear" and the final success message is skipped for it.
        if (morphType.equals("clear")) {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12644_, SoundSource.PLAYERS, 1.0f, 1.2f);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0f, 0.8f);
            level.m_8767_(ParticleTypes.f_123759_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 30, 0.5, 1.0, 0.5, 0.1);
            player.m_5661_(Component.m_237113_("§aМорф снят! Вы снова человек."), true);
            source.m_288197_(() -> Component.m_237113_("Облик игрока " + player.m_6302_() + " сброшен."), true);
            return;
        }

        // Выдача морфов
        switch (morphType) {
            // For each morph, the intro counter and the two 255/250 effects share one duration: 40
            // ticks here, 30 for mimic and 25 for springtrap.
            case "ennard" -> {
                player.getPersistentData().m_128405_("EnnardSkin", 0);
                player.getPersistentData().m_128405_("EnnardAnimIntro", 40);
                // setMorphState runs after the skin and intro keys are written and takes state 1
                // with an empty string, mirroring the teardown call that passes 0.
                EnnardMorphMaster.EnnardGameplayEvents.setMorphState(player, 1, "");
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 255, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 250, false, false));
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12609_, SoundSource.PLAYERS, 1.0f, 0.8f);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12393_, SoundSource.PLAYERS, 1.0f, 0.5f);
                level.m_8767_(ParticleTypes.f_123755_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 40, 0.5, 1.0, 0.5, 0.05);
                level.m_8767_(ParticleTypes.f_123765_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 20, 0.5, 1.0, 0.5, 0.05);
                player.m_5661_(Component.m_237113_("§5[ENNARD] Вы превратились в §7Стандартного Эннарда§5! У вас 2500 HP."), true);
            }
            
            case "mimic" -> {
                // 1. Вставляем чистый стартовый скин
                player.getPersistentData().m_128405_("MimicSkin", 0);
                
                // 2. Сброс состояния Мимика
                player.getPersistentData().m_128405_("MimicAnimIntro", 30);
                // IsMimic is the key the teardown at the top of this method checks, so setting it
                // to 1 lets a later morph or clear turn Mimic off.
                player.getPersistentData().m_128405_("IsMimic", 1);
                player.getPersistentData().m_128405_("MimicMode", 1);
                player.getPersistentData().m_128379_("MimicBurrowed", false);
                
                // Every Mimic timer, cooldown and grab slot is zeroed here, so no value from an
                // earlier Mimic session carries into the new one. All of these are written before
                // syncMimic is called.
                player.getPersistentData().m_128405_("MimicAnimState", 0);
                player.getPersistentData().m_128405_("MimicDashCD", 0);
                player.getPersistentData().m_128405_("MimicBurrowCD", 0);
                player.getPersistentData().m_128405_("MimicGrabCD", 0);
                player.getPersistentData().m_128405_("MimicGrabbedEntity", 0);
                player.getPersistentData().m_128405_("MimicSwitchCD", 0);
                player.getPersistentData().m_128405_("MimicM1CD", 0);
                player.getPersistentData().m_128405_("MimicBurrowTimeLeft", 0);
                player.getPersistentData().m_128405_("MimicAnimAttack", 0);

                // 3. Синхронизация состояния Мимика
                MimicMorphMaster.MimicGameplayEvents.syncMimic(player);
                player.m_6210_(); // Пересчёт хитбокса
                
                // 4. Эффекты перехода
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 255, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 30, 250, false, false));
                // This third effect is shorter than the intro, 20 ticks against 30, and uses the
                // seven-argument form with its extra flag also false.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20, 0, false, false, false));
                
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12009_, SoundSource.PLAYERS, 1.0f, 0.6f);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12616_, SoundSource.PLAYERS, 0.8f, 0.5f);
                level.m_8767_(ParticleTypes.f_123755_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 40, 0.5, 1.0, 0.5, 0.05);
                level.m_8767_(ParticleTypes.f_175831_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 25, 0.5, 1.0, 0.5, 0.1);
                
                player.m_5661_(Component.m_237113_("§6[MIMIC] Вы превратились в §6Стандартного Мимика§6!"), true);
            }

            case "springtrap" -> {
                player.getPersistentData().m_128405_("SpringSkin", 0);
                // SpringtrapState 1 is the key the teardown checks. This key and the counters are
                // all written before syncSpringtrap, so it runs on the complete new state.
                player.getPersistentData().m_128405_("SpringtrapState", 1);
                player.getPersistentData().m_128405_("SpringAxeState", 0);
                player.getPersistentData().m_128405_("SpringTraps", 0);
                player.getPersistentData().m_128405_("SpringStepTimer", 0);
                player.getPersistentData().m_128405_("SpringAnimIntro", 25);
                SpringtrapMorphMaster.syncSpringtrap(player);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 25, 255, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 25, 250, false, false));
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12609_, SoundSource.PLAYERS, 1.0f, 0.8f);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11677_, SoundSource.PLAYERS, 1.0f, 0.5f);
                level.m_8767_(ParticleTypes.f_123755_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 40, 0.5, 1.0, 0.5, 0.05);
                level.m_8767_(ParticleTypes.f_123765_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 20, 0.5, 1.0, 0.5, 0.05);
                player.m_5661_(Component.m_237113_("§e[МОРФ] Вы превратились в §2Спрингтрапа§e!"), true);
            }
        }
        // Only ennard, mimic and springtrap reach this line. The name is upper-cased in the text,
        // so "mimic" appears as "MIMIC".
        source.m_288197_(() -> Component.m_237113_("Игрок " + player.m_6302_() + " успешно превращен в " + morphType.toUpperCase() + "."), true);
    }
}
