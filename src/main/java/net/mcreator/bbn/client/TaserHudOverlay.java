/*
 * Draws two HUD layers from the local player's state on each frame. First, while the player's
 * persistent TaserBlurTicks is above zero, it fills the screen with white whose alpha scales with
 * that count. Then, unless ViewingCamera is set or the use check fails, and only for a TaserItem
 * stack, it draws a half-ring charge meter with a pointer and percentage text below the screen
 * centre. Every ring piece goes through drawArc, which builds it as a strip of quads.
 */
package net.mcreator.bbn.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.mcreator.bbn.item.TaserItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.joml.Matrix4f;

/**
 * Shows an arc charge meter on screen while the taser is being drawn,
 * and a full-screen white overlay while the player's TaserBlurTicks is set.
 */
public class TaserHudOverlay implements IGuiOverlay {

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // 0. Flash overlay (full-screen white, fades out)
        int blurTicks = player.getPersistentData().m_128451_("TaserBlurTicks");
        if (blurTicks > 0) {
            // Example: 60 ticks give intensity 1.0 and alpha 200 of 255; 30 ticks give 0.5 and
            // alpha 100.
            float intensity = blurTicks / 60.0f;
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            int alpha = (int)(200 * intensity);
            // Alpha goes in the top byte and white in the low 24 bits, forming an ARGB colour;
            // blend is on just around the fill so that alpha lets the world show through.
            int flashColor = (alpha << 24) | 0xFFFFFF;
            guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, flashColor);
            RenderSystem.disableBlend();
        }

        // 1. Hide if viewing camera or not using
        if (player.getPersistentData().m_128471_("ViewingCamera")) return;
        // Both returns come after the flash, so the white overlay still draws when they skip the
        // meter.
        if (!player.m_6117_()) return;

        ItemStack useItem = player.m_21120_(player.m_7655_());
        if (useItem.m_41720_() instanceof TaserItem) {
            // Example: useTicks at half of MAX_CHARGE_TICKS gives 0.5; at or past it Math.min
            // holds 1.0, so the pointer stops at the right end.
            int useTicks = player.m_21252_();
            // 8 second charge = 160 ticks
            float chargePercent = Math.min(useTicks / (float) TaserItem.MAX_CHARGE_TICKS, 1.0f);

            float cx = screenWidth / 2f;
            // The ring is centred 25 px below the screen middle; drawArc subtracts sine, so 0–180°
            // bows upward and the 30 px background arc peaks 5 px above the middle.
            float cy = (screenHeight / 2f) + 25f; 

            PoseStack pose = guiGraphics.m_280168_();
            pose.m_85836_();
            // Raise Z so the meter draws above other HUD elements
            pose.m_252880_(0.0f, 0.0f, 250.0f);

            // Background arc
            drawArc(pose, cx, cy, 30f, 5f, 180f, 0f, 0xAA000000);

            // Tick marks at 120°, 60° and 20°
            drawArc(pose, cx, cy, 33f, 11f, +122f, +118f, 0xFF55FF55);
            // With currentAngle = 180 − charge × 180, the green mark sits near 33% charge, yellow
            // near 67% and red near 90%; radius 33 with thickness 11 spans 22–33 px, wider than
            // the 25–30 px background.
            drawArc(pose, cx, cy, 33f, 11f, +62f, +58f, 0xFFFFFF55);   
            drawArc(pose, cx, cy, 33f, 11f, +20f, +16f, 0xFFFF5555);

            // Calculate current Charge Pointer (from 180° to 0°)
            float currentAngle = 180f - (chargePercent * 180f);

            // Draw pointer
            drawArc(pose, cx, cy, 35f, 15f, +currentAngle + 4f, +currentAngle - 4f, 0xFFFFFFFF);

            // Percentage Text
            int percentText = (int)(chargePercent * 100f);
            // Text turns red only at full charge; the int cast truncates, so 0.999 shows 99%.
            int color = chargePercent >= 1.0f ? 0xFFFF5555 : 0xFFFFFFFF;

            guiGraphics.m_280137_(mc.f_91062_, percentText + "%", (int)cx, (int)cy + 10, color);

            pose.m_85849_();
        }
    }

    /**
     * Fills a ring between radius − thickness and radius from startDeg to endDeg, angles measured
     * from the positive x axis and rising upward on screen. Steps are one per 2°, at least two: a
     * 180° sweep uses 90 quads, each 4° tick mark 2.
     */
    private void drawArc(PoseStack poseStack, float cx, float cy, float radius, float thickness, float startDeg, float endDeg, int color) {
        float startRad = (float) Math.toRadians(startDeg);
        float endRad = (float) Math.toRadians(endDeg);
        int steps = (int) Math.max(2, Math.abs(endDeg - startDeg) / 2f); 
        float step = (endRad - startRad) / steps;

        float a = (color >> 24 & 255) / 255.0F;
        float r = (color >> 16 & 255) / 255.0F;
        float g = (color >> 8 & 255) / 255.0F;
        float b = (color & 255) / 255.0F;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        // Culling is off so each quad shows however its corners wind, and depth testing is off so
        // nothing drawn earlier hides the arc.
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferbuilder = tesselator.m_85915_();

        bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        for (int i = 0; i < steps; i++) {
            float angle1 = startRad + i * step;
            float angle2 = startRad + (i + 1) * step;

            float innerR = radius - thickness; 
            float outerR = radius;

            float x1_in = cx + Mth.m_14089_(angle1) * innerR;
            float y1_in = cy - Mth.m_14031_(angle1) * innerR;

            float x1_out = cx + Mth.m_14089_(angle1) * outerR;
            float y1_out = cy - Mth.m_14031_(angle1) * outerR;

            float x2_in = cx + Mth.m_14089_(angle2) * innerR;
            float y2_in = cy - Mth.m_14031_(angle2) * innerR;

            float x2_out = cx + Mth.m_14089_(angle2) * outerR;
            float y2_out = cy - Mth.m_14031_(angle2) * outerR;

            // Vertices run inner, outer, then outer and inner of the next angle, tracing the
            // quad's edge in order so it is not drawn crossed.
            bufferbuilder.m_252986_(matrix, x1_in, y1_in, 0).m_85950_(r, g, b, a).m_5752_();
            bufferbuilder.m_252986_(matrix, x1_out, y1_out, 0).m_85950_(r, g, b, a).m_5752_();
            bufferbuilder.m_252986_(matrix, x2_out, y2_out, 0).m_85950_(r, g, b, a).m_5752_();
            bufferbuilder.m_252986_(matrix, x2_in, y2_in, 0).m_85950_(r, g, b, a).m_5752_();
        }

        tesselator.m_85914_();

        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
