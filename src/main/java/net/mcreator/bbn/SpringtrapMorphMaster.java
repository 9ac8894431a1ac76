/*
 * Turns a player into a morph whose whole state lives as integer tags in the player's persistent
 * data. A right-click of the morph_springtrap_new item flips SpringtrapState between 0 and 1, and
 * a per-tick handler counts the tags down and runs trap placement, a melee swing, an axe throw, a
 * scream and a dash that can grab another player. Key presses and left clicks on the client send
 * SpringActionPacket. The server checks and changes the tags, and syncSpringtrap pushes the same
 * 19 values back in a SpringSyncPacket to the player and to those tracking them, whose handler
 * copies them into the client's copy of the data. Client hooks read those tags to hide the vanilla
 * body, arm and three HUD bars, draw ability icons and name markers, and render a GeckoLib model
 * through one SpringtrapRenderer per player UUID. Damage, health and movement changes are
 * attribute modifiers with fixed UUIDs, added or removed by id each tick.
 */
package net.mcreator.bbn;

import static net.mcreator.bbn.SpringtrapMorphMaster.SpringtrapKeybindSetup.AXE_KEY;
import static net.mcreator.bbn.SpringtrapMorphMaster.SpringtrapKeybindSetup.TRAP_KEY;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.bbn.entity.BearTrapEntity;
import net.mcreator.bbn.procedures.BearTrapPriNachalnomPrizyvieSushchnostiProcedure;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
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
 * Holds the shared channel, the client flag and the modifier ids; the event handlers sit in the
 * nested classes, each registered on its own bus.
 */
@Mod.EventBusSubscriber(modid = "bbn")
public class SpringtrapMorphMaster {

    /**
     * The version string both sides must hold; bumping it is needed whenever the packet list or
     * any packet layout below changes.
     */
    private static final String PROTOCOL = "4";
    /**
     * Both acceptance predicates demand exact equality with PROTOCOL, so a peer reporting any
     * other string for this channel is refused.
     */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(new ResourceLocation("bbn", "springtrap_sync"), () -> PROTOCOL, s -> PROTOCOL.equals(s), s -> PROTOCOL.equals(s));
    /**
     * Mirrors the local player's SpringtrapState as of the end of the last client tick, written by
     * onClientTick.
     */
    public static boolean clientIsSpringtrap = false;

    /**
     * Fixed ids let each tick ask whether a modifier is already present and remove it by id, so a
     * modifier is never stacked twice and can be stripped after the morph ends or across a reload.
     */
    private static final UUID SPRING_SPEED_UUID = UUID.fromString("a17b66a5-78e8-466a-bcac-1f81d18728a1");
    private static final UUID SPRING_DASH_SPEED_UUID = UUID.fromString("b28c77b6-1234-5678-bcac-1f81d18728a2");
    private static final UUID SPRING_DAMAGE_UUID = UUID.fromString("c39c88b7-90ea-489b-ceef-3f93e30049c3");
    private static final UUID SPRING_FREEZE_UUID = UUID.fromString("d48d88c8-a1fb-411d-cdfc-5e15f52260e5");
    private static final UUID SPRING_HP_UUID = UUID.fromString("b91f99d2-b2fa-458e-ae1e-7f12a12390f1");

    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class SpringtrapModSetup {
        /**
         * Runs once during common setup on both sides, so client and server build the same id
         * table for the channel.
         */
        @SubscribeEvent
        public static void initPackets(FMLCommonSetupEvent event) {
            // The counter hands out ids in call order: action 0, sync 1, skin change 2. Reordering
            // or inserting a registration shifts the ids, so both sides must run the same code.
            int id = 0;
            NETWORK.registerMessage(id++, SpringActionPacket.class, SpringActionPacket::encode, SpringActionPacket::new, SpringActionPacket::handle);
            NETWORK.registerMessage(id++, SpringSyncPacket.class, SpringSyncPacket::encode, SpringSyncPacket::new, SpringSyncPacket::handle);
            NETWORK.registerMessage(id++, SpringSkinChangePacket.class, SpringSkinChangePacket::encode, SpringSkinChangePacket::new, SpringSkinChangePacket::handle);
        }
    }

    /**
     * Client-to-server request to store a new SkinIndex on the morph item in one menu slot, sent
     * from onMouseScroll.
     */
    public static class SpringSkinChangePacket {
        public final int slotId;
        public final int newSkin;
        public SpringSkinChangePacket(int slotId, int newSkin) { this.slotId = slotId; this.newSkin = newSkin; }
        /**
         * Reads the two ints in the same order encode writes them; the two methods must change
         * together.
         */
        public SpringSkinChangePacket(FriendlyByteBuf buf) { this.slotId = buf.readInt(); this.newSkin = buf.readInt(); }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(slotId); buf.writeInt(newSkin); }
        /**
         * The work is queued onto the main thread, and the packet is marked handled right away
         * whether or not the queued check passes.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // Same m_7500_() gate the client applies before sending; a sender failing it is
                // ignored without a reply.
                if (player != null && player.m_7500_()) {
                    net.minecraft.world.inventory.AbstractContainerMenu menu = player.f_36096_;
                    // The index is checked against this server-side menu's slot list, so -1 (a
                    // stack from the creative list) or a stale index falls through and nothing
                    // changes.
                    if (slotId >= 0 && slotId < menu.f_38839_.size()) {
                        net.minecraft.world.inventory.Slot slot = menu.m_38853_(slotId);
                        net.minecraft.world.item.ItemStack stack = slot.m_7993_();
                        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                        // Only the item path is compared, not the namespace. newSkin is stored as
                        // received; the model, texture and name lookups fall back to the default
                        // for any value outside 1 to 8.
                        if (id != null && id.m_135815_().equals("morph_springtrap_new")) {
                            stack.m_41784_().m_128405_("SkinIndex", newSkin);
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.5f, 1.5f);
                        }
                    }
                }
            });
            // Marking the packet handled outside the queued task stops the network layer treating
            // it as unhandled.
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Client-to-server ability request: 1 is the trap/scream/dash key, 2 is the axe key, 3 is a
     * melee swing from a left click.
     */
    public static class SpringActionPacket {
        public final int action; 
        public SpringActionPacket(int action) { this.action = action; }
        public SpringActionPacket(FriendlyByteBuf buf) { this.action = buf.readInt(); }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(this.action); }

        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // The server acts only for a sender whose own stored SpringtrapState is 1; the
                // client-side check before sending is not relied on.
                if (player != null && player.getPersistentData().m_128451_("SpringtrapState") == 1) {
                    // The first key's meaning depends on the axe: while it is thrown (state 2) the
                    // key screams when the scream cooldown is 0 or less and dashes otherwise; with
                    // the axe held it plants a trap. The HUD's second icon follows the same
                    // choice.
                    if (action == 1) { // KEY_TRAP_USE
                        if (player.getPersistentData().m_128451_("SpringAxeState") == 2) {
                            if (player.getPersistentData().m_128451_("SpringScreamCD") <= 0) SpringtrapGameplayEvents.useScream(player);
                            else SpringtrapGameplayEvents.useRun(player);
                        } else {
                            SpringtrapGameplayEvents.useTrap(player);
                        }
                    } 
                    else if (action == 2) { // KEY_AXE_USE
                        // useAxe steps the axe state itself, so repeated presses walk through its
                        // stages one at a time.
                        SpringtrapGameplayEvents.useAxe(player);
                    }
                    else if (action == 3) { // М1 АТАКА
                        // executeM1Hitbox checks SpringM1CD on the server, so swing packets
                        // arriving within its 30-tick cooldown do nothing.
                        SpringtrapGameplayEvents.executeM1Hitbox(player);
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Server-to-client snapshot of 19 morph tags plus the network id of the player they belong to.
     * Tags outside this list, such as SpringIsDashing, SpringExhaustion, SpringM1HasHit,
     * SpringStepTimer and SpringVictimUUID, don't reach clients through it.
     */
    public static class SpringSyncPacket {
        public final int entityId;
        /**
         * Each field carries the tag of the matching name; the tag strings themselves are listed
         * in handle.
         */
        public final int state, axeState, traps, axeTimer, espTimer, m1Cd, trapCd, screamCd;
        public final int animPlant, animGrab, animScream, runCd, runTimer, grabVictimTimer, skin;
        public final int animAim, animIntro, animAttack, plantDelay;

        /**
         * Arguments are positional and named as the fields. Callers must pass tags in field-list
         * order.
         */
        public SpringSyncPacket(int entityId, int state, int axeState, int traps, int axeTimer, int espTimer, int m1Cd, int trapCd, int screamCd, int animPlant, int animGrab, int animScream, int runCd, int runTimer, int grabVictimTimer, int skin, int animAim, int animIntro, int animAttack, int plantDelay) {
            this.entityId = entityId; this.state = state; this.axeState = axeState; this.traps = traps; this.axeTimer = axeTimer; this.espTimer = espTimer;
            this.m1Cd = m1Cd; this.trapCd = trapCd; this.screamCd = screamCd; this.animPlant = animPlant; this.animGrab = animGrab; this.animScream = animScream;
            this.runCd = runCd; this.runTimer = runTimer; this.grabVictimTimer = grabVictimTimer; this.skin = skin;
            this.animAim = animAim; this.animIntro = animIntro; this.animAttack = animAttack; this.plantDelay = plantDelay;
        }

        /**
         * The decoder must read the 20 ints in exactly the order encode writes them. A new field
         * has to be added to both constructors, encode, handle, syncSpringtrap and onStartTracking
         * together.
         */
        public SpringSyncPacket(FriendlyByteBuf buf) {
            this.entityId = buf.readInt();
            this.state = buf.readInt(); this.axeState = buf.readInt(); this.traps = buf.readInt(); this.axeTimer = buf.readInt(); this.espTimer = buf.readInt();
            this.m1Cd = buf.readInt(); this.trapCd = buf.readInt(); this.screamCd = buf.readInt(); this.animPlant = buf.readInt(); this.animGrab = buf.readInt();
            this.animScream = buf.readInt(); this.runCd = buf.readInt(); this.runTimer = buf.readInt(); this.grabVictimTimer = buf.readInt(); this.skin = buf.readInt();
            this.animAim = buf.readInt(); this.animIntro = buf.readInt(); this.animAttack = buf.readInt(); this.plantDelay = buf.readInt();
        }

        /**
         * Wire layout is 20 fixed-width ints: entity id first, then the tags in field order.
         */
        public void encode(FriendlyByteBuf buf) {
            buf.writeInt(this.entityId);
            buf.writeInt(state); buf.writeInt(axeState); buf.writeInt(traps); buf.writeInt(axeTimer); buf.writeInt(espTimer); buf.writeInt(m1Cd);
            buf.writeInt(trapCd); buf.writeInt(screamCd); buf.writeInt(animPlant); buf.writeInt(animGrab); buf.writeInt(animScream);
            buf.writeInt(runCd); buf.writeInt(runTimer); buf.writeInt(grabVictimTimer); buf.writeInt(skin);
            buf.writeInt(animAim); buf.writeInt(animIntro); buf.writeInt(animAttack); buf.writeInt(plantDelay);
        }

        /**
         * Runs on the client, so the Minecraft client classes used here are reached only when the
         * packet arrives there.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player clientPlayer = net.minecraft.client.Minecraft.m_91087_().f_91074_;
                if (clientPlayer != null) {
                    // The target is looked up by network id in the local player's level. If that
                    // lookup returns null but the id is the local player's own, the local player
                    // is used instead.
                    Entity e = clientPlayer.m_9236_().m_6815_(this.entityId);
                    if (e == null && clientPlayer.m_19879_() == this.entityId) e = clientPlayer;
                    
                    // Ids that resolve to nothing or to a non-player are dropped without error.
                    if (e instanceof Player p) {
                        // The old state is kept before being overwritten, so the size refresh
                        // below runs only when the morph actually turns on or off.
                        int oldState = p.getPersistentData().m_128451_("SpringtrapState");
                        p.getPersistentData().m_128405_("SpringtrapState", this.state);
                        p.getPersistentData().m_128405_("SpringAxeState", this.axeState);
                        p.getPersistentData().m_128405_("SpringTraps", this.traps);
                        p.getPersistentData().m_128405_("SpringAxeTimer", this.axeTimer);
                        p.getPersistentData().m_128405_("SpringESP", this.espTimer);
                        p.getPersistentData().m_128405_("SpringM1CD", this.m1Cd);
                        p.getPersistentData().m_128405_("SpringTrapCD", this.trapCd);
                        p.getPersistentData().m_128405_("SpringScreamCD", this.screamCd);
                        p.getPersistentData().m_128405_("SpringAnimPlant", this.animPlant);
                        p.getPersistentData().m_128405_("SpringAnimGrab", this.animGrab);
                        p.getPersistentData().m_128405_("SpringAnimScream", this.animScream);
                        p.getPersistentData().m_128405_("SpringRunCD", this.runCd);
                        p.getPersistentData().m_128405_("SpringRunTimer", this.runTimer);
                        p.getPersistentData().m_128405_("SpringGrabVictimTimer", this.grabVictimTimer);
                        p.getPersistentData().m_128405_("SpringSkin", this.skin);
                        p.getPersistentData().m_128405_("SpringAnimAim", this.animAim);
                        p.getPersistentData().m_128405_("SpringAnimIntro", this.animIntro);
                        p.getPersistentData().m_128405_("SpringAnimAttack", this.animAttack);
                        p.getPersistentData().m_128405_("SpringPlantDelay", this.plantDelay);
                        
                        // Other tags change on almost every sync but don't affect the size, so the
                        // refresh is limited to a state change.
                        if(oldState != this.state) p.m_6210_(); // Принудительный ресайз
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Sends the current values of all 19 synced tags to this player and to every client tracking
     * them. Callers write their tags first and call this last, since values are read at call time.
     */
    public static void syncSpringtrap(ServerPlayer player) {
        NETWORK.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), 
            new SpringSyncPacket(player.m_19879_(),
                player.getPersistentData().m_128451_("SpringtrapState"),
                player.getPersistentData().m_128451_("SpringAxeState"),
                player.getPersistentData().m_128451_("SpringTraps"),
                player.getPersistentData().m_128451_("SpringAxeTimer"),
                player.getPersistentData().m_128451_("SpringESP"),
                player.getPersistentData().m_128451_("SpringM1CD"),
                player.getPersistentData().m_128451_("SpringTrapCD"),
                player.getPersistentData().m_128451_("SpringScreamCD"),
                player.getPersistentData().m_128451_("SpringAnimPlant"),
                player.getPersistentData().m_128451_("SpringAnimGrab"),
                player.getPersistentData().m_128451_("SpringAnimScream"),
                player.getPersistentData().m_128451_("SpringRunCD"),
                player.getPersistentData().m_128451_("SpringRunTimer"),
                player.getPersistentData().m_128451_("SpringGrabVictimTimer"),
                player.getPersistentData().m_128451_("SpringSkin"),
                player.getPersistentData().m_128451_("SpringAnimAim"),
                player.getPersistentData().m_128451_("SpringAnimIntro"),
                player.getPersistentData().m_128451_("SpringAnimAttack"),
                player.getPersistentData().m_128451_("SpringPlantDelay")
            ));
    }

    // ================= СЕРВЕРНАЯ ЛОГИКА =================
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class SpringtrapGameplayEvents {

        /**
         * A client that starts tracking a morphed player after the last sync has no copy of their
         * tags, so the new tracker alone gets a full snapshot. The argument list must stay in step
         * with syncSpringtrap.
         */
        @SubscribeEvent
        public static void onStartTracking(PlayerEvent.StartTracking event) {
            // Only morphed players are sent, so a tracker never receives a snapshot for a player
            // whose SpringtrapState is 0.
            if (event.getTarget() instanceof ServerPlayer targetPlayer && targetPlayer.getPersistentData().m_128451_("SpringtrapState") == 1) {
                if (event.getEntity() instanceof ServerPlayer tracker) {
                    NETWORK.send(PacketDistributor.PLAYER.with(() -> tracker), 
                        new SpringSyncPacket(targetPlayer.m_19879_(),
                            targetPlayer.getPersistentData().m_128451_("SpringtrapState"),
                            targetPlayer.getPersistentData().m_128451_("SpringAxeState"),
                            targetPlayer.getPersistentData().m_128451_("SpringTraps"),
                            targetPlayer.getPersistentData().m_128451_("SpringAxeTimer"),
                            targetPlayer.getPersistentData().m_128451_("SpringESP"),
                            targetPlayer.getPersistentData().m_128451_("SpringM1CD"),
                            targetPlayer.getPersistentData().m_128451_("SpringTrapCD"),
                            targetPlayer.getPersistentData().m_128451_("SpringScreamCD"),
                            targetPlayer.getPersistentData().m_128451_("SpringAnimPlant"),
                            targetPlayer.getPersistentData().m_128451_("SpringAnimGrab"),
                            targetPlayer.getPersistentData().m_128451_("SpringAnimScream"),
                            targetPlayer.getPersistentData().m_128451_("SpringRunCD"),
                            targetPlayer.getPersistentData().m_128451_("SpringRunTimer"),
                            targetPlayer.getPersistentData().m_128451_("SpringGrabVictimTimer"),
                            targetPlayer.getPersistentData().m_128451_("SpringSkin"),
                            targetPlayer.getPersistentData().m_128451_("SpringAnimAim"),
                            targetPlayer.getPersistentData().m_128451_("SpringAnimIntro"),
                            targetPlayer.getPersistentData().m_128451_("SpringAnimAttack"),
                            targetPlayer.getPersistentData().m_128451_("SpringPlantDelay")
                        ));
                }
            }
        }

        /**
         * On login the stored tags are resent so the joining client renders and gates abilities
         * from the saved state.
         */
        @SubscribeEvent
        public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer sp && sp.getPersistentData().m_128451_("SpringtrapState") == 1) {
                syncSpringtrap(sp);
            }
        }

