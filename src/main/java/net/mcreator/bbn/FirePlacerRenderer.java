/*
 * Draws world-space outline boxes for setting up fire zones while the local player holds an item
 * whose registry path is fire_placer in either hand. Once per frame, after translucent blocks, it
 * outlines in blue every zone in RoundManager.fireZones and in green every point in
 * RoundManager.ignitionPoints. In red it outlines the rectangle the held item is still defining
 * from its Pos1 and Pos2 tags. The pose stack is shifted by the negative camera position so boxes
 * can use plain block coordinates, and the line batch is flushed at the end.
 */
package net.mcreator.bbn;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "bbn", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FirePlacerRenderer {

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // The event fires for several stages each frame; drawing at only one stage keeps the boxes
        // from being drawn more than once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        ItemStack stack = player.m_21205_();
        boolean isHolding = false;
        ResourceLocation mainItemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Only the path is compared, so an item with that path from any namespace matches; the
        // main hand is checked first and wins, so its tag is the one previewed below.
        if (mainItemKey != null && mainItemKey.m_135815_().equals("fire_placer")) {
            isHolding = true;
        }

        if (!isHolding) {
            stack = player.m_21206_();
            ResourceLocation offItemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (offItemKey != null && offItemKey.m_135815_().equals("fire_placer")) {
                isHolding = true;
            }
        }

        if (!isHolding) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPos = event.getCamera().m_90583_();

        poseStack.m_85836_();
        
        // Offset to world coordinates
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        // Line vertices collect in this buffer and are drawn only when the batch is ended at the
        // bottom, after the pose has been popped.
        VertexConsumer linesConsumer = mc.m_91269_().m_110104_().m_6299_(RenderType.m_110504_());

        // 1. Draw already placed zones (OUTLINES)
        for (BlockPos[] zone : RoundManager.fireZones) {
            // Each zone is a pair of corners in any order; min and max make the box cover both,
            // and +1 on the maxima reaches the far block edge. Only the first corner's y is used,
            // so corners (5,64,9) and (2,70,3) give a flat box from (2,64,3) to (6,64.1,10).
            int minX = Math.min(zone[0].m_123341_(), zone[1].m_123341_());
            int maxX = Math.max(zone[0].m_123341_(), zone[1].m_123341_());
            int minZ = Math.min(zone[0].m_123343_(), zone[1].m_123343_());
            int maxZ = Math.max(zone[0].m_123343_(), zone[1].m_123343_());
            int y = zone[0].m_123342_();

            AABB zoneBox = new AABB(minX, y, minZ, maxX + 1, y + 0.1, maxZ + 1);
            // Light blue
            LevelRenderer.m_109646_(poseStack, linesConsumer, zoneBox, 0.0F, 0.5F, 1.0F, 1.0F);
        }

        // 2. Draw already placed Epicenters
        for (BlockPos center : RoundManager.ignitionPoints) {
            // Epicenters are inset by 0.1 on each side, so their outline sits inside the block's
            // footprint and stays apart from a zone edge on the same block.
            AABB epicenterBox = new AABB(
                center.m_123341_() + 0.1, center.m_123342_(), center.m_123343_() + 0.1,
                center.m_123341_() + 0.9, center.m_123342_() + 0.0625, center.m_123343_() + 0.9
            );
            // Green
            LevelRenderer.m_109646_(poseStack, linesConsumer, epicenterBox, 0.0F, 1.0F, 0.0F, 1.0F);
        }

        // 3. Draw items currently in progress
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("Pos1X")) {
            BlockPos p1 = new BlockPos(tag.m_128451_("Pos1X"), tag.m_128451_("Pos1Y"), tag.m_128451_("Pos1Z"));
            
            BlockPos p2;
            if (tag.m_128441_("Pos2X")) {
                p2 = new BlockPos(tag.m_128451_("Pos2X"), tag.m_128451_("Pos2Y"), tag.m_128451_("Pos2Z"));
            } else {
                // Preview the second point when the first is set
                HitResult hit = mc.f_91077_;
                if (hit instanceof BlockHitResult blockHit) {
                    // With no stored second corner, the preview follows the position m_7494_ gives
                    // for the block under the crosshair; when no block is targeted, it shrinks to
                    // the single block at Pos1.
                    p2 = blockHit.m_82425_().m_7494_();
                } else {
                    p2 = p1;
                }
            }

            // Draw the preview rectangle (OUTLINES ONLY)
            int minX = Math.min(p1.m_123341_(), p2.m_123341_());
            int maxX = Math.max(p1.m_123341_(), p2.m_123341_());
            int minZ = Math.min(p1.m_123343_(), p2.m_123343_());
            int maxZ = Math.max(p1.m_123343_(), p2.m_123343_());
            // The preview stays at Pos1's height whatever y the second corner has, the same way
            // placed zones use their first corner's y.
            int fixedY = p1.m_123342_();

            AABB outerBox = new AABB(minX, fixedY, minZ, maxX + 1, fixedY + 0.0625, maxZ + 1);
            // Red for zones in preview
            LevelRenderer.m_109646_(poseStack, linesConsumer, outerBox, 1.0F, 0.0F, 0.0F, 1.0F);
        }

        poseStack.m_85849_();
        mc.m_91269_().m_110104_().m_109912_(RenderType.m_110504_());
    }
}
