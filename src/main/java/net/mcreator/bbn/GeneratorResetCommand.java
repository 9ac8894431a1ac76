/*
 * Operator command that resets generator progress on block entities near the command source. It
 * walks loaded chunks in a square around the source position. Each block entity with a GenProgress
 * entry has its progress zeroed, its completion flag and active repairers cleared, and any counted
 * objective point handed back through GeneratorNetworkManager. The entity is then marked changed
 * and a block update is sent, undoing what add_gen_progress builds up.
 */
package net.mcreator.bbn;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class GeneratorResetCommand {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Permission level 2 is required. Without an argument the radius is 300 blocks; with one,
        // it must lie between 1 and 10000.
        event.getDispatcher().register(
            Commands.m_82127_("reset_all_generators")
            .requires(source -> source.m_6761_(2))
            .executes(ctx -> executeReset(ctx.getSource(), 300))
            .then(Commands.m_82129_("radius", IntegerArgumentType.integer(1, 10000))
                .executes(ctx -> executeReset(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "radius")))
            )
        );
    }

    private static int executeReset(CommandSourceStack source, int radius) {
        ServerLevel level = source.m_81372_();
        BlockPos center = BlockPos.m_274446_(source.m_81371_());
        int count = 0;

        // The block radius becomes whole chunks by shifting right 4: 300 gives 18, so 37 by 37
        // chunks are scanned. Radii under 16 give 0, so only the source's own chunk is scanned.
        int chunkRadius = radius >> 4;
        int cx = center.m_123341_() >> 4;
        int cz = center.m_123343_() >> 4;

        for (int x = cx - chunkRadius; x <= cx + chunkRadius; x++) {
            for (int z = cz - chunkRadius; z <= cz + chunkRadius; z++) {
                // x*16, z*16 is a block inside chunk (x, z), which is all the loaded check and
                // lookup need.
                BlockPos chunkPos = new BlockPos(x * 16, 0, z * 16);
                
                // Unloaded chunks are skipped rather than loaded, so nodes in them keep their
                // progress.
                if (level.m_46749_(chunkPos)) {
                    LevelChunk chunk = level.m_46745_(chunkPos);
                    
                    for (BlockEntity be : chunk.m_62954_().values()) {
                        // Any block entity carrying GenProgress is reset, whatever its block type.
                        if (be != null && be.getPersistentData().m_128441_("GenProgress")) {
                            be.getPersistentData().m_128405_("GenProgress", 0);
                            be.getPersistentData().m_128379_("GenCompleted", false);
                            be.getPersistentData().m_128473_("ActiveRepairers");

                            // ObjCounted marks a node whose completion already took 1 from the
                            // objective. Clearing it and adding 1 back lets the node count again
                            // once repaired.
                            if (be.getPersistentData().m_128471_("IsObjNode") && be.getPersistentData().m_128471_("ObjCounted")) {
                                be.getPersistentData().m_128379_("ObjCounted", false);
                                String objName = level.m_8055_(be.m_58899_()).m_60734_().m_7705_().toLowerCase().contains("electrical_panel") ? "PanelLeft" : "GenLeft";
                                GeneratorNetworkManager.updateObjective(level, objName, 1);
                            }
                            
                            be.m_6596_();
                            // Flag 3 is the usual block update sent to neighbours and clients.
                            level.m_7260_(be.m_58899_(), be.m_58900_(), be.m_58900_(), 3);
                            count++;
                        }
                    }
                }
            }
        }

        // Copied into an effectively final local so the message lambda can capture it.
        int finalCount = count;
        source.m_288197_(() -> Component.m_237113_("§a[BBN] Успешно сброшено узлов: §e" + finalCount + " §a(в радиусе " + radius + " блоков)."), true);
        return count;
    }
}
