/*
 * Keeps server-side door-holding state in three static maps and wires it to commands and Forge
 * events. doormech_start registers the caller at a position, closes and locks both halves if it is
 * a door, and grants a long effect. doormech_fail raises the player's fail count; doormech_stop,
 * taking damage, logging out or a broken door release the hold through removeBlocker. While a door
 * is locked every click on it is cancelled, and a left click from a player with one of three
 * persistent-data tags may break it, with a 30% chance per recorded fail.
 */
package net.mcreator.bbn;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class DoorManager {
    /**
     * Maps each locked door half, the commanded position and its other half, to the defender's
     * UUID; the client outline renderer iterates it too.
     */
    public static final HashMap<BlockPos, UUID> blockedDoors = new HashMap<>();
    /**
     * Defender UUID to the position given in doormech_start, even when that is not a door;
     * removeBlocker uses it to find which halves to unlock.
     */
    public static final HashMap<UUID, BlockPos> blockingPlayers = new HashMap<>();
    /**
     * Count of doormech_fail calls since the hold began: set to 0 on start and removed on release.
     */
    public static final HashMap<UUID, Integer> defenderWeakness = new HashMap<>();

    @SubscribeEvent
    public static void onCommandRegister(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("doormech_start")
                .requires(s -> true)
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            // A player holds one door at a time: a hold still running is let go first.
                            removeBlocker(p);
                            BlockPos pos = BlockPosArgument.m_118242_(ctx, "pos");
                            BlockState state = p.m_9236_().m_8055_(pos);

                            if (state.m_60734_() instanceof DoorBlock) {
                                // Forces the door's f_52727_ property to false before locking, so
                                // a held door is always in that state.
                                BlockState closedState = state.m_61124_(DoorBlock.f_52727_, false);
                                p.m_9236_().m_7731_(pos, closedState, 3);
                                blockedDoors.put(pos, p.m_20148_());
                                // The other half is one block above when the commanded block is
                                // the LOWER half and one below otherwise, so either half may be
                                // targeted.
                                BlockPos otherHalf = closedState.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
                                blockedDoors.put(otherHalf, p.m_20148_());
                            }

                            // These run even when pos is not a door, so the player gets the effect
                            // and can fail, but nothing is locked and no killer hit can reach
                            // them.
                            blockingPlayers.put(p.m_20148_(), pos);
                            defenderWeakness.put(p.m_20148_(), 0);
                            // 999999 ticks keeps the effect on for the whole hold; the client
                            // screen closes when it disappears.
                            p.m_7292_(new MobEffectInstance(MobEffects.f_19590_, 999999, 0, false, false, false));
                            return 1;
                        })
                )
        );

        event.getDispatcher().register(Commands.m_82127_("doormech_stop")
                .executes(ctx -> {
                    ServerPlayer p = ctx.getSource().m_81375_();
                    removeBlocker(p);
                    return 1;
                })
        );

        // FAIL: увеличивает шанс выбивания и каждый раз воспроизводит звук удара
        event.getDispatcher().register(Commands.m_82127_("doormech_fail")
                .executes(ctx -> {
                    ServerPlayer p = ctx.getSource().m_81375_();
                    UUID id = p.m_20148_();
                    // A player without an entry starts from 0; after three fails the count is 3,
                    // giving a 0.9 break chance per killer hit.
                    defenderWeakness.put(id, defenderWeakness.getOrDefault(id, 0) + 1);

                    // Звук удара при каждой ошибке
                    BlockPos pos = blockingPlayers.get(id);
                    // With no hold the count still grows but no sound plays.
                    if (pos != null) {
                        p.m_9236_().m_5594_(null, pos, SoundEvents.f_12630_, SoundSource.BLOCKS, 1.0f, 0.5f);
                    }
                    return 1;
                })
        );
    }

    /**
     * Does nothing unless the player is in blockingPlayers. Both neighbours of the stored position
     * are cleared because it may be either the upper or the lower half; then the effect and the
     * fail count are removed.
     */
    public static void removeBlocker(ServerPlayer p) {
        BlockPos pos = blockingPlayers.remove(p.m_20148_());
        if (pos != null) {
            blockedDoors.remove(pos);
            blockedDoors.remove(pos.m_7494_());
            blockedDoors.remove(pos.m_7495_());
            p.m_21195_(MobEffects.f_19590_);
            defenderWeakness.remove(p.m_20148_());
        }
    }

    /**
     * The hold is released first, so the maps no longer point at the position. The block is
     * destroyed only if a door is still there, but the push and the effect apply either way.
     */
    public static void breakDoor(ServerPlayer defender, BlockPos pos) {
        removeBlocker(defender);
        defender.m_6915_();

        ServerLevel level = defender.m_284548_();
        if (level.m_8055_(pos).m_60734_() instanceof DoorBlock) {
            level.m_46961_(pos, false);
            level.m_5594_(null, pos, SoundEvents.f_12601_, SoundSource.BLOCKS, 1.0f, 0.8f);
        }

        // Физический отброс (реализация knock)
        Vec3 knock = defender.m_20182_().m_82492_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82541_();
        defender.m_147240_(0.8D, -knock.f_82479_, -knock.f_82481_);
        defender.f_19864_ = true;

        // Замедление (3 секунды)
        defender.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
    }

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Cancelled on both sides, so nobody, including the defender, can open the door; only
        // other players trigger a sound, and only on the server.
        if (blockedDoors.containsKey(event.getPos())) {
            event.setCanceled(true);
            if (!event.getLevel().f_46443_) {
                UUID defenderId = blockedDoors.get(event.getPos());
                if (defenderId != null && !event.getEntity().m_20148_().equals(defenderId)) {
                    event.getLevel().m_5594_(null, event.getPos(), SoundEvents.f_12055_, SoundSource.BLOCKS, 0.5f, 1.5f);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getLevel().f_46443_ || !blockedDoors.containsKey(event.getPos())) return;
        // A held door cannot be mined; only a killer's hits below can break it.
        event.setCanceled(true);
        Player attacker = event.getEntity();

        // A player counts as a killer if any of the three persistent int tags is above 0.
        boolean isKiller = attacker.getPersistentData().m_128451_("IsMimic") > 0 ||
                attacker.getPersistentData().m_128451_("MorphState") > 0 ||
                attacker.getPersistentData().m_128451_("SpringtrapState") > 0;
        if (!isKiller) return;

        UUID defenderId = blockedDoors.get(event.getPos());
        // The defender's own left click is cancelled but does nothing else.
        if (!attacker.m_20148_().equals(defenderId)) {
            ServerPlayer defender = (ServerPlayer) event.getLevel().m_46003_(defenderId);
            // If the lookup in the clicked level returns null, the hit has no effect.
            if (defender != null) {
                // Вычисляем шанс выбивания на основе количества FAIL
                double breakChance = defenderWeakness.getOrDefault(defenderId, 0) * 0.30;

                if (Math.random() < breakChance) {
                    breakDoor(defender, event.getPos());
                } else {
                    // A hit that does not break the door gives the defender a 5-tick effect, which
                    // the client screen reacts to with a jerk.
                    defender.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 5, 0, false, false, false));
                    event.getLevel().m_5594_(null, event.getPos(), SoundEvents.f_12599_, SoundSource.BLOCKS, 1.0f, 1.0f);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Any damage to a holding player ends the hold at once.
        if (event.getEntity() instanceof ServerPlayer p && blockingPlayers.containsKey(p.m_20148_())) {
            removeBlocker(p);
            p.m_6915_();
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) {
            removeBlocker(p);
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        // Only the END phase passes, so the loop runs once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (BlockPos pos : blockedDoors.keySet()) {
            // Each half is its own key and rolls 10% separately, about two particles per second
            // per half on average.
            if (Math.random() < 0.1) { // Иногда частицы у заблокированной двери
                UUID playerId = blockedDoors.get(pos);
                if (playerId != null) {
                    // The particle spawns in the defender's current level, found by UUID in the
                    // server player list.
                    ServerPlayer p = server.m_6846_().m_11259_(playerId);
                    if (p != null) {
                        p.m_284548_().m_8767_(ParticleTypes.f_123798_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 1, 0.3, 0.5, 0.3, 0.0);
                    }
                }
            }
        }
    }
}
