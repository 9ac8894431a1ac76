/*
 * Turns a player into a three-mode mimic form and keeps the form's state as integer and boolean
 * tags in the player's persistent data. Using an item whose registry path contains "mimic" toggles
 * the form on the server. Client keys and clicks reach the server as MimicActionPacket actions.
 * The server's per-tick handler then advances animation states, timers, cooldowns, grabs and
 * burrowing, and pushes the tags back out with MimicSyncPacket. Clients copy those tags onto their
 * own player objects, and the HUD, camera shake, overlays and the GeckoLib renderer all read that
 * copy. onPlayerTick runs on both sides, so the animation timers advance between syncs, while the
 * ability cooldowns count down only on the server.
 */
package net.mcreator.bbn;

import static net.mcreator.bbn.MimicMorphMaster.MimicKeybindSetup.MIMIC_ABILITY_KEY;
import static net.mcreator.bbn.MimicMorphMaster.MimicKeybindSetup.MIMIC_GRAB_KEY;
import static net.mcreator.bbn.MimicMorphMaster.MimicKeybindSetup.MIMIC_MENU_KEY;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

import software.bernie.geckolib.animatable.GeoReplacedEntity;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoReplacedEntityRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Holder for the mimic form: the network channel, the attribute modifier UUIDs and the shared
 * animatable are static members here, and each nested class registers its own handlers on the bus
 * its annotation names.
 */
@Mod.EventBusSubscriber(modid = "bbn")
public class MimicMorphMaster
{
    /**
     * Used both as the version the channel reports and as the value both acceptance tests compare
     * with equals, so a client and a server accept each other only when both carry this exact
     * string; a change to any packet's wire layout belongs with a new value here.
     */
    private static final String PROTOCOL = "3";
    public static final SimpleChannel MIMIC_NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bbn", "mimic_sync"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Fixed UUIDs let the tick handler, turnOffMimic and the non-mimic cleanup find and remove
     * exactly the modifiers this code adds, leaving other modifiers on the same attributes in
     * place; a changed UUID would no longer match a modifier added under the old one.
     */
    private static final UUID MIMIC_SPEED_UUID = UUID.fromString("a17c77a5-78e8-466a-bcac-1f81d18728d8");
    private static final UUID MIMIC_HP_UUID = UUID.fromString("b28c88b6-89d9-478a-bdce-2f92d29839e9");
    private static final UUID MIMIC_DAMAGE_UUID = UUID.fromString("c39d99b7-90ea-489b-ceef-3f93e30049f0");
    private static final UUID MIMIC_ATK_SPEED_UUID = UUID.fromString("d40e00c8-a1fb-499c-dfba-40a4e4115a01");

    /**
     * One GeckoLib animatable shared by every MimicRenderer; it holds no per-player state, and its
     * controllers read each player's tags from the entity in the current render data.
     */
    public static final MimicAnimatable ANIMATABLE_INSTANCE = new MimicAnimatable();

    /**
     * Registers the three packet types on the mod bus during common setup, which runs on both
     * sides, so each side knows every message before a connection uses it.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class MimicModSetup
    {
        @SubscribeEvent
        public static void initPackets(FMLCommonSetupEvent event)
        {
            // Ids are handed out in registration order: 0 for actions, 1 for sync, 2 for skin
            // changes. Both sides must register in the same order, so a new message belongs at the
            // end. Each registration pairs encode with the buffer constructor, whose reads must
            // mirror the writes.
            int id = 0;
            MIMIC_NETWORK.registerMessage(id++, MimicActionPacket.class, MimicActionPacket::encode, MimicActionPacket::new, MimicActionPacket::handle);
            MIMIC_NETWORK.registerMessage(id++, MimicSyncPacket.class, MimicSyncPacket::encode, MimicSyncPacket::new, MimicSyncPacket::handle);
            MIMIC_NETWORK.registerMessage(id++, MimicSkinChangePacket.class, MimicSkinChangePacket::encode, MimicSkinChangePacket::new, MimicSkinChangePacket::handle);
        }
    }

    /**
     * Client-to-server request to store a skin index on the stack in one menu slot. onMouseScroll
     * sends it after changing the client's own copy of the stack, and the server repeats the same
     * write on its stack.
     */
    public static class MimicSkinChangePacket
    {
        public final int slotId, newSkin;

        public MimicSkinChangePacket(int slotId, int newSkin)
        {
            this.slotId = slotId;
            this.newSkin = newSkin;
        }

        public MimicSkinChangePacket(FriendlyByteBuf buf)
        {
            this.slotId = buf.readInt();
            this.newSkin = buf.readInt();
        }

        public void encode(FriendlyByteBuf buf)
        {
            buf.writeInt(slotId);
            buf.writeInt(newSkin);
        }

        /**
         * Runs on the server thread through enqueueWork. It needs a sender passing m_7500_, a slot
         * index inside the sender's open menu f_36096_, and an item whose registry path contains
         * "mimic"; any failed check drops the request without a reply. newSkin is stored as
         * received; the tooltip and model treat values other than 1 to 5 as the standard skin.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx)
        {
            ctx.get().enqueueWork(() ->
            {
                ServerPlayer player = ctx.get().getSender();
                if (player != null && player.m_7500_())
                {
                    AbstractContainerMenu menu = player.f_36096_;
                    // slotId indexes f_38839_ of the menu the server has open; the -1 the creative
                    // path sends for a list item fails this range test, so nothing is written.
                    if (slotId >= 0 && slotId < menu.f_38839_.size())
                    {
                        ItemStack stack = menu.m_38853_(slotId).m_7993_();
                        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                        if (id != null && (id.m_135815_().toLowerCase().contains("mimic") || id.m_135815_().equals("morph_mimic")))
                        {
                            stack.m_41784_().m_128405_("SkinIndex", newSkin);
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.5f, 1.5f);
                        }
                    }
                }
            });
            // Marked handled at once; the queued work runs afterwards on the main thread.
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Client-to-server input. action 1 asks for a mode switch to modeTarget, 2 uses the current
     * mode's ability, 3 the grab key, and 4 the M1 attack; modeTarget is read only for action 1,
     * and any other action number does nothing.
     */
    public static class MimicActionPacket
    {
        public final int action, modeTarget;

        public MimicActionPacket(int action, int modeTarget)
        {
            this.action = action;
            this.modeTarget = modeTarget;
        }

        public MimicActionPacket(FriendlyByteBuf buf)
        {
            this.action = buf.readInt();
            this.modeTarget = buf.readInt();
        }

        public void encode(FriendlyByteBuf buf)
        {
            buf.writeInt(action);
            buf.writeInt(modeTarget);
        }

