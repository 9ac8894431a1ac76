/*
 * Command any player can run to advance the repair progress of the block entity at a position by
 * one stage. An ActiveRepairers tag maps player UUID strings to the game time of each player's
 * last stage. Entries idle for more than 60 ticks are dropped, simultaneous repairers are capped
 * at three, and each player's stages are spaced at least 20 ticks apart. At 4 stages the node is
 * marked completed and an objective counter is lowered once; GeneratorNetworkManager.checkNetwork
 * runs after each accepted stage.
 */
package net.mcreator.bbn;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class GeneratorSyncCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Permission level 0 lets any source run the command, but the handler only acts when the
        // sender is a player.
        event.getDispatcher().register(
            Commands.m_82127_("add_gen_progress").requires(s -> s.m_6761_(0))
            .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
            .executes(context -> {
                BlockPos pos = BlockPosArgument.m_118242_(context, "pos");
                net.minecraft.world.level.Level level = context.getSource().m_81372_();
                Entity sender = context.getSource().m_81373_();
                
                if (sender instanceof Player player) {
                    // Requests whose measured distance between the player and pos exceeds 64 are
                    // refused with 0.
                    if (player.m_20183_().m_123331_(pos) > 64) return 0;

                    BlockEntity be = level.m_7702_(pos);
                    if (be != null) {
                        long gt = level.m_46467_();
                        CompoundTag d = be.getPersistentData();
                        // A node with no repairers yet starts from an empty tag.
                        CompoundTag repairers = d.m_128441_("ActiveRepairers") ? d.m_128469_("ActiveRepairers") : new CompoundTag();
                        
                        CompoundTag validRepairers = new CompoundTag();
                        int activeCount = 0;
                        boolean alreadyWorking = false;
                        String myId = player.m_20148_().toString();

                        // Rebuilds the list, keeping entries whose last stage was at most 60 ticks
                        // ago. At gt 1000, an entry at 950 stays and one at 930 is dropped.
                        for (String key : repairers.m_128431_()) {
                            long lastTime = repairers.m_128454_(key);
                            if (gt - lastTime <= 60) {
                                validRepairers.m_128356_(key, lastTime);
                                activeCount++;
                                if (key.equals(myId)) alreadyWorking = true;
                            }
                        }

                        // A repairer's own stages are at least a second apart, as no stage of the
                        // minigame can be played faster.
                        if (alreadyWorking && gt - repairers.m_128454_(myId) < 20) return 0;
                        // A newcomer is refused once three others are still within the 60-tick
                        // window; a player already listed is never refused by this cap.
                        if (!alreadyWorking) {
                            if (activeCount >= 3) {
                                player.m_5661_(Component.m_237113_("§cЭтот генератор уже чинят 3 человека!"), true);
                                return 0;
                            }
                            // Both branches stamp the caller with the current time, so their
                            // 60-tick window restarts with each stage.
                            validRepairers.m_128356_(myId, gt);
                        } else {
                            validRepairers.m_128356_(myId, gt);
                        }
                        
                        // The pruned list is stored only on this path; earlier returns leave the
                        // saved tag untouched.
                        d.m_128365_("ActiveRepairers", validRepairers);

                        int p = d.m_128451_("GenProgress");
                        // Progress stops at 4. A call at 4 still refreshes the caller's repairer
                        // entry but changes nothing else and skips the network check.
                        if (p < 4) {
                            p++;
                            d.m_128405_("GenProgress", p);
                            if (p >= 4) {
                                d.m_128379_("GenCompleted", true);
                                // ObjCounted makes the objective drop happen only once until the
                                // reset command clears it.
                                if (d.m_128471_("IsObjNode") && !d.m_128471_("ObjCounted")) {
                                    d.m_128379_("ObjCounted", true);
                                    String objName = level.m_8055_(pos).m_60734_().m_7705_().toLowerCase().contains("electrical_panel") ? "PanelLeft" : "GenLeft";
                                    GeneratorNetworkManager.updateObjective(level, objName, -1);
                                }
                            }
                            be.m_6596_();
                            net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
                            level.m_7260_(pos, state, state, 3);
                            
                            // Runs after every accepted stage, not only the final one.
                            GeneratorNetworkManager.checkNetwork(level, pos);
                        }
                    }
                }
                // Also returns 1 when the sender is not a player, no block entity is at pos, or
                // progress was already 4.
                return 1;
            })));
    }
}
