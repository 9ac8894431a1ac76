/*
 * Implements a parry-and-counter weapon through Forge event handlers that share per-player state
 * in persistent data: a parry cooldown, a parry window, a charge count and a stun timer.
 * Right-clicking with TheFireAxeItem opens a 40-tick window and starts a 400-tick cooldown. An
 * attack from a player that isKiller accepts, landing inside that window, is cancelled and earns a
 * charge, up to 3. The next swing with the axe spends all charges and stuns a killer target for 40
 * ticks per charge. onPlayerTick counts the timers down and clears charges when the axe leaves the
 * main hand; setCharges mirrors the count to the client through ChargesMessage, and FireAxeHUD
 * draws both states.
 */
package net.mcreator.bbn;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import net.mcreator.bbn.item.TheFireAxeItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "bbn")
public class FireAxeMechanics {

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        // Only the axe's right-click is handled; for the axe the event is cancelled below in both
        // branches, so the default use action never runs, whether the parry starts or is still on
        // cooldown.
        if (stack.m_41720_() instanceof TheFireAxeItem) {
            int parryCD = player.getPersistentData().m_128451_("FireAxeParryCD");
            if (parryCD <= 0) {
                // The HUD divides this 400 by 20 to show seconds and also uses it for its progress
                // bar, so both numbers must change together; the 40-tick window matches the effect
                // duration below.
                player.getPersistentData().m_128405_("FireAxeParryCD", 400);
                player.getPersistentData().m_128405_("FireAxeParryWindow", 40);
                player.m_6672_(event.getHand());
                // The effect and sound are applied only where m_5776_ is false, while the cooldown
                // and window keys are written on whichever side runs the event, so each side keeps
                // its own countdown.
                if (!player.m_9236_().m_5776_()) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 40, 0, false, false, true));
                    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0f, 1.5f);
                }
                event.setCancellationResult(InteractionResult.SUCCESS); 
            } else {
                // The cooldown message is shown only where the level's m_5776_ is true, so it
                // appears once rather than from both sides.
                if (event.getLevel().m_5776_()) {
                    player.m_5661_(Component.m_237113_("§cСпособность парирования еще перезаряжается!"), true);
                }
                event.setCancellationResult(InteractionResult.FAIL); 
            }
            event.setCanceled(true); 
        }
    }

    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        ItemStack mainHand = player.m_21205_();

        if (mainHand.m_41720_() instanceof TheFireAxeItem) {
            int charges = player.getPersistentData().m_128451_("FireAxeCharges");
            
            // With no charges the swing is cancelled outright, so the axe cannot hit anything
            // until a parry has succeeded.
            if (charges <= 0) {
                event.setCanceled(true); 
                if (player.m_9236_().m_5776_()) {
                    player.m_5661_(Component.m_237113_("§cНет очков парирования! Дождитесь удара убийцы во время блока."), true);
                }
                return;
            }

            Entity target = event.getTarget();
            if (target instanceof Player killer && isKiller(killer)) {
                int stunDurationTicks = charges * 40; // 2s per charge
                // The timer is written on the killer, so the killer's own onPlayerTick counts it
                // down, freezes horizontal movement and removes the three effects when it reaches
                // zero; for example, 3 charges give 120 ticks.
                killer.getPersistentData().m_128405_("BBN_StunTimer", stunDurationTicks);
                
                if (!player.m_9236_().m_5776_()) {
                    killer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, stunDurationTicks, 255, false, false));
                    killer.m_7292_(new MobEffectInstance(MobEffects.f_19613_, stunDurationTicks, 255, false, false));
                    killer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, stunDurationTicks, 0, false, false));
                    player.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 1.0f, 0.5f);
                }
            }
            // Every swing that gets this far spends all charges, including one on a target that
            // isKiller rejects, and the parry effect is removed if it is still present.
            setCharges(player, 0);
            if (player.m_21023_(MobEffects.f_19619_)) player.m_21195_(MobEffects.f_19619_);
        }
    }

    @SubscribeEvent
    public static void onPlayerHurt(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player victim) {
            if (victim.m_21205_().m_41720_() instanceof TheFireAxeItem) {
                // The window only counts while the axe is still in the main hand, so switching
                // items during the window loses the parry.
                int parryWindow = victim.getPersistentData().m_128451_("FireAxeParryWindow");
                if (parryWindow > 0) {
                    Entity attacker = event.getSource().m_7639_();
                    if (attacker instanceof Player killer && isKiller(killer)) {
                        // Cancelling the attack event blocks the hit; attacks from non-killers and
                        // from non-player sources are not blocked, even inside the window.
                        event.setCanceled(true); 
                        
                        int currentCharges = victim.getPersistentData().m_128451_("FireAxeCharges");
                        // Charges stop at 3, so a fourth parry still blocks but adds nothing; 3 is
                        // also the divisor for the HUD fill.
                        if (currentCharges < 3) {
                            setCharges(victim, currentCharges + 1);
                        }
                        
                        // Closing the window here allows only one parry per right-click, even if
                        // most of the 40 ticks remain.
                        victim.getPersistentData().m_128405_("FireAxeParryWindow", 0); // Reset window
                        victim.m_5810_(); // Reset block animation
                        
                        if (!victim.m_9236_().m_5776_()) {
                            victim.m_9236_().m_5594_(null, victim.m_20183_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0f, 0.8f);
                            victim.m_9236_().m_5594_(null, victim.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0f, 1.5f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the player's charges. On the server the new count also goes to that player's client,
     * whose HUD and attack check read its own copy.
     */
    private static void setCharges(Player player, int charges) {
        player.getPersistentData().m_128405_("FireAxeCharges", charges);
        if (player instanceof ServerPlayer serverPlayer)
            BbnMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new ChargesMessage(charges));
    }

    /**
     * Carries one int from server to client; the buffer constructor must read exactly what encode
     * writes.
     */
    public static class ChargesMessage {
        final int charges;

        public ChargesMessage(int charges) {
            this.charges = charges;
        }

        public ChargesMessage(FriendlyByteBuf buf) {
            this.charges = buf.readInt();
        }

        public void encode(FriendlyByteBuf buf) {
            buf.writeInt(charges);
        }

        public void handle(Supplier<NetworkEvent.Context> ctx) {
            // enqueueWork defers the write so the client player's data is changed on the main
            // thread rather than the network thread; if no client player exists, the value is
            // dropped.
            ctx.get().enqueueWork(() -> {
                Player player = Minecraft.m_91087_().f_91074_;
                if (player != null) player.getPersistentData().m_128405_("FireAxeCharges", charges);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Setup {
        @SubscribeEvent
        public static void init(FMLCommonSetupEvent event) {
            // Registering during common setup makes the codec exist before setCharges first sends
            // a message.
            BbnMod.addNetworkMessage(ChargesMessage.class, ChargesMessage::encode, ChargesMessage::new, ChargesMessage::handle);
        }
    }

    /**
     * A player counts as a killer when any one of the three flags is set: SpringtrapState or
     * IsMimic equal to 1, or a positive MorphState.
     */
    private static boolean isKiller(Player p) {
        return p.getPersistentData().m_128451_("SpringtrapState") == 1 || 
               p.getPersistentData().m_128451_("IsMimic") == 1 || 
               p.getPersistentData().m_128451_("MorphState") > 0;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase does work; each timer below drops by one per tick, so 20 ticks make
        // the one second the HUD assumes.
        if (event.phase == TickEvent.Phase.END && event.player != null) {
            Player p = event.player;
            int parryCD = p.getPersistentData().m_128451_("FireAxeParryCD");
            if (parryCD > 0) p.getPersistentData().m_128405_("FireAxeParryCD", parryCD - 1);
            
            int parryWindow = p.getPersistentData().m_128451_("FireAxeParryWindow");
            if (parryWindow > 0) {
                p.getPersistentData().m_128405_("FireAxeParryWindow", parryWindow - 1);
                // While the window is open, horizontal velocity is zeroed every tick and only the
                // vertical part is kept, so the parry roots the player in place.
                p.m_20334_(0.0, p.m_20184_().f_82480_, 0.0);
                p.m_6858_(false);
                // On the last tick the parry effect is removed and, if the player is still using
                // the axe, that use is stopped.
                if (parryWindow - 1 <= 0) {
                    p.m_21195_(MobEffects.f_19619_);
                    if (p.m_6117_() && p.m_21211_().m_41720_() instanceof TheFireAxeItem) {
                        p.m_5810_();
                    }
                }
            }

            // Charges last only while the axe stays in the main hand; switching away clears them
            // and, through setCharges, tells the client.
            if (p.getPersistentData().m_128451_("FireAxeCharges") > 0 && !(p.m_21205_().m_41720_() instanceof TheFireAxeItem)) {
                setCharges(p, 0);
                p.m_21195_(MobEffects.f_19619_);
            }

            // This is the timer onPlayerAttack set on a killer; it freezes movement the same way
            // as the parry window, and the three effects are removed on its last tick so they end
            // with it.
            int stunTimer = p.getPersistentData().m_128451_("BBN_StunTimer");
            if (stunTimer > 0) {
                p.getPersistentData().m_128405_("BBN_StunTimer", stunTimer - 1);
                p.m_20334_(0.0, p.m_20184_().f_82480_, 0.0);
                p.m_6858_(false);
                if (stunTimer - 1 <= 0) {
                    p.m_21195_(MobEffects.f_19597_);
                    p.m_21195_(MobEffects.f_19613_);
                    p.m_21195_(MobEffects.f_19610_);
                }
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "bbn", value = Dist.CLIENT)
    public static class FireAxeHUD {
        private static final ResourceLocation ICON_BG = new ResourceLocation("bbn", "textures/gui/iconpeki.png");

        @SubscribeEvent
        public static void onRenderHUD(RenderGuiEvent.Post event) {
            Minecraft mc = Minecraft.m_91087_();
            Player player = mc.f_91074_;
            // The HUD is drawn only while the axe is in the main hand and the option f_92062_ is
            // false.
            if (player != null && player.m_21205_().m_41720_() instanceof TheFireAxeItem && !mc.f_91066_.f_92062_) {
                GuiGraphics gui = event.getGuiGraphics();
                int screenWidth = event.getWindow().m_85445_();
                int screenHeight = event.getWindow().m_85446_();
                
                int charges = player.getPersistentData().m_128451_("FireAxeCharges");
                int cd = player.getPersistentData().m_128451_("FireAxeParryCD");

                int gap = 90; 
                // Two 80-pixel icons sit 90 pixels apart, centred 140 and 50 pixels from the right
                // edge and 50 pixels from the bottom; on a 480-wide screen the centres are at 340
                // and 430, so the right icon ends at 470.
                int startX = screenWidth - 50 - gap;
                int yPos = screenHeight - 50;

                // --- ICON 1: UDAR ---
                String chargeLabel = "Удар";
                // The fill rises in thirds with charges (1 charge fills 0.33 of the height), and
                // the tint goes grey, yellow, orange, then red for 0 to 3; at zero no number is
                // shown.
                String chargeText = charges > 0 ? String.valueOf(charges) : "";
                int r = 0x55, g = 0x55, b = 0x55; 
                if (charges == 1) { r = 0xFF; g = 0xFF; b = 0x55; } 
                if (charges == 2) { r = 0xFF; g = 0xAA; b = 0x00; } 
                if (charges == 3) { r = 0xFF; g = 0x55; b = 0x55; } 
                drawSkillIcon(gui, startX, yPos, "ЛКМ", chargeText, charges / 3.0f, chargeLabel, charges > 0, r, g, b);

                // --- ICON 2: BLOK ---
                String blockLabel = "Блок";
                // Cooldown ticks are shown as seconds, for example cd 130 gives 6.5s and a fill of
                // 130/400 = 0.325, which drains as the cooldown falls; at zero the text changes
                // and the tint turns green.
                String cdText = cd > 0 ? String.format("%.1fs", cd / 20.0f) : "Готов";
                float cdProg = cd / 400.0f;
                int br = cd > 0 ? 0xAA : 0x55;
                int bg = cd > 0 ? 0x55 : 0xFF;
                int bb = 0x55;

                drawSkillIcon(gui, startX + gap, yPos, "ПКМ", cdText, cdProg, blockLabel, cd <= 0, br, bg, bb);
            }
        }

        /**
         * Draws one icon centred on x,y: a dark translucent background, then the same texture
         * redrawn from the bottom up to the prog fraction in the given colour, then the label
         * above, the centre text and the key hint at the lower right.
         */
        private static void drawSkillIcon(GuiGraphics gui, int x, int y, String key, String centerText, float prog, String label, boolean active, int cr, int cg, int cb) {
            int iconSize = 80; 
            int drawX = x - iconSize / 2;
            int drawY = y - iconSize / 2;

            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(0.2f, 0.2f, 0.2f, 0.8f); 
            gui.m_280163_(ICON_BG, drawX, drawY, 0, 0, iconSize, iconSize, iconSize, iconSize);

            if (prog > 0) {
                // prog is capped at 1 and cut from the bottom: with prog 0.325, h is 26 and only
                // the bottom 26 rows, starting at row 54, are drawn with matching texture offsets,
                // so the image is cropped rather than stretched.
                int h = (int) (iconSize * Math.min(1.0f, prog));
                int startY = iconSize - h;
                RenderSystem.setShaderColor(cr / 255.0f, cg / 255.0f, cb / 255.0f, 0.8f); 
                gui.m_280163_(ICON_BG, drawX, drawY + startY, 0, startY, iconSize, h, iconSize, iconSize);
            }

            // The shader colour goes back to white before any text is drawn, so the tint does not
            // carry over into the text or into later HUD drawing.
            RenderSystem.setShaderColor(1, 1, 1, 1);
            int w = Minecraft.m_91087_().f_91062_.m_92895_(label);
            gui.m_280056_(Minecraft.m_91087_().f_91062_, label, x - w / 2, y - iconSize / 2 - 12, active ? 0xFFFFFF : 0xAAAAAA, true);

            if (!centerText.isEmpty()) {
                int tw = Minecraft.m_91087_().f_91062_.m_92895_(centerText);
                int color = active ? 0xFFFFFF : 0xFFAAAA; 
                // The ready colour is chosen by comparing with the exact string the caller passes,
                // so the two literals must stay identical.
                if (centerText.equals("Готов")) color = 0x55FF55; 
                gui.m_280056_(Minecraft.m_91087_().f_91062_, centerText, x - tw / 2, y - 4, color, true);
            }

            gui.m_280056_(Minecraft.m_91087_().f_91062_, key, x + iconSize / 2 - 25, y + iconSize / 2 - 20, 0xFFFFFF, false);
        }
    }
}
