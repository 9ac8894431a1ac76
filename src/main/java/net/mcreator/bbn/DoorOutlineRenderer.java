/*
 * Draws red box outlines at the AFTER_PARTICLES stage around each position in
 * DoorManager.blockedDoors that passes the level checks. One outline is fixed and bright, hugging
 * the block shape; the other's size and alpha pulse over time. Both go into one line buffer that
 * is flushed once the loop ends.
 */
package net.mcreator.bbn;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class DoorOutlineRenderer {

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Рендерим на этапе AFTER_PARTICLES
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (DoorManager.blockedDoors.isEmpty()) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = event.getCamera().m_90583_();

        poseStack.m_85836_();
        // Lines are given in world coordinates, so the pose is shifted by minus the camera
        // position; the push above and the pop below must stay paired.
        poseStack.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);

        long time = System.currentTimeMillis();
        // Пульсация: расширение внешнего контура от 0.02 до 0.05
        float pulse = (float)(Math.sin(time / 150.0) * 0.5 + 0.5);
        float alpha = 0.6f + (0.4f * pulse);

        VertexConsumer lineBuffer = mc.m_91269_().m_110104_().m_6299_(RenderType.m_110504_());

        for (BlockPos pos : DoorManager.blockedDoors.keySet()) {
            // Positions rejected by m_46749_ are skipped before their block state is read.
            if (!mc.f_91073_.m_46749_(pos)) continue;

            VoxelShape shape = mc.f_91073_.m_8055_(pos).m_60808_(mc.f_91073_, pos);
            // Empty shapes have no bounds to outline and are skipped.
            if (!shape.m_83281_()) {
                // 1. Яркая красная линия (фиксированная)
                AABB aabbInner = shape.m_83215_().m_82338_(pos).m_82400_(0.005f);
                LevelRenderer.m_109646_(poseStack, lineBuffer, aabbInner, 1.0f, 0.0f, 0.0f, 1.0f);

                // 2. Пульсирующий контур
                float expand = 0.02f + (0.03f * pulse);
                AABB aabbOuter = shape.m_83215_().m_82338_(pos).m_82400_(expand);
                LevelRenderer.m_109646_(poseStack, lineBuffer, aabbOuter, 1.0f, 0.0f, 0.0f, alpha);
            }
        }

        poseStack.m_85849_();
        // Завершаем батч рендеринга
        mc.m_91269_().m_110104_().m_109912_(RenderType.m_110504_());
    }
}
