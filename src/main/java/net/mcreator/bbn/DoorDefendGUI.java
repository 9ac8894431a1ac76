/*
 * Runs a client screen for a hold-the-door minigame, where each tick pushes the OS cursor by a
 * random drift and the player must keep it near the centre. Inside the zone stamina refills;
 * outside it drains, and reaching zero sends doormech_fail. The view jerks on the first tick of
 * the effect the server gives on a killer hit that does not break the door. The screen closes
 * itself once the effect granted by doormech_start is gone. The tick method judges isOutOfBounds
 * from the mouse position the render method stored last frame, so the two share those fields and
 * flags.
 */
package net.mcreator.bbn;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;

import org.lwjgl.glfw.GLFW;

public class DoorDefendGUI extends Screen {
    /**
     * Kept between 0 and 100: it drains 2 per tick outside the zone and refills 0.8 inside, so
     * from full it takes 50 ticks out of the zone to hit zero.
     */
    private float stamina = 100f;
    /**
     * Base drift per tick, rerolled every 15 ticks to a value in [-3, 3) on each axis.
     */
    private float driftX = 0, driftY = 0;
    private int ticks = 0;
    /**
     * Last mouse position seen by the render method; the tick reads it, so before the first frame
     * it holds the centre set at setup.
     */
    private int currentMouseX, currentMouseY;
    /**
     * Captured once at setup; every shake, jerk and crack offsets from these, so the view trembles
     * around a fixed direction instead of wandering, and closing writes them back.
     */
    private float originalYaw, originalPitch;
    /**
     * Latches on the first tick the hit effect is present so the jerk fires once per hit, and
     * clears on the first tick without it; rendering also uses it for the red warning.
     */
    private boolean wasHitByKiller = false;
    private boolean isOutOfBounds = false;
    /**
     * Set when the screen closes itself because the hold effect is gone, so the close handler
     * sends nothing back.
     */
    private boolean isClosedByServer = false;

    public DoorDefendGUI() { super(Component.m_237113_("Удержание двери")); }