        /**
         * Adds the stored skin name to the morph item's tooltip, plus a scroll hint when the local
         * player passes m_7500_().
         */
        @SubscribeEvent
        public static void onItemTooltip(ItemTooltipEvent event) {
            net.minecraft.world.item.ItemStack stack = event.getItemStack();
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (id != null && id.m_135815_().equals("morph_springtrap_new")) {
                // SkinIndex 1 to 8 pick a named variant; 0 and any other value keep the default
                // name set just below.
                int skin = stack.m_41784_().m_128451_("SkinIndex");
                String skinName = "§2Стандартный Спрингтрап";
                if (skin == 1) skinName = "§eСпрингбонни";
                else if (skin == 2) skinName = "§d8-бит Спрингтрап";
                else if (skin == 3) skinName = "§bКоралловый Спрингтрап";
                else if (skin == 4) skinName = "§eПустынный Спрингтрап";
                else if (skin == 5) skinName = "§fJoey";
                else if (skin == 6) skinName = "§cПиро-трап";
                else if (skin == 7) skinName = "§6Питбонни";
                else if (skin == 8) skinName = "§8Байктрап";

                event.getToolTip().add(Component.m_237113_("§7Скин костюма: " + skinName));
                // Reads the client's local player, the same gate onMouseScroll uses, so the hint
                // appears only when scrolling would work.
                Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
                if (p != null && p.m_7500_()) {
                    event.getToolTip().add(Component.m_237113_("§8[Наведите и крутите колёсико мыши для смены]"));
                }
            }
        }