        public void handle(Supplier<NetworkEvent.Context> ctx)
        {
            ctx.get().enqueueWork(() ->
            {
                ServerPlayer player = ctx.get().getSender();
                // Requests from players whose IsMimic is not exactly 1 are ignored, so no action
                // runs outside the form whatever the client sends.
                if (player != null && player.getPersistentData().m_128451_("IsMimic") == 1)
                {
                    // Mode switch: refused with a message while burrowed or holding a victim, and
                    // ignored without a message while MimicSwitchCD is above 0. A switch plays
                    // anim state 7 for 5 ticks and blocks further switches for 100 ticks, 5
                    // seconds at 20 ticks per second.
                    if (this.action == 1)
                    {
                        if (player.getPersistentData().m_128471_("MimicBurrowed"))
                        {
                            player.m_5661_(Component.m_237113_("§cНельзя менять режим под землей!"), true);
                            return;
                        }
                        if (player.getPersistentData().m_128451_("MimicGrabbedEntity") > 0)
                        {
                            player.m_5661_(Component.m_237113_("§cНельзя менять режим, пока вы держите игрока!"), true);
                            return;
                        }

                        if (player.getPersistentData().m_128451_("MimicSwitchCD") <= 0)
                        {
                            player.getPersistentData().m_128405_("MimicAnimState", 7);
                            player.getPersistentData().m_128405_("MimicAnimTimer", 5);
                            player.getPersistentData().m_128405_("MimicSwitchCD", 100);

                            // modeTarget is stored as received; MimicMenuScreen only ever sends 1,
                            // 2 or 3.
                            MimicGameplayEvents.setMimicMode(player, modeTarget);

                            // Звук переключения режима
                            SoundEvent s = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("bbn", "switch_mode_mimic"));
                            if (s != null)
                            {
                                player.m_9236_().m_5594_(null, player.m_20183_(), s, SoundSource.PLAYERS, 1.0f, 1.0f);
                            }
                        }
                    }
                    else if (this.action == 2)
                    {
                        // useMimicAbility, useGrabAbility and executeM1Attack each repeat their
                        // own cooldown and state checks, so a request sent from a stale client
                        // copy changes nothing.
                        MimicGameplayEvents.useMimicAbility(player);
                    }
                    else if (this.action == 3)
                    {
                        MimicGameplayEvents.useGrabAbility(player);
                    }
                    else if (this.action == 4)
                    {
                        MimicGameplayEvents.executeM1Attack(player);
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Server-to-client snapshot of one player's mimic tags, addressed by entity id. syncMimic
     * sends it to the player and its trackers, and onStartTracking to a single new tracker; both
     * build it from the same 17 values in constructor order.
     */
    public static class MimicSyncPacket
    {
        public final int entityId, isMimic, mimicMode, animState, animTimer, dashCd, burrowCd, grabId, grabTimer, switchCd, m1Cd, burrowTimeLeft, skin, animIntro, animAttack, grabCd;
        public final boolean mimicBurrowed;

        /**
         * Arguments are positional: burrowed comes fourth, between mode and anim state, and grabCd
         * comes last. A swapped pair of ints still compiles but writes each value into the other's
         * tag on the client.
         */
        public MimicSyncPacket(int id, int isMimic, int mimicMode, boolean burrowed, int animState, int animTimer, int dashCd, int burrowCd, int grabId, int grabTimer, int switchCd, int m1Cd, int burrowTimeLeft, int skin, int animIntro, int animAttack, int grabCd)
        {
            this.entityId = id;
            this.isMimic = isMimic;
            this.mimicMode = mimicMode;
            this.mimicBurrowed = burrowed;
            this.animState = animState;
            this.animTimer = animTimer;
            this.dashCd = dashCd;
            this.burrowCd = burrowCd;
            this.grabId = grabId;
            this.grabTimer = grabTimer;
            this.switchCd = switchCd;
            this.m1Cd = m1Cd;
            this.burrowTimeLeft = burrowTimeLeft;
            this.skin = skin;
            this.animIntro = animIntro;
            this.animAttack = animAttack;
            this.grabCd = grabCd;
        }

        /**
         * Reads in exactly the order encode writes: three ints, the boolean, then thirteen ints,
         * 65 bytes in all at four bytes per int and one for the boolean. A field added on one side
         * must sit at the same position on the other.
         */
        public MimicSyncPacket(FriendlyByteBuf buf)
        {
            this.entityId = buf.readInt();
            this.isMimic = buf.readInt();
            this.mimicMode = buf.readInt();
            this.mimicBurrowed = buf.readBoolean();
            this.animState = buf.readInt();
            this.animTimer = buf.readInt();
            this.dashCd = buf.readInt();
            this.burrowCd = buf.readInt();
            this.grabId = buf.readInt();
            this.grabTimer = buf.readInt();
            this.switchCd = buf.readInt();
            this.m1Cd = buf.readInt();
            this.burrowTimeLeft = buf.readInt();
            this.skin = buf.readInt();
            this.animIntro = buf.readInt();
            this.animAttack = buf.readInt();
            this.grabCd = buf.readInt();
        }

        public void encode(FriendlyByteBuf buf)
        {
            buf.writeInt(entityId);
            buf.writeInt(isMimic);
            buf.writeInt(mimicMode);
            buf.writeBoolean(mimicBurrowed);
            buf.writeInt(animState);
            buf.writeInt(animTimer);
            buf.writeInt(dashCd);
            buf.writeInt(burrowCd);
            buf.writeInt(grabId);
            buf.writeInt(grabTimer);
            buf.writeInt(switchCd);
            buf.writeInt(m1Cd);
            buf.writeInt(burrowTimeLeft);
            buf.writeInt(skin);
            buf.writeInt(animIntro);
            buf.writeInt(animAttack);
            buf.writeInt(grabCd);
        }

        /**
         * Runs on the client's main thread. The entity is looked up by id in the local player's
         * level; if that returns null but the id is the local player's own, the local player is
         * used. Ids that resolve to no player are skipped, so that sync is lost and the next one
         * carries the state.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx)
        {
            ctx.get().enqueueWork(() ->
            {
                Player clientPlayer = Minecraft.m_91087_().f_91074_;
                if (clientPlayer != null)
                {
                    Entity e = clientPlayer.m_9236_().m_6815_(entityId);

                    if (e == null && clientPlayer.m_19879_() == entityId)
                    {
                        e = clientPlayer;
                    }

                    if (e instanceof Player p)
                    {
                        // The old IsMimic and MimicBurrowed values are read before being
                        // overwritten so a change in either can be detected after all tags are
                        // copied.
                        boolean wasMimic = p.getPersistentData().m_128451_("IsMimic") == 1;
                        p.getPersistentData().m_128405_("IsMimic", isMimic);
                        p.getPersistentData().m_128405_("MimicMode", mimicMode);

                        boolean wasBurrowed = p.getPersistentData().m_128471_("MimicBurrowed");
                        p.getPersistentData().m_128379_("MimicBurrowed", mimicBurrowed);

                        p.getPersistentData().m_128405_("MimicAnimState", animState);
                        p.getPersistentData().m_128405_("MimicAnimTimer", animTimer);
                        p.getPersistentData().m_128405_("MimicDashCD", dashCd);
                        p.getPersistentData().m_128405_("MimicBurrowCD", burrowCd);
                        p.getPersistentData().m_128405_("MimicGrabbedEntity", grabId);
                        p.getPersistentData().m_128405_("MimicGrabTimer", grabTimer);
                        p.getPersistentData().m_128405_("MimicSwitchCD", switchCd);
                        p.getPersistentData().m_128405_("MimicM1CD", m1Cd);
                        p.getPersistentData().m_128405_("MimicGrabCD", grabCd);
                        p.getPersistentData().m_128405_("MimicBurrowTimeLeft", burrowTimeLeft);
                        p.getPersistentData().m_128405_("MimicSkin", skin);
                        p.getPersistentData().m_128405_("MimicAnimIntro", animIntro);
                        p.getPersistentData().m_128405_("MimicAnimAttack", animAttack);

                        // m_6210_ runs only when the burrowed flag or the on/off state changed,
                        // the two tags onEntitySize reads; mode, timer and cooldown updates leave
                        // the size as it is.
                        if (wasBurrowed != mimicBurrowed || wasMimic != (isMimic == 1))
                        {
                            p.m_6210_();
                        }
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Handlers and helpers that carry out the form's rules. Most handlers fire on both sides and
     * gate server work on the level's m_5776_. The helpers taking a ServerPlayer change tags and
     * then call syncMimic. Dash, burrow, switch and grab cooldowns are counted down only on the
     * server, so clients learn their values through syncs.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class MimicGameplayEvents
    {

        /**
         * Adds a skin line to any item whose registry path contains "mimic", reading SkinIndex
         * from the stack's tag. Indexes 1 to 5 get their own names, and any other value, 0
         * included, gets the standard name. The scroll hint appears only when the local player
         * passes m_7500_, the same test onMouseScroll makes.
         */
        @SubscribeEvent
        public static void onItemTooltip(ItemTooltipEvent event)
        {
            ItemStack stack = event.getItemStack();
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (id != null && (id.m_135815_().toLowerCase().contains("mimic") || id.m_135815_().equals("morph_mimic")))
            {
                int skin = stack.m_41784_().m_128451_("SkinIndex");
                String skinName = "§6Стандартный Мимик";
                if (skin == 1) skinName = "§5Сломанный Мимик";
                else if (skin == 2) skinName = "§cAftermath Мимик";
                else if (skin == 3) skinName = "§eБог Мимик";
                else if (skin == 4) skinName = "§7Мимик Эндо";
                else if (skin == 5) skinName = "§5Burntrap Мимик";

                event.getToolTip().add(Component.m_237113_("§7Скин костюма: " + skinName));

                Player p = Minecraft.m_91087_().f_91074_;
                if (p != null && p.m_7500_())
                {
                    event.getToolTip().add(Component.m_237113_("§8[Скролльте колесиком мыши для выбора скина]"));
                }
            }
        }

        /**
         * Starts an M1 swing on the server; the damage is dealt later by onPlayerTick while
         * MimicAnimAttack counts down. Returns without change while on cooldown, burrowed or
         * holding a victim.
         */
        public static void executeM1Attack(ServerPlayer player)
        {
            if (player.getPersistentData().m_128451_("MimicM1CD") > 0) return;

            if (player.getPersistentData().m_128471_("MimicBurrowed") || player.getPersistentData().m_128451_("MimicGrabbedEntity") > 0)
                return;

            int mode = player.getPersistentData().m_128451_("MimicMode");
            // Cooldown in ticks by mode: 15 in mode 2, 20 in mode 3, 35 otherwise, so mode 1
            // swings about every 1.75 seconds against 0.75 in mode 2. onRenderGUI divides by the
            // same three numbers for its progress shade, so both places must change together.
            int newCd = mode == 2 ? 15 : (mode == 3 ? 20 : 35);

            player.getPersistentData().m_128405_("MimicM1CD", newCd);
            // 15 ticks of attack animation. onPlayerTick decrements before testing, so hits are
            // tried while it reads 14 down to 2 and the lunge fires at 11. Clearing MimicM1HasHit
            // allows this swing one hit.
            player.getPersistentData().m_128405_("MimicAnimAttack", 15);
            player.getPersistentData().m_128379_("MimicM1HasHit", false);
            syncMimic(player);
        }

        /**
         * Cancels every vanilla melee hit by a mimic on both sides, so mimic damage only comes
         * from the M1 hitbox. On the server the same click starts an M1 through executeM1Attack,
         * which applies its own cooldown.
         */
        @SubscribeEvent
        public static void onPlayerAttackEntity(AttackEntityEvent event)
        {
            Player player = event.getEntity();
            if (player.getPersistentData().m_128451_("IsMimic") == 1)
            {
                event.setCanceled(true);
                if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer)
                {
                    executeM1Attack((ServerPlayer) player);
                }
            }
        }

        /**
         * Repeats the server's burrow, grab and cooldown tests on the local copy so no request is
         * sent when the server would refuse it; the server still tests again.
         */
        @SubscribeEvent
        public static void onMimicLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event)
        {
            Player player = event.getEntity();
            if (player.getPersistentData().m_128451_("IsMimic") == 1)
            {
                if (player.getPersistentData().m_128471_("MimicBurrowed") || player.getPersistentData().m_128451_("MimicGrabbedEntity") > 0)
                    return;

                if (player.getPersistentData().m_128451_("MimicM1CD") <= 0)
                {
                    MIMIC_NETWORK.sendToServer(new MimicActionPacket(4, 0));
                }
            }
        }

        /**
         * Cancels block hits for mimics except on blocks whose registry path is
         * "staff_only_doors", in any namespace; the M1 request is sent only when the event's level
         * passes m_5776_, so one click sends at most one request.
         */
        @SubscribeEvent
        public static void onMimicLeftClickBlock(PlayerInteractEvent.LeftClickBlock event)
        {
            Player player = event.getEntity();
            if (player.getPersistentData().m_128451_("IsMimic") == 1)
            {
                if (player.getPersistentData().m_128471_("MimicBurrowed") || player.getPersistentData().m_128451_("MimicGrabbedEntity") > 0)
                {
                    event.setCanceled(true);
                    return;
                }

                // The M1 request goes out before the block test below, so hitting a door both lets
                // the hit through and starts a swing.
                if (player.getPersistentData().m_128451_("MimicM1CD") <= 0 && event.getLevel().m_5776_())
                {
                    MIMIC_NETWORK.sendToServer(new MimicActionPacket(4, 0));
                }

                BlockState blockState = event.getLevel().m_8055_(event.getPos());
                ResourceLocation blockReg = ForgeRegistries.BLOCKS.getKey(blockState.m_60734_());

                // Двери staff_only_doors мимик может бить, остальные блоки нет
                if (blockReg == null || !blockReg.m_135815_().equals("staff_only_doors"))
                {
                    event.setCanceled(true);
                }
            }
        }

        /**
         * For players with IsMimic above 0 or the WireEyesActive flag, a new target is cancelled
         * when the mob choosing it is any Silverfish or an entity of type bbn:wire_eyes; every
         * other mob targets such players normally.
         */
        @SubscribeEvent
        public static void onMobTargetPlayer(LivingChangeTargetEvent event)
        {
            if (event.getNewTarget() instanceof Player player)
            {
                if (player.getPersistentData().m_128451_("IsMimic") > 0 || player.getPersistentData().m_128471_("WireEyesActive"))
                {
                    Entity attacker = event.getEntity();

                    if (attacker instanceof Silverfish)
                    {
                        event.setCanceled(true);
                        return;
                    }

                    ResourceLocation attackerId = ForgeRegistries.ENTITY_TYPES.getKey(attacker.m_6095_());
                    if (attackerId != null && attackerId.m_135827_().equals("bbn") && attackerId.m_135815_().equals("wire_eyes"))
                    {
                        event.setCanceled(true);
                    }
                }
            }
        }

        /**
         * Same player test as onMobTargetPlayer. An attack is cancelled when its source's m_7639_
         * entity is of type bbn:wire_eyes; a source with no such entity passes through.
         */
        @SubscribeEvent
        public static void onMimicAttackedByEyes(LivingAttackEvent event)
        {
            if (event.getEntity() instanceof Player player)
            {
                if (player.getPersistentData().m_128451_("IsMimic") > 0 || player.getPersistentData().m_128471_("WireEyesActive"))
                {
                    Entity sourceEntity = event.getSource().m_7639_();
                    if (sourceEntity != null)
                    {
                        ResourceLocation sourceId = ForgeRegistries.ENTITY_TYPES.getKey(sourceEntity.m_6095_());
                        if (sourceId != null && sourceId.m_135827_().equals("bbn") && sourceId.m_135815_().equals("wire_eyes"))
                        {
                            event.setCanceled(true);
                        }
                    }
                }
            }
        }

        /**
         * While a player carries MimicGrabbedVictim, damage of type DamageTypes.f_268612_ is
         * cancelled. The grabber refreshes the flag each server tick and it clears five ticks
         * after the last refresh, so the protection outlasts the release briefly.
         */
        @SubscribeEvent
        public static void onVictimSuffocate(LivingAttackEvent event)
        {
            if (event.getEntity() instanceof Player victim)
            {
                if (victim.getPersistentData().m_128471_("MimicGrabbedVictim"))
                {
                    if (event.getSource().m_276093_(DamageTypes.f_268612_))
                    {
                        event.setCanceled(true);
                    }
                }
            }
        }

        /**
         * Size rules for IsMimic exactly 1: 0.2 by 0.2 with eyes at 0.1 while burrowed, and 0.6
         * wide by 2.4 tall with eyes at 2.15 otherwise; other players keep whatever size was
         * chosen elsewhere. Because the size comes from tags, a change to IsMimic or MimicBurrowed
         * needs m_6210_ afterwards on each side.
         */
        @SubscribeEvent
        public static void onEntitySize(EntityEvent.Size event)
        {
            if (event.getEntity() instanceof Player player)
            {
                if (player.getPersistentData().m_128451_("IsMimic") == 1)
                {
                    if (player.getPersistentData().m_128471_("MimicBurrowed"))
                    {
                        event.setNewSize(EntityDimensions.m_20398_(0.2F, 0.2F));
                        event.setNewEyeHeight(0.1F);
                    }
                    else
                    {
                        event.setNewSize(EntityDimensions.m_20398_(0.6F, 2.4F));
                        event.setNewEyeHeight(2.15F);
                    }
                }
            }
        }

        /**
         * Puff of block particles made only where the level passes m_5776_. The block is the one
         * under the feet, or Blocks.f_50493_'s default state when m_60795_ holds for it. Each call
         * places eight particles within 0.75 sideways and up to 0.5 above the feet, each rising at
         * 0.1 to 0.5 with up to 0.15 sideways drift.
         */
        public static void spawnContinuousBurrowParticles(Player player)
        {
            if (player.m_9236_().m_5776_())
            {
                BlockPos pos = player.m_20183_().m_7495_();
                BlockState state = player.m_9236_().m_8055_(pos);
                if (state.m_60795_()) state = Blocks.f_50493_.m_49966_();

                for (int i = 0; i < 8; i++)
                {
                    double px = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5) * 1.5;
                    double py = player.m_20186_() + player.m_217043_().m_188500_() * 0.5;
                    double pz = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5) * 1.5;

                    double vx = (player.m_217043_().m_188500_() - 0.5) * 0.3;
                    double vy = player.m_217043_().m_188500_() * 0.4 + 0.1;
                    double vz = (player.m_217043_().m_188500_() - 0.5) * 0.3;

                    player.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, state), px, py, pz, vx, vy, vz);
                }
            }
        }

