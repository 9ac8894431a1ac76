/*
 * Simulates a fire that exists only as a map from block positions to stages, advanced once per
 * server tick at the END phase while RoundManager reports a round active. Once per round, when the
 * level's m_46468_ value modulo 24000 falls between 0 and 100, every RoundManager ignition point
 * is seeded at stage 3. Each tick every entry may hurt living entities in its block, emits
 * particles, may climb a stage, and at stage 3 may seed a neighbour at stage 1 if isInsideFireZone
 * accepts it. Ending a round clears the map and both flags so the next round can seed again.
 */
package net.mcreator.bbn;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bbn")
public class VirtualFireSystem {
    // Стадии: 1 — дым, 2 — тление, 3 — пламя
    public static final Map<BlockPos, Integer> virtualFires = new ConcurrentHashMap<>();

    /**
     * Edge tracker, so cleanup runs only on the first inactive tick after a round, not on every
     * idle tick.
     */
    private static boolean wasRoundActiveLastTick = false;
    /**
     * Keeps seeding to once per round even though the 0 to 100 window can match on several
     * consecutive ticks.
     */
    private static boolean fireTriggeredThisRound = false;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {

            // --- ЛОГИКА ОЧИСТКИ ---
            if (!RoundManager.isRoundActive) {
                if (wasRoundActiveLastTick) {
                    virtualFires.clear();
                    wasRoundActiveLastTick = false;
                    fireTriggeredThisRound = false; // Сброс для следующего раунда
                }
                return; // Никаких лупов и пробуждений, когда игра не активна
            }

            // All fire positions are read and damaged in this single level.
            net.minecraft.server.level.ServerLevel level = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer().m_129783_();

            // Marks the round as seen so its end triggers the cleanup above.
            if (!wasRoundActiveLastTick && RoundManager.isRoundActive) {
                wasRoundActiveLastTick = true;
            }

            // --- ЛОГИКА ВРЕМЕНИ (ЭПИЦЕНТРЫ) ---
            if (!fireTriggeredThisRound) {
                long timeOfDay = level.m_46468_() % 24000L;
                // Example: a value of 24050 gives 50 and seeds; 24150 gives 150 and waits.
                if (timeOfDay >= 0 && timeOfDay <= 100) {
                    fireTriggeredThisRound = true;
                    for (BlockPos epicenter : RoundManager.ignitionPoints) {
                        virtualFires.put(epicenter, 3);
                    }
                }
            }

            // --- ЛОГИКА ПОЖАРА ---
            for (Map.Entry<BlockPos, Integer> entry : virtualFires.entrySet()) {
                BlockPos pos = entry.getKey();
                int stage = entry.getValue();

                // A stage-3 block checks its 1×1×1 box on about one tick in five.
                if (stage == 3 && Math.random() < 0.2) {
                    net.minecraft.world.phys.AABB fireBox = new net.minecraft.world.phys.AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
                    List<net.minecraft.world.entity.LivingEntity> entities = level.m_45976_(net.minecraft.world.entity.LivingEntity.class, fireBox);

                    for (net.minecraft.world.entity.LivingEntity ent : entities) {
                        // Entities for which m_5825_ returns true are skipped entirely.
                        if (!ent.m_5825_()) {

                            // --- ПРОВЕРКА НА СТАТУС УБИЙЦЫ ---
                            boolean isKiller = false;
                            // Non-player living entities are never exempt.
                            if (ent instanceof net.minecraft.world.entity.player.Player p) {
                                net.minecraft.nbt.CompoundTag data = p.getPersistentData();
                                // Если он Уотсон/Некоморфный, Мимик или Спрингтрап -> защита!
                                if (data.m_128451_("MorphState") > 0 || data.m_128451_("IsMimic") > 0 || data.m_128451_("SpringtrapState") > 0) {
                                    isKiller = true;
                                }
                            }

                            // Если это НЕ убийца — поджигаем и бьем!
                            if (!isKiller) {
                                ent.m_20254_(8);
                                ent.m_6469_(level.m_269111_().m_269387_(), 4.0f);
                            }
                        }
                    }
                }

                // Random x and z inside the block's footprint, y just above its bottom face.
                double x = pos.m_123341_() + level.f_46441_.m_188500_();
                double y = pos.m_123342_() + 0.1;
                double z = pos.m_123343_() + level.f_46441_.m_188500_();

                // Stage 1 emits on about 1 tick in 10, stage 2 on 1 in 5, stage 3 on every tick.
                if (stage == 1 && level.f_46441_.m_188503_(10) == 0) {
                    level.m_8767_(ParticleTypes.f_123756_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
                } else if (stage == 2 && level.f_46441_.m_188503_(5) == 0) {
                    level.m_8767_(ParticleTypes.f_123756_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
                    level.m_8767_(ParticleTypes.f_123777_, x, y + 0.2, z, 1, 0.0, 0.05, 0.0, 0.0);
                } else if (stage == 3) {
                    level.m_8767_(ParticleTypes.f_123744_, x, y + level.f_46441_.m_188500_(), z, 2, 0.0, 0.1, 0.0, 0.0);
                    level.m_8767_(ParticleTypes.f_123777_, x, y + level.f_46441_.m_188500_(), z, 1, 0.0, 0.05, 0.0, 0.0);
                }

                // Stages below 3 advance with a 1 in 60 chance per tick, so stage 1 reaches 3
                // after about 120 ticks on average; stage 3 tries to spread with a 1 in 20 chance
                // to an x/z offset of -1 to 1 at the same y.
                if (stage < 3 && level.f_46441_.m_188503_(60) == 0) {
                    virtualFires.put(pos, stage + 1);
                } else if (stage == 3 && level.f_46441_.m_188503_(20) == 0) {
                    BlockPos spreadPos = pos.m_7918_(level.f_46441_.m_188503_(3) - 1, 0, level.f_46441_.m_188503_(3) - 1);
                    // The containsKey check stops a burning block, including the source itself at
                    // offset 0,0, from being reset to stage 1.
                    if (!virtualFires.containsKey(spreadPos) && isInsideFireZone(spreadPos)) {
                        virtualFires.put(spreadPos, 1);
                    }
                }
            }
        }
    }

    /**
     * Accepts a position inside the inclusive x/z rectangle of a zone's two corners whose y equals
     * the first corner's y exactly; the second corner's y is ignored. Example: corners (0,64,0)
     * and (10,70,5) accept (3,64,2) but reject (3,65,2).
     */
    private static boolean isInsideFireZone(BlockPos pos) {
        for (BlockPos[] zone : RoundManager.fireZones) {
            int minX = Math.min(zone[0].m_123341_(), zone[1].m_123341_());
            int maxX = Math.max(zone[0].m_123341_(), zone[1].m_123341_());
            int minZ = Math.min(zone[0].m_123343_(), zone[1].m_123343_());
            int maxZ = Math.max(zone[0].m_123343_(), zone[1].m_123343_());
            if (pos.m_123341_() >= minX && pos.m_123341_() <= maxX && pos.m_123343_() >= minZ && pos.m_123343_() <= maxZ) {
                if (pos.m_123342_() == zone[0].m_123342_()) return true;
            }
        }
        return false;
    }
}