        /**
         * Right-clicking one's own thrown axe returns it; the axe's m_19749_() entity and the
         * clicker are matched by UUID.
         */
        @SubscribeEvent
        public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
            if (event.getTarget() instanceof SpringtrapAxeEntity axe) {
                if (axe.m_19749_() != null && axe.m_19749_().m_20148_().equals(event.getEntity().m_20148_())) {
                    // Return and removal run on the server branch only, while the cancel below
                    // runs on both sides so neither side performs a default interaction with the
                    // axe.
                    if (!event.getLevel().f_46443_) {
                        returnAxe((ServerPlayer) event.getEntity());
                        axe.m_142687_(Entity.RemovalReason.DISCARDED);
                    }
                    event.setCanceled(true);
                    event.setCancellationResult(net.minecraft.world.InteractionResult.SUCCESS);
                }
            }
        }

        /**
         * Right-clicking the morph item toggles the morph on the server; the client side only
         * cancels the use.
         */
        @SubscribeEvent
        public static void onMorphItemUse(PlayerInteractEvent.RightClickItem event) {
            Player player = event.getEntity();
            net.minecraft.world.item.ItemStack item = event.getItemStack();
            // An empty stack has no item worth looking up, so the handler stops before touching
            // the registry.
            if (item.m_41619_()) return;
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item.m_41720_());

            if (itemId != null && itemId.m_135815_().equals("morph_springtrap_new")) {
                if (!event.getLevel().m_5776_()) {
                    if (player instanceof ServerPlayer sp) {
                        // A per-item timer on m_36335_(): while it runs the use is ignored,
                        // otherwise it is set to 40 ticks so the morph can't be toggled faster
                        // than that.
                        if (sp.m_36335_().m_41519_(item.m_41720_())) return;

                        sp.m_36335_().m_41524_(item.m_41720_(), 40);
                        // Other morphs held in MorphState and IsMimic are ended through their own
                        // classes first, so a player carries one morph at a time.
                        if (sp.getPersistentData().m_128451_("MorphState") > 0) EnnardMorphMaster.EnnardGameplayEvents.setMorphState(sp, 0, "");
                        if (sp.getPersistentData().m_128451_("IsMimic") > 0) MimicMorphMaster.MimicGameplayEvents.turnOffMimic(sp);

                        net.minecraft.server.level.ServerLevel sl = (net.minecraft.server.level.ServerLevel) sp.m_9236_();
                        int state = sp.getPersistentData().m_128451_("SpringtrapState");

                        // State 0 turns the morph on; any other value turns it off.
                        if (state == 0) {
                            // The skin is copied from the item at morph time, so changing the
                            // item's SkinIndex later has no effect until the player morphs again.
                            int skinIndex = item.m_41784_().m_128451_("SkinIndex");
                            sp.getPersistentData().m_128405_("SpringSkin", skinIndex);
                            
                            // Axe and trap counters restart at 0, so each morph begins with the
                            // axe held and three traps available.
                            sp.getPersistentData().m_128405_("SpringtrapState", 1);
                            sp.getPersistentData().m_128405_("SpringAxeState", 0);
                            sp.getPersistentData().m_128405_("SpringTraps", 0);
                            sp.getPersistentData().m_128405_("SpringStepTimer", 0);

                            // Intro length in ticks by skin: 25 by default, 35 for skin 2, 40 for
                            // skin 3. SpringAnimIntro counts down each tick and freezes movement
                            // while above 0, and both effects below last exactly as long.
                            int introDuration = 25;
                            if (skinIndex == 2) introDuration = 35; 
                            else if (skinIndex == 3) introDuration = 40; 

                            sp.getPersistentData().m_128405_("SpringAnimIntro", introDuration);
                            sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, introDuration, 255, false, false));
                            sp.m_7292_(new MobEffectInstance(MobEffects.f_19603_, introDuration, 250, false, false));

                            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12609_, SoundSource.PLAYERS, 1.0f, 0.8f);
                            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11677_, SoundSource.PLAYERS, 1.0f, 0.5f);
                            sl.m_8767_(ParticleTypes.f_123755_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 40, 0.5, 1.0, 0.5, 0.05);
                            sl.m_8767_(ParticleTypes.f_123765_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 20, 0.5, 1.0, 0.5, 0.05);

                            // Parallel to the tooltip list but in its own wording; a new skin must
                            // be added here, in the tooltip, in SpringModel, in the renderer's
                            // textures and in maxSkins in onMouseScroll.
                            String name = "§2Спрингтрапа";
                            if(skinIndex == 1) name = "§eСпрингбонни";
                            else if(skinIndex == 2) name = "§d8-бит Спрингтрапа";
                            else if(skinIndex == 3) name = "§bКораллового Спрингтрапа";
                            else if(skinIndex == 4) name = "§eПустынного Спрингтрапа";
                            else if(skinIndex == 5) name = "§fJoey";
                            else if(skinIndex == 6) name = "§cПиро-трапа";
                            else if(skinIndex == 7) name = "§6Питбонни";
                            else if(skinIndex == 8) name = "§8Байктрапа";
                            
                            sp.m_5661_(Component.m_237113_("§e[МОРФ] Вы превратились в " + name + "!"), true);
                        } else {
                            // Only the state, intro and step timer are reset here; the next tick's
                            // else branch in onPlayerTick strips the dash flag and every morph
                            // modifier.
                            sp.getPersistentData().m_128405_("SpringtrapState", 0);
                            sp.getPersistentData().m_128405_("SpringAnimIntro", 0);
                            sp.getPersistentData().m_128405_("SpringStepTimer", 0);

                            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12644_, SoundSource.PLAYERS, 1.0f, 1.2f);
                            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0f, 0.8f);
                            sl.m_8767_(ParticleTypes.f_123759_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 30, 0.5, 1.0, 0.5, 0.1);
                            sp.m_5661_(Component.m_237113_("§aВы снова человек!"), true);
                        }
                        // One sync covers both branches, so trackers see the new state and resize;
                        // the server resizes its own copy.
                        syncSpringtrap(sp);
                        sp.m_6210_();
                    }
                }
                // Cancelled on both sides and even while the 40-tick timer runs, so the item's own
                // use never happens.
                event.setCanceled(true);
            }
        }

        /**
         * Starts a swing: 30-tick cooldown, 15-tick attack timer and a cleared hit flag.
         * onPlayerTick does the lunge and the damage as SpringAnimAttack counts down.
         */
        public static void executeM1Hitbox(ServerPlayer player) {
            // Guards both the packet path and the direct attack path, so a swing can't restart
            // while the cooldown runs.
            if (player.getPersistentData().m_128451_("SpringM1CD") > 0) return;
            player.getPersistentData().m_128405_("SpringM1CD", 30);
            player.getPersistentData().m_128405_("SpringAnimAttack", 15); 
            // Clearing the flag lets this swing damage one target; onPlayerTick sets it on the
            // first hit.
            player.getPersistentData().m_128379_("SpringM1HasHit", false);
            syncSpringtrap(player);
        }

        /**
         * Left-clicking an entity: one's own axe is returned, and a morphed player's vanilla
         * attack is replaced by the morph swing.
         */
        @SubscribeEvent
        public static void onLeftClickAttack(net.minecraftforge.event.entity.player.AttackEntityEvent event) {
            Player player = event.getEntity();
            Entity target = event.getTarget();

            // 1. Если мы кликаем по летящему топору
            if (target instanceof SpringtrapAxeEntity axe) {
                // Если топор наш -> вернуть
                if (axe.m_19749_() != null && axe.m_19749_().m_20148_().equals(player.m_20148_())) {
                    // Only the server returns and discards; hitting another player's axe does
                    // nothing but is still cancelled.
                    if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer sp) {
                        returnAxe(sp);
                        axe.m_142687_(Entity.RemovalReason.DISCARDED);
                    }
                }
                // В любом случае запрещаем бить саму сущность топора
                event.setCanceled(true); 
                return; 
            }

            // 2. Если Спрингтрап кликает по обычному мобу
            if (player.getPersistentData().m_128451_("SpringtrapState") == 1) {
                // Cancelled on both sides so no vanilla damage is dealt even when the swing itself
                // is still on cooldown.
                event.setCanceled(true); // Запрещаем ванильный удар
                // On the server the swing starts directly, with no packet needed.
                if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer sp) executeM1Hitbox(sp);
            }
        }

        /**
         * Fires on the client; the swing reaches the server as action 3.
         */
        @SubscribeEvent
        public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
            Player player = event.getEntity();
            if (player.getPersistentData().m_128451_("SpringtrapState") == 1) {
                if (player.getPersistentData().m_128451_("SpringM1CD") <= 0) {
                    // The local cooldown is set at once so repeated clicks don't send more packets
                    // before the server's sync overwrites it with the authoritative value.
                    player.getPersistentData().m_128405_("SpringM1CD", 30);
                    NETWORK.sendToServer(new SpringActionPacket(3)); 
                }
            }
        }

        /**
         * Swings at blocks like at air, and blocks breaking for every block but one door type.
         */
        @SubscribeEvent
        public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
            Player player = event.getEntity();
            if (player.getPersistentData().m_128451_("SpringtrapState") == 1) {
                if (player.getPersistentData().m_128451_("SpringM1CD") <= 0) {
                    // The packet goes from the client branch only; the server learns of the swing
                    // from that packet.
                    if (event.getLevel().m_5776_()) {
                        player.getPersistentData().m_128405_("SpringM1CD", 30);
                        NETWORK.sendToServer(new SpringActionPacket(3)); 
                    }
                }
                
                // Исключение для двери
                BlockState state = event.getLevel().m_8055_(event.getPos());
                ResourceLocation blockReg = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                // Only the path is compared, and the door exemption applies whether or not the
                // swing was on cooldown.
                if (blockReg != null && blockReg.m_135815_().equals("staff_only_doors")) {
                    return; // Игрок имеет право открывать двери
                }

                // Для всего остального - блокируем ломание блоков!
                event.setCanceled(true); 
            }
        }

        @SubscribeEvent
        public static void onPlayerSize(EntityEvent.Size event) {
            if (event.getEntity() instanceof Player player && player.getPersistentData().m_128451_("SpringtrapState") == 1) {
                // While morphed the player is 0.7 wide and 2.3 tall, with eyes at 2.0. The new
                // size only takes effect when dimensions are refreshed, as the morph item and the
                // sync handler do on a state change.
                event.setNewSize(EntityDimensions.m_20395_(0.7f, 2.3f));
                event.setNewEyeHeight(2.0f);
            }
        }

        /**
         * Starts a plant when the cooldown is over and fewer than 3 traps are out. The trap
         * appears when SpringPlantDelay reaches 0 in onPlayerTick, halfway through the 40-tick
         * plant timer.
         */
        public static void useTrap(ServerPlayer player) {
            int traps = player.getPersistentData().m_128451_("SpringTraps");
            int cd = player.getPersistentData().m_128451_("SpringTrapCD");
            // SpringTraps rises by one per placed trap and is reset to 0 on morphing; at 3 the key
            // does nothing and the HUD red fill is full.
            if (cd <= 0 && traps < 3) {
                player.getPersistentData().m_128405_("SpringTrapCD", 100); 
                player.getPersistentData().m_128405_("SpringAnimPlant", 40); 
                player.getPersistentData().m_128405_("SpringPlantDelay", 20);
                syncSpringtrap(player);
            }
        }

        /**
         * Axe state machine: 0 (held) moves to 1 (aiming, speed halved); 1 throws and moves to 2.
         * In state 2 the key does nothing; the axe comes back through returnAxe.
         */
        public static void useAxe(ServerPlayer player) {
            int axeState = player.getPersistentData().m_128451_("SpringAxeState");
            if (axeState == 0) {
                player.getPersistentData().m_128405_("SpringAxeState", 1);
                syncSpringtrap(player);
            } 
            else if (axeState == 1) {
                // 1400 ticks is 70 s at the 20 ticks per second the HUD divides by; the counter
                // drives the automatic return in onPlayerTick.
                player.getPersistentData().m_128405_("SpringAxeState", 2);
                player.getPersistentData().m_128405_("SpringAxeTimer", 1400); 
                player.getPersistentData().m_128405_("SpringAnimAim", 6);   
                net.minecraft.server.level.ServerLevel sl = (net.minecraft.server.level.ServerLevel) player.m_9236_();
                sl.m_5594_(null, player.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0f, 1.0f);
                // The projectile is created for this player and launched from their current
                // rotation before being added to the level.
                SpringtrapAxeEntity axe = new SpringtrapAxeEntity(SpringtrapAxeRegistry.SPRINGTRAP_AXE, player, sl);
                axe.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 1.0F);
                axe.m_20049_("SpringtrapAxeProjectile");

                int currentSkin = player.getPersistentData().m_128451_("SpringSkin");
                // The thrown axe takes the player's current skin index.
                axe.setSkinIndex(currentSkin);
                
                // The sync follows the spawn so the HUD and the texture switch to the no-axe
                // variant together.
                sl.m_7967_(axe);
                syncSpringtrap(player);
            }
        }

        /**
         * Scream: 400-tick cooldown, a 45-tick animation and 160 ticks of SpringESP, which makes
         * the screamer's client draw markers over other players.
         */
        public static void useScream(ServerPlayer player) {
            int cd = player.getPersistentData().m_128451_("SpringScreamCD");
            if (cd <= 0) {
                player.getPersistentData().m_128405_("SpringScreamCD", 400); 
                player.getPersistentData().m_128405_("SpringAnimScream", 45); 
                // 160 ticks is 8 s; the timer counts down on both sides, so the markers stop
                // without another sync.
                player.getPersistentData().m_128405_("SpringESP", 160);       
                net.minecraft.server.level.ServerLevel sl = (net.minecraft.server.level.ServerLevel) player.m_9236_();
                sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 1.5f, 0.8f);
                // The search box is the player's box grown by 15, and every player found there
                // except the screamer gets both effects for 100 ticks at amplifier 0.
                net.minecraft.world.phys.AABB bounds = player.m_20191_().m_82400_(15.0);
                List<Player> players = sl.m_45976_(Player.class, bounds);
                for (Player p : players) {
                    if (p != player) {
                        p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
                        p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));
                    }
                }
                syncSpringtrap(player);
            }
        }

        /**
         * Starts a dash when the cooldown is over, StaminaValue is above 5.0 and StaminaExhausted
         * is false.
         */
        public static void useRun(ServerPlayer player) {
            int runCd = player.getPersistentData().m_128451_("SpringRunCD");
            double stamina = player.getPersistentData().m_128459_("StaminaValue");
            boolean isExhausted = player.getPersistentData().m_128471_("StaminaExhausted");
            
            // With 5.0 or less stamina or exhaustion the message shows; while the cooldown runs
            // the press does nothing and shows nothing.
            if (runCd <= 0 && stamina > 5.0 && !isExhausted) {
                // 600-tick (30 s) cooldown. The dash lasts until stamina runs out, a player is
                // grabbed or the morph ends, as handled in onPlayerTick.
                player.getPersistentData().m_128405_("SpringRunCD", 600); 
                player.getPersistentData().m_128405_("SpringRunTimer", 200); 
                player.getPersistentData().m_128379_("SpringIsDashing", true);
                net.minecraft.server.level.ServerLevel sl = (net.minecraft.server.level.ServerLevel) player.m_9236_();
                sl.m_5594_(null, player.m_20183_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 1.0f, 1.0f);
                syncSpringtrap(player);
            } else if (runCd <= 0) {
                player.m_5661_(Component.m_237113_("§cНедостаточно выносливости для рывка!"), true);
            }
        }

        /**
         * Runs on both sides at the end of each player tick. While morphed it handles, in order:
         * pending sync, countdowns, trap spawn, steps, swing, movement locks and dash, exhaustion,
         * speed modifiers, grab, axe timer and stat modifiers. Otherwise it strips the modifiers.
         */
        @SubscribeEvent
        public static void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
            // The start phase is ignored so each tick is processed once.
            if (event.phase != net.minecraftforge.event.TickEvent.Phase.END || event.player == null) return;
            Player player = event.player;
            
            if (player.getPersistentData().m_128451_("SpringtrapState") == 1) {
                
                // Any code may set NeedsSpringtrapSync to ask for a sync on the next tick; the
                // flag is cleared on both sides but only the server sends.
                if (player.getPersistentData().m_128471_("NeedsSpringtrapSync")) {
                    player.getPersistentData().m_128379_("NeedsSpringtrapSync", false);
                    if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer sp) {
                        syncSpringtrap(sp);
                    }
                }

                // Each of these counters falls by one per tick on both sides, so a client's HUD
                // and animations count down between syncs. SpringAxeTimer, SpringAnimAttack,
                // SpringPlantDelay and SpringExhaustion are counted separately because actions
                // fire at set values.
                decreaseInt(player, "SpringM1CD");
                decreaseInt(player, "SpringTrapCD");
                decreaseInt(player, "SpringScreamCD");
                decreaseInt(player, "SpringESP");
                decreaseInt(player, "SpringAnimPlant");
                decreaseInt(player, "SpringAnimAim");
                decreaseInt(player, "SpringAnimGrab");
                decreaseInt(player, "SpringAnimScream");
                decreaseInt(player, "SpringRunCD");
                decreaseInt(player, "SpringGrabVictimTimer");
                decreaseInt(player, "SpringAnimIntro");

                // Worked case: useTrap sets 20, each tick subtracts one, and on the server tick it
                // reaches 0 the trap spawns. The client counts it down too but never spawns.
                int plantDelay = player.getPersistentData().m_128451_("SpringPlantDelay");
                if (plantDelay > 0) {
                    plantDelay--;
                    player.getPersistentData().m_128405_("SpringPlantDelay", plantDelay);
                    // The zero test follows the decrement, so the spawn happens once, on the tick
                    // the value moves from 1 to 0.
                    if (plantDelay == 0 && !player.m_9236_().m_5776_()) {
                        net.minecraft.server.level.ServerLevel sl = (net.minecraft.server.level.ServerLevel) player.m_9236_();
                        // If the bbn:bear_trap type isn't registered or can't be created, nothing
                        // spawns and SpringTraps is left as it was.
                        EntityType<?> trapType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("bbn", "bear_trap"));
                        if (trapType != null) {
                            Entity trap = trapType.m_20615_(sl);
                            if (trap != null) {
                                // The owner UUID is set before the trap is added to the level.
                                if (trap instanceof BearTrapEntity bearTrap) bearTrap.setOwnerUUID(player.m_20148_());
                                // Placed at the player's coordinates, taking m_146908_() as the
                                // angle and 0 as the second angle.
                                trap.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0f);
                                sl.m_7967_(trap);
                                // The procedure runs after the trap has joined the level, with the
                                // trap's own coordinates.
                                BearTrapPriNachalnomPrizyvieSushchnostiProcedure.execute(sl, trap.m_20185_(), trap.m_20186_(), trap.m_20189_(), trap);
                                int traps = player.getPersistentData().m_128451_("SpringTraps");
                                // The count rises only for a trap that was actually created, and
                                // the sync lets the HUD's red fill grow by a third.
                                player.getPersistentData().m_128405_("SpringTraps", traps + 1);
                                syncSpringtrap((ServerPlayer) player);
                            }
                        }
                    }
                }

                // Звук шагов по пройденному расстоянию
                boolean isDashing = player.getPersistentData().m_128471_("SpringIsDashing");
                // Step sounds are worked out on the server from horizontal distance, since the
                // previous position is stored in the player's tags there.
                if (!player.m_9236_().m_5776_()) {
                    double lastX = player.getPersistentData().m_128459_("SpringLastX");
                    double lastZ = player.getPersistentData().m_128459_("SpringLastZ");
                    double dx = player.m_20185_() - lastX;
                    double dz = player.m_20189_() - lastZ;
                    
                    // The current position is stored every tick, moving or not, so the next tick's
                    // delta covers exactly one tick.
                    player.getPersistentData().m_128347_("SpringLastX", player.m_20185_());
                    player.getPersistentData().m_128347_("SpringLastZ", player.m_20189_());

                    // Squared distance above 0.002 is about 0.045 blocks per tick. A stored X of
                    // exactly 0 counts as no previous sample, and no steps sound during a dash.
                    // Standing still sets the timer to 2, so the first sound comes on the second
                    // moving tick.
                    if (lastX != 0 && (dx * dx + dz * dz) > 0.002 && player.m_20096_() && !isDashing) {
                        int stepTimer = player.getPersistentData().m_128451_("SpringStepTimer");
                        stepTimer--;
                        // The timer is lowered before the test, so a value of 1 or less plays a
                        // sound this tick.
                        if (stepTimer <= 0) {
                            ResourceLocation soundLoc = new ResourceLocation("bbn", "step_springtrap");
                            SoundEvent customStep = ForgeRegistries.SOUND_EVENTS.getValue(soundLoc);
                            // An unregistered sound id is still wrapped into a SoundEvent from its
                            // location.
                            if (customStep == null) customStep = SoundEvent.m_262824_(soundLoc);
                            // Pitch falls in 0.9 to 1.1, so repeated steps vary slightly.
                            float randomPitch = 0.9f + (player.m_217043_().m_188501_() * 0.2f);
                            player.m_9236_().m_5594_(null, player.m_20183_(), customStep, SoundSource.PLAYERS, 0.6f, randomPitch);
                            // 8 ticks between steps when m_20142_() is true, 13 otherwise.
                            stepTimer = player.m_20142_() ? 8 : 13;
                        }
                        // The timer is written back only while stepping on the ground; airborne or
                        // dashing movement leaves it unchanged.
                        player.getPersistentData().m_128405_("SpringStepTimer", stepTimer);
                    } else if (lastX != 0 && (dx * dx + dz * dz) <= 0.002) {
                        // Если просто стоим, таймер ставим так, чтобы шаг прозвучал почти сразу при движении
                        player.getPersistentData().m_128405_("SpringStepTimer", 2);
                    }
                }

                // --- ЛОГИКА М1 УДАРА ---
                int animAttack = player.getPersistentData().m_128451_("SpringAnimAttack");
                // The swing timer is lowered before its checks. From 15, the values seen are 14
                // down to 0, so the lunge tick and the hit window land on set frames.
                if (animAttack > 0) {
                    animAttack--;
                    player.getPersistentData().m_128405_("SpringAnimAttack", animAttack);

                    // The lunge fires once, at 11 (the fourth tick of the swing), on the server
                    // and only when m_20096_() is true.
                    if (animAttack == 11 && !player.m_9236_().m_5776_() && player.m_20096_()) {
                        net.minecraft.world.phys.Vec3 look = player.m_20154_();
                        // The look vector is flattened and normalized, so the lunge is 1.5 blocks
                        // per tick horizontally at any pitch, and the vertical motion is kept.
                        net.minecraft.world.phys.Vec3 flatLook = new net.minecraft.world.phys.Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
                        player.m_20334_(flatLook.f_82479_ * 1.5, player.m_20184_().f_82480_, flatLook.f_82481_ * 1.5);
                        // The motion packet pushes the new velocity to this player's own client.
                        player.f_19812_ = true; 
                        ((ServerPlayer)player).f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket(player));
                    }

                    // The hit window runs from 13 down to 2, which is 12 ticks, and closes early
                    // once one target is hit.
                    if (animAttack <= 13 && animAttack >= 2 && !player.m_9236_().m_5776_() && !player.getPersistentData().m_128471_("SpringM1HasHit")) {
                        net.minecraft.world.phys.Vec3 look = player.m_20154_();
                        net.minecraft.world.phys.Vec3 eyePos = player.m_20299_(1.0f);
                        // The box centre sits 1.2 blocks ahead of the eyes along the look.
                        net.minecraft.world.phys.Vec3 center = eyePos.m_82549_(look.m_82490_(1.2)); 

                        double half = 0.75; // Полуширина хитбокса
                        // With half 0.75 the box is 1.5 wide and deep, and it reaches 1.75 below
                        // the centre but only 0.75 above, so targets below eye level are included.
                        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(
                                center.f_82479_ - half, center.f_82480_ - half - 1.0, center.f_82481_ - half,
                                center.f_82479_ + half, center.f_82480_ + half, center.f_82481_ + half
                        );

                        // Every living entity in the box except the attacker that passes
                        // m_6084_().
                        List<LivingEntity> targets = player.m_9236_().m_6443_(LivingEntity.class, box, e -> e != player && e.m_6084_());
                        // The attribute already includes the +7.5 morph modifier, which is added
                        // at the end of the morph's first server tick.
                        float damage = (float) player.m_21133_(Attributes.f_22281_);

                        for (LivingEntity target : targets) {
                            // A target whose f_19802_ is above 10 is skipped this tick but may be
                            // hit on a later tick of the window.
                            if (target.f_19802_ <= 10) { // ЛОГИКА КОМБО
                                
                                // Проверяем, нет ли блока между игроком и целью
                                net.minecraft.world.level.ClipContext clipContext = new net.minecraft.world.level.ClipContext(player.m_20299_(1.0F), target.m_20299_(1.0F), net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, player);
                                net.minecraft.world.phys.HitResult hit = player.m_9236_().m_45547_(clipContext);
                                
                                boolean canHit = true;
                                if (hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
                                    canHit = false; // Блок на пути -> это ghost hit
                                }

                                // The first clear target in list order takes the damage, and the
                                // loop stops, so a swing damages one entity.
                                if (canHit) {
                                    target.m_6469_(player.m_269291_().m_269075_(player), damage);
                                    player.getPersistentData().m_128379_("SpringM1HasHit", true);
                                    break;
                                }
                            }
                        }
                    }
                }

                // ФРИЗ, ПРИЦЕЛИВАНИЕ и РЫВОК
                int axeState = player.getPersistentData().m_128451_("SpringAxeState");
                // A speed attribute instance may be missing, so each use below checks for null.
                net.minecraft.world.entity.ai.attributes.AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
                
                // These four timers lock the player: grab, holding a victim, planting and intro.
                boolean isActionFrozen = player.getPersistentData().m_128451_("SpringAnimGrab") > 0 || 
                                         player.getPersistentData().m_128451_("SpringGrabVictimTimer") > 0 || 
                                         player.getPersistentData().m_128451_("SpringAnimPlant") > 0 || 
                                         player.getPersistentData().m_128451_("SpringAnimIntro") > 0; 
                
                // Velocity is zeroed for the first three swing ticks (values 14, 13, 12). At 11
                // the test is false, so the lunge set earlier this tick survives.
                boolean shouldHaltVelocity = isActionFrozen || animAttack > 11;
                // Walking is disabled for the whole swing and during a dash. isDashing was read
                // before the dash code runs, so ending a dash unlocks walking on the next tick.
                boolean shouldDisableWalk = isActionFrozen || animAttack > 0 || isDashing;

                // Dash logic runs on the server; the client only sees the synced tags and the
                // motion packets.
                if (isDashing && !player.m_9236_().m_5776_()) {
                    double currentStamina = player.getPersistentData().m_128459_("StaminaValue");
                    
                    // Stamina at 0 or below ends the dash and starts 50 ticks of exhaustion.
                    if (currentStamina <= 0.0) {
                        player.getPersistentData().m_128379_("SpringIsDashing", false);
                        player.getPersistentData().m_128405_("SpringExhaustion", 50);
                        syncSpringtrap((ServerPlayer) player);
                    } else {
                        // The dash speed is set directly as velocity each tick, so the freeze
                        // modifier on walking doesn't slow it.
                        player.m_6858_(true); 
                        net.minecraft.world.phys.Vec3 look = player.m_20154_();
                        net.minecraft.world.phys.Vec3 flatLook = new net.minecraft.world.phys.Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
                        // 0.45 blocks per tick horizontally along the flattened look, with
                        // vertical motion kept.
                        double dashSpeed = 0.45;
                        player.m_20334_(flatLook.f_82479_ * dashSpeed, player.m_20184_().f_82480_, flatLook.f_82481_ * dashSpeed);
                        player.f_19812_ = true;
                        ((ServerPlayer)player).f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket(player));

                        // The grab box is a cube of side 1.6 centred 1.2 blocks ahead of the eyes
                        // along the full look vector, pitch included.
                        net.minecraft.world.phys.Vec3 eyePos = player.m_20299_(1.0f);
                        net.minecraft.world.phys.Vec3 lookVec = player.m_20252_(1.0f);
                        net.minecraft.world.phys.Vec3 center = eyePos.m_82549_(lookVec.m_82490_(1.2));
                        double r = 0.8;
                        net.minecraft.world.phys.AABB hitBox = new net.minecraft.world.phys.AABB(center.f_82479_ - r, center.f_82480_ - r, center.f_82481_ - r, center.f_82479_ + r, center.f_82480_ + r, center.f_82481_ + r);
                        // Candidates are other players that pass m_6084_() and fail m_5833_().
                        List<Player> victims = player.m_9236_().m_6443_(Player.class, hitBox, p -> p != player && p.m_6084_() && !p.m_5833_());

                        // The first player in the list is grabbed: the dash ends, and a 40-tick
                        // hold and scream animation start.
                        if (!victims.isEmpty()) {
                            Player firstVictim = victims.get(0);
                            player.getPersistentData().m_128379_("SpringIsDashing", false);
                            player.getPersistentData().m_128405_("SpringGrabVictimTimer", 40); 
                            player.getPersistentData().m_128405_("SpringAnimScream", 40);
                            // The victim is stored by UUID string so later ticks can find them
                            // again.
                            player.getPersistentData().m_128359_("SpringVictimUUID", firstVictim.m_20148_().toString());
                            net.minecraft.server.level.ServerLevel sl = (net.minecraft.server.level.ServerLevel) player.m_9236_();
                            sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 1.5f, 0.8f);
                            syncSpringtrap((ServerPlayer) player);
                        }
                    }
                } else if (!isDashing && speed != null) {
                    // Outside a dash this id is removed each tick.
                    speed.m_22120_(SPRING_DASH_SPEED_UUID); 
                }

                // Exhaustion is a server-side timer. From 50, the values 49 to 21 (29 ticks)
                // reapply a two-tick effect at amplifier 3, and the values 20 to 0 (21 ticks) lock
                // the player in place.
                int exhaustion = player.getPersistentData().m_128451_("SpringExhaustion");
                if (exhaustion > 0 && !player.m_9236_().m_5776_()) {
                    exhaustion--;
                    player.getPersistentData().m_128405_("SpringExhaustion", exhaustion);
                    // The effect lasts 2 ticks and is renewed every tick, so it ends at most two
                    // ticks after this branch stops.
                    if (exhaustion > 20) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 3, false, false, false));
                    } else {
                        // Sets both locks for the remaining ticks, on top of any lock from the
                        // actions above.
                        shouldHaltVelocity = true;
                        shouldDisableWalk = true;
                    }
                }

                // The freeze is MULTIPLY_TOTAL with -1.0, which multiplies speed by zero; it is
                // added once, checked by its id.
                if (shouldDisableWalk) {
                    if (speed != null && speed.m_22111_(SPRING_FREEZE_UUID) == null) {
                        speed.m_22118_(new net.minecraft.world.entity.ai.attributes.AttributeModifier(SPRING_FREEZE_UUID, "Grab Freeze", -1.0, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL));
                    }
                    // Only horizontal velocity is cleared, so falling and jumping continue.
                    if (shouldHaltVelocity) player.m_20334_(0, player.m_20184_().f_82480_, 0); 
                } else if (axeState == 1) {
                    // Aiming: the freeze is lifted and a MULTIPLY_TOTAL -0.5 modifier halves
                    // speed.
                    player.m_6858_(false); 
                    if (speed != null) {
                        speed.m_22120_(SPRING_FREEZE_UUID);
                        if (speed.m_22111_(SPRING_SPEED_UUID) == null) {
                            speed.m_22118_(new net.minecraft.world.entity.ai.attributes.AttributeModifier(SPRING_SPEED_UUID, "Aim Slow", -0.5, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL));
                        }
                    }
                } else {
                    // With no lock and no aim, both the aim slow and the freeze are removed.
                    if (speed != null) {
                        speed.m_22120_(SPRING_SPEED_UUID);
                        speed.m_22120_(SPRING_FREEZE_UUID);
                    }
                }

                // Runs each server tick while the hold lasts and moves the stored victim in front
                // of the grabber.
                if (player.getPersistentData().m_128451_("SpringGrabVictimTimer") > 0 && !player.m_9236_().m_5776_()) {
                    String uuidStr = player.getPersistentData().m_128461_("SpringVictimUUID");
                    if (!uuidStr.isEmpty()) {
                        // The stored UUID is resolved through the server's player list; a missing
                        // or dead victim is skipped while the timer keeps running.
                        Player victim = player.m_9236_().m_7654_().m_6846_().m_11259_(UUID.fromString(uuidStr));
                        if (victim != null && victim.m_6084_()) {
                            net.minecraft.world.phys.Vec3 look = player.m_20154_();
                            // The offset uses the raw look's x and z, so it shrinks as pitch
                            // grows: at 60 degrees pitch the horizontal part is 0.5 and the victim
                            // sits 0.75 blocks ahead.
                            victim.m_6021_(player.m_20185_() + look.f_82479_ * 1.5, player.m_20186_(), player.m_20189_() + look.f_82481_ * 1.5);
                            victim.m_20334_(0, 0, 0); 
                            // The timer is lowered earlier in the tick, so 1 marks the last held
                            // tick: 39 ticks after the grab tick, which saw 40.
                            if (player.getPersistentData().m_128451_("SpringGrabVictimTimer") == 1) {
                                // The throw is 2.5 times the look's x and z with 0.8 upward, and
                                // f_19864_ is set on the victim.
                                victim.m_20334_(look.f_82479_ * 2.5, 0.8, look.f_82481_ * 2.5);
                                victim.f_19864_ = true; 
                                net.minecraft.world.effect.MobEffect knockdown = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("bbn", "knockdown"));
                                // Uses the bbn:knockdown effect for 60 ticks when registered,
                                // otherwise two vanilla effects for 60 ticks.
                                if (knockdown != null) victim.m_7292_(new MobEffectInstance(knockdown, 60, 0, false, true));
                                else { victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 4)); victim.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0)); }
                                // 6.5 damage from a source the grabber builds.
                                victim.m_6469_(player.m_269291_().m_269333_(player), 6.5f);
                                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.5f, 1.0f);
                            }
                        }
                    }
                }

                // Auto-return after 1400 ticks. The counter runs on both sides, but only the
                // server returns the axe, and takes the thrown one out of the world.
                if (axeState == 2) {
                    decreaseInt(player, "SpringAxeTimer");
                    if (!player.m_9236_().m_5776_() && player.getPersistentData().m_128451_("SpringAxeTimer") <= 0) {
                        returnAxe((ServerPlayer) player);
                        // Scans the level's m_8583_() entities and discards the first axe whose
                        // m_19749_() is this very player object.
                        for (Entity e : ((net.minecraft.server.level.ServerLevel) player.m_9236_()).m_8583_()) {
                            if (e instanceof SpringtrapAxeEntity axe && axe.m_19749_() == player) { axe.m_142687_(Entity.RemovalReason.DISCARDED); break; }
                        }
                    }
                }

                // Modifiers are added on the server once per morph, each only when its id is
                // absent.
                if (!player.m_9236_().m_5776_()) {
                    net.minecraft.world.entity.ai.attributes.AttributeInstance dmg = player.m_21051_(Attributes.f_22281_);
                    if (dmg != null && dmg.m_22111_(SPRING_DAMAGE_UUID) == null) {
                        dmg.m_22118_(new net.minecraft.world.entity.ai.attributes.AttributeModifier(SPRING_DAMAGE_UUID, "Spring Dmg", 7.5, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION));
                    }
                    // ХП ДЛЯ СПРИНГТРАПА (1004)
                    net.minecraft.world.entity.ai.attributes.AttributeInstance hp = player.m_21051_(Attributes.f_22276_);
                    // +1004 is added to max health, and health is filled to the new maximum once,
                    // when the modifier is added; with a base of 20 the player gets 1024.
                    if (hp != null && hp.m_22111_(SPRING_HP_UUID) == null) {
                        hp.m_22118_(new net.minecraft.world.entity.ai.attributes.AttributeModifier(SPRING_HP_UUID, "Spring HP", 1004.0, AttributeModifier.Operation.ADDITION));
                        player.m_21153_(player.m_21233_());
                    }
                }

            } else {
                // --- ОЧИСТКА АТРИБУТОВ ПОСЛЕ ЗАВЕРШЕНИЯ МОРФА ---
                if (!player.m_9236_().m_5776_()) {
                    // Once unmorphed, the server ends any dash, strips the damage and HP modifiers
                    // and clamps health, since current health can exceed the reduced maximum.
                    player.getPersistentData().m_128473_("SpringIsDashing");
                    net.minecraft.world.entity.ai.attributes.AttributeInstance dmg = player.m_21051_(Attributes.f_22281_);
                    if (dmg != null && dmg.m_22111_(SPRING_DAMAGE_UUID) != null) {
                        dmg.m_22120_(SPRING_DAMAGE_UUID);
                    }
                    net.minecraft.world.entity.ai.attributes.AttributeInstance hp = player.m_21051_(Attributes.f_22276_);
                    if (hp != null && hp.m_22111_(SPRING_HP_UUID) != null) {
                        hp.m_22120_(SPRING_HP_UUID);
                        if (player.m_21223_() > player.m_21233_()) {
                            player.m_21153_(player.m_21233_());
                        }
                    }
                }
                // Speed modifiers are removed on both sides, each only if present, so a dash, aim
                // or freeze can't outlast the morph.
                net.minecraft.world.entity.ai.attributes.AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
                if (speed != null) {
                    if (speed.m_22111_(SPRING_SPEED_UUID) != null) speed.m_22120_(SPRING_SPEED_UUID);
                    if (speed.m_22111_(SPRING_DASH_SPEED_UUID) != null) speed.m_22120_(SPRING_DASH_SPEED_UUID);
                    if (speed.m_22111_(SPRING_FREEZE_UUID) != null) speed.m_22120_(SPRING_FREEZE_UUID);
                }
            }
        }

        /**
         * Lowers a tag by one. Values of 0 or below are left as they are, so counters stop at 0.
         */
        private static void decreaseInt(Player p, String tag) {
            int val = p.getPersistentData().m_128451_(tag);
            if (val > 0) p.getPersistentData().m_128405_(tag, val - 1);
        }

        /**
         * Puts the axe back in hand: state 0, timer cleared and a 10-tick grab animation that also
         * locks movement through isActionFrozen. Callers discard the thrown entity themselves.
         */
        public static void returnAxe(ServerPlayer player) {
            player.getPersistentData().m_128405_("SpringAxeState", 0);
            player.getPersistentData().m_128405_("SpringAxeTimer", 0);
            player.getPersistentData().m_128405_("SpringAnimGrab", 10);
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0f, 0.5f);
            syncSpringtrap(player);
        }
    }

    // ================= КЛИЕНТСКАЯ ЛОГИКА ИНТЕРФЕЙСА =================
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class SpringtrapKeybindSetup {
        /**
         * Default keys are Z and X; registering them on the client mod bus lets players rebind
         * them in the controls screen.
         */
        public static final KeyMapping TRAP_KEY = new KeyMapping("Способность (Капкан/Крик/Рывок)", GLFW.GLFW_KEY_Z, "Управление модом BBN");
        public static final KeyMapping AXE_KEY = new KeyMapping("Бросок Топора (Springtrap)", GLFW.GLFW_KEY_X, "Управление модом BBN"); 

        @SubscribeEvent
        public static void registerKey(net.minecraftforge.client.event.RegisterKeyMappingsEvent event) {
            event.register(TRAP_KEY); event.register(AXE_KEY);
        }
    }

    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class SpringtrapClientHooks {
        /**
         * Set only while onRenderArm draws. SpringModel then skips head rotation, and the renderer
         * draws only right-arm bones.
         */
        public static boolean isRenderingFirstPersonArm = false;
        /**
         * One renderer per player UUID, created on first use, so each player has their own model,
         * animatable and animation state.
         */
        public static final Map<UUID, SpringtrapRenderer> RENDERERS = new HashMap<>();
        private static final ResourceLocation ICON_BG = new ResourceLocation("bbn", "textures/gui/iconpeki.png");

        // КОЛЁСИКО МЫШИ ДЛЯ СМЕНЫ СКИНА
        @SubscribeEvent
        public static void onMouseScroll(net.minecraftforge.client.event.ScreenEvent.MouseScrolled.Pre event) {
            // Scroll over the morph item in any container screen, when m_7500_() holds, to cycle
            // its SkinIndex.
            Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
            if (p != null && p.m_7500_() && event.getScreen() instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> screen) {
                net.minecraft.world.inventory.Slot slot = screen.getSlotUnderMouse();
                if (slot != null && slot.m_6657_()) {
                    net.minecraft.world.item.ItemStack stack = slot.m_7993_();
                    ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                    if (id != null && id.m_135815_().equals("morph_springtrap_new")) {
                        // Positive delta goes forward; zero or negative goes back.
                        boolean forward = event.getScrollDelta() > 0;
                        int currentSkin = stack.m_41784_().m_128451_("SkinIndex");
                        int maxSkins = 9; 
                        // Wraps modulo 9 (skins 0 to 8): forward from 8 gives 0, and back from 0
                        // gives (0 − 1 + 9) % 9 = 8.
                        int newSkin = forward ? (currentSkin + 1) % maxSkins : (currentSkin - 1 + maxSkins) % maxSkins;
                        
                        // The local stack changes at once for immediate feedback; the server
                        // applies the same value through SpringSkinChangePacket.
                        stack.m_41784_().m_128405_("SkinIndex", newSkin);
                        p.m_5496_(SoundEvents.f_12019_, 0.5f, 1.5f);
                        // The creative screen's menu exists only on the client, while the server
                        // keeps the inventory menu, so there the slot of that menu holding this
                        // very stack is sent (-1 for an item of the creative list).
                        int slotId = screen instanceof net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen ? p.f_36095_.f_38839_.stream().filter(s -> s.m_7993_() == stack).mapToInt(s -> s.f_40219_).findFirst().orElse(-1) : slot.f_40219_;
                        // Sent even when slotId is -1; the server ignores that index.
                        NETWORK.sendToServer(new SpringSkinChangePacket(slotId, newSkin));
                        
                        // Cancelling stops the screen from also handling this scroll.
                        event.setCanceled(true);
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
                // Only written when a local player exists; with none, the last value stays.
                if (p != null) clientIsSpringtrap = p.getPersistentData().m_128451_("SpringtrapState") == 1;
            }
        }

        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
            if (p == null) return;
            // Each queued press sends one packet, and the server applies its own cooldowns and
            // state checks. No packet is sent unless the local copy says the player is morphed.
            if (p.getPersistentData().m_128451_("SpringtrapState") == 1) {
                while (TRAP_KEY.m_90859_()) NETWORK.sendToServer(new SpringActionPacket(1));
                while (AXE_KEY.m_90859_()) NETWORK.sendToServer(new SpringActionPacket(2));
            }
        }

        /**
         * Replaces the vanilla first-person arm with the morph model's right-arm bones.
         */
        @SubscribeEvent
        public static void onRenderArm(net.minecraftforge.client.event.RenderArmEvent event) {
            Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
            if (p != null && p.getPersistentData().m_128451_("SpringtrapState") == 1) {
                event.setCanceled(true);
                
                // Shares the third-person renderer for this player, so animation state carries
                // over between the two views.
                SpringtrapRenderer renderer = RENDERERS.computeIfAbsent(p.m_20148_(), id -> new SpringtrapRenderer(SpringtrapModClientEvents.renderContext));
                if (renderer != null) {
                    PoseStack poseStack = event.getPoseStack();
                    poseStack.m_85836_();
                    
                    // Сброс вращения на время рендера руки
                    float oldBodyRot = p.f_20883_;
                    float oldHeadRot = p.f_20885_;
                    float oldPitch = p.m_146909_();
                    p.f_20883_ = 0;
                    p.f_20885_ = 0;
                    p.m_146926_(0);
                    
                    // Hand pose: move down-left and forward, rotate −35 and 20 degrees about the
                    // two Axis constants, scale by 1.2.
                    poseStack.m_85837_(-0.6, -0.6, 0.7); 
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(-35)); 
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(20));
                    poseStack.m_85841_(1.2f, 1.2f, 1.2f); 

                    // The finally block clears the flag even if rendering throws, so later
                    // third-person draws still render every bone.
                    try {
                        isRenderingFirstPersonArm = true;
                        renderer.prepForRender(p);
                        // Yaw is passed as 0 to match the zeroed rotations above; the partial tick
                        // comes from m_91296_().
                        renderer.m_7392_(p, 0.0f, net.minecraft.client.Minecraft.m_91087_().m_91296_(), poseStack, event.getMultiBufferSource(), event.getPackedLight());
                    } finally {
                        isRenderingFirstPersonArm = false;
                    }
                    
                    p.f_20883_ = oldBodyRot;
                    p.f_20885_ = oldHeadRot;
                    p.m_146926_(oldPitch);
                    
                    // Pops the pose pushed above, so the event's PoseStack is left as it was
                    // received.
                    poseStack.m_85849_();
                }
            }
        }

        /**
         * While morphed, the vanilla health, food and armor overlays are cancelled.
         */
        @SubscribeEvent
        public static void onPreRenderOverlay(RenderGuiOverlayEvent.Pre event) {
            Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
            if (p != null && p.getPersistentData().m_128451_("SpringtrapState") == 1) {
                ResourceLocation id = event.getOverlay().id();
                if (id.equals(VanillaGuiOverlay.PLAYER_HEALTH.id()) || id.equals(VanillaGuiOverlay.FOOD_LEVEL.id()) || id.equals(VanillaGuiOverlay.ARMOR_LEVEL.id())) {
                    event.setCanceled(true);
                }
            }
        }

        @SubscribeEvent
        public static void onRenderGUI(RenderGuiOverlayEvent.Post event) {
            // Drawn once per frame, after the crosshair overlay.
            if (event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {
                Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
                if (p != null && p.getPersistentData().m_128451_("SpringtrapState") == 1) {
                    GuiGraphics gui = event.getGuiGraphics();
                    int screenWidth = event.getWindow().m_85445_();
                    int screenHeight = event.getWindow().m_85446_();
                    int gap = 90; 
                    // Three 80-pixel icons 90 pixels apart. On an 854 by 480 window, startX = 854
                    // − 50 − 180 = 624, the centres are 624, 714 and 804, and y is 430.
                    int startX = screenWidth - 50 - (gap * 2); 
                    int yPos = screenHeight - 50;

                    int m1Cd = p.getPersistentData().m_128451_("SpringM1CD");
                    // Seconds at 20 ticks per second: 30 shows "1.5s". The dark fill is m1Cd/30,
                    // full right after a swing and empty when ready.
                    drawSkill(gui, startX, yPos, "M1", (m1Cd > 0) ? String.format("%.1fs", m1Cd / 20f) : "", m1Cd / 30f, 0f, "Атака", m1Cd <= 0, "textures/screens/attack_icon_springtrap.png");

                    int axeState = p.getPersistentData().m_128451_("SpringAxeState");
                    
                    // The second icon follows the same choice as SpringActionPacket: trap with the
                    // axe held, otherwise scream when ready, else dash.
                    if (axeState != 2) {
                        int trapCd = p.getPersistentData().m_128451_("SpringTrapCD");
                        int traps = p.getPersistentData().m_128451_("SpringTraps");
                        String trapTxt = (trapCd > 0) ? String.format("%.1fs", trapCd / 20f) : "";
                        // Red fill grows by thirds: 2 traps give 0.667, about 53 pixels of the 80.
                        float redFill = traps / 3f;
                        // Key label from the binding's key name with the keyboard prefix stripped
                        // and upper-cased: "key.keyboard.z" becomes "Z". Other key names keep
                        // their full text.
                        drawSkill(gui, startX + gap, yPos, TRAP_KEY.getKey().m_84874_().replace("key.keyboard.", "").toUpperCase(), trapTxt, trapCd / 100f, redFill, "Капкан", (trapCd <= 0 && traps < 3), "textures/screens/trap_icon.png");
                    } else {
                        int screamCd = p.getPersistentData().m_128451_("SpringScreamCD");
                        if (screamCd <= 0) {
                            drawSkill(gui, startX + gap, yPos, TRAP_KEY.getKey().m_84874_().replace("key.keyboard.", "").toUpperCase(), "", 0f, 0f, "Крик", true, "textures/screens/scream_icon.png");
                        } else {
                            int runCd = p.getPersistentData().m_128451_("SpringRunCD");
                            String runTxt = (runCd > 0) ? String.format("%.1fs", runCd / 20f) : "";
                            drawSkill(gui, startX + gap, yPos, TRAP_KEY.getKey().m_84874_().replace("key.keyboard.", "").toUpperCase(), runTxt, runCd / 600f, 0f, "Рывок", runCd <= 0, "textures/screens/dash_icon.png");
                        }
                    }

                    if (axeState != 2) {
                        // Axe icon while held or aiming; the label changes in state 1.
                        String axeLabel = (axeState == 1) ? "Бросок" : "Топор";
                        drawSkill(gui, startX + gap*2, yPos, AXE_KEY.getKey().m_84874_().replace("key.keyboard.", "").toUpperCase(), "", 0f, 0f, axeLabel, true, "textures/screens/axe_icon.png");
                    } else {
                        int axeTimer = p.getPersistentData().m_128451_("SpringAxeTimer");
                        // While thrown it shows the time to automatic return, and the fill is
                        // axeTimer/1400, shrinking from full. The icon is drawn inactive.
                        String axeRtn = String.format("%.1fс", axeTimer / 20f);
                        drawSkill(gui, startX + gap*2, yPos, AXE_KEY.getKey().m_84874_().replace("key.keyboard.", "").toUpperCase(), axeRtn, axeTimer / 1400f, 0f, "Возврат", false, "textures/screens/axe_return_icon.png");
                    }
                }
            }
        }

        /**
         * Draws one skill slot centred on (x, y): tinted background, 48-pixel icon, red fill, dark
         * cooldown fill, then label, cooldown text and key.
         */
        private static void drawSkill(GuiGraphics gui, int x, int y, String key, String cdText, float prog, float redProg, String label, boolean active, String iconPath) {
            int iconSize = 80;
            int drawX = x - iconSize / 2;
            int drawY = y - iconSize / 2;
            // Shader color is global render state, so every tinted draw below is followed by a
            // reset to white.
            com.mojang.blaze3d.systems.RenderSystem.enableBlend();
            // Inactive slots draw the background dimmed and reddish.
            if (active) com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            else com.mojang.blaze3d.systems.RenderSystem.setShaderColor(0.5f, 0.2f, 0.2f, 1.0f);
            gui.m_280163_(ICON_BG, drawX, drawY, 0.0f, 0.0f, iconSize, iconSize, iconSize, iconSize);
            if (iconPath != null && !iconPath.isEmpty()) {
                net.minecraft.resources.ResourceLocation abilityIcon = new net.minecraft.resources.ResourceLocation("bbn", iconPath);
                RenderSystem.setShaderTexture(0, abilityIcon);
                // The icon is drawn at the current shader color, so an inactive slot tints its
                // icon too.
                gui.m_280163_(abilityIcon, x - 24, y - 24, 0.0f, 0.0f, 48, 48, 48, 48);
            }
            com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            // The red fill is the share of traps used, rising from the bottom of the background.
            if (redProg > 0.0f) {
                // Height h rises from the bottom: 0.5 gives h 40 and startY 40. The texture v
                // offset is startY too, so the matching lower part of the background is drawn.
                // Values above 1 are capped.
                int h = (int)(iconSize * Math.min(1, redProg));
                int startY = iconSize - h;
                com.mojang.blaze3d.systems.RenderSystem.setShaderColor(0.8f, 0.0f, 0.0f, 0.6f);
                gui.m_280163_(ICON_BG, drawX, drawY + startY, 0.0f, startY, iconSize, h, iconSize, iconSize);
                com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
            if (prog > 0.0f) {
                // The dark cooldown fill is drawn after the red one, so it covers it where both
                // overlap.
                int h = (int)(iconSize * Math.min(1, prog));
                int startY = iconSize - h;
                com.mojang.blaze3d.systems.RenderSystem.setShaderColor(0.0f, 0.0f, 0.0f, 0.6f);
                gui.m_280163_(ICON_BG, drawX, drawY + startY, 0.0f, startY, iconSize, h, iconSize, iconSize);
                com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
            int w = net.minecraft.client.Minecraft.m_91087_().f_91062_.m_92895_(label);
            // The label sits 12 pixels above the icon, grey when active and reddish when not.
            gui.m_280056_(net.minecraft.client.Minecraft.m_91087_().f_91062_, label, x - (w / 2), y - iconSize / 2 - 12, active ? 0x888888 : 0xAA5555, true);
            if (!cdText.isEmpty()) {
                int tw = net.minecraft.client.Minecraft.m_91087_().f_91062_.m_92895_(cdText);
                gui.m_280056_(net.minecraft.client.Minecraft.m_91087_().f_91062_, cdText, x - (tw / 2), y - 4, 0xFFFFFF, true);
            }
            // The key name sits near the icon's bottom-right corner, 20 pixels in from each edge.
            gui.m_280056_(net.minecraft.client.Minecraft.m_91087_().f_91062_, key, x + iconSize / 2 - 20, y + iconSize / 2 - 20, 0xFFFFFF, false);
        }

        // ESP: метки с именами над другими игроками
        @SubscribeEvent
        public static void onRenderLevelStage(RenderLevelStageEvent event) {
            // Draws red name markers over other players while the local player's SpringESP timer
            // is above 0.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
                Player local = net.minecraft.client.Minecraft.m_91087_().f_91074_;
                if (local == null) return;
                // The timer comes from useScream through a sync and counts down on the client each
                // tick, so the markers stop after 160 ticks on their own.
                if (local.getPersistentData().m_128451_("SpringESP") > 0) {
                    PoseStack pose = event.getPoseStack();
                    net.minecraft.client.Camera cam = event.getCamera();
                    net.minecraft.client.renderer.MultiBufferSource.BufferSource buffers = net.minecraft.client.Minecraft.m_91087_().m_91269_().m_110104_();
                    // Every player in the local level except the viewer and any that fail
                    // m_6084_().
                    for (Player other : local.m_9236_().m_6907_()) {
                        if (other == local || !other.m_6084_()) continue;
                        pose.m_85836_();
                        // The marker sits 2.5 blocks above the player's feet, in camera-relative
                        // coordinates.
                        pose.m_85837_(other.m_20185_() - cam.m_90583_().f_82479_, (other.m_20186_() + 2.5) - cam.m_90583_().f_82480_, other.m_20189_() - cam.m_90583_().f_82481_);
                        // Rotated by the camera's orientation so the text faces the viewer.
                        pose.m_252781_(cam.m_253121_());
                        // The negative x and y scale flips the text upright and readable; 0.025
                        // sets its size.
                        pose.m_85841_(-0.025f, -0.025f, 0.025f);
                        String text = "⚠ " + other.m_6302_() + " ⚠";
                        // Depth testing is off, and the text uses SEE_THROUGH mode, so markers
                        // show through walls.
                        com.mojang.blaze3d.systems.RenderSystem.disableDepthTest(); 
                        net.minecraft.client.Minecraft.m_91087_().f_91062_.m_271703_(text, -net.minecraft.client.Minecraft.m_91087_().f_91062_.m_92895_(text) / 2.0f, 0.0f, 0xFF0000, false, pose.m_85850_().m_252922_(), buffers, net.minecraft.client.gui.Font.DisplayMode.SEE_THROUGH, 0, 0xFF);
                        // The batch is flushed inside the depth-test-off span for each player, so
                        // the text is drawn before depth testing comes back on.
                        buffers.m_109911_();
                        com.mojang.blaze3d.systems.RenderSystem.enableDepthTest(); 
                        pose.m_85849_();
                    }
                }
            }
        }

        // Глобальный запрет ванильного рендера игрока
        @SubscribeEvent(priority = EventPriority.NORMAL)
        public static void onPlayerRender(RenderPlayerEvent.Pre event) {
            // Applies to any player whose synced state is 1, so other clients draw morphed players
            // with the model.
            Player player = event.getEntity();
            if (player.getPersistentData().m_128451_("SpringtrapState") == 1) {
                event.setCanceled(true);
                // Before renderContext is captured, the vanilla body is still cancelled and
                // nothing is drawn for the player.
                if (SpringtrapModClientEvents.renderContext != null) {
                    SpringtrapRenderer renderer = RENDERERS.computeIfAbsent(player.m_20148_(), id -> new SpringtrapRenderer(SpringtrapModClientEvents.renderContext));
                    renderer.prepForRender(player);
                    // Body yaw is interpolated between f_20884_ and f_20883_ by the partial tick,
                    // so rotation stays smooth between ticks.
                    renderer.m_7392_(player, Mth.m_14179_(event.getPartialTick(), player.f_20884_, player.f_20883_), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
                }
            }
        }
    }

    // ================= GEO АНИМАТОРЫ И РЕНДЕРЫ =================
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class SpringtrapModClientEvents {
        /**
         * Captured from the layer event and null until it fires; renderers are built from it.
         */
        public static EntityRendererProvider.Context renderContext;

        @SubscribeEvent
        public static void onAddLayers(net.minecraftforge.client.event.EntityRenderersEvent.AddLayers event) {
            renderContext = event.getContext();
        }
    }

    /**
     * Animation host for one renderer, with a movement controller and an action controller that
     * each blend over 7 ticks.
     */
    public static class SpringAnimatable implements GeoReplacedEntity {
        private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
        /**
         * The last action played, used to restart a controller when the action changes.
         */
        private String prevActionAnim = "empty";

        @Override
        public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
            // Picks idle, walk, run or back_walk from the player's horizontal movement since the
            // previous tick.
            controllers.add(new AnimationController<>(this, "movement", 7, state -> {
                Entity entity = state.getData(DataTickets.ENTITY);
                if (entity instanceof Player p) {
                    double dx = p.m_20185_() - p.f_19854_;
                    double dz = p.m_20189_() - p.f_19856_;
                    double speedSqr = dx * dx + dz * dz;
                    // Moving means squared horizontal speed above 0.001 or an f_267362_ value
                    // above 0.05.
                    boolean isMoving = speedSqr > 0.001 || p.f_267362_.m_267731_() > 0.05f;
                    boolean isSprinting = p.m_20142_();
                    boolean isMovingBackward = false;
                    if (speedSqr > 0.001) {
                        double len = Math.sqrt(speedSqr);
                        double mx = dx / len;
                        double mz = dz / len;
                        // Facing is taken from body yaw as (−sin, cos), the same direction the
                        // movement vector is compared with.
                        float yaw = p.f_20883_ * ((float) Math.PI / 180F); 
                        double lookX = -Mth.m_14031_(yaw);
                        double lookZ = Mth.m_14089_(yaw);
                        double dot = mx * lookX + mz * lookZ;
                        // A dot product below −0.5 means moving more than 120 degrees away from
                        // facing; backing away at 180 gives −1.
                        if (dot < -0.5) isMovingBackward = true;
                    }
                    if (isMoving) {
                        // back_walk is used only when not sprinting; a backward sprint plays run.
                        if (isMovingBackward && !isSprinting) return state.setAndContinue(RawAnimation.begin().thenLoop("back_walk"));
                        return state.setAndContinue(RawAnimation.begin().thenLoop(isSprinting ? "run" : "walk"));
                    }
                }
                return state.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }));
            
            // Plays at most one action, picked by priority: intro, scream, grab, plant, aim,
            // attack, then aim_start while aiming.
            controllers.add(new AnimationController<>(this, "action", 7, state -> {
                Entity entity = state.getData(DataTickets.ENTITY);
                if (entity instanceof Player p) {
                    String animToPlay = "empty";
                    boolean playAndHold = false;

                    if (p.getPersistentData().m_128451_("SpringAnimIntro") > 0) animToPlay = "intro";
                    else if (p.getPersistentData().m_128451_("SpringAnimScream") > 0) animToPlay = "scream";
                    else if (p.getPersistentData().m_128451_("SpringAnimGrab") > 0) animToPlay = "grab";
                    else if (p.getPersistentData().m_128451_("SpringAnimPlant") > 0) animToPlay = "plant";
                    else if (p.getPersistentData().m_128451_("SpringAnimAim") > 0) animToPlay = "aim";
                    else if (p.getPersistentData().m_128451_("SpringAnimAttack") > 0) {
                        // The swing uses attack_no while the axe is thrown. Attack and aim_start
                        // hold their last frame; the others play once.
                        animToPlay = (p.getPersistentData().m_128451_("SpringAxeState") == 2) ? "attack_no" : "attack";
                        playAndHold = true;
                    } else {
                        int axeState = p.getPersistentData().m_128451_("SpringAxeState");
                        if (axeState == 1) { animToPlay = "aim_start"; playAndHold = true; }
                    }

                    // A change of action forces a reset so the new animation starts from frame one
                    // rather than blending from the middle of the old one.
                    if (!animToPlay.equals("empty")) {
                        if (!animToPlay.equals(prevActionAnim)) {
                            state.getController().forceAnimationReset();
                            prevActionAnim = animToPlay;
                        }
                        if (playAndHold) return state.setAndContinue(RawAnimation.begin().thenPlayAndHold(animToPlay));
                        else return state.setAndContinue(RawAnimation.begin().thenPlay(animToPlay));
                    } else {
                        // Resetting to empty means the same action played again after a pause also
                        // restarts from the beginning.
                        prevActionAnim = "empty";
                    }
                }
                // STOP with no action, so the movement controller alone drives the pose.
                return PlayState.STOP;
            }));
        }

        @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
        @Override public EntityType<?> getReplacingEntityType() { return EntityType.f_20501_; }
    }

    /**
     * Chooses geometry and animation files by the SpringSkin of currentPlayer; skins other than 1
     * to 8, or no player, use the default files.
     */
    public static class SpringModel extends GeoModel<SpringAnimatable> {
        /**
         * Set by SpringtrapRenderer.prepForRender before each draw, since this model is shared by
         * one renderer.
         */
        public Player currentPlayer;

        @Override 
        public net.minecraft.resources.ResourceLocation getModelResource(SpringAnimatable animatable) {
            if (currentPlayer != null) {
                int skinIndex = currentPlayer.getPersistentData().m_128451_("SpringSkin");
                if (skinIndex == 1) return new net.minecraft.resources.ResourceLocation("bbn", "geo/springbonnie.geo.json");
                if (skinIndex == 2) return new net.minecraft.resources.ResourceLocation("bbn", "geo/bittrap.geo.json");
                if (skinIndex == 3) return new net.minecraft.resources.ResourceLocation("bbn", "geo/springi_tropi_sea.geo.json");
                if (skinIndex == 4) return new net.minecraft.resources.ResourceLocation("bbn", "geo/springi_tropidesert.geo.json");
                if (skinIndex == 5) return new net.minecraft.resources.ResourceLocation("bbn", "geo/joey.geo.json");
                if (skinIndex == 6) return new net.minecraft.resources.ResourceLocation("bbn", "geo/pyro_trap.geo.json");
                if (skinIndex == 7) return new net.minecraft.resources.ResourceLocation("bbn", "geo/pit_trap.geo.json");
                if (skinIndex == 8) return new net.minecraft.resources.ResourceLocation("bbn", "geo/biketrap.geo.json");
            }
            // Default geometry for skin 0, any unknown index, or no current player.
            return new net.minecraft.resources.ResourceLocation("bbn", "geo/springi_tropi.geo.json"); 
        }
        
        @Override 
        public net.minecraft.resources.ResourceLocation getAnimationResource(SpringAnimatable animatable) {
            if (currentPlayer != null) {
                int skinIndex = currentPlayer.getPersistentData().m_128451_("SpringSkin");
                if (skinIndex == 1) return new net.minecraft.resources.ResourceLocation("bbn", "animations/springbonnie.animation.json");
                if (skinIndex == 2) return new net.minecraft.resources.ResourceLocation("bbn", "animations/bittrap.animation.json");
                if (skinIndex == 3) return new net.minecraft.resources.ResourceLocation("bbn", "animations/springi_tropi_sea.animation.json");
                if (skinIndex == 4) return new net.minecraft.resources.ResourceLocation("bbn", "animations/springi_tropidesert.animation.json");
                if (skinIndex == 5) return new net.minecraft.resources.ResourceLocation("bbn", "animations/joey.animation.json");
                if (skinIndex == 6) return new net.minecraft.resources.ResourceLocation("bbn", "animations/pyro_trap.animation.json");
                if (skinIndex == 7) return new net.minecraft.resources.ResourceLocation("bbn", "animations/pit_trap.animation.json");
                if (skinIndex == 8) return new net.minecraft.resources.ResourceLocation("bbn", "animations/biketrap.animation.json");
            }
            return new net.minecraft.resources.ResourceLocation("bbn", "animations/springi_tropi.animation.json"); 
        }
        
        /**
         * The model's texture is a fixed default.
         */
        @Override public net.minecraft.resources.ResourceLocation getTextureResource(SpringAnimatable animatable) { return new net.minecraft.resources.ResourceLocation("bbn", "textures/entities/springi_tropi.png"); }
        
        /**
         * Turns the head bone toward the player's look, on top of the animation.
         */
        @Override
        public void setCustomAnimations(SpringAnimatable animatable, long instanceId, AnimationState<SpringAnimatable> animationState) {
            super.setCustomAnimations(animatable, instanceId, animationState);
            // Skipped while drawing the first-person arm, so the head pose there stays as
            // animated.
            if (SpringtrapClientHooks.isRenderingFirstPersonArm) return;
            if (animationState.getData(DataTickets.ENTITY) instanceof Player p) {
                float partialTick = animationState.getPartialTick();
                float pitch = Mth.m_14179_(partialTick, p.f_19860_, p.m_146909_());
                // Head yaw relative to the body, both interpolated: head 30 and body 10 give 20
                // degrees, about −0.349 radians once negated.
                float yaw = Mth.m_14179_(partialTick, p.f_20886_, p.m_6080_()) - Mth.m_14179_(partialTick, p.f_20884_, p.f_20883_);
                
                int skinIndex = p.getPersistentData().m_128451_("SpringSkin");
                CoreGeoBone head = null;
                // Skin 2 uses bone13 as its head; others use Head. A missing bone just skips the
                // rotation.
                if (skinIndex == 2) {
                    head = this.getAnimationProcessor().getBone("bone13");
                } else {
                    head = this.getAnimationProcessor().getBone("Head");
                }
                
                if (head != null) { 
                    head.setRotX(-pitch * ((float) Math.PI / 180F)); 
                    head.setRotY(-yaw * ((float) Math.PI / 180F)); 
                }
            }
        }
    }

    /**
     * Draws a player as the morph model, with a per-skin texture that switches when the axe is
     * thrown.
     */
    public static class SpringtrapRenderer extends GeoReplacedEntityRenderer<Player, SpringAnimatable> {
        /**
         * Per-renderer; each renderer belongs to one player UUID in RENDERERS, so this is that
         * player.
         */
        private Player currentPlayer;
        private static final ResourceLocation TEX_WITH_AXE = new ResourceLocation("bbn", "textures/entities/springi_tropi.png");
        private static final ResourceLocation TEX_NO_AXE = new ResourceLocation("bbn", "textures/entities/springi_tropi_no.png");
        
        private static final ResourceLocation TEX_SPRINGBONNIE_AXE = new ResourceLocation("bbn", "textures/entities/spingbonnie.png");
        private static final ResourceLocation TEX_SPRINGBONNIE_NO_AXE = new ResourceLocation("bbn", "textures/entities/spingbonnie_no.png");

        private static final ResourceLocation TEX_BITTRAP_AXE = new ResourceLocation("bbn", "textures/entities/bitspringbonnie.png");
        private static final ResourceLocation TEX_BITTRAP_NO_AXE = new ResourceLocation("bbn", "textures/entities/bitspringbonnie_no.png");

        private static final ResourceLocation TEX_SEA_AXE = new ResourceLocation("bbn", "textures/entities/springi_tropisea.png");
        private static final ResourceLocation TEX_SEA_NO_AXE = new ResourceLocation("bbn", "textures/entities/springi_tropisea_no.png");

        private static final ResourceLocation TEX_DESERT_AXE = new ResourceLocation("bbn", "textures/entities/springi_tropdesert.png");
        private static final ResourceLocation TEX_DESERT_NO_AXE = new ResourceLocation("bbn", "textures/entities/springi_tropdesert_no.png");

        private static final ResourceLocation TEX_JOEY_AXE = new ResourceLocation("bbn", "textures/entities/joey.png");
        private static final ResourceLocation TEX_JOEY_NO_AXE = new ResourceLocation("bbn", "textures/entities/joey_no.png");

        private static final ResourceLocation TEX_PYRO_AXE = new ResourceLocation("bbn", "textures/entities/pyro.png");
        private static final ResourceLocation TEX_PYRO_NO_AXE = new ResourceLocation("bbn", "textures/entities/pyro_no.png");

        private static final ResourceLocation TEX_PIT_AXE = new ResourceLocation("bbn", "textures/entities/pit_trap.png");
        private static final ResourceLocation TEX_PIT_NO_AXE = new ResourceLocation("bbn", "textures/entities/pit_trap_no.png");

        private static final ResourceLocation TEX_BIKE_AXE = new ResourceLocation("bbn", "textures/entities/biketrap.png");
        private static final ResourceLocation TEX_BIKE_NO_AXE = new ResourceLocation("bbn", "textures/entities/biketrap_no.png");

        public SpringtrapRenderer(EntityRendererProvider.Context ctx) {
            super(ctx, new SpringModel(), new SpringAnimatable());
        }
        /**
         * Must be called before each draw, since the texture lookup, the bone filter and the
         * model's file choice all read currentPlayer.
         */
        public void prepForRender(Player player) { this.currentPlayer = player; ((SpringModel)this.getGeoModel()).currentPlayer = player; }

        @Override
        public ResourceLocation getTextureLocation(SpringAnimatable animatable) {
            if (currentPlayer != null) {
                // SpringAxeState 2 (axe thrown) selects the no-axe variant of each skin.
                boolean noAxe = currentPlayer.getPersistentData().m_128451_("SpringAxeState") == 2;
                int skinIndex = currentPlayer.getPersistentData().m_128451_("SpringSkin");
                
                if (skinIndex == 8) return noAxe ? TEX_BIKE_NO_AXE : TEX_BIKE_AXE;
                if (skinIndex == 7) return noAxe ? TEX_PIT_NO_AXE : TEX_PIT_AXE;
                if (skinIndex == 6) return noAxe ? TEX_PYRO_NO_AXE : TEX_PYRO_AXE;
                if (skinIndex == 5) return noAxe ? TEX_JOEY_NO_AXE : TEX_JOEY_AXE;
                if (skinIndex == 4) return noAxe ? TEX_DESERT_NO_AXE : TEX_DESERT_AXE;
                if (skinIndex == 3) return noAxe ? TEX_SEA_NO_AXE : TEX_SEA_AXE;
                if (skinIndex == 2) return noAxe ? TEX_BITTRAP_NO_AXE : TEX_BITTRAP_AXE;
                if (skinIndex == 1) return noAxe ? TEX_SPRINGBONNIE_NO_AXE : TEX_SPRINGBONNIE_AXE;
                
                // Skin 0 and unknown indices use the default pair.
                return noAxe ? TEX_NO_AXE : TEX_WITH_AXE;
            }
            // Without a prepared player the default with-axe texture is used.
            return TEX_WITH_AXE;
        }

        /**
         * Recurses through the bone tree; in arm mode each bone picks its own buffer.
         */
        @Override
        public void renderRecursively(PoseStack poseStack, SpringAnimatable animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
            // With a prepared player the color is forced to opaque white, ignoring the tint passed
            // in.
            if (currentPlayer != null) {
                VertexConsumer targetBuffer = buffer;
                if (SpringtrapClientHooks.isRenderingFirstPersonArm) {
                    String bName = bone.getName().toLowerCase();
                    // Lower-cased names containing "right" and any of arm, hand or finger count:
                    // "RightArm" is drawn, "LeftHand" is not.
                    boolean isRightArm = bName.contains("right") && (bName.contains("arm") || bName.contains("hand") || bName.contains("finger"));
                    // Right-arm bones get a consumer from bufferSource for renderType; all others
                    // go to EnnardMorphMaster.DummyVertexConsumer.INSTANCE.
                    targetBuffer = isRightArm ? bufferSource.m_6299_(renderType) : EnnardMorphMaster.DummyVertexConsumer.INSTANCE;
                }
                super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, targetBuffer, isReRender, partialTick, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                return;
            }
            // Without a prepared player the bone is rendered with the arguments as given.
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
