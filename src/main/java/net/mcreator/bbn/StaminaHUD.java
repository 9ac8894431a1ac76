/*
 * Draws a client-side panel each time the GUI finishes rendering: a framed backdrop holding the
 * player's portrait, then a health bar and a stamina bar, each with a centred number. It reads
 * MorphState, IsMimic and SpringtrapState from the player's persistent data to decide whether the
 * player is a killer, which makes the backdrop taller and changes the health label. Stamina comes
 * from StaminaValue and StaminaExhausted, which StaminaSystem keeps, and the maximum here repeats
 * that class's priority order, so the two must be changed together.
 */
package net.mcreator.bbn;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class StaminaHUD {
    
    /**
     * This is true only around the portrait draw below and is reset right after it.
     */
    public static boolean isRenderingHUD = false;
    
    @SubscribeEvent
    public static void onRenderHUD(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        
        // Nothing is drawn without a local player, when the option flag f_92062_ is set, or when
        // m_7500_ or m_5833_ is true; StaminaSystem skips its stamina update for the same two
        // player checks.
        if (player == null || mc.f_91066_.f_92062_ || player.m_7500_() || player.m_5833_()) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        int scaledHeight = event.getWindow().m_85446_();

        int morphState = player.getPersistentData().m_128451_("MorphState");
        int isMimic = player.getPersistentData().m_128451_("IsMimic");
        int springtrapState = player.getPersistentData().m_128451_("SpringtrapState");
        
        // Any positive value counts as a killer, even one that leaves the maximum below at 100, so
        // SpringtrapState 2 gives the tall killer panel with a 100 stamina maximum.
        boolean isKiller = (isMimic > 0 || springtrapState > 0 || morphState > 0);

        // IsMimic wins over SpringtrapState, which wins over MorphState; MorphState 3 keeps 100
        // and any other positive MorphState gives 70.
        double maxStamina = 100.0;
        if (isMimic == 1) maxStamina = 65.0;
        else if (springtrapState == 1) maxStamina = 70.0;
        else if (morphState > 0) maxStamina = (morphState == 3) ? 100.0 : 70.0;

        int portraitX = 35;
        int portraitY = scaledHeight - 10; 
        int scale = 25; 

        // Killers get a backdrop 35 pixels taller, with its top at height minus 100 instead of
        // minus 65.
        int bgY = isKiller ? scaledHeight - 100 : scaledHeight - 65;

        // Translucent black fill first, then four one-pixel grey edges framing the box from x 10
        // to 60.
        graphics.m_280509_(10, bgY, 60, scaledHeight - 5, 0x88000000); 
        graphics.m_280509_(10, bgY, 60, bgY + 1, 0xFF555555); 
        graphics.m_280509_(10, scaledHeight - 5, 60, scaledHeight - 6, 0xFF555555); 
        graphics.m_280509_(10, bgY, 11, scaledHeight - 5, 0xFF555555); 
        graphics.m_280509_(59, bgY, 60, scaledHeight - 5, 0xFF555555); 

        // The flag is raised only for the portrait call so code reading isRenderingHUD can tell
        // that draw apart, and it is cleared before the bars so nothing after it sees the flag
        // set.
        isRenderingHUD = true;
        
        InventoryScreen.m_274545_(graphics, portraitX, portraitY, scale, -20.0F, 0.0F, player);
        
        isRenderingHUD = false;

        int barStartX = 70;
        int healthBarStartY = scaledHeight - 45;
        int barWidth = 120;
        int barHeight = 12;
        
        float health = player.m_21223_();
        float maxHealth = player.m_21233_();
        // Fill is the health fraction of 120 pixels, truncated: 15 of 20 health gives 90 pixels,
        // and a fill that truncates to 0 is not drawn.
        int healthFill = (int)((health / maxHealth) * barWidth);
        
        graphics.m_280509_(barStartX - 1, healthBarStartY - 1, barStartX + barWidth + 1, healthBarStartY + barHeight + 1, 0xFF000000);
        graphics.m_280509_(barStartX, healthBarStartY, barStartX + barWidth, healthBarStartY + barHeight, 0xCC330000); 
        
        if (healthFill > 0) {
            graphics.m_280509_(barStartX, healthBarStartY, barStartX + healthFill, healthBarStartY + barHeight, 0xFFE60000);
        }
        
        // Killers see raw health over maximum; others see health times 5 over a fixed 100, so 7.5
        // health reads 37/100 and the label reads 100/100 at full only when the maximum is 20.
        String healthText = "";
        if (isKiller) healthText = (int)health + "/" + (int)maxHealth;
        else healthText = (int)(health * 5) + "/100";
            
        // Centres the label vertically in the 12-pixel bar from the font's line height, one pixel
        // lower; the line below centres it by the string's width.
        int textY = healthBarStartY + (barHeight - mc.f_91062_.f_92710_) / 2 + 1;
        int textX = barStartX + (barWidth - mc.f_91062_.m_92895_(healthText)) / 2;
        graphics.m_280056_(mc.f_91062_, healthText, textX, textY, 0xFFFFFF, true);

        double currentStamina = player.getPersistentData().m_128459_("StaminaValue");
        // Clamped to 0..maxStamina so a value left over from a higher maximum, such as 100 after
        // switching to a 65-maximum state, cannot overflow the bar.
        currentStamina = Math.max(0.0, Math.min(currentStamina, maxStamina));
        boolean isExhausted = player.getPersistentData().m_128471_("StaminaExhausted");

        int stamFill = (int)((currentStamina / maxStamina) * barWidth);
        int staminaBarStartY = healthBarStartY + 18;

        graphics.m_280509_(barStartX - 1, staminaBarStartY - 1, barStartX + barWidth + 1, staminaBarStartY + barHeight + 1, 0xFF000000);
        graphics.m_280509_(barStartX, staminaBarStartY, barStartX + barWidth, staminaBarStartY + barHeight, 0xCC001133); 
        
        // Orange while StaminaExhausted is set, blue otherwise.
        int stamColor = isExhausted ? 0xFFFF5500 : 0xFF0077FF;
        if (stamFill > 0) {
            graphics.m_280509_(barStartX, staminaBarStartY, barStartX + stamFill, staminaBarStartY + barHeight, stamColor);
        }

        String stamText = (int)currentStamina + "/" + (int)maxStamina;
        int stamTextX = barStartX + (barWidth - mc.f_91062_.m_92895_(stamText)) / 2;
        int stamTextY = staminaBarStartY + (barHeight - mc.f_91062_.f_92710_) / 2 + 1;
        graphics.m_280056_(mc.f_91062_, stamText, stamTextX, stamTextY, 0xFFFFFF, true);
    }
}
