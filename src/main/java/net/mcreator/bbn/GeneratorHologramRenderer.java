/*
 * Client-side overlay for generator and electrical-panel blocks. A tick handler rebuilds a shared
 * list of their positions every 20 ticks by scanning block entities in chunks around the player.
 * The render handler reads that list every frame and draws a floating status label above each
 * entry. When either hand holds an item whose text contains "wrench", it also draws pulsing beams.
 * One beam runs from a stored link start while the tool's tag says linking is underway, and one
 * runs from each node to every target in its NetTargets array.
 */
package net.mcreator.bbn;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class GeneratorHologramRenderer {

    /**
     * Positions found by the last scan. onClientTick clears and refills it, and onRenderWorld only
     * reads it, so labels can lag block changes by up to 20 ticks.
     */
    private static final List<BlockPos> cachedNodes = new ArrayList<>();
    /**
     * Counts client ticks since the last scan and is reset to 0 on reaching 20.
     */
    private static int updateTicks = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The event fires in both the START and END phases; counting only END keeps the scan at
        // every 20 ticks rather than every 10.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // With no level or player there is nothing to scan, and the counter is not advanced
        // either.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        updateTicks++;
        // Обновляем кэш 1 раз в секунду
        if (updateTicks >= 20) {
            updateTicks = 0;
            // Emptied before the scan so removed blocks drop out; a block entity still in range is
            // re-added every time.
            cachedNodes.clear();
            int dist = mc.f_91066_.m_193772_();
            int cx = mc.f_91074_.m_146902_().f_45578_;
            int cz = mc.f_91074_.m_146902_().f_45579_;
            // Scans a square of (2*dist+1)^2 chunk coordinates centred on (cx, cz), for example
            // 25*25 = 625 when dist is 12. Each is checked before it is fetched.
            for (int x = cx - dist; x <= cx + dist; x++) {
                for (int z = cz - dist; z <= cz + dist; z++) {
                    if (mc.f_91073_.m_7232_(x, z)) {
                        LevelChunk chunk = mc.f_91073_.m_6325_(x, z);
                        for (BlockEntity be : chunk.m_62954_().values()) {
                            String bId = be.m_58900_().m_60734_().m_7705_().toLowerCase();
                            // Matching is by substring of the lowercased id, so any block id
                            // containing "generator" or "electrical_panel" is included.
                            if (bId.contains("generator") || bId.contains("electrical_panel")) {
                                cachedNodes.add(be.m_58899_().m_7949_());
                            }
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // Only the AFTER_ENTITIES stage draws; every other stage returns so nothing is drawn twice
        // per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        Vec3 cam = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
        Font font = mc.f_91062_;
        
        ItemStack main = mc.f_91074_.m_21205_();
        ItemStack off = mc.f_91074_.m_21206_();
        boolean hasWrench = main.m_41720_().toString().toLowerCase().contains("wrench") || 
                          off.m_41720_().toString().toLowerCase().contains("wrench");

        // Alpha factor between 0.6 and 1.0. |sin(ms/200)| repeats every 200π ≈ 628 ms: at 0 ms the
        // factor is 0.6, and near 314 ms it peaks at 1.0.
        float pulse = 0.6f + 0.4f * (float)Math.abs(Math.sin(System.currentTimeMillis() / 200.0));

        // 1. РИСУЕМ ТОРЧАЮЩИЙ ЛАЗЕРНЫЙ ЛУЧ СВАРЩИКА
        if (hasWrench) {
            // When both hands match, the main hand wins, so its tag is the one read.
            ItemStack activeTool = main.m_41720_().toString().toLowerCase().contains("wrench") ? main : off;
            CompoundTag tag = activeTool.m_41783_();
            // The beam is drawn only while IsLinking is set; LinkX/LinkY/LinkZ hold the block the
            // link started from.
            if (tag != null && tag.m_128471_("IsLinking")) {
                BlockPos start = new BlockPos(tag.m_128451_("LinkX"), tag.m_128451_("LinkY"), tag.m_128451_("LinkZ"));
                // World positions are made relative to the camera before drawing, matching the
                // label translation below.
                Vec3 startVec = Vec3.m_82512_(start).m_82546_(cam);
                
                Vec3 endVec;
                // The beam ends at the crosshair hit point. On a miss, it ends at a point 5.0
                // units along the scaled vector, so an end point always exists.
                if (mc.f_91077_ != null && mc.f_91077_.m_6662_() != HitResult.Type.MISS) {
                    endVec = mc.f_91077_.m_82450_().m_82546_(cam);
                } else {
                    Vec3 look = mc.f_91074_.m_146892_().m_82549_(mc.f_91074_.m_20154_().m_82490_(5.0));
                    endVec = look.m_82546_(cam);
                }

                boolean isObj = tag.m_128471_("IsObjLinking");
                // Если проект - оранжевый лазер, если обычная сеть - жёлтый.
                float r = isObj ? 1.0f : 1.0f;
                // Only green differs between the two colours; red is 1.0 and blue is 0 either way.
                float g = isObj ? 0.4f : 0.8f;
                float b = 0.0f;
                
                // Alpha is 0.8 of the pulse, so it ranges from 0.48 to 0.8.
                drawLaser(poseStack, startVec, endVec, r, g, b, pulse * 0.8f);
            }
        }

        // 2. РИСУЕМ МЕТКИ, ЛИНИИ СЕТИ И ДИНАМИЧЕСКИЕ ЛАЗЕРЫ ДЛЯ УЗЛОВ ВОКРУГ ИГРОКА
        for (BlockPos pos : cachedNodes) {
            BlockEntity be = mc.f_91073_.m_7702_(pos);
            // Positions come from a scan up to 20 ticks old, so the block entity may be gone; such
            // entries are skipped.
            if (be == null || be.getPersistentData() == null) continue;

            String bId = be.m_58900_().m_60734_().m_7705_().toLowerCase();
            boolean isPanel = bId.contains("electrical_panel");
            
            // A node without GenProgress counts as 0. The label switches to its finished text at
            // 4, the same limit the sync command stops at.
            int progress = be.getPersistentData().m_128441_("GenProgress") ? be.getPersistentData().m_128451_("GenProgress") : 0;
            boolean active = progress >= 4;

            // --- 2.1 РИСУЕМ НАДПИСЬ СТАТУСА НАД БЛОКОМ ---
            poseStack.m_85836_();
            // Anchors the label at the block's horizontal centre, 1.5 blocks above its base,
            // relative to the camera.
            poseStack.m_85837_(pos.m_123341_() + 0.5 - cam.f_82479_, pos.m_123342_() + 1.5 - cam.f_82480_, pos.m_123343_() + 0.5 - cam.f_82481_);
            poseStack.m_252781_(mc.m_91290_().m_253208_());
            // Each font unit becomes 0.025 blocks; the negative x and y scale mirrors the font's
            // axes for world space.
            poseStack.m_85841_(-0.025f, -0.025f, 0.025f);
            
            String txt = isPanel ? (active ? "ЩИТОК ЗАПИТАН" : "ТРЕБУЕТСЯ БАТАРЕЯ") : 
                         (active ? "ГЕНЕРАТОР ЗАПУЩЕН" : "ПРОГРЕСС: " + progress + " / 4");
            // Opaque lime green when active, opaque orange otherwise.
            int col = active ? 0xFF32CD32 : 0xFFFFAA00;
            int w = font.m_92895_(txt);
            // Starting at -w/2 centres the text. It has a translucent black backing (alpha 0x88)
            // and full-bright light, so it stays readable in the dark.
            font.m_271703_(txt, -w / 2f, 0, col, false, poseStack.m_85850_().m_252922_(), buffer, Font.DisplayMode.NORMAL, 0x88000000, 0xF000F0);
            // Pairs with the push above; without it, each label's translation and scale would pile
            // onto the next.
            poseStack.m_85849_();

            // --- 2.2 РИСУЕМ ХАРАКТЕРНЫЕ ЛАЗЕРЫ (ЕСЛИ У НАС В РУКЕ ГАЕЧНЫЙ КЛЮЧ) ---
            if (hasWrench) {
                // NetTargets is read as flat x,y,z triples, three ints per target, so its length
                // must be a multiple of 3. For example, {0,64,0, 10,64,5} gives two beams.
                int[] nets = be.getPersistentData().m_128465_("NetTargets");
                if (nets.length > 0) {
                    buffer.m_109911_();
                    for (int i = 0; i < nets.length; i += 3) {
                        BlockPos targetPos = new BlockPos(nets[i], nets[i+1], nets[i+2]);
                        Vec3 srcC = Vec3.m_82512_(pos).m_82546_(cam);
                        Vec3 tgtC = Vec3.m_82512_(targetPos).m_82546_(cam);
                        
                        // Линии сети: КРАСНЫЙ (ожидание) / ЗЕЛЕНЫЙ (запущен)
                        float lr = active ? 0.0f : 1.0f;
                        // Every line from a node shares its state: red while progress is below 4,
                        // green once it has reached 4.
                        float lg = active ? 1.0f : 0.0f;
                        drawLaser(poseStack, srcC, tgtC, lr, lg, 0.0f, pulse);
                    }
                }
            }
        }
    }

    /**
     * Draws a beam from start to end, both camera-relative. It moves to start, turns the local +Z
     * axis toward end, and emits two quads 0.04 wide on the planes y=+w and y=-w, running from z=0
     * to the segment length.
     */
    private static void drawLaser(PoseStack stack, Vec3 start, Vec3 end, float r, float g, float b, float a) {
        stack.m_85836_();
        stack.m_85837_(start.f_82479_, start.f_82480_, start.f_82481_);
        Vec3 diff = end.m_82546_(start);
        double len = diff.m_82553_();

        // Yaw comes from the x and z parts, and pitch from height over horizontal length. For diff
        // (3, 4, 0), yaw is 90°, pitch is atan2(4, 3) ≈ 53.1° and len is 5.
        float yaw = (float) (Math.atan2(diff.f_82479_, diff.f_82481_) * (180 / Math.PI));
        float pitch = (float) (Math.atan2(diff.f_82480_, Math.sqrt(diff.f_82479_ * diff.f_82479_ + diff.f_82481_ * diff.f_82481_)) * (180 / Math.PI));
        // Order matters: pitch is applied in the frame already turned by yaw, so +Z ends up along
        // diff.
        stack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        stack.m_252781_(Axis.f_252529_.m_252977_(-pitch));

        Matrix4f matrix = stack.m_85850_().m_252922_();
        float w = 0.020f;

        RenderSystem.setShader(GameRenderer::m_172811_);
        // Blending lets the pulsing alpha show, and disabling culling makes each quad visible from
        // both sides; both are restored after the draw.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        Tesselator t = Tesselator.m_85913_();
        BufferBuilder b2 = t.m_85915_();
        b2.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        b2.m_252986_(matrix, -w, w, 0).m_85950_(r, g, b, a).m_5752_();
        b2.m_252986_(matrix, w, w, 0).m_85950_(r, g, b, a).m_5752_();
        b2.m_252986_(matrix, w, w, (float)len).m_85950_(r, g, b, a).m_5752_();
        b2.m_252986_(matrix, -w, w, (float)len).m_85950_(r, g, b, a).m_5752_();

        // The lower face lists its corners in the opposite winding to the upper face; with culling
        // off, both still render.
        b2.m_252986_(matrix, -w, -w, 0).m_85950_(r, g, b, a).m_5752_();
        b2.m_252986_(matrix, -w, -w, (float)len).m_85950_(r, g, b, a).m_5752_();
        b2.m_252986_(matrix, w, -w, (float)len).m_85950_(r, g, b, a).m_5752_();
        b2.m_252986_(matrix, w, -w, 0).m_85950_(r, g, b, a).m_5752_();

        t.m_85914_();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        // Balances the push at the start, leaving the caller's pose unchanged.
        stack.m_85849_();
    }
}