        /**
         * Server-side burst of 150 block particles through ServerLevel.m_8767_, centred 0.2 above
         * the feet with spreads 0.5, 0.4 and 0.5 and speed 0.25. It chooses the block the same way
         * as the puff. It is called once when burrowing completes and once on digging out.
         */
        public static void spawnBigBurrowBurst(Player player)
        {
            if (!player.m_9236_().m_5776_() && player.m_9236_() instanceof ServerLevel serverLevel)
            {
                BlockPos pos = player.m_20183_().m_7495_();
                BlockState state = player.m_9236_().m_8055_(pos);
                if (state.m_60795_())
                    state = Blocks.f_50493_.m_49966_();

                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), player.m_20185_(), player.m_20186_() + 0.2, player.m_20189_(), 150, 0.5, 0.4, 0.5, 0.25);
            }
        }

        /**
         * Turns the form off on the server. It zeroes the form's tags and clears the burrow flag,
         * then puts back the values onPlayerTick changes. It removes the four modifiers by UUID,
         * then refreshes size and syncs. MimicSkin and MimicGrabTimer are not touched;
         * onRightClick overwrites MimicSkin when the form is next taken.
         */
        public static void turnOffMimic(ServerPlayer player)
        {
            player.getPersistentData().m_128405_("IsMimic", 0);
            player.getPersistentData().m_128405_("MimicMode", 0);
            player.getPersistentData().m_128405_("MimicAnimState", 0);
            player.getPersistentData().m_128405_("MimicAnimTimer", 0);
            player.getPersistentData().m_128405_("MimicDashCD", 0);
            player.getPersistentData().m_128405_("MimicBurrowCD", 0);
            player.getPersistentData().m_128405_("MimicGrabCD", 0);
            player.getPersistentData().m_128405_("MimicGrabbedEntity", 0);
            player.getPersistentData().m_128405_("MimicSwitchCD", 0);
            player.getPersistentData().m_128405_("MimicM1CD", 0);
            player.getPersistentData().m_128405_("MimicStepTimer", 0);
            player.getPersistentData().m_128405_("MimicBurrowTimeLeft", 0);
            player.getPersistentData().m_128405_("MimicAnimIntro", 0);
            player.getPersistentData().m_128405_("MimicAnimAttack", 0);

            // The tick handler passes true to m_20225_ in mode 3, so it is reset here when leaving
            // the form.
            player.m_20225_(false);
            player.getPersistentData().m_128379_("MimicBurrowed", false);

            // f_19794_ and m_20242_ are reset only for players failing m_5833_; others keep the
            // values set for them elsewhere.
            if (!player.m_5833_())
            {
                player.f_19794_ = false;
                player.m_20242_(false);
            }

            // 0.6 is the same value the non-mimic branch of onPlayerTick puts back; while in form
            // the tick handler sets 1.0, or 2.5 when burrowed.
            player.m_274367_(0.6F);
            player.m_21195_(MobEffects.f_19611_);

            // Удаление всех атрибутов мода при выходе
            AttributeInstance hpAttr = player.m_21051_(Attributes.f_22276_);
            // Removing the 3980 addition can leave current health above the new maximum, so health
            // is cut down to that maximum.
            if (hpAttr != null && hpAttr.m_22111_(MIMIC_HP_UUID) != null)
            {
                hpAttr.m_22120_(MIMIC_HP_UUID);
                if (player.m_21223_() > player.m_21233_())
                    player.m_21153_(player.m_21233_());
            }

            AttributeInstance dmgAttr = player.m_21051_(Attributes.f_22281_);
            if (dmgAttr != null && dmgAttr.m_22111_(MIMIC_DAMAGE_UUID) != null)
                dmgAttr.m_22120_(MIMIC_DAMAGE_UUID);

            AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
            if (speedAttr != null && speedAttr.m_22111_(MIMIC_SPEED_UUID) != null)
                speedAttr.m_22120_(MIMIC_SPEED_UUID);

            AttributeInstance atkSpeedAttr = player.m_21051_(Attributes.f_22283_);
            if (atkSpeedAttr != null && atkSpeedAttr.m_22111_(MIMIC_ATK_SPEED_UUID) != null)
                atkSpeedAttr.m_22120_(MIMIC_ATK_SPEED_UUID);

            // Size refresh comes after IsMimic and MimicBurrowed are cleared, so onEntitySize no
            // longer applies a mimic box.
            player.m_6210_();
            syncMimic(player);
        }

        /**
         * Stores the mode and syncs. The mode's damage, speed and attack-speed modifiers follow on
         * the next server tick, since onPlayerTick rebuilds them every tick.
         */
        public static void setMimicMode(ServerPlayer player, int mode)
        {
            player.getPersistentData().m_128405_("MimicMode", mode);
            syncMimic(player);
        }

        /**
         * One key with three meanings: dig out when burrowed, dash in mode 2, burrow in mode 3.
         * Mode 1 has no ability and returns without change. onPlayerTick also calls this when
         * burrow time runs out, which forces the dig-out. Only anim state 0 or 7 may start
         * anything, so a running animation cannot be restarted.
         */
        public static void useMimicAbility(ServerPlayer player)
        {
            if (player.getPersistentData().m_128451_("MimicGrabbedEntity") > 0)
            {
                player.m_5661_(Component.m_237113_("§cВы не можете использовать способности, пока держите игрока!"), true);
                return;
            }

            int animState = player.getPersistentData().m_128451_("MimicAnimState");
            if (animState != 0 && animState != 7) return;

            boolean burrowed = player.getPersistentData().m_128471_("MimicBurrowed");
            int mode = player.getPersistentData().m_128451_("MimicMode");

            // Digging out ignores cooldowns: state 9 for 20 ticks, after which onPlayerTick finds
            // open space above, moves the player there and deals the burst damage.
            if (burrowed)
            {
                player.getPersistentData().m_128405_("MimicAnimState", 9);
                player.getPersistentData().m_128405_("MimicAnimTimer", 20);
                syncMimic(player);
                return;
            }

            // Dash: state 2 is a 25-tick wind-up with horizontal motion held at zero, after which
            // onPlayerTick launches the player into state 3. The 300-tick (15 second) cooldown
            // starts now, at the wind-up, not at landing.
            if (mode == 2)
            {
                if (player.getPersistentData().m_128451_("MimicDashCD") > 0)
                {
                    player.m_5661_(Component.m_237113_("§cРывок еще перезаряжается!"), true);
                    return;
                }
                player.getPersistentData().m_128405_("MimicAnimState", 2);
                player.getPersistentData().m_128405_("MimicAnimTimer", 25);
                player.getPersistentData().m_128405_("MimicDashCD", 300);
                syncMimic(player);
            }
            else if (mode == 3)
            {
                // Burrow: state 1 for 60 ticks (3 seconds) with movement locked and particles.
                // MimicBurrowCD is not set here; the dig-out sets it to 1200.
                if (player.getPersistentData().m_128451_("MimicBurrowCD") > 0)
                {
                    player.m_5661_(Component.m_237113_("§cЗакапывание еще перезаряжается!"), true);
                    return;
                }
                player.getPersistentData().m_128405_("MimicAnimState", 1);
                player.getPersistentData().m_128405_("MimicAnimTimer", 60);
                syncMimic(player);
            }
        }

        /**
         * Grab key, only in mode 3 and never while burrowed. With a victim held it throws them,
         * otherwise it starts a grab swing. A new grab needs anim state 0 or 7, but a release is
         * allowed from any state. onPlayerTick also calls this when the hold time runs out.
         */
        public static void useGrabAbility(ServerPlayer player)
        {
            int mode = player.getPersistentData().m_128451_("MimicMode");
            if (mode != 3 || player.getPersistentData().m_128471_("MimicBurrowed")) return;

            int grabbedId = player.getPersistentData().m_128451_("MimicGrabbedEntity");
            int animState = player.getPersistentData().m_128451_("MimicAnimState");
            if (grabbedId == 0 && animState != 0 && animState != 7) return;

            if (grabbedId > 0)
            {
                // If the held id no longer resolves to a player, the throw is skipped, but the
                // grab is still cleared and the 200-tick cooldown still applies.
                Entity victim = player.m_9236_().m_6815_(grabbedId);
                if (victim instanceof Player vp)
                {
                    MobEffect knockdownEffect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("bbn", "knockdown"));
                    if (knockdownEffect != null)
                        vp.m_7292_(new MobEffectInstance(knockdownEffect, 60, 0, false, false));

                    // The throw uses only the look's x and z, doubled, with a fixed 0.5 upward: a
                    // look of (0.6, -0.8, 0) gives motion (1.2, 0.5, 0). The explicit
                    // ClientboundSetEntityMotionPacket carries that motion to the victim's own
                    // connection.
                    Vec3 look = player.m_20154_();
                    vp.m_20334_(look.f_82479_ * 2.0, 0.5, look.f_82481_ * 2.0);
                    vp.f_19812_ = true;

                    if (vp instanceof ServerPlayer svp)
                    {
                        svp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(svp));
                    }
                }

                // Release sets a 200-tick grab cooldown and state 6 for 60 ticks, during which
                // horizontal motion is held at zero.
                player.getPersistentData().m_128405_("MimicGrabbedEntity", 0);
                player.getPersistentData().m_128405_("MimicGrabCD", 200);
                player.getPersistentData().m_128405_("MimicAnimState", 6);
                player.getPersistentData().m_128405_("MimicAnimTimer", 60);
                syncMimic(player);
            }
            else
            {
                // Start of a grab: state 5 for 15 ticks. During it onPlayerTick lunges and looks
                // for a target, and if nobody is caught by the end it sets a shorter 160-tick
                // cooldown.
                if (player.getPersistentData().m_128451_("MimicGrabCD") > 0)
                {
                    player.m_5661_(Component.m_237113_("§cЗахват еще перезаряжается!"), true);
                    return;
                }
                player.getPersistentData().m_128405_("MimicAnimState", 5);
                player.getPersistentData().m_128405_("MimicAnimTimer", 15);
                syncMimic(player);
            }
        }

        /**
         * Sends the player's current tags to that player and to everyone tracking it. A tag
         * changed on the server reaches clients only through a call here, the periodic calls from
         * onPlayerTick, or onStartTracking.
         */
        public static void syncMimic(ServerPlayer player)
        {
            MIMIC_NETWORK.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new MimicSyncPacket(
                    player.m_19879_(),
                    player.getPersistentData().m_128451_("IsMimic"),
                    player.getPersistentData().m_128451_("MimicMode"),
                    player.getPersistentData().m_128471_("MimicBurrowed"),
                    player.getPersistentData().m_128451_("MimicAnimState"),
                    player.getPersistentData().m_128451_("MimicAnimTimer"),
                    player.getPersistentData().m_128451_("MimicDashCD"),
                    player.getPersistentData().m_128451_("MimicBurrowCD"),
                    player.getPersistentData().m_128451_("MimicGrabbedEntity"),
                    player.getPersistentData().m_128451_("MimicGrabTimer"),
                    player.getPersistentData().m_128451_("MimicSwitchCD"),
                    player.getPersistentData().m_128451_("MimicM1CD"),
                    player.getPersistentData().m_128451_("MimicBurrowTimeLeft"),
                    player.getPersistentData().m_128451_("MimicSkin"),
                    player.getPersistentData().m_128451_("MimicAnimIntro"),
                    player.getPersistentData().m_128451_("MimicAnimAttack"),
                    player.getPersistentData().m_128451_("MimicGrabCD")
            ));
        }

        /**
         * Runs at the END phase for every player, on both sides. The intro, anim timer, attack
         * swing, M1 cooldown, grab timer and burrow time count on both sides so animations keep
         * moving between syncs. Damage, grabs, the other cooldowns, sounds, effects and attributes
         * are handled only where isClient is false, and the server's syncs overwrite the client
         * copies.
         */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event)
        {
            if (event.phase == TickEvent.Phase.END && event.player != null)
            {
                Player player = event.player;

                // The intro countdown runs for every player, mimic or not, so it always reaches 0
                // even if the form is turned off during it.
                int introAnim = player.getPersistentData().m_128451_("MimicAnimIntro");
                if (introAnim > 0)
                {
                    introAnim--;
                    player.getPersistentData().m_128405_("MimicAnimIntro", introAnim);
                }

                // Victim side of a grab: the grabber sets this timer to 5 each server tick, so
                // MimicGrabbedVictim clears five ticks after the grab ends or the grabber stops
                // refreshing it.
                int victimTimer = player.getPersistentData().m_128451_("MimicGrabbedVictimTimer");
                if (victimTimer > 0)
                {
                    victimTimer--;
                    player.getPersistentData().m_128405_("MimicGrabbedVictimTimer", victimTimer);
                    if (victimTimer <= 0)
                    {
                        player.getPersistentData().m_128379_("MimicGrabbedVictim", false);
                    }
                }

                boolean isClient = player.m_9236_().m_5776_();

                int isMimic = player.getPersistentData().m_128451_("IsMimic");
                int mode = player.getPersistentData().m_128451_("MimicMode");

                // For the local player only: while burrowed with over 160 of the 300 burrow ticks
                // left, the first 140 ticks underground, each other player passing m_6084_ gets
                // MobEffects.f_19619_ for 10 ticks on this client and is marked MimicForcedGlow.
                // When the window closes, only marked players lose the effect; unmarked players
                // keep theirs.
                if (isClient && player == Minecraft.m_91087_().f_91074_)
                {
                    boolean shouldGlow = (isMimic == 1 && player.getPersistentData().m_128471_("MimicBurrowed") && player.getPersistentData().m_128451_("MimicBurrowTimeLeft") > 160);

                    for (Player other : player.m_9236_().m_6907_())
                    {
                        if (other != player)
                        {
                            if (shouldGlow && other.m_6084_())
                            {
                                other.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 10, 0, false, false, false));
                                other.getPersistentData().m_128379_("MimicForcedGlow", true);
                            }
                            else if (other.getPersistentData().m_128471_("MimicForcedGlow"))
                            {
                                other.getPersistentData().m_128379_("MimicForcedGlow", false);
                                other.m_21195_(MobEffects.f_19619_);
                            }
                        }
                    }
                }

                if (isMimic == 1)
                {
                    // Every counter is read once here, before any changes this tick. Tests placed
                    // above the anim timer decrement further down see the old timer, and the state
                    // transitions below it see the decremented one.
                    int animState = player.getPersistentData().m_128451_("MimicAnimState");
                    int animTimer = player.getPersistentData().m_128451_("MimicAnimTimer");
                    int dashCD = player.getPersistentData().m_128451_("MimicDashCD");
                    int burrowCD = player.getPersistentData().m_128451_("MimicBurrowCD");
                    int switchCD = player.getPersistentData().m_128451_("MimicSwitchCD");
                    int m1CD = player.getPersistentData().m_128451_("MimicM1CD");
                    int grabCD = player.getPersistentData().m_128451_("MimicGrabCD");
                    int grabId = player.getPersistentData().m_128451_("MimicGrabbedEntity");
                    int grabTimer = player.getPersistentData().m_128451_("MimicGrabTimer");

                    int animAttack = player.getPersistentData().m_128451_("MimicAnimAttack");

                    // The M1 cooldown counts down on both sides, which keeps the client's own M1
                    // checks in onMimicLeftClickEmpty and onMouseClick current without waiting for
                    // a sync.
                    if (m1CD > 0)
                    {
                        m1CD--;
                        player.getPersistentData().m_128405_("MimicM1CD", m1CD);
                    }

                    // The attack timer is decremented before it is tested, so a swing started at
                    // 15 reads 14 on its first tick.
                    if (animAttack > 0)
                    {
                        animAttack--;
                        player.getPersistentData().m_128405_("MimicAnimAttack", animAttack);

                        // On the swing's fourth tick, on the ground and on the server, the player
                        // is pushed 1.5 blocks per tick along the flattened look with vertical
                        // motion kept; shouldHaltVelocity stops zeroing once animAttack is 11, so
                        // this push is not undone in the same tick.
                        if (animAttack == 11 && !player.m_9236_().m_5776_() && player.m_20096_())
                        {
                            Vec3 look = player.m_20154_();
                            Vec3 flatLook = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
                            player.m_20334_(flatLook.f_82479_ * 1.5, player.m_20184_().f_82480_, flatLook.f_82481_ * 1.5);
                            player.f_19812_ = true;
                            ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
                        }

                        // Hit window while animAttack reads 14 down to 2, thirteen ticks; once
                        // MimicM1HasHit is set the rest of the window does nothing.
                        if (animAttack <= 14 && animAttack >= 2 && !player.m_9236_().m_5776_())
                        {
                            if (!player.getPersistentData().m_128471_("MimicM1HasHit"))
                            {
                                Vec3 look = player.m_20154_();
                                Vec3 eyePos = player.m_20299_(1.0F);
                                // Box centred 1.2 blocks ahead of the eyes along the full look,
                                // 1.5 wide and reaching one block further down than up. With eyes
                                // at y 66.15 looking level, it spans y 64.4 to 66.9.
                                Vec3 center = eyePos.m_82549_(look.m_82490_(1.2D));

                                double half = 0.75D;
                                AABB box = new AABB(center.f_82479_ - half, center.f_82480_ - half - 1.0D, center.f_82481_ - half,
                                        center.f_82479_ + half, center.f_82480_ + half, center.f_82481_ + half);

                                List<LivingEntity> targets = player.m_9236_().m_6443_(LivingEntity.class, box, e -> e != player && e.m_6084_());

                                // Damage is the full f_22281_ value, which includes the mode
                                // modifier applied further down: the base plus 10.5 in modes 1 and
                                // 3, plus 7.5 in mode 2.
                                float dmg = (float) player.m_21133_(Attributes.f_22281_);
                                for (LivingEntity target : targets)
                                {
                                    // Targets whose f_19802_ is above 10 are passed over and the
                                    // next candidate is tried; a target is hit only when the block
                                    // ray from the mimic's eyes to its eyes meets no block.
                                    if (target.f_19802_ <= 10)
                                    {
                                        HitResult hit = player.m_9236_().m_45547_(
                                                new ClipContext(player.m_20299_(1.0F), target.m_20299_(1.0F),
                                                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

                                        boolean canHit = true;
                                        if (hit.m_6662_() == HitResult.Type.BLOCK)
                                        {
                                            canHit = false;
                                        }

                                        if (canHit)
                                        {
                                            // The damage source comes from
                                            // player.m_269291_().m_269075_(player). After one
                                            // landed hit the loop ends, so a swing damages at most
                                            // one entity.
                                            target.m_6469_(player.m_269291_().m_269075_(player), dmg);
                                            player.getPersistentData().m_128379_("MimicM1HasHit", true);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The grab swing mirrors the M1, but animTimer here has not yet been
                    // decremented this tick. A grab started at 15 first reads 15, enters the
                    // 14-to-2 window one tick later, and lunges on its fifth tick, when it reads
                    // 11.
                    if (animState == 5)
                    {
                        if (animTimer == 11 && !player.m_9236_().m_5776_() && player.m_20096_())
                        {
                            Vec3 look = player.m_20154_();
                            Vec3 flatLook = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
                            player.m_20334_(flatLook.f_82479_ * 1.5, player.m_20184_().f_82480_, flatLook.f_82481_ * 1.5);
                            player.f_19812_ = true;
                            ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
                        }

                        if (animTimer <= 14 && animTimer >= 2 && !player.m_9236_().m_5776_())
                        {
                            if (grabId == 0)
                            {
                                Vec3 look = player.m_20154_();
                                Vec3 eyePos = player.m_20299_(1.0F);
                                Vec3 center = eyePos.m_82549_(look.m_82490_(1.2D));

                                double half = 0.75D;
                                AABB box = new AABB(center.f_82479_ - half, center.f_82480_ - half - 1.0D, center.f_82481_ - half,
                                        center.f_82479_ + half, center.f_82480_ + half, center.f_82481_ + half);

                                // Only players can be caught, and only those with IsMimic,
                                // MorphState and SpringtrapState all at 0 or below; the first one
                                // with a clear line from the grabber's eyes is held for 200 ticks,
                                // 10 seconds.
                                List<Player> players = player.m_9236_().m_45976_(Player.class, box);
                                for (Player p : players)
                                {
                                    if (p != player && p.m_6084_())
                                    {
                                        // Захватить можно только игрока без морфа
                                        if (p.getPersistentData().m_128451_("IsMimic") <= 0 &&
                                                p.getPersistentData().m_128451_("MorphState") <= 0 &&
                                                p.getPersistentData().m_128451_("SpringtrapState") <= 0)
                                        {
                                            HitResult hit = player.m_9236_().m_45547_(
                                                    new ClipContext(player.m_20299_(1.0F), p.m_20299_(1.0F),
                                                            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

                                            boolean canHit = true;
                                            if (hit.m_6662_() == HitResult.Type.BLOCK)
                                            {
                                                canHit = false;
                                            }

                                            if (canHit)
                                            {
                                                // Catching ends the search but not state 5; the
                                                // state runs out its timer, and because
                                                // MimicGrabbedEntity is now set it skips the miss
                                                // cooldown at its end.
                                                player.getPersistentData().m_128405_("MimicGrabbedEntity", p.m_19879_());
                                                player.getPersistentData().m_128405_("MimicGrabTimer", 200);
                                                syncMimic((ServerPlayer) player);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Burrow time drains only while idle underground in state 0, so the 20-tick
                    // dig-out does not spend it; both sides count it, which keeps the HUD bar
                    // moving between syncs.
                    if (player.getPersistentData().m_128471_("MimicBurrowed") && animState == 0)
                    {
                        int bTime = player.getPersistentData().m_128451_("MimicBurrowTimeLeft");
                        if (bTime > 0)
                        {
                            bTime--;
                            player.getPersistentData().m_128405_("MimicBurrowTimeLeft", bTime);
                        }
                    }

                    // m_274367_ is set every tick, 2.5 while burrowed and 1.0 otherwise in form;
                    // f_19794_ and m_20242_ are reset for players failing m_5833_ in both cases.
                    if (player.getPersistentData().m_128471_("MimicBurrowed"))
                    {
                        player.m_274367_(2.5F);
                        if (!player.m_5833_())
                        {
                            player.f_19794_ = false;
                            player.m_20242_(false);
                        }
                    }
                    else
                    {
                        player.m_274367_(1.0F);
                        if (player.f_19794_ && !player.m_5833_())
                        {
                            player.f_19794_ = false;
                            player.m_20242_(false);
                        }
                    }

                    // Частицы земли при закапывании и выкапывании
                    if (isClient && (animState == 1 || animState == 8 || animState == 9) && animTimer > 0 && animTimer % 2 == 0)
                    {
                        // Runs on every second tick of states 1, 8 and 9 on the client. A 60-tick
                        // burrow gives 30 puffs of 8 particles, and a dig-out calls twice per puff
                        // for 16.
                        spawnContinuousBurrowParticles(player);

                        // При выкапывании (9) частиц вдвое больше
                        if (animState == 9)
                        {
                            spawnContinuousBurrowParticles(player);
                        }
                    }

                    // The anim timer counts on both sides and stops at 0; the state transitions
                    // below test this decremented value.
                    if (animTimer > 0 )
                    {
                        animTimer--;
                        player.getPersistentData().m_128405_("MimicAnimTimer", animTimer);
                    }

                    // The grab timer runs only while someone is held; when it reaches 0 the
                    // server's hold code below throws the victim.
                    if (grabTimer > 0 && grabId > 0) {
                        grabTimer--;
                        player.getPersistentData().m_128405_("MimicGrabTimer", grabTimer);
                    }

                    if (!isClient)
                    {
                        // Horizontal movement is measured against the position stored on the
                        // previous tick rather than from motion. The first tick seeds the store,
                        // so dx and dz start at 0. The squared threshold of 0.001 is about 0.032
                        // blocks per tick.
                        if (!player.getPersistentData().m_128441_("MimicLastX")) {
                            player.getPersistentData().m_128347_("MimicLastX", player.m_20185_());
                            player.getPersistentData().m_128347_("MimicLastZ", player.m_20189_());
                        }
                        double lastX = player.getPersistentData().m_128459_("MimicLastX");
                        double lastZ = player.getPersistentData().m_128459_("MimicLastZ");
                        double dx = player.m_20185_() - lastX;
                        double dz = player.m_20189_() - lastZ;

                        player.getPersistentData().m_128347_("MimicLastX", player.m_20185_());
                        player.getPersistentData().m_128347_("MimicLastZ", player.m_20189_());

                        if (player.m_20096_() && !player.getPersistentData().m_128471_("MimicBurrowed"))
                        {
                            if (dx * dx + dz * dz > 0.001)
                            {
                                // Steps sound only on the ground and unburrowed. The timer counts
                                // down while moving, and each expiry moves MimicStepIdx through 1,
                                // 2, 3, 4 and back to 1; a stored 4 gives 4 % 4 + 1 = 1. The next
                                // step comes in 8 ticks when m_20142_ holds, else 13. Standing
                                // still sets the timer to 2, so the first step sounds on the
                                // second moving tick.
                                int stepTimer = player.getPersistentData().m_128451_("MimicStepTimer");
                                if (--stepTimer <= 0)
                                {
                                    int stepIdx = player.getPersistentData().m_128451_("MimicStepIdx");
                                    stepIdx = (stepIdx % 4) + 1;
                                    player.getPersistentData().m_128405_("MimicStepIdx", stepIdx);

                                    // В режиме скрытности шаги не слышны
                                    if (mode != 3) {
                                        // Only the sound is skipped in mode 3; the index and timer
                                        // still advance, and a missing sound id plays nothing.
                                        ResourceLocation soundLoc = new ResourceLocation("bbn", "step" + stepIdx + "_mimic");
                                        SoundEvent customStep = ForgeRegistries.SOUND_EVENTS.getValue(soundLoc);
                                        if (customStep != null) {
                                            float randomPitch = 0.9f + player.m_217043_().m_188501_() * 0.2f;
                                            player.m_9236_().m_5594_(null, player.m_20183_(), customStep, SoundSource.PLAYERS, 0.6F, randomPitch);
                                        }
                                    }
                                    stepTimer = player.m_20142_() ? 8 : 13;
                                }
                                player.getPersistentData().m_128405_("MimicStepTimer", stepTimer);
                            }
                            else
                            {
                                player.getPersistentData().m_128405_("MimicStepTimer", 2);
                            }
                        }

                        // Dig sound on timer values divisible by 6 during states 1, 8 and 9, with
                        // pitch 0.8 to 1.2; a 60-tick burrow plays it 9 times, at 54 down to 6.
                        if ((animState == 1 || animState == 8 || animState == 9) && animTimer > 0 && animTimer % 6 == 0) {
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 0.6F, 0.8F + player.m_217043_().m_188501_() * 0.4F);
                        }

                        // These four cooldowns count down only here, so the client copies hold
                        // still between syncs. A sync goes out each time one lands on a multiple
                        // of 20 ticks, or of 10 for the switch cooldown. A 300-tick dash cooldown
                        // syncs 15 times, at 280, 260 and so on down to 0, so the HUD seconds move
                        // in steps of one.
                        boolean syncNeeded = false;
                        if (dashCD > 0)
                        {
                            dashCD--;
                            player.getPersistentData().m_128405_("MimicDashCD", dashCD);
                            if (dashCD % 20 == 0) syncNeeded = true;
                        }

                        if (burrowCD > 0)
                        {
                            burrowCD--;
                            player.getPersistentData().m_128405_("MimicBurrowCD", burrowCD);
                            if (burrowCD % 20 == 0) syncNeeded = true;
                        }

                        if (switchCD > 0)
                        {
                            switchCD--;
                            player.getPersistentData().m_128405_("MimicSwitchCD", switchCD);
                            if (switchCD % 10 == 0) syncNeeded = true;
                        }

                        if (grabCD > 0)
                        {
                            grabCD--;
                            player.getPersistentData().m_128405_("MimicGrabCD", grabCD);
                            if (grabCD % 20 == 0) syncNeeded = true;
                        }

                        // When burrow time is spent, useMimicAbility starts the dig-out exactly as
                        // the key would; until then the remaining time is synced every 10 ticks to
                        // correct the client's own count.
                        if (player.getPersistentData().m_128471_("MimicBurrowed") && animState == 0)
                        {
                            int bTime = player.getPersistentData().m_128451_("MimicBurrowTimeLeft");
                            if (bTime <= 0)
                            {
                                useMimicAbility((ServerPlayer) player);
                            }
                            else if (bTime % 10 == 0)
                            {
                                syncNeeded = true;
                            }
                        }

                        if (syncNeeded)
                        {
                            syncMimic((ServerPlayer) player);
                        }

                        // While holding, the grabber gets m_6858_(false) every tick. The victim is
                        // placed 1 block along the look's x and z, 0.3 to the right and 1.1 above
                        // the grabber's feet. The right side is the look crossed with straight up:
                        // a look of (0, 0, 1) gives (-1, 0, 0).
                        if (grabId > 0)
                        {
                            player.m_6858_(false);
                            Entity victim = player.m_9236_().m_6815_(grabId);
                            if (victim instanceof Player vp && vp.m_6084_())
                            {
                                vp.getPersistentData().m_128379_("MimicGrabbedVictim", true);
                                vp.getPersistentData().m_128405_("MimicGrabbedVictimTimer", 5);

                                Vec3 look = player.m_20154_();
                                Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();

                                double targetX = player.m_20185_() + look.f_82479_ * 1.0 + right.f_82479_ * 0.3;
                                double targetY = player.m_20186_() + 1.1;
                                double targetZ = player.m_20189_() + look.f_82481_ * 1.0 + right.f_82481_ * 0.3;

                                // A ServerPlayer victim is moved through its connection's m_9774_
                                // with the grabber's m_146908_ plus 180, then sent a zero-motion
                                // packet so its own client follows. Any other player is moved
                                // directly; f_19789_ is zeroed in both paths.
                                if (vp instanceof ServerPlayer svp)
                                {
                                    svp.f_8906_.m_9774_(targetX, targetY, targetZ, player.m_146908_() + 180.0F, svp.m_146909_());
                                    svp.m_20334_(0, 0, 0);
                                    svp.f_19789_ = 0;
                                    svp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(svp));
                                }
                                else
                                {
                                    vp.m_6021_(targetX, targetY, targetZ);
                                    vp.m_20334_(0, 0, 0);
                                    vp.f_19789_ = 0;
                                    vp.m_146922_(player.m_146908_() + 180.0F);
                                }

                                // The hold ends when the 200-tick timer has run out, through the
                                // same throw as a key release.
                                if (grabTimer <= 0)
                                {
                                    useGrabAbility((ServerPlayer) player);
                                }
                            }
                            else
                            {
                                // A victim that is gone or fails m_6084_ ends the grab without a
                                // throw and without a cooldown.
                                player.getPersistentData().m_128405_("MimicGrabbedEntity", 0);
                                syncMimic((ServerPlayer) player);
                            }
                        }
                    }

                    // Walking is locked during states 1, 8 and 9, the intro and the whole attack
                    // swing. Horizontal motion is zeroed in the same cases, except that the swing
                    // only zeroes while animAttack is above 11, which leaves the lunge at 11 and
                    // the slide after it intact.
                    boolean shouldDisableWalk = (animState == 1 || animState == 8 || animState == 9 || introAnim > 0 || animAttack > 0);
                    boolean shouldHaltVelocity = (animState == 1 || animState == 8 || animState == 9 || introAnim > 0 || animAttack > 11);

                    if (shouldDisableWalk)
                    {
                        player.m_6858_(false);
                        // f_19597_ at amplifier 255 and f_19603_ at 128 last 2 ticks and are
                        // renewed each locked tick, so they lapse soon after the lock ends; during
                        // the intro they are skipped because onRightClick already applied a
                        // 30-tick pair.
                        if (!isClient && introAnim == 0)
                        {
                            player.f_19812_ = true;
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 255, false, false, false));
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 2, 128, false, false, false));
                        }
                    }

                    if (shouldHaltVelocity)
                    {
                        player.m_20334_(0, player.m_20184_().f_82480_, 0);
                    }

                    // States 2, 4 and 6, and a grab swing before its lunge, hold the player still
                    // horizontally while vertical motion is kept.
                    if (animState == 2 || animState == 4 || animState == 6 || (animState == 5 && animTimer > 11))
                    {
                        player.m_20334_(0, player.m_20184_().f_82480_, 0);
                        if (!isClient) player.f_19812_ = true;
                    }

                    // Wind-up done: the player becomes burrowed with 300 ticks, 15 seconds,
                    // underground. This runs on both sides, so the client switches the tag itself
                    // before the sync arrives.
                    if (animState == 1 && animTimer <= 0)
                    {
                        player.getPersistentData().m_128379_("MimicBurrowed", true);
                        player.getPersistentData().m_128405_("MimicAnimState", 0);
                        player.getPersistentData().m_128405_("MimicBurrowTimeLeft", 300);
                        // m_6210_ comes after MimicBurrowed is set, so onEntitySize gives the
                        // small box, on both sides as when digging out.
                        player.m_6210_();
                        if (!isClient) {
                            spawnBigBurrowBurst(player); // большой выброс земли при зарывании
                            syncMimic((ServerPlayer) player);
                        }
                    }

                    else if (animState == 2 && animTimer <= 0)
                    {
                        // Dash launch after the 25-tick wind-up, into state 3 for at least 10
                        // ticks. Motion is the look times 1.4 sideways and the look's y plus 0.4
                        // upward, so a level look of (1, 0, 0) gives (1.4, 0.4, 0). f_19789_ is
                        // zeroed here, on both sides.
                        player.getPersistentData().m_128405_("MimicAnimState", 3);
                        player.getPersistentData().m_128405_("MimicAnimTimer", 10);
                        player.f_19789_ = 0;

                        if (!isClient)
                        {
                            Vec3 look = player.m_20154_();
                            player.m_20334_(look.f_82479_ * 1.4, look.f_82480_ * 1.0 + 0.4, look.f_82481_ * 1.4);
                            player.f_19812_ = true;
                            ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));

                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.0F, 1.2F);
                            syncMimic((ServerPlayer) player);
                        }
                    }

                    else if (animState == 3)
                    {
                        // State 3 waits until its 10 ticks are gone and m_20096_ holds, however
                        // long the flight lasts, then moves to state 4 for 30 ticks.
                        if (animTimer <= 0 && player.m_20096_())
                        {
                            player.getPersistentData().m_128405_("MimicAnimState", 4);
                            player.getPersistentData().m_128405_("MimicAnimTimer", 30);

                            if (!isClient)
                            {
                                // Landing slam on the server: every LivingEntity in the bounding
                                // box grown by 3, except the mimic, takes 4 damage and, when
                                // bbn:knockdown is registered, 60 ticks of it. Unlike the M1,
                                // there is no line-of-sight test and no per-swing limit.
                                AABB box = player.m_20191_().m_82400_(3.0D);
                                List<LivingEntity> targets = player.m_9236_().m_45976_(LivingEntity.class, box);

                                MobEffect knockdownEffect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("bbn", "knockdown"));
                                for (LivingEntity t : targets)
                                {
                                    if (t != player)
                                    {
                                        t.m_6469_(player.m_269291_().m_269075_(player), 4.0F);
                                        if (knockdownEffect != null)
                                        {
                                            t.m_7292_(new MobEffectInstance(knockdownEffect, 60, 0, false, false));
                                        }
                                    }
                                }
                                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5F, 1.0F);
                                syncMimic((ServerPlayer) player);
                            }
                        }
                    }

                    // === ВЫКАПЫВАНИЕ ===
                    else if (animState == 9 && animTimer <= 0)
                    {
                        // Climbs from the current block until m_46859_ holds for both that block
                        // and the one above, stopping at y 319; the player is then placed at the
                        // centre of the block found.
                        BlockPos pos = player.m_20183_();
                        while (!player.m_9236_().m_46859_(pos) || !player.m_9236_().m_46859_(pos.m_7494_()))
                        {
                            pos = pos.m_7494_();
                            if (pos.m_123342_() >= 319) break;
                        }

                        // The flag and burrow time are cleared before m_6210_, so onEntitySize
                        // returns the standing box before the player is moved up into the space
                        // found.
                        player.getPersistentData().m_128379_("MimicBurrowed", false);
                        player.getPersistentData().m_128405_("MimicBurrowTimeLeft", 0); // сброс таймера пребывания под землей

                        if (!player.m_5833_())
                        {
                            player.f_19794_ = false;
                            player.m_20242_(false);
                        }

                        player.m_274367_(1.0F);
                        player.m_6210_();

                        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);

                        if (!isClient)
                        {
                            // Everything within 6 takes 7 damage plus 120 ticks of knockdown, or
                            // of a fallback effect at amplifier 255 when knockdown is not
                            // registered, and knockback of 0.4. dx and dz point from the mimic to
                            // the target.
                            spawnBigBurrowBurst(player); // большой выброс земли при выкапывании

                            AABB box = player.m_20191_().m_82400_(6.0D);
                            List<LivingEntity> targets = player.m_9236_().m_45976_(LivingEntity.class, box);
                            MobEffect knockdownEffect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("bbn", "knockdown"));

                            for (LivingEntity t : targets)
                            {
                                if (t != player)
                                {
                                    t.m_6469_(player.m_269291_().m_269075_(player), 7.0F);

                                    if (knockdownEffect != null)
                                        t.m_7292_(new MobEffectInstance(knockdownEffect, 120, 0, false, false));
                                    else
                                        t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 255, false, false));

                                    // Example: a target 3 blocks east at the same z gives dx 3 and
                                    // dz 0, so m_147240_ receives strength 0.4 and the pair (-3,
                                    // 0).
                                    double dx = t.m_20185_() - player.m_20185_();
                                    double dz = t.m_20189_() - player.m_20189_();
                                    t.m_147240_(0.4, -dx, -dz);
                                }
                            }

                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }

                        // After digging out, state 8 runs for 80 ticks with movement locked, and
                        // the 1200-tick, 60-second burrow cooldown starts; it is set on both
                        // sides, so the HUD shows it before the sync arrives.
                        player.getPersistentData().m_128405_("MimicAnimState", 8);
                        player.getPersistentData().m_128405_("MimicAnimTimer", 80);
                        player.getPersistentData().m_128405_("MimicBurrowCD", 1200);
                        if (!isClient) syncMimic((ServerPlayer) player);
                    }

                    else if (animState == 8)
                    {
                        // State 8 returns to idle when its 80 ticks end.
                        if (animTimer <= 0)
                        {
                            player.getPersistentData().m_128405_("MimicAnimState", 0);
                            if (!isClient) syncMimic((ServerPlayer) player);
                        }
                    }
                    else if (animState == 4 || animState == 5 || animState == 6 || animState == 7)
                    {
                        // States 4, 5, 6 and 7 also return to idle at 0. A grab swing that caught
                        // nobody sets MimicGrabCD to 160 here; with a victim caught the cooldown
                        // stays 0 until the release sets 200.
                        if (animTimer <= 0)
                        {
                            if (animState == 5 && player.getPersistentData().m_128451_("MimicGrabbedEntity") == 0)
                            {
                                player.getPersistentData().m_128405_("MimicGrabCD", 160);
                            }
                            player.getPersistentData().m_128405_("MimicAnimState", 0);
                            if (!isClient) syncMimic((ServerPlayer) player);
                        }
                    }

                    if (!isClient)
                    {
                        // While burrowed, f_19609_ and f_19596_ at amplifier 2 are renewed for 2
                        // ticks and f_19611_ for 300 ticks every server tick. Out of the ground,
                        // an f_19611_ whose m_19557_ is 300 or less is removed, so a longer one
                        // from another source is kept.
                        if (player.getPersistentData().m_128471_("MimicBurrowed"))
                        {
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 2, 0, false, false, false));
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 2, 2, false, false, false));
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 0, false, false, false));
                        }
                        else
                        {
                            if (player.m_21023_(MobEffects.f_19611_) && player.m_21124_(MobEffects.f_19611_).m_19557_() <= 300)
                            {
                                player.m_21195_(MobEffects.f_19611_);
                            }
                        }

                        // Применение 4000 HP
                        AttributeInstance hpAttr = player.m_21051_(Attributes.f_22276_);
                        // The 3980 addition is applied only when absent, and health is then filled
                        // to the new maximum; turnOffMimic and the non-mimic branch below take it
                        // off again.
                        if (hpAttr != null && hpAttr.m_22111_(MIMIC_HP_UUID) == null)
                        {
                            hpAttr.m_22118_(new AttributeModifier(MIMIC_HP_UUID, "Mimic HP", 3980.0D, AttributeModifier.Operation.ADDITION));
                            player.m_21153_(player.m_21233_());
                        }

                        AttributeInstance dmgAttr = player.m_21051_(Attributes.f_22281_);
                        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
                        AttributeInstance atkSpeedAttr = player.m_21051_(Attributes.f_22283_);

                        // Damage, speed and attack-speed modifiers are removed and re-added every
                        // server tick, so a mode change applies on the next tick without tracking
                        // the previous mode.
                        if (dmgAttr != null) dmgAttr.m_22120_(MIMIC_DAMAGE_UUID);
                        if (speedAttr != null) speedAttr.m_22120_(MIMIC_SPEED_UUID);
                        if (atkSpeedAttr != null) atkSpeedAttr.m_22120_(MIMIC_ATK_SPEED_UUID);

                        // Бесшумность в режиме скрытности
                        player.m_20225_(mode == 3);

                        if (atkSpeedAttr != null)
                        {
                            // MULTIPLY_TOTAL scales the f_22283_ value by one plus the amount:
                            // 0.25 times in mode 1, 1.5 times in mode 2, and 0.6 times in any
                            // other mode. The M1 swing rate is set by its own cooldown ticks, not
                            // by this attribute.
                            double atkMod = mode == 1 ? -0.75D : (mode == 2 ? 0.5D : -0.4D);
                            atkSpeedAttr.m_22118_(new AttributeModifier(MIMIC_ATK_SPEED_UUID, "Mimic Atk Speed", atkMod, AttributeModifier.Operation.MULTIPLY_TOTAL));
                        }

                        // Mode 1 adds 10.5 damage and scales f_22279_ by 0.85; mode 2 adds 7.5 and
                        // scales it by 1.4; mode 3 adds 10.5 and leaves f_22279_ unmodified.
                        if (mode == 1)
                        {
                            if (dmgAttr != null) dmgAttr.m_22118_(new AttributeModifier(MIMIC_DAMAGE_UUID, "Mimic Dmg", 10.5D, AttributeModifier.Operation.ADDITION));
                            if (speedAttr != null) speedAttr.m_22118_(new AttributeModifier(MIMIC_SPEED_UUID, "Mimic Slow", -0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL));
                        }
                        else if (mode == 2)
                        {
                            if (dmgAttr != null) dmgAttr.m_22118_(new AttributeModifier(MIMIC_DAMAGE_UUID, "Mimic Dmg", 7.5D, AttributeModifier.Operation.ADDITION));
                            if (speedAttr != null) speedAttr.m_22118_(new AttributeModifier(MIMIC_SPEED_UUID, "Mimic Speed", 0.4D, AttributeModifier.Operation.MULTIPLY_TOTAL));
                        }
                        else if (mode == 3)
                        {
                            if (dmgAttr != null) dmgAttr.m_22118_(new AttributeModifier(MIMIC_DAMAGE_UUID, "Mimic Dmg", 10.5D, AttributeModifier.Operation.ADDITION));
                        }
                    }
                }
                else if (isMimic == 0)
                {
                    // Runs only for IsMimic exactly 0. Only a value of exactly 1.0 is put back to
                    // 0.6, and not in an Ennard form (MorphState > 0), so any other value set
                    // elsewhere survives.
                    if (player.m_274421_() == 1.0F && player.getPersistentData().m_128451_("MorphState") <= 0) player.m_274367_(0.6F);
                    // Server cleanup for non-mimics, every tick: the four UUID modifiers are
                    // removed if still present and health is cut to the new maximum, so leftovers
                    // are cleared even when turnOffMimic never ran.
                    if (!player.m_9236_().m_5776_())
                    {
                        if (player.f_19794_ && !player.m_5833_()) {
                            player.f_19794_ = false;
                            player.m_20242_(false);
                        }

                        AttributeInstance hpAttr = player.m_21051_(Attributes.f_22276_);
                        if (hpAttr != null && hpAttr.m_22111_(MIMIC_HP_UUID) != null)
                        {
                            hpAttr.m_22120_(MIMIC_HP_UUID);
                            if (player.m_21223_() > player.m_21233_())
                                player.m_21153_(player.m_21233_());
                        }

                        AttributeInstance dmgAttr = player.m_21051_(Attributes.f_22281_);
                        if (dmgAttr != null && dmgAttr.m_22111_(MIMIC_DAMAGE_UUID) != null)
                            dmgAttr.m_22120_(MIMIC_DAMAGE_UUID);

                        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
                        if (speedAttr != null && speedAttr.m_22111_(MIMIC_SPEED_UUID) != null)
                            speedAttr.m_22120_(MIMIC_SPEED_UUID);

                        AttributeInstance atkSpeedAttr = player.m_21051_(Attributes.f_22283_);
                        if (atkSpeedAttr != null && atkSpeedAttr.m_22111_(MIMIC_ATK_SPEED_UUID) != null)
                            atkSpeedAttr.m_22120_(MIMIC_ATK_SPEED_UUID);

                        // Снимаем бесшумность, если нет другого морфа
                        if (player.getPersistentData().m_128451_("MorphState") == 0)
                        {
                            player.m_20225_(false);
                        }
                    }
                }
            }
        }

        /**
         * HIGHEST priority lets the toggle run before lower-priority handlers see the click. For
         * any item whose registry path contains "mimic" the event is cancelled on both sides, so
         * the item's normal use does not run; only the server toggles the form.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onRightClick(PlayerInteractEvent.RightClickItem event)
        {
            Player player = event.getEntity();
            ItemStack item = event.getItemStack();
            if (item.m_41619_()) return;

            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item.m_41720_());
            if (itemId == null) return;

            String regName = itemId.m_135815_().toLowerCase();
            if (regName.contains("mimic") || regName.equals("morph_mimic"))
            {
                if (!event.getLevel().m_5776_() && player instanceof ServerPlayer serverPlayer)
                {
                    // A 20-tick item cooldown through m_36335_ stops rapid double toggles; while
                    // it holds, the click fails with InteractionResult.FAIL and nothing changes.
                    if (serverPlayer.m_36335_().m_41519_(item.m_41720_()))
                    {
                        event.setCanceled(true);
                        event.setCancellationResult(InteractionResult.FAIL);
                        return;
                    }
                    serverPlayer.m_36335_().m_41524_(item.m_41720_(), 20);
                    // Any other form is dropped first: an Ennard form through EnnardMorphMaster's
                    // setMorphState, and a Springtrap state by zeroing SpringtrapState and syncing
                    // it.
                    if (serverPlayer.getPersistentData().m_128451_("MorphState") > 0)
                        EnnardMorphMaster.EnnardGameplayEvents.setMorphState(serverPlayer, 0, "");
                    if (serverPlayer.getPersistentData().m_128451_("SpringtrapState") > 0)
                    {
                        serverPlayer.getPersistentData().m_128405_("SpringtrapState", 0);
                        SpringtrapMorphMaster.syncSpringtrap(serverPlayer);
                    }
                    if (serverPlayer.getPersistentData().m_128451_("IsMimic") <= 0)
                    {
                        // Turning on copies the item's SkinIndex into MimicSkin and starts in mode
                        // 1 with a 30-tick intro. The other counters are zeroed so nothing carries
                        // over from an earlier form.
                        int skinIndex = item.m_41784_().m_128451_("SkinIndex");

                        serverPlayer.getPersistentData().m_128405_("MimicSkin", skinIndex);
                        serverPlayer.getPersistentData().m_128405_("MimicAnimIntro", 30);
                        serverPlayer.getPersistentData().m_128405_("IsMimic", 1);
                        serverPlayer.getPersistentData().m_128405_("MimicMode", 1);
                        serverPlayer.getPersistentData().m_128379_("MimicBurrowed", false);
                        serverPlayer.getPersistentData().m_128405_("MimicAnimState", 0);
                        serverPlayer.getPersistentData().m_128405_("MimicDashCD", 0);
                        serverPlayer.getPersistentData().m_128405_("MimicBurrowCD", 0);
                        serverPlayer.getPersistentData().m_128405_("MimicGrabCD", 0);
                        serverPlayer.getPersistentData().m_128405_("MimicGrabbedEntity", 0);
                        serverPlayer.getPersistentData().m_128405_("MimicSwitchCD", 0);
                        serverPlayer.getPersistentData().m_128405_("MimicM1CD", 0);
                        serverPlayer.getPersistentData().m_128405_("MimicBurrowTimeLeft", 0);
                        serverPlayer.getPersistentData().m_128405_("MimicAnimAttack", 0);

                        syncMimic(serverPlayer);
                        // The size refresh sees the IsMimic just set and gives the 2.4-tall box;
                        // clients refresh their own copy when the sync handler sees IsMimic
                        // change.
                        serverPlayer.m_6210_();

                        String name = "§6Мимика";
                        if (skinIndex == 1) name = "§5Сломанного мимика";
                        else if (skinIndex == 2) name = "§cAftermath Мимика";
                        else if (skinIndex == 3) name = "§eБог Мимика";
                        else if (skinIndex == 4) name = "§7Мимика Эндо";
                        else if (skinIndex == 5) name = "§5Burntrap Мимика";

                        serverPlayer.m_5661_(Component.m_237113_("§6[MIMIC] Вы превратились в " + name + "!"), true);
                        // Both effects last 30 ticks, matching the intro, and stand in for the
                        // per-tick lock that onPlayerTick skips while the intro runs.
                        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 255, false, false));
                        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 30, 250, false, false));
                        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20, 0, false, false, false));

                        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12009_, SoundSource.PLAYERS, 1.0F, 0.6F);
                        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12616_, SoundSource.PLAYERS, 0.8F, 0.5F);

                        if (serverPlayer.m_9236_() instanceof ServerLevel serverLevel)
                        {
                            serverLevel.m_8767_(ParticleTypes.f_123755_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0, serverPlayer.m_20189_(), 40, 0.5, 1.0, 0.5, 0.05);
                            serverLevel.m_8767_(ParticleTypes.f_175831_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0, serverPlayer.m_20189_(), 25, 0.5, 1.0, 0.5, 0.1);
                        }
                    }
                    else
                    {
                        // Turning off goes through turnOffMimic, which clears tags and modifiers
                        // and syncs, then adds a message, an effect, two sounds and particles.
                        turnOffMimic(serverPlayer);
                        serverPlayer.m_5661_(Component.m_237113_("§aВы снова стали человеком!"), true);
                        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 15, 0, false, false, false));
                        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12347_, SoundSource.PLAYERS, 1.0F, 0.8F);
                        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12389_, SoundSource.PLAYERS, 1.0F, 0.5F);
                        if (serverPlayer.m_9236_() instanceof ServerLevel serverLevel)
                        {
                            serverLevel.m_8767_(ParticleTypes.f_123796_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0, serverPlayer.m_20189_(), 30, 0.5, 1.0, 0.5, 0.1);
                        }
                    }
                }
                else if (event.getLevel().m_5776_())
                {
                    // On the client the hand swings with m_6674_; both sides then cancel with a
                    // result from m_19078_ given the level's m_5776_.
                    player.m_6674_(event.getHand());
                }
                event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().m_5776_()));
                event.setCanceled(true);
            }
        }

        /**
         * Copies the lasting tags to the new player object: the form, mode, burrow flag, the five
         * cooldowns, burrow time and skin. Anim state, timers and any grab are not copied, so the
         * new player starts idle with nobody held. m_6210_ then applies the box for the copied
         * flags.
         */
        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event)
        {
            Player original = event.getOriginal();
            Player clone = event.getEntity();
            clone.getPersistentData().m_128405_("IsMimic", original.getPersistentData().m_128451_("IsMimic"));
            clone.getPersistentData().m_128405_("MimicMode", original.getPersistentData().m_128451_("MimicMode"));
            clone.getPersistentData().m_128379_("MimicBurrowed", original.getPersistentData().m_128471_("MimicBurrowed"));
            clone.getPersistentData().m_128405_("MimicDashCD", original.getPersistentData().m_128451_("MimicDashCD"));
            clone.getPersistentData().m_128405_("MimicBurrowCD", original.getPersistentData().m_128451_("MimicBurrowCD"));
            clone.getPersistentData().m_128405_("MimicGrabCD", original.getPersistentData().m_128451_("MimicGrabCD"));
            clone.getPersistentData().m_128405_("MimicSwitchCD", original.getPersistentData().m_128451_("MimicSwitchCD"));
            clone.getPersistentData().m_128405_("MimicM1CD", original.getPersistentData().m_128451_("MimicM1CD"));
            clone.getPersistentData().m_128405_("MimicBurrowTimeLeft", original.getPersistentData().m_128451_("MimicBurrowTimeLeft"));
            clone.getPersistentData().m_128405_("MimicSkin", original.getPersistentData().m_128451_("MimicSkin"));
            clone.m_6210_();
            if (!clone.m_9236_().m_5776_() && clone instanceof ServerPlayer) syncMimic((ServerPlayer) clone);
        }

        /**
         * Sends a newly tracked player's snapshot only to the player who started tracking it, so a
         * mimic seen for the first time looks right before any later broadcast; the values are
         * listed in the same order as in syncMimic.
         */
        @SubscribeEvent
        public static void onStartTracking(PlayerEvent.StartTracking event)
        {
            if (event.getTarget() instanceof ServerPlayer target && event.getEntity() instanceof ServerPlayer tracker)
            {
                MIMIC_NETWORK.send(PacketDistributor.PLAYER.with(() -> tracker), new MimicSyncPacket(
                        target.m_19879_(), target.getPersistentData().m_128451_("IsMimic"),
                        target.getPersistentData().m_128451_("MimicMode"), target.getPersistentData().m_128471_("MimicBurrowed"),
                        target.getPersistentData().m_128451_("MimicAnimState"),
                        target.getPersistentData().m_128451_("MimicAnimTimer"),
                        target.getPersistentData().m_128451_("MimicDashCD"),
                        target.getPersistentData().m_128451_("MimicBurrowCD"),
                        target.getPersistentData().m_128451_("MimicGrabbedEntity"),
                        target.getPersistentData().m_128451_("MimicGrabTimer"),
                        target.getPersistentData().m_128451_("MimicSwitchCD"),
                        target.getPersistentData().m_128451_("MimicM1CD"),
                        target.getPersistentData().m_128451_("MimicBurrowTimeLeft"),
                        target.getPersistentData().m_128451_("MimicSkin"),
                        target.getPersistentData().m_128451_("MimicAnimIntro"),
                        target.getPersistentData().m_128451_("MimicAnimAttack"),
                        target.getPersistentData().m_128451_("MimicGrabCD")
                ));
            }
        }

        @SubscribeEvent
        public static void onJoin(PlayerEvent.PlayerLoggedInEvent event)
        {
            // The loaded tags pick the box, so the size is refreshed before the sync.
            if (event.getEntity() instanceof ServerPlayer player) { player.m_6210_(); syncMimic(player); }
        }

        /**
         * The sync sent from onPlayerClone reaches no client, since the new player is not yet
         * tracked then, so the respawned player is synced again here.
         */
        @SubscribeEvent
        public static void onRespawn(PlayerEvent.PlayerRespawnEvent event)
        {
            if (event.getEntity() instanceof ServerPlayer player) syncMimic(player);
        }
    }

    /**
     * Three key mappings with default keys R for the mode menu, C for the ability and X for the
     * grab, in one shared category. They are registered on the mod bus on the client only and read
     * by onKeyInput and by the HUD key labels.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class MimicKeybindSetup
    {
        public static final KeyMapping MIMIC_MENU_KEY = new KeyMapping("Меню режимов (Мимик)", GLFW.GLFW_KEY_R, "Управление модом BBN");
        public static final KeyMapping MIMIC_ABILITY_KEY = new KeyMapping("Способность (Мимик)", GLFW.GLFW_KEY_C, "Управление модом BBN");
        public static final KeyMapping MIMIC_GRAB_KEY = new KeyMapping("Захват (Скрытность)", GLFW.GLFW_KEY_X, "Управление модом BBN");

        @SubscribeEvent
        public static void registerKey(RegisterKeyMappingsEvent event)
        {
            event.register(MIMIC_MENU_KEY);
            event.register(MIMIC_ABILITY_KEY);
            event.register(MIMIC_GRAB_KEY);
        }
    }

    /**
     * Client-only handlers for input, overlays, camera and the first-person arm; all of them read
     * the local copies of the tags that MimicSyncPacket and the client half of onPlayerTick keep.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class MimicClientHooks
    {
        /**
         * Set true only around the model draw in onRenderArm. While set, MimicRenderer hides
         * non-arm bones and MimicModel skips turning the head; every other draw expects it false.
         */
        public static boolean isRenderingFirstPersonArm = false;

        private static final ResourceLocation ICON_BG = new ResourceLocation("bbn", "textures/gui/iconpeki.png");
        private static final int[] SKIN_COLORS = {0xFFFFAA00, 0xFFAA00AA, 0xFFFF5555, 0xFFFFFF55, 0xFFAAAAAA, 0xFF550000};
        private static final String[] SKIN_NAMES = {"Стандартный", "Сломанный", "Aftermath", "Бог", "Эндо", "Burntrap"};

        /**
         * Same m_7500_ gate as the server handler. The skin wraps over 0 to 5: forward from 5
         * gives 0, back from 0 gives 5. The client writes its own stack first, and the server
         * applies the same value through the skin packet, using the slot's number in the menu the
         * server has open.
         */
        @SubscribeEvent
        public static void onMouseScroll(ScreenEvent.MouseScrolled.Pre event)
        {
            Player p = Minecraft.m_91087_().f_91074_;
            if (p != null && p.m_7500_() && event.getScreen() instanceof AbstractContainerScreen<?> screen)
            {
                Slot slot = screen.getSlotUnderMouse();
                if (slot != null && slot.m_6657_())
                {
                    ItemStack stack = slot.m_7993_();
                    ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                    if (id != null && (id.m_135815_().toLowerCase().contains("mimic") || id.m_135815_().equals("morph_mimic")))
                    {
                        // A scroll delta of exactly 0 counts as backward.
                        boolean forward = event.getScrollDelta() > 0;

                        int currentSkin = stack.m_41784_().m_128451_("SkinIndex");
                        int maxSkins = 6;
                        int newSkin = forward ? (currentSkin + 1) % maxSkins : (currentSkin - 1 + maxSkins) % maxSkins;

                        stack.m_41784_().m_128405_("SkinIndex", newSkin);

                        p.m_5496_(SoundEvents.f_12490_.get(), 0.5f, 1.5f);

                        // The creative screen's menu exists only on the client, while the server
                        // keeps the inventory menu, so there the slot of that menu holding this
                        // very stack is sent (-1 for an item of the creative list).
                        int slotId = screen instanceof CreativeModeInventoryScreen ? p.f_36095_.f_38839_.stream().filter(s -> s.m_7993_() == stack).mapToInt(s -> s.f_40219_).findFirst().orElse(-1) : slot.f_40219_;
                        MIMIC_NETWORK.sendToServer(new MimicSkinChangePacket(slotId, newSkin));
                        event.setCanceled(true);
                    }
                }
            }
        }

        /**
         * While the local copy says burrowed, only the BLOCK screen overlay is cancelled; other
         * overlay types still draw.
         */
        @SubscribeEvent
        public static void onBlockOverlay(RenderBlockScreenEffectEvent event)
        {
            Player p = event.getPlayer();
            if (p != null && p.getPersistentData().m_128451_("IsMimic") == 1 && p.getPersistentData().m_128471_("MimicBurrowed"))
            {
                if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.BLOCK)
                {
                    event.setCanceled(true);
                }
            }
        }

        /**
         * During the same window as the effect in onPlayerTick, burrow time above 160, this draws
         * a red label from m_6302_ above every other player after particles. Depth testing is
         * disabled around each label so it shows through blocks.
         */
        @SubscribeEvent
        public static void onRenderLevelStage(RenderLevelStageEvent event)
        {
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES)
            {
                Player local = Minecraft.m_91087_().f_91074_;
                if (local != null && local.getPersistentData().m_128451_("IsMimic") == 1 && local.getPersistentData().m_128471_("MimicBurrowed"))
                {
                    int bTime = local.getPersistentData().m_128451_("MimicBurrowTimeLeft");
                    if (bTime > 160)
                    {
                        PoseStack pose = event.getPoseStack();
                        Camera cam = event.getCamera();
                        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();

                        for (Player other : local.m_9236_().m_6907_())
                        {
                            if (other != local && other.m_6084_())
                            {
                                pose.m_85836_();
                                // Positions are camera-relative, world coordinates minus the
                                // camera position, and the label sits m_20206_ plus 0.6 above the
                                // player's feet.
                                pose.m_85837_(other.m_20185_() - cam.m_90583_().f_82479_, other.m_20186_() + other.m_20206_() + 0.6 - cam.m_90583_().f_82480_, other.m_20189_() - cam.m_90583_().f_82481_);
                                pose.m_252781_(cam.m_253121_());
                                // The negative x and y scale of 0.025 turns text drawn in font
                                // units the right way up in world space, at one fortieth of a
                                // block per unit.
                                pose.m_85841_(-0.025F, -0.025F, 0.025F);
                                String text = "♦ " + other.m_6302_() + " ♦";
                                RenderSystem.disableDepthTest();
                                // The label is centred by shifting it left by half its width;
                                // buffers are flushed with m_109911_ before depth testing is
                                // switched back on.
                                Minecraft.m_91087_().f_91062_.m_271703_(text, -Minecraft.m_91087_().f_91062_.m_92895_(text) / 2.0F, 0, 0xFF0000, false, pose.m_85850_().m_252922_(), buffers, Font.DisplayMode.SEE_THROUGH, 0, 255);
                                buffers.m_109911_();
                                RenderSystem.enableDepthTest();
                                pose.m_85849_();
                            }
                        }
                    }
                }
            }
        }

        /**
         * Cancels the attack key, without a hand swing, while the local copy shows burrowed, an M1
         * cooldown above 0 or a held victim; onMimicLeftClickEmpty tests the same three things
         * before sending.
         */
        @SubscribeEvent
        public static void onMouseClick(InputEvent.InteractionKeyMappingTriggered event)
        {
            Player p = Minecraft.m_91087_().f_91074_;
            if (p != null && p.getPersistentData().m_128451_("IsMimic") == 1)
            {
                if (event.isAttack() && (p.getPersistentData().m_128471_("MimicBurrowed") || p.getPersistentData().m_128451_("MimicM1CD") > 0 || p.getPersistentData().m_128451_("MimicGrabbedEntity") > 0))
                {
                    event.setCanceled(true);
                    event.setSwingHand(false);
                }
            }
        }

            /**
             * Shakes the local camera near another burrowed mimic. The nearest within 6 blocks
             * sets the intensity to 1 minus distance over 6. Pitch and yaw get random offsets up
             * to 0.75 times the intensity, roll up to 0.25 times. At 3 blocks the intensity is
             * 0.5, so pitch and yaw move by at most 0.375. New offsets are drawn on every call.
             */
            @SubscribeEvent
            public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
                Player clientPlayer = Minecraft.m_91087_().f_91074_;
                if (clientPlayer == null) return;

                // The grown box only narrows the candidates; the distance test below decides, so a
                // player in a box corner beyond 6 blocks causes no shake.
                AABB box = clientPlayer.m_20191_().m_82400_(6.0D);
                List<Player> nearbyPlayers = clientPlayer.m_9236_().m_45976_(Player.class, box);

                boolean isShaking = false;
                double closestDistance = 6.0D;

                for (Player other : nearbyPlayers) {
                    if (other != clientPlayer && other.getPersistentData().m_128451_("IsMimic") == 1 && other.getPersistentData().m_128471_("MimicBurrowed")) {
                        double dist = clientPlayer.m_20270_(other);
                        if (dist < closestDistance) {
                            closestDistance = dist;
                            isShaking = true;
                        }
                    }
                }

                if (isShaking) {
                    double intensity = 1.0D - (closestDistance / 6.0D);

                    float shakeX = (float) ((Math.random() - 0.5D) * 1.5D * intensity);
                    float shakeY = (float) ((Math.random() - 0.5D) * 1.5D * intensity);
                    float shakeZ = (float) ((Math.random() - 0.5D) * 0.5D * intensity);

                    event.setPitch(event.getPitch() + shakeX);
                    event.setYaw(event.getYaw() + shakeY);
                    event.setRoll(event.getRoll() + shakeZ);
                }
            }

        /**
         * Replaces the vanilla first-person arm with the mimic model while in form and not
         * burrowed. The vanilla draw is cancelled for both arms, but the model is drawn only for
         * the arm equal to p.m_5737_(), so it is drawn once rather than per arm.
         */
        @SubscribeEvent
        public static void onRenderArm(RenderArmEvent event)
        {
            Player p = Minecraft.m_91087_().f_91074_;
            if (p != null && p.getPersistentData().m_128451_("IsMimic") == 1 && !p.getPersistentData().m_128471_("MimicBurrowed"))
            {
                event.setCanceled(true);
                if (event.getArm() == p.m_5737_())
                {
                    // Renderers are cached per player UUID and shared with onPlayerRender;
                    // MimicModClientEvents.renderContext comes from the AddLayers event and is
                    // used when the first renderer for this player is built.
                    MimicRenderer renderer = MimicRenderHooks.RENDERERS.computeIfAbsent(p.m_20148_(), id -> new MimicRenderer(MimicModClientEvents.renderContext));
                    if (renderer != null)
                    {
                        PoseStack poseStack = event.getPoseStack();
                        poseStack.m_85836_();
                        isRenderingFirstPersonArm = true;

                        // Body, head and pitch values are saved, set to zero so the model faces
                        // straight ahead of the fixed offset below, and restored after the draw so
                        // the player's real rotation is unchanged for everything that follows.
                        float oldBodyRot = p.f_20883_;
                        float oldBodyRotO = p.f_20884_;
                        float oldHeadRot = p.f_20885_;
                        float oldHeadRotO = p.f_20886_;
                        float oldPitch = p.m_146909_();
                        float oldPitchO = p.f_19860_;

                        p.f_20883_ = 0.0F;
                        p.f_20884_ = 0.0F;
                        p.f_20885_ = 0.0F;
                        p.f_20886_ = 0.0F;
                        p.m_146926_(0.0F);
                        p.f_19860_ = 0.0F;

                        // The offset of (-0.6, -1.2, -0.8) and the 180-degree turn about
                        // Axis.f_252436_ assume the zeroed rotations above.
                        poseStack.m_85837_(-0.6D, -1.2D, -0.8D);
                        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

                        renderer.prepForRender(p);
                        // The draw passes 0 as the yaw and m_91296_() as the partial tick.
                        renderer.m_7392_(p, 0.0F, Minecraft.m_91087_().m_91296_(), poseStack, event.getMultiBufferSource(), event.getPackedLight());

                        p.f_20883_ = oldBodyRot;
                        p.f_20884_ = oldBodyRotO;
                        p.f_20885_ = oldHeadRot;
                        p.f_20886_ = oldHeadRotO;
                        p.m_146926_(oldPitch);
                        p.f_19860_ = oldPitchO;

                        isRenderingFirstPersonArm = false;
                        poseStack.m_85849_();
                    }
                }
            }
        }

        /**
         * Each while loop runs as long as m_90859_ returns true for its mapping. The menu opens
         * only when not burrowed, not holding a victim and off switch cooldown, and each refusal
         * shows a message. Ability and grab requests are sent only when the local anim state is 0,
         * while the server also accepts 7.
         */
        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event)
        {
            Player p = Minecraft.m_91087_().f_91074_;
            if (p != null && p.getPersistentData().m_128451_("IsMimic") == 1)
            {
                while (MIMIC_MENU_KEY.m_90859_())
                {
                    if (p.getPersistentData().m_128471_("MimicBurrowed"))
                    {
                        p.m_5661_(Component.m_237113_("§cНельзя менять режим под землей!"), true);
                        continue;
                    }
                    if (p.getPersistentData().m_128451_("MimicGrabbedEntity") > 0)
                    {
                        p.m_5661_(Component.m_237113_("§cСначала отпустите игрока!"), true);
                        continue;
                    }

                    if (p.getPersistentData().m_128451_("MimicSwitchCD") <= 0) Minecraft.m_91087_().m_91152_(new MimicMenuScreen());
                    else p.m_5661_(Component.m_237113_("§cСмена режима еще перезаряжается!"), true);
                }

                while (MIMIC_ABILITY_KEY.m_90859_())
                {
                    if (p.getPersistentData().m_128451_("MimicAnimState") == 0) MIMIC_NETWORK.sendToServer(new MimicActionPacket(2, 0));
                }

                while (MIMIC_GRAB_KEY.m_90859_())
                {
                    if (p.getPersistentData().m_128451_("MimicAnimState") == 0) MIMIC_NETWORK.sendToServer(new MimicActionPacket(3, 0));
                }
            }
        }

        /**
         * Hides the vanilla health and armour overlays while in form.
         */
        @SubscribeEvent
        public static void onPreRenderOverlay(RenderGuiOverlayEvent.Pre event)
        {
            Player p = Minecraft.m_91087_().f_91074_;
            if (p != null && p.getPersistentData().m_128451_("IsMimic") == 1)
            {
                ResourceLocation id = event.getOverlay().id();
                if (id.equals(VanillaGuiOverlay.PLAYER_HEALTH.id()) || id.equals(VanillaGuiOverlay.ARMOR_LEVEL.id()))
                {
                    event.setCanceled(true);
                }
            }
        }

        /**
         * Draws the mimic HUD after the crosshair overlay: a burrow time bar beside the crosshair
         * and a right-aligned row of skill icons whose count and contents depend on mode. Cooldown
         * text turns ticks into seconds at 20 per second, so 30 ticks shows "1.5s".
         */
        @SubscribeEvent
        public static void onRenderGUI(RenderGuiOverlayEvent.Post event)
        {
            if (event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id()))
            {
                Player p = Minecraft.m_91087_().f_91074_;
                if (p != null && p.getPersistentData().m_128451_("IsMimic") == 1)
                {
                    GuiGraphics gui = event.getGuiGraphics();
                    int screenWidth = event.getWindow().m_85445_();
                    int screenHeight = event.getWindow().m_85446_();

                    int mode = p.getPersistentData().m_128451_("MimicMode");
                    int dashCD = p.getPersistentData().m_128451_("MimicDashCD");
                    int burrowCD = p.getPersistentData().m_128451_("MimicBurrowCD");
                    int switchCD = p.getPersistentData().m_128451_("MimicSwitchCD");
                    int m1CD = p.getPersistentData().m_128451_("MimicM1CD");
                    int grabCD = p.getPersistentData().m_128451_("MimicGrabCD");
                    boolean burrowed = p.getPersistentData().m_128471_("MimicBurrowed");
                    int grabTimer = p.getPersistentData().m_128451_("MimicGrabTimer");
                    int grabbedId = p.getPersistentData().m_128451_("MimicGrabbedEntity");

                    if (burrowed)
                    {
                        int bTimeLeft = p.getPersistentData().m_128451_("MimicBurrowTimeLeft");
                        // The fill is burrow time over 300, clamped to 0 to 1; 150 ticks left
                        // fills 20 of the 40 pixels, from the bottom up.
                        float bProg = Math.min(1f, Math.max(0f, (float)bTimeLeft / 300f));
                        int barW = 4;
                        int barH = 40;
                        int barX = (screenWidth / 2) + 15;
                        int barY = (screenHeight / 2) - (barH / 2);
                        gui.m_280509_(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0x88000000);
                        gui.m_280509_(barX, barY, barX + barW, barY + barH, 0x55000000);
                        int filledH = (int)(barH * bProg);
                        gui.m_280509_(barX, barY + (barH - filledH), barX + barW, barY + barH, 0xFFFFFFFF);
                    }

                    String menuKeyStr = getEnglishKeyName(MIMIC_MENU_KEY);
                    String abilityKeyStr = getEnglishKeyName(MIMIC_ABILITY_KEY);
                    String grabKeyStr = getEnglishKeyName(MIMIC_GRAB_KEY);

                    int gap = 90;
                    // Icon count is 2 in mode 1 (M1 and menu), 3 in mode 2 (adding dash), and 4
                    // otherwise (burrow and grab in mode 3). The row ends 50 pixels from the right
                    // edge with 90 between centres, so an 854-wide screen in mode 3 puts them at
                    // 534, 624, 714 and 804.
                    int iconCount = mode == 1 ? 2 : (mode == 2 ? 3 : 4);
                    int startX = screenWidth - 50 - (gap * (iconCount - 1));
                    int yPos = screenHeight - 50;

                    int currentSlot = 0;
                    // Uses the same 15, 20 and 35 tick cooldowns as executeM1Attack, so a fresh
                    // swing starts at full shade.
                    float m1Prog = Math.min(1.0f, (float)m1CD / (float)(mode == 2 ? 15 : (mode == 3 ? 20 : 35)));
                    drawSkill(gui, startX + (gap * currentSlot++), yPos, "M1", m1CD > 0 ? String.format("%.1fs", m1CD / 20f) : "", m1Prog, "Атака", m1CD <= 0, "textures/screens/attack_icon_mimic.png");

                    if (mode == 2)
                    {
                        drawSkill(gui, startX + (gap * currentSlot++), yPos, abilityKeyStr, dashCD > 0 ? String.format("%.1fs", dashCD / 20f) : "", Math.min(1f, (float)dashCD / 300f), "Рывок", dashCD <= 0, "textures/screens/jump_icon_mimic.png");
                    }
                    else if (mode == 3)
                    {
                        if (burrowed)
                            drawSkill(gui, startX + (gap * currentSlot++), yPos, abilityKeyStr, "", 0f, "Вылезти", true, "textures/screens/drill_icon_mimic.png");
                        else
                            drawSkill(gui, startX + (gap * currentSlot++), yPos, abilityKeyStr, burrowCD > 0 ? String.format("%.1fs", burrowCD / 20f) : "", Math.min(1f, (float)burrowCD / 1200f), "В землю", burrowCD <= 0, "textures/screens/drill_icon_mimic.png");

                        if (!burrowed)
                        {
                            // While holding, the grab slot shows the hold time left, and its shade
                            // is 1 minus time over 200, growing as release nears.
                            if (grabbedId > 0)
                                drawSkill(gui, startX + (gap * currentSlot++), yPos, grabKeyStr, String.format("%.1fs", grabTimer / 20f), 1f - Math.min(1f, (float)grabTimer / 200f), "Держит!", true, "textures/screens/grab_icon.png");
                            else
                                drawSkill(gui, startX + (gap * currentSlot++), yPos, grabKeyStr, grabCD > 0 ? String.format("%.1fs", grabCD / 20f) : "", Math.min(1f, (float)grabCD / 200f), "Захват", grabCD <= 0, "textures/screens/grab_icon_mimic.png");
                        }
                        else
                        {
                            // Grab is drawn inactive while burrowed, when the server refuses it.
                            drawSkill(gui, startX + (gap * currentSlot++), yPos, grabKeyStr, "", 1f, "Недоступно", false, "textures/screens/drop_icon_mimic.png");
                        }
                    }

                    float switchProg = Math.min(1.0f, (float)switchCD / 100f);
                    drawSkill(gui, startX + (gap * currentSlot), yPos, menuKeyStr, switchCD > 0 ? String.format("%.1fs", switchCD / 20f) : "", switchProg, "Меню", switchCD <= 0, "textures/screens/switch_mode_icon.png");
                }
            }
        }

        /**
         * Keeps the text after the last dot of m_84874_() and upper-cases it, so "key.keyboard.r"
         * becomes "R"; a name with no dot is just upper-cased.
         */
        private static String getEnglishKeyName(KeyMapping key)
        {
            String name = key.getKey().m_84874_();
            return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toUpperCase() : name.toUpperCase();
        }

        /**
         * Draws one HUD slot centred on (x, y): an 80-pixel background, a 48-pixel icon, a dark
         * shade over part of the slot, the label 12 pixels above, the cooldown text in the middle
         * and the key at the lower right. Inactive slots tint background and icon to (0.5, 0.2,
         * 0.2); the shader colour is white again before any text is drawn.
         */
        private static void drawSkill(GuiGraphics gui, int x, int y, String key, String cdText, float prog, String label, boolean active, String iconPath)
        {
            int iconSize = 80;
            int drawX = x - (iconSize / 2);
            int drawY = y - (iconSize / 2);

            RenderSystem.enableBlend();

            if (active) {
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            } else {
                RenderSystem.setShaderColor(0.5F, 0.2F, 0.2F, 1.0F);
            }

            gui.m_280163_(ICON_BG, drawX, drawY, 0, 0, iconSize, iconSize, iconSize, iconSize);

            if (iconPath != null && !iconPath.isEmpty())
            {
                // Привязываем текстуру иконки перед отрисовкой
                RenderSystem.setShaderTexture(0, new ResourceLocation("bbn", iconPath));
                gui.m_280163_(new ResourceLocation("bbn", iconPath), x - 24, y - 24, 0, 0, 48, 48, 48, 48);
            }

            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            if (prog > 0.0F)
            {
                // The shade covers the bottom prog share: prog 0.5 darkens the lower 40 pixels,
                // drawn from ICON_BG starting at v offset startY so only that strip is used.
                int h = (int)((float)iconSize * Math.min(1.0F, prog));
                int startY = iconSize - h;
                RenderSystem.setShaderColor(0.0F, 0.0F, 0.0F, 0.6F);
                gui.m_280163_(ICON_BG, drawX, drawY + startY, 0, startY, iconSize, h, iconSize, iconSize);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }

            int w = Minecraft.m_91087_().f_91062_.m_92895_(label);
            gui.m_280056_(Minecraft.m_91087_().f_91062_, label, x - (w / 2), y - (iconSize / 2) - 12, active ? 0x888888 : 0xAA5555, true);
            if (cdText != null && !cdText.isEmpty())
            {
                int tw = Minecraft.m_91087_().f_91062_.m_92895_(cdText);
                gui.m_280056_(Minecraft.m_91087_().f_91062_, cdText, x - (tw / 2), y - 4, 0xFFFFFF, true);
            }
            gui.m_280056_(Minecraft.m_91087_().f_91062_, key, x + (iconSize / 2) - 20, y + (iconSize / 2) - 20, 0xFFFFFF, false);
        }
    }

    /**
     * Mode picker opened from onKeyInput. A left click on a box, or keys 1 to 3 including the
     * keypad, sends a mode switch request for mode 1 to 3 and closes the screen; the server still
     * applies its own cooldown and refusals.
     */
    public static class MimicMenuScreen extends Screen
    {
        private static final ResourceLocation ICON_BG = new ResourceLocation("bbn", "textures/gui/iconpeki.png");

        public MimicMenuScreen()
        {
            super(Component.m_237113_("Режимы Мимика"));
        }

        /**
         * startX and startY are computed in m_7856_ from f_96543_ and f_96544_, and both the click
         * test and the drawing read them, so they stay 0 until m_7856_ has run.
         */
        int boxSize = 64;
        int gap = 30;
        int startX, startY;

        @Override
        protected void m_7856_()
        {
            // Three 64-pixel boxes with two 30-pixel gaps span 252 pixels; on a value of 480 for
            // f_96543_, startX is 240 - 126 = 114.
            int totalWidth = (boxSize * 3) + (gap * 2);
            startX = (this.f_96543_ / 2) - (totalWidth / 2);
            startY = (this.f_96544_ / 2) - (boxSize / 2);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button)
        {
            if (button == 0)
            {
                for (int i = 0; i < 3; i++)
                {
                    int bx = startX + i * (boxSize + gap);
                    // The hit test matches the hover test in m_88315_, edges included, and box i
                    // sends mode i + 1.
                    if (mouseX >= bx && mouseX <= bx + boxSize && mouseY >= startY && mouseY <= startY + boxSize)
                    {
                        MIMIC_NETWORK.sendToServer(new MimicActionPacket(1, i + 1));
                        // m_91152_(null) closes the screen after the request is sent.
                        if (this.f_96541_ != null) this.f_96541_.m_91152_(null);
                        return true;
                    }
                }
            }
            return super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers)
        {
            if (keyCode == GLFW.GLFW_KEY_1 || keyCode == GLFW.GLFW_KEY_KP_1)
            {
                MIMIC_NETWORK.sendToServer(new MimicActionPacket(1, 1));
                if (this.f_96541_ != null) this.f_96541_.m_91152_(null);
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_2 || keyCode == GLFW.GLFW_KEY_KP_2)
            {
                MIMIC_NETWORK.sendToServer(new MimicActionPacket(1, 2));
                if (this.f_96541_ != null) this.f_96541_.m_91152_(null);
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_3 || keyCode == GLFW.GLFW_KEY_KP_3)
            {
                MIMIC_NETWORK.sendToServer(new MimicActionPacket(1, 3));
                if (this.f_96541_ != null) this.f_96541_.m_91152_(null);
                return true;
            }
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        @Override
        public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float pt)
        {
            gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x99000000);

            String[] modes = {"STRENGTH", "SPEED", "STEALTH"};
            String[] keys = {"1", "2", "3"};
            ResourceLocation[] iconLocs = {
                    new ResourceLocation("bbn", "textures/screens/strength_icon.png"),
                    new ResourceLocation("bbn", "textures/screens/speed_icon.png"),
                    new ResourceLocation("bbn", "textures/screens/stealth_icon.png")
            };

            for (int i = 0; i < 3; i++)
            {
                int bx = startX + i * (boxSize + gap);
                boolean hovered = mouseX >= bx && mouseX <= bx + boxSize && mouseY >= startY && mouseY <= startY + boxSize;

                RenderSystem.enableBlend();
                // The hovered box is drawn at full brightness and the others at 0.6; the colour is
                // reset to white before the icon is drawn.
                if (hovered) RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                else RenderSystem.setShaderColor(0.6F, 0.6F, 0.6F, 1.0F);

                gui.m_280163_(ICON_BG, bx, startY, 0, 0, boxSize, boxSize, boxSize, boxSize);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

                RenderSystem.setShaderTexture(0, iconLocs[i]);
                gui.m_280163_(iconLocs[i], bx + 8, startY + 8, 0, 0, 48, 48, 48, 48);

                gui.m_280137_(this.f_96547_, modes[i], bx + boxSize / 2, startY - 18, 0xFFFFFF);

                // The key badge is 20 pixels square, 10 pixels left of the box, and overlaps its
                // lower edge by 5.
                int keyX = bx - 10;
                int keyY = startY + boxSize - 5;
                gui.m_280509_(keyX, keyY, keyX + 20, keyY + 20, 0xFF333333);
                gui.m_280509_(keyX + 1, keyY + 1, keyX + 19, keyY + 19, 0xFF000000);
                gui.m_280137_(this.f_96547_, keys[i], keyX + 10, keyY + 6, 0xFFFFFF);
            }
            super.m_88315_(gui, mouseX, mouseY, pt);
        }

        @Override
        public boolean m_7043_()
        {
            return false;
        }
    }

    /**
     * Keeps the renderer context from the AddLayers event so mimic renderers can be built later;
     * the field stays null until that event has fired.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class MimicModClientEvents
    {
        public static EntityRendererProvider.Context renderContext;

        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event)
        {
            renderContext = event.getContext();
        }
    }

    /**
     * GeckoLib animatable drawn in place of the player model. Every player shares one instance, so
     * each controller picks its animation from the tags of the entity in the current render data.
     * The four controllers are the body, a head animation for mode switches, and two ear
     * controllers used only by skin 4.
     */
    public static class MimicAnimatable implements GeoReplacedEntity
    {
        private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

        @Override
        public void registerControllers(AnimatableManager.ControllerRegistrar controllers)
        {
            // Body controller with a 5-tick transition. Priority runs from the intro, to the
            // attack swing, to anim states 1 to 6, 8 and 9, and finally to grab, movement or idle
            // poses for states 0 and 7. Held animations stop on their last frame, while the
            // fallbacks loop.
            controllers.add(new AnimationController(this, "controller", 5, state ->
            {
                Entity entity = (Entity) state.getData(DataTickets.ENTITY);
                if (entity instanceof Player player)
                {
                    int animState = player.getPersistentData().m_128451_("MimicAnimState");
                    int animAttack = player.getPersistentData().m_128451_("MimicAnimAttack");

                    String animToPlay = "idle";
                    boolean hold = false;

                    if (player.getPersistentData().m_128451_("MimicAnimIntro") > 0)
                    {
                        animToPlay = "intro";
                        hold = true;
                    }
                    else if (animAttack > 0) { animToPlay = "attack"; hold = true; }
                    else if (animState == 1) { animToPlay = "drill"; hold = true; }
                    else if (animState == 2) { animToPlay = "jump"; hold = true; }
                    else if (animState == 3) { animToPlay = "jump_idle"; hold = true; }
                    else if (animState == 4) { animToPlay = "fall"; hold = true; }
                    else if (animState == 5) { animToPlay = "attack"; hold = true; }
                    else if (animState == 6) { animToPlay = "drop"; hold = true; }
                    else if (animState == 8) { animToPlay = "drill_out"; hold = true; }
                    else if (animState == 9) { animToPlay = "idle"; }
                    else
                    {
                        boolean isGrabbing = player.getPersistentData().m_128451_("MimicGrabbedEntity") > 0;
                        if (isGrabbing)
                        {
                            // While holding a victim the pose follows GeckoLib's own isMoving test
                            // rather than the position check below.
                            animToPlay = state.isMoving() ? "walk_grab" : "idle_grab";
                        }
                        else
                        {
                            // Movement is the change from f_19854_ and f_19856_ against the same
                            // 0.001 squared threshold as the footstep check, or f_267362_'s
                            // m_267731_() above 0.05; m_20142_ picks run over walk.
                            double dx = player.m_20185_() - player.f_19854_;
                            double dz = player.m_20189_() - player.f_19856_;
                            double speedSqr = dx * dx + dz * dz;

                            boolean isMoving = speedSqr > 0.001 || player.f_267362_.m_267731_() > 0.05f;
                            boolean isSprinting = player.m_20142_();

                            if (isMoving)
                            {
                                animToPlay = isSprinting ? "run" : "walk";
                            }
                        }
                    }

                    if (hold)
                    {
                        return state.setAndContinue(RawAnimation.begin().thenPlayAndHold(animToPlay));
                    }
                    else
                    {
                        return state.setAndContinue(RawAnimation.begin().thenLoop(animToPlay));
                    }
                }
                // Anything that is not a player loops "idle".
                return state.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }));

            // Анимация смены режима
            controllers.add(new AnimationController(this, "head_controller", 2, state ->
            {
                // Plays and holds "switch" during state 7, the 5 ticks after a mode change, and
                // stops the controller otherwise; setCustomAnimations also leaves the head alone
                // in state 7 so the two do not conflict.
                Entity entity = (Entity) state.getData(DataTickets.ENTITY);
                if (entity instanceof Player player)
                {
                    if (player.getPersistentData().m_128451_("MimicAnimState") == 7) {
                        return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("switch"));
                    }
                }
                return PlayState.STOP;
            }));

            // Skin 4 only: holds "switch_strength" in mode 1 and "switch_strength_off" otherwise,
            // so the ears follow the mode; the next controller does the same for mode 2 with the
            // speed animations.
            controllers.add(new AnimationController(this, "endo_strength_ears", 2, state ->
            {
                Entity entity = (Entity) state.getData(DataTickets.ENTITY);
                if (entity instanceof Player player)
                {
                    if (player.getPersistentData().m_128451_("MimicSkin") == 4) {
                        int mode = player.getPersistentData().m_128451_("MimicMode");
                        if (mode == 1) return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("switch_strength"));
                        else return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("switch_strength_off"));
                    }
                }
                return PlayState.STOP;
            }));

            controllers.add(new AnimationController(this, "endo_speed_ears", 2, state ->
            {
                Entity entity = (Entity) state.getData(DataTickets.ENTITY);
                if (entity instanceof Player player)
                {
                    if (player.getPersistentData().m_128451_("MimicSkin") == 4) {
                        int mode = player.getPersistentData().m_128451_("MimicMode");
                        if (mode == 2) return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("switch_speed"));
                        else return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("switch_speed_off"));
                    }
                }
                return PlayState.STOP;
            }));
        }

        @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
        @Override public EntityType<?> getReplacingEntityType() { return EntityType.f_20529_; }
    }

    /**
     * Picks model, animation and texture files from the skin and mode of currentPlayer, which
     * prepForRender sets before each draw; with no player set, the defaults are used. Skins 0 and
     * 1 share the base model and animations and differ only by texture.
     */
    public static class MimicModel extends GeoModel<MimicAnimatable>
    {
        public Player currentPlayer;

        @Override
        public ResourceLocation getModelResource(MimicAnimatable animatable)
        {
            if (currentPlayer != null)
            {
                int skinIndex = currentPlayer.getPersistentData().m_128451_("MimicSkin");
                if (skinIndex == 2) return new ResourceLocation("bbn", "geo/mimic_aftermatch.geo.json");
                if (skinIndex == 3) return new ResourceLocation("bbn", "geo/mimic_god.geo.json");
                if (skinIndex == 4) return new ResourceLocation("bbn", "geo/mimic_endo.geo.json");
                if (skinIndex == 5) return new ResourceLocation("bbn", "geo/mimic_b.geo.json");
            }
            return new ResourceLocation("bbn", "geo/mimic.geo.json");
        }

        @Override
        public ResourceLocation getAnimationResource(MimicAnimatable animatable)
        {
            if (currentPlayer != null)
            {
                int skinIndex = currentPlayer.getPersistentData().m_128451_("MimicSkin");
                if (skinIndex == 2) return new ResourceLocation("bbn", "animations/mimic_aftermatch.animation.json");
                if (skinIndex == 3) return new ResourceLocation("bbn", "animations/mimic_god.animation.json");
                if (skinIndex == 4) return new ResourceLocation("bbn", "animations/mimic_endo.animation.json");
                if (skinIndex == 5) return new ResourceLocation("bbn", "animations/mimic_b.animation.json");
            }
            return new ResourceLocation("bbn", "animations/mimic.animation.json");
        }

        @Override
        public ResourceLocation getTextureResource(MimicAnimatable animatable)
        {
            // Texture is chosen by skin, then mode: mode 2 gives speed, mode 3 stealth, and any
            // other mode strength. Skin 0 and any unknown skin use the plain set. Each path must
            // match its asset file name character for character.
            if (currentPlayer != null)
            {
                int mode = currentPlayer.getPersistentData().m_128451_("MimicMode");
                int skinIndex = currentPlayer.getPersistentData().m_128451_("MimicSkin");

                if (skinIndex == 1)
                {
                    if (mode == 2) return new ResourceLocation("bbn", "textures/entities/mimic_error_speed.png");
                    if (mode == 3) return new ResourceLocation("bbn", "textures/entities/mimic_error_stealth.png");
                    return new ResourceLocation("bbn", "textures/entities/mimic_error_strenght.png");
                }
                if (skinIndex == 2)
                {
                    if (mode == 2) return new ResourceLocation("bbn", "textures/entities/aftermath_mimic_speed.png");
                    if (mode == 3) return new ResourceLocation("bbn", "textures/entities/aftermath_mimic_stealth.png");
                    return new ResourceLocation("bbn", "textures/entities/aftermath_mimic_strength.png");
                }
                if (skinIndex == 3)
                {
                    if (mode == 2) return new ResourceLocation("bbn", "textures/entities/mimic_god_speed.png");
                    if (mode == 3) return new ResourceLocation("bbn", "textures/entities/mimic_god_sleath.png");
                    return new ResourceLocation("bbn", "textures/entities/mimic_god_strength.png");
                }
                if (skinIndex == 4)
                {
                    if (mode == 2) return new ResourceLocation("bbn", "textures/entities/mimic_endo_speed.png");
                    if (mode == 3) return new ResourceLocation("bbn", "textures/entities/mimic_endo_stealth.png");
                    return new ResourceLocation("bbn", "textures/entities/mimic_endo_strength.png");
                }
                if (skinIndex == 5)
                {
                    if (mode == 2) return new ResourceLocation("bbn", "textures/entities/mimic_b_speed.png");
                    if (mode == 3) return new ResourceLocation("bbn", "textures/entities/mimic_b_stealth.png");
                    return new ResourceLocation("bbn", "textures/entities/mimic_b_strength.png");
                }

                if (mode == 2) return new ResourceLocation("bbn", "textures/entities/mimic_speed.png");
                if (mode == 3) return new ResourceLocation("bbn", "textures/entities/mimic_stealth.png");
                return new ResourceLocation("bbn", "textures/entities/mimic_strength.png");
            }
            return new ResourceLocation("bbn", "textures/entities/mimic_strength.png");
        }

        /**
         * Turns the "Head" bone toward where the player looks after the frame's animations are
         * applied; skipped during the first-person arm draw and in state 7, which leaves the head
         * to the switch animation.
         */
        @Override
        public void setCustomAnimations(MimicAnimatable animatable, long instanceId, AnimationState<MimicAnimatable> animationState)
        {
            super.setCustomAnimations(animatable, instanceId, animationState);
            if (MimicClientHooks.isRenderingFirstPersonArm) return;

            CoreGeoBone head = getAnimationProcessor().getBone("Head");
            if (head != null)
            {
                if (animationState.getData(DataTickets.ENTITY) instanceof Player player)
                {
                    if (player.getPersistentData().m_128451_("MimicAnimState") != 7)
                    {
                        float pt = animationState.getPartialTick();
                        // Pitch and yaw are interpolated by partial tick, and the yaw is head
                        // minus body so the head turns relative to the body. Both become negated
                        // radians, so 30 degrees of pitch gives setRotX of about -0.524.
                        float headPitch = Mth.m_14179_(pt, player.f_19860_, player.m_146909_());
                        float netHeadYaw = Mth.m_14179_(pt, player.f_20886_, player.m_6080_()) - Mth.m_14179_(pt, player.f_20884_, player.f_20883_);
                        head.setRotX(-headPitch * ((float)Math.PI / 180F));
                        head.setRotY(-netHeadYaw * ((float)Math.PI / 180F));
                    }
                }
            }
        }
    }

    /**
     * GeckoLib renderer that draws a player with the mimic model. MimicRenderHooks.RENDERERS keeps
     * one per player UUID, and all of them share ANIMATABLE_INSTANCE.
     */
    public static class MimicRenderer extends GeoReplacedEntityRenderer<Player, MimicAnimatable>
    {
        public Player currentPlayer;

        public MimicRenderer(EntityRendererProvider.Context ctx)
        {
            super(ctx, new MimicModel(), ANIMATABLE_INSTANCE);
        }

        /**
         * Must run before each m_7392_ so both the renderer and its model read the tags of the
         * player being drawn.
         */
        public void prepForRender(Player player)
        {
            this.currentPlayer = player;
            ((MimicModel) this.getGeoModel()).currentPlayer = player;
        }

        /**
         * During the first-person arm draw, a bone whose lower-cased name contains none of "arm",
         * "hand", "shoulder" or "fingers" is hidden. In every other draw each bone is made visible
         * again, which undoes the hiding left on the bones by the arm draw.
         */
        @Override
        public void renderRecursively(PoseStack poseStack, MimicAnimatable animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
        {
            if (this.currentPlayer != null)
            {
                if (MimicClientHooks.isRenderingFirstPersonArm)
                {
                    String boneName = bone.getName().toLowerCase();
                    boolean isArmBone = boneName.contains("arm") || boneName.contains("hand") || boneName.contains("shoulder") || boneName.contains("fingers");
                    bone.setHidden(!isArmBone);
                }
                else
                {
                    bone.setHidden(false);
                }
            }
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    /**
     * Replaces the third-person model of players in the form who are not burrowed; players with
     * MorphState above 0 are skipped here, and burrowed mimics are left to the vanilla draw.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class MimicRenderHooks
    {
        /**
         * Renderers keyed by player UUID, filled on first use by onPlayerRender and onRenderArm.
         */
        public static final Map<UUID, MimicRenderer> RENDERERS = new HashMap<>();

        @SubscribeEvent(priority = EventPriority.HIGH, receiveCanceled = false)
        public static void onPlayerRender(RenderPlayerEvent.Pre event)
        {
            Player player = event.getEntity();
            if (player.getPersistentData().m_128451_("MorphState") > 0) return;

            if (player.getPersistentData().m_128451_("IsMimic") == 1 && !player.getPersistentData().m_128471_("MimicBurrowed"))
            {
                // m_8009_(false) is called on the vanilla renderer's m_7200_(), and the event
                // itself is not cancelled; the mimic model is drawn with the event's pose, buffers
                // and light only once renderContext has been set.
                event.getRenderer().m_7200_().m_8009_(false);

                if (MimicModClientEvents.renderContext != null)
                {
                    MimicRenderer renderer = RENDERERS.computeIfAbsent(player.m_20148_(), id -> new MimicRenderer(MimicModClientEvents.renderContext));
                    renderer.prepForRender(player);
                    // The yaw argument is the body rotation interpolated between f_20884_ and
                    // f_20883_ by the event's partial tick.
                    renderer.m_7392_(player, Mth.m_14179_(event.getPartialTick(), player.f_20884_, player.f_20883_), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
                }
            }
        }
    }
}