    /**
     * Stores the starting view angles and warps the OS cursor to half of m_85443_ and m_85444_,
     * while the stored GUI mouse position is set to the centre (half of f_96543_ and f_96544_), so
     * the first tick starts inside the zone.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            originalYaw = mc.f_91074_.m_146908_();
            originalPitch = mc.f_91074_.m_146909_();
        }
        long window = mc.m_91268_().m_85439_();
        GLFW.glfwSetCursorPos(window, mc.m_91268_().m_85443_() / 2.0, mc.m_91268_().m_85444_() / 2.0);
        currentMouseX = f_96543_ / 2;
        currentMouseY = f_96544_ / 2;
    }

    @Override
    public void m_86600_() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // The effect granted by doormech_start is the only sign the hold is still running; once
        // the server strips it, the screen closes itself.
        if (!mc.f_91074_.m_21023_(MobEffects.f_19590_)) {
            isClosedByServer = true;
            f_96541_.m_91152_(null);
            return;
        }

        ticks++;
        long window = mc.m_91268_().m_85439_();
        double scale = mc.m_91268_().m_85449_();
        int centerX = f_96543_ / 2, centerY = f_96544_ / 2;
        // The limit is tested separately on each axis, so the zone is a square: a mouse 23 units
        // right of centre counts as out even when vertically centred.
        int limit = 22;
        isOutOfBounds = Math.abs(currentMouseX - centerX) > limit || Math.abs(currentMouseY - centerY) > limit;

        boolean isBeingHit = mc.f_91074_.m_21023_(MobEffects.f_19594_);
        if (isBeingHit && !wasHitByKiller) {
            wasHitByKiller = true;
            // Each axis gets a random sign and a size in [70, 100), multiplied by scale before
            // being added to the OS cursor, so jerkX = -85 with scale 2 moves the cursor 170
            // window units left.
            double jerkX = (Math.random() > 0.5 ? 1 : -1) * (70 + Math.random() * 30);
            double jerkY = (Math.random() > 0.5 ? 1 : -1) * (70 + Math.random() * 30);
            double[] xpos = new double[1]; double[] ypos = new double[1];
            GLFW.glfwGetCursorPos(window, xpos, ypos);
            GLFW.glfwSetCursorPos(window, xpos[0] + (jerkX * scale), ypos[0] + (jerkY * scale));
            mc.f_91074_.m_146922_(originalYaw + (float)(Math.random() - 0.5f) * 10);
            mc.f_91074_.m_146926_(originalPitch + (float)(Math.random() - 0.5f) * 10);
        } else if (!isBeingHit) wasHitByKiller = false;

        // Shake lies in [-0.75, 0.75), and 2.5 times that, [-1.875, 1.875), when out of the zone
        // or at 30 stamina or below.
        float shakeYaw = (float) (Math.random() - 0.5) * 1.5f;
        float shakePitch = (float) (Math.random() - 0.5) * 1.5f;
        if (isOutOfBounds || stamina <= 30) { shakeYaw *= 2.5f; shakePitch *= 2.5f; }
        mc.f_91074_.m_146922_(originalYaw + shakeYaw);
        mc.f_91074_.m_146926_(originalPitch + shakePitch);

        if (ticks % 15 == 0) {
            driftX = (float) (Math.random() - 0.5) * 6.0f;
            driftY = (float) (Math.random() - 0.5) * 6.0f;
        }

        // Per-tick jitter in [-1.5, 1.5) on top of the base drift, so the cursor moves between
        // -4.5 and 4.5 GUI units per axis each tick before scaling.
        float currentDriftX = driftX + (float) (Math.random() - 0.5) * 3.0f;
        float currentDriftY = driftY + (float) (Math.random() - 0.5) * 3.0f;

        // Drift is added to the current OS cursor position, so it accumulates across ticks until
        // the player moves the mouse back.
        double[] xpos = new double[1]; double[] ypos = new double[1];
        GLFW.glfwGetCursorPos(window, xpos, ypos);
        GLFW.glfwSetCursorPos(window, xpos[0] + (currentDriftX * scale), ypos[0] + (currentDriftY * scale));

        // Example: stamina 40 out of the zone drops to 38; inside it rises to 40.8, with 100 as
        // the cap.
        if (isOutOfBounds) stamina -= 2.0f;
        else stamina += 0.8f;
        if (stamina > 100f) stamina = 100f;
        if (stamina <= 0) triggerDoorCrack();
    }

    /**
     * Sends the doormech_fail string, the name of a command DoorManager registers that adds one to
     * the fail count, then refills stamina to 50 so the next crack needs 25 ticks out of the zone,
     * and throws the view up to 15 off each original angle.
     */
    private void triggerDoorCrack() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.f_108617_.m_246623_("doormech_fail");
            stamina = 50f; // Сброс чтоб можно было продолжать
            f_96541_.f_91074_.m_146922_(originalYaw + (float)(Math.random() - 0.5f) * 30);
            f_96541_.f_91074_.m_146926_(originalPitch + (float)(Math.random() - 0.5f) * 30);
        }
    }

    /**
     * Restores the view and, if the player closed the screen while the hold effect is still on,
     * sends doormech_stop so the server releases the door; after a server-side release nothing is
     * sent.
     */
    @Override
    public void m_7379_() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.m_146922_(originalYaw);
            f_96541_.f_91074_.m_146926_(originalPitch);
            if (!isClosedByServer && f_96541_.f_91074_.m_21023_(MobEffects.f_19590_))
                f_96541_.f_91074_.f_108617_.m_246623_("doormech_stop");
        }
        super.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.currentMouseX = mouseX; this.currentMouseY = mouseY;
        int centerX = f_96543_ / 2; int centerY = f_96544_ / 2;

        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xAA000000);
        if (stamina < 30 || wasHitByKiller) {
            // 40 + 30·sin(ticks·0.8) swings between 10 and 70 at low stamina; a hit fixes it at
            // 120, shifted into the top byte over red 0xAA0000.
            int alpha = (int)(40 + Math.sin(ticks * 0.8) * 30);
            if (wasHitByKiller) alpha = 120;
            guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, (alpha << 24) | 0xAA0000);
        }

        int safeZoneColor = isOutOfBounds ? 0xFFFF3333 : 0xFFDDDDDD;
        if (wasHitByKiller) safeZoneColor = 0xFFFF0000;
        // Masking with 0x77FFFFFF lowers the alpha byte from FF to 77, giving a translucent 50×50
        // outline ±25 around the centre, just outside the ±22 limit the tick tests.
        drawThickBorder(guiGraphics, centerX - 25, centerY - 25, 50, 50, 2, safeZoneColor & 0x77FFFFFF);
        // Out of the zone the fill alpha pulses between 20 and 60; inside it stays 20.
        int bgAlpha = isOutOfBounds ? (int)(40 + Math.sin(ticks * 0.5) * 20) : 20;
        guiGraphics.m_280509_(centerX - 24, centerY - 24, centerX + 24, centerY + 24, (bgAlpha << 24) | (safeZoneColor & 0x00FFFFFF));

        int weightColor = isOutOfBounds ? 0xFFFF0000 : 0xFFFFFFFF;
        // An 8×8 black square under a 6×6 coloured one leaves a one-unit dark outline around the
        // cursor marker.
        guiGraphics.m_280509_(mouseX - 4, mouseY - 4, mouseX + 4, mouseY + 4, 0xFF000000);
        guiGraphics.m_280509_(mouseX - 3, mouseY - 3, mouseX + 3, mouseY + 3, weightColor);

        int barWidth = 120, barHeight = 6, barX = centerX - 60, barY = centerY + 55;
        guiGraphics.m_280509_(barX - 2, barY - 2, barX + barWidth + 2, barY + barHeight + 2, 0x88000000);
        guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFF220000);
        int staminaColor = 0xFFDDDDDD;
        if (stamina <= 50) staminaColor = 0xFFDDAA00;
        if (stamina <= 20) staminaColor = 0xFFFF0000;
        // Fill width is linear in stamina: 75 gives 75/100·120 = 90 units. Colour is grey above
        // 50, amber from 50 down to 21 and red at 20 or below.
        if (stamina > 0) guiGraphics.m_280509_(barX, barY, barX + (int)(stamina / 100f * barWidth), barY + barHeight, staminaColor);

        if (f_96541_ != null && f_96541_.f_91062_ != null) {
            // (random − 0.5)·3 lies in [-1.5, 1.5), and int truncation yields -1, 0 or 1, so the
            // title jitters by one unit only below 30 stamina.
            int shakeX = stamina < 30 ? (int)((Math.random() - 0.5) * 3) : 0;
            int shakeY = stamina < 30 ? (int)((Math.random() - 0.5) * 3) : 0;
            Component title = Component.m_237113_("ДЕРЖИ ДВЕРЬ!");
            guiGraphics.m_280653_(f_96541_.f_91062_, title, centerX + shakeX, centerY - 50 + shakeY, stamina < 30 ? 0xFFFF3333 : 0xFFFFFFFF);
            if (wasHitByKiller) {
                Component hitWarning = Component.m_237113_("ОН ЛОМИТСЯ!");
                guiGraphics.m_280653_(f_96541_.f_91062_, hitWarning, centerX, centerY + 70, 0xFFFF0000);
            }
        }
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * Full-width top and bottom strips plus left and right strips between them, so no corner is
     * painted twice, which would darken a translucent colour.
     */
    private void drawThickBorder(GuiGraphics guiGraphics, int x, int y, int width, int height, int thickness, int color) {
        guiGraphics.m_280509_(x, y, x + width, y + thickness, color);
        guiGraphics.m_280509_(x, y + height - thickness, x + width, y + height, color);
        guiGraphics.m_280509_(x, y + thickness, x + thickness, y + height - thickness, color);
        guiGraphics.m_280509_(x + width - thickness, y + thickness, x + width, y + height - thickness, color);
    }

    @Override public boolean m_7043_() { return false; }
}
