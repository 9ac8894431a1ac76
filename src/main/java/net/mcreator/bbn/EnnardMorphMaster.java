/*
 * Turns a player into a GeckoLib-drawn morph driven by integers in the player's persistent data,
 * chiefly MorphState: 0 is the plain player, 1 the base form, 2 a timed change into a disguise, 3
 * the disguise itself and 4 a timed change back to 1. The server decides every state change.
 * Right-clicking a matching item, ActionPackets sent from the client's keys and clicks, and the
 * per-tick handler all feed those changes, and syncEnnard pushes each result as a SyncPacket that
 * writes the same keys into each watching client's copy. Client hooks read those copied keys to
 * block input, draw the ability bar, choose model animations and replace the player's render with
 * the morph model or, in state 3, with another player's skin. Cooldowns and animation timers are
 * tick counts that both sides count down in onPlayerTick, and each SyncPacket realigns the
 * client's copy with the server's values.
 */
package net.mcreator.bbn;

import static net.mcreator.bbn.EnnardMorphMaster.EnnardKeybindSetup.ABILITY_KEY;
import static net.mcreator.bbn.EnnardMorphMaster.EnnardKeybindSetup.GRAB_KEY;
import static net.mcreator.bbn.EnnardMorphMaster.EnnardKeybindSetup.MENU_KEY;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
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
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoReplacedEntityRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Holder for the nested handlers, packets and render types. It also shares the network channel,
 * the attribute-modifier UUIDs and the skin and cape lookups used by the client render code.
 */
@Mod.EventBusSubscriber(modid = "bbn")
public class EnnardMorphMaster {

    /**
     * Both sides must report this same string. The channel's version checks are PROTOCOL::equals,
     * so the channel refuses a peer that reports any other value.
     */
    private static final String PROTOCOL = "24";

    /**
     * One channel carries all three packet types. Their message ids come from the registration
     * order in initPackets, so both sides must register them in the same order.
     */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(new ResourceLocation("bbn", "ennard_sync"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    /**
     * Fixed UUIDs let the tick handler look up, test for and remove its own attribute modifiers by
     * id, so they never stack. The speed modifier is rebuilt on every tick, and onPlayerClone
     * re-adds the HP and damage modifiers.
     */
    private static final UUID ENNARD_SPEED_UUID = UUID.fromString("c07b66a5-78e8-466a-bcac-1f81d18728d8");
    private static final UUID ENNARD_HP_UUID = UUID.fromString("d18c77b6-89d9-478a-bdce-2f92d29839e9");
    private static final UUID ENNARD_DAMAGE_UUID = UUID.fromString("e29c88b7-90ea-489b-ceef-3f93e30049f0");
    /**
     * A separate damage modifier for state 3. Moving between states 1, 2, 4 and state 3 swaps one
     * modifier for the other, and both add the same 10.5.
     */
    private static final UUID MIMIC_DAMAGE_UUID = UUID.fromString("f3a2c8b7-1234-489b-ceef-3f93e30049f1");

    /**
     * Runs on the mod bus during common setup on each side, so client and server hold the same
     * message ids.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class EnnardModSetup {
        @SubscribeEvent
        public static void initPackets(FMLCommonSetupEvent event) {
            // Ids follow the order below: ActionPacket 0, SyncPacket 1, EnnardSkinChangePacket 2.
            // Inserting or moving a line changes the wire ids for every later packet.
            int id = 0;
            NETWORK.registerMessage(id++, ActionPacket.class, ActionPacket::encode, ActionPacket::new, ActionPacket::handle);
            NETWORK.registerMessage(id++, SyncPacket.class, SyncPacket::encode, SyncPacket::new, SyncPacket::handle);
            NETWORK.registerMessage(id++, EnnardSkinChangePacket.class, EnnardSkinChangePacket::encode, EnnardSkinChangePacket::new, EnnardSkinChangePacket::handle);
        }
    }

    /**
     * Client-to-server request to store a new SkinIndex on an item in the sender's open container
     * menu. onMouseScroll has already changed the client's own copy of the stack before sending
     * this.
     */
    public static class EnnardSkinChangePacket {
        public final int slotId;
        public final int newSkin;

        public EnnardSkinChangePacket(int slotId, int newSkin) { this.slotId = slotId; this.newSkin = newSkin; }
        /**
         * Reads the two ints in the order encode writes them: slot first, then skin.
         */
        public EnnardSkinChangePacket(FriendlyByteBuf b) { this.slotId = b.readInt(); this.newSkin = b.readInt(); }
        public void encode(FriendlyByteBuf b) { b.writeInt(slotId); b.writeInt(newSkin); }

        /**
         * The work runs on the main thread through enqueueWork. It acts only when the sender
         * passes m_7500_(), the slot id lies inside the menu's slot list, and the item's registry
         * path contains "ennard"; otherwise the packet has no effect. A slot id of -1, which the
         * client sends when it finds no matching inventory slot, fails the bounds check.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player != null && player.m_7500_()) {
                    AbstractContainerMenu menu = player.f_36096_;
                    if (slotId >= 0 && slotId < menu.f_38839_.size()) {
                        ItemStack stack = menu.m_38853_(slotId).m_7993_();
                        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                        if (id != null && id.m_135815_().toLowerCase().contains("ennard")) {
                            // The index is written as received. On the client, onMouseScroll wraps
                            // it into 0..3 before sending.
                            stack.m_41784_().m_128405_("SkinIndex", newSkin);
                            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.5F, 1.5F);
                        }
                    }
                }
            });
            // Marks the packet handled straight away, before the queued work has run.
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Client-to-server command. action selects the request: 1 picks a shell by name, 3 asks to
     * leave the disguise, 4 is the primary attack, 5 the ability and 6 the grab. Only action 1
     * reads targetName.
     */
    public static class ActionPacket {
        public final int action;
        public final String targetName;
        public ActionPacket(int action, String targetName) { this.action = action; this.targetName = targetName; }
        public ActionPacket(FriendlyByteBuf b) { this.action = b.readInt(); this.targetName = b.m_130277_(); }
        /**
         * A null name is sent as an empty string, so the decoder never yields null here.
         */
        public void encode(FriendlyByteBuf b) { b.writeInt(action); b.m_130070_(targetName == null ? "" : targetName); }

        /**
         * Each request is checked against the server's own MorphState rather than the client's.
         * Action 1 is accepted only from state 1 and only for a name isAvailableShell allows;
         * action 3 only from state 3. Actions 4 to 6 go to gameplay methods that apply their own
         * state and cooldown checks.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player != null) {
                    int state = player.getPersistentData().m_128451_("MorphState");
                    if (action == 1) {
                        if (state == 1 && isAvailableShell(player, targetName)) EnnardGameplayEvents.setMorphState(player, 2, targetName);
                    }
                    else if (action == 3) {
                        // The disguise ends by entering state 4 with the current MimicTarget kept.
                        // EnnardRenderer can then still draw that player's skin on the mimic bones
                        // during the exit.
                        if (state == 3) EnnardGameplayEvents.setMorphState(player, 4, player.getPersistentData().m_128461_("MimicTarget"));
                    }
                    else if (action == 4) EnnardGameplayEvents.executeM1Attack(player);
                    else if (action == 5) EnnardGameplayEvents.useEnnardAbility(player);
                    else if (action == 6) EnnardGameplayEvents.useEnnardGrab(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }

        /**
         * A name is allowed if it equals the player's own m_6302_() value or matches an entry of
         * the comma-separated EnnardKills after trimming. Example: kills "A, B" and name "B" split
         * into "A" and " B"; " B" trims to "B", so it matches. A null or empty name or list gives
         * false.
         */
        private static boolean isAvailableShell(ServerPlayer player, String name) {
            if (name == null || name.isEmpty()) return false;
            if (name.equals(player.m_6302_())) return true;
            String kills = player.getPersistentData().m_128461_("EnnardKills");
            if (kills == null || kills.isEmpty()) return false;
            for (String kill : kills.split(",")) {
                if (kill.trim().equals(name)) return true;
            }
            return false;
        }
    }

    /**
     * Server-to-client snapshot of one player's morph keys. On arrival every field is written into
     * the target entity's persistent data, so the field order in the constructor, decoder and
     * encoder must stay identical.
     */
    public static class SyncPacket {
        public final int entityId;
        public final int state;
        public final String mimicTarget;
        public final String ennardKills;
        public final int disguiseTimer;
        public final int abilityCooldown;
        public final int grabCooldown;
        public final int espTimer;
        public final int skin;
        public final int m1Cd;
        public final int wireEyesAnim;
        public final int grabAnim;
        public final int throwEyeAnim;
        public final int animIntro;
        public final int animAttack;

        /**
         * Argument order: entity id, MorphState, MimicTarget, EnnardKills, then eleven ints for
         * timers, cooldowns and the skin index. syncEnnard and onStartTracking both pass the
         * arguments in this order.
         */
        public SyncPacket(int id, int state, String target, String kills, int timer, int cooldown, int grabCd, int espTimer, int skin, int m1Cd,
                          int wireEyesAnim, int grabAnim, int throwEyeAnim, int animIntro, int animAttack) {
            this.entityId = id; this.state = state; this.mimicTarget = target; this.ennardKills = kills;
            this.disguiseTimer = timer; this.abilityCooldown = cooldown; this.grabCooldown = grabCd; this.espTimer = espTimer; this.skin = skin; this.m1Cd = m1Cd;
            this.wireEyesAnim = wireEyesAnim; this.grabAnim = grabAnim; this.throwEyeAnim = throwEyeAnim; this.animIntro = animIntro; this.animAttack = animAttack;
        }

        /**
         * Reads exactly in the order encode writes: two ints, two strings, then eleven ints.
         */
        public SyncPacket(FriendlyByteBuf b) {
            this.entityId = b.readInt(); this.state = b.readInt(); this.mimicTarget = b.m_130277_(); this.ennardKills = b.m_130277_();
            this.disguiseTimer = b.readInt(); this.abilityCooldown = b.readInt(); this.grabCooldown = b.readInt(); this.espTimer = b.readInt(); this.skin = b.readInt(); this.m1Cd = b.readInt();
            this.wireEyesAnim = b.readInt(); this.grabAnim = b.readInt(); this.throwEyeAnim = b.readInt(); this.animIntro = b.readInt(); this.animAttack = b.readInt();
        }

        public void encode(FriendlyByteBuf b) {
            // Null strings are written as empty, as in ActionPacket, so the client stores ""
            // rather than null.
            b.writeInt(entityId); b.writeInt(state); b.m_130070_(mimicTarget == null ? "" : mimicTarget); b.m_130070_(ennardKills == null ? "" : ennardKills);
            b.writeInt(disguiseTimer); b.writeInt(abilityCooldown); b.writeInt(grabCooldown); b.writeInt(espTimer); b.writeInt(skin); b.writeInt(m1Cd);
            b.writeInt(wireEyesAnim); b.writeInt(grabAnim); b.writeInt(throwEyeAnim); b.writeInt(animIntro); b.writeInt(animAttack);
        }

        /**
         * Looks the entity up by id in the client's level. If that lookup returns null and the id
         * is the local player's own, it uses the local player instead. Only Player entities are
         * updated; any other result is ignored.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Player clientPlayer = Minecraft.m_91087_().f_91074_;
                if (clientPlayer != null) {
                    Entity entity = clientPlayer.m_9236_().m_6815_(entityId);
                    if (entity == null && clientPlayer.m_19879_() == entityId) { entity = clientPlayer; }

                    if (entity instanceof Player syncedPlayer) {
                        // The old state is read before it is overwritten so that a change can be
                        // detected below.
                        int oldState = syncedPlayer.getPersistentData().m_128451_("MorphState");
                        syncedPlayer.getPersistentData().m_128405_("MorphState", state);
                        syncedPlayer.getPersistentData().m_128359_("MimicTarget", mimicTarget);
                        syncedPlayer.getPersistentData().m_128359_("EnnardKills", ennardKills);
                        syncedPlayer.getPersistentData().m_128405_("DisguiseTimer", disguiseTimer);
                        syncedPlayer.getPersistentData().m_128405_("EnnardAbilityCooldown", abilityCooldown);
                        syncedPlayer.getPersistentData().m_128405_("EnnardGrabCooldown", grabCooldown);
                        syncedPlayer.getPersistentData().m_128405_("EnnardESP", espTimer);
                        syncedPlayer.getPersistentData().m_128405_("EnnardSkin", skin);
                        syncedPlayer.getPersistentData().m_128405_("EnnardM1Cooldown", m1Cd);

                        // The animation timers are copied too, so the model controller on each
                        // watching client sees the same action as the server.
                        syncedPlayer.getPersistentData().m_128405_("EnnardWireEyesAnim", wireEyesAnim);
                        syncedPlayer.getPersistentData().m_128405_("EnnardGrabAnim", grabAnim);
                        syncedPlayer.getPersistentData().m_128405_("EnnardThrowEyeAnim", throwEyeAnim);
                        syncedPlayer.getPersistentData().m_128405_("EnnardAnimIntro", animIntro);
                        syncedPlayer.getPersistentData().m_128405_("EnnardAnimAttack", animAttack);

                        // m_6210_() is called only on a real state change, as setMorphState does
                        // on the server, so the size rule in onPlayerSize also takes effect on the
                        // client.
                        if (oldState != state) {
                            syncedPlayer.m_6210_();
                        }
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Registers /bbn morph ennard skin_reset, which clears the caller's EnnardKills and resyncs
     * it.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class EnnardCommands {
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            // The literals are nested and only the innermost node has executes, so only the full
            // four-word command runs; shorter paths are not runnable.
            LiteralArgumentBuilder<CommandSourceStack> bbnCmd = Commands.m_82127_("bbn").then(Commands.m_82127_("morph").then(Commands.m_82127_("ennard").then(Commands.m_82127_("skin_reset").executes(ctx -> {
                ServerPlayer player = ctx.getSource().m_81375_();
                // With the list cleared, only the player's own name remains selectable in
                // MimicMenuScreen and isAvailableShell.
                player.getPersistentData().m_128359_("EnnardKills", "");
                EnnardGameplayEvents.syncEnnard(player);
                ctx.getSource().m_288197_(() -> Component.m_237113_("§a[BBN] Ваш список доступных оболочек Эннарда был очищен!"), false);
                // Returns 1 as the command's success count.
                return 1;
            }))));
            event.getDispatcher().register(bbnCmd);
        }
    }

    /**
     * Server-side rules plus tick logic shared by both sides. Several handlers run on client and
     * server and guard server-only work with the level's m_5776_() check before casting to
     * ServerPlayer.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class EnnardGameplayEvents {

        /**
         * Sends the player's current keys to that player and to every client tracking it. Call it
         * after any server-side change that clients must see. onPlayerTick decrements cooldowns on
         * both sides without syncing, so the client's copies can drift between syncs.
         */
        public static void syncEnnard(ServerPlayer player) {
            NETWORK.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new SyncPacket(
                    player.m_19879_(), player.getPersistentData().m_128451_("MorphState"), player.getPersistentData().m_128461_("MimicTarget"), player.getPersistentData().m_128461_("EnnardKills"), player.getPersistentData().m_128451_("DisguiseTimer"), player.getPersistentData().m_128451_("EnnardAbilityCooldown"),
                    player.getPersistentData().m_128451_("EnnardGrabCooldown"), player.getPersistentData().m_128451_("EnnardESP"), player.getPersistentData().m_128451_("EnnardSkin"), player.getPersistentData().m_128451_("EnnardM1Cooldown"),
                    player.getPersistentData().m_128451_("EnnardWireEyesAnim"), player.getPersistentData().m_128451_("EnnardGrabAnim"), player.getPersistentData().m_128451_("EnnardThrowEyeAnim"), player.getPersistentData().m_128451_("EnnardAnimIntro"), player.getPersistentData().m_128451_("EnnardAnimAttack")
            ));
        }

        /**
         * Adds a skin line to any item whose registry path contains "ennard". SkinIndex 1, 2 and 3
         * pick the named variants; 0, a missing tag or any other value shows the default name.
         */
        @SubscribeEvent
        public static void onItemTooltip(ItemTooltipEvent event) {
            ItemStack stack = event.getItemStack();
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (id != null && id.m_135815_().toLowerCase().contains("ennard")) {
                int skin = stack.m_41784_().m_128451_("SkinIndex");
                String skinName = "§7Стандартный Эннард";
                if (skin == 1) skinName = "§4Мясной Эннард";
                else if (skin == 2) skinName = "§6Спаггэннард";
                else if (skin == 3) skinName = "§8Беннард";

                event.getToolTip().add(Component.m_237113_("§7Скин костюма: " + skinName));

                // The scroll hint appears only when the local player passes m_7500_(), the same
                // check that onMouseScroll and the skin packet apply.
                Player player = Minecraft.m_91087_().f_91074_;
                if (player != null && player.m_7500_()) {
                    event.getToolTip().add(Component.m_237113_("§8[Скроллите колесиком мыши для выбора скина]"));
                }
            }
        }

        /**
         * Starts the primary attack only when its cooldown is zero or less. In state 1 it sets a
         * 500-tick cooldown and a 15-tick attack timer and clears EnnardM1HasHit; onPlayerTick
         * then runs the lunge and the hitbox from that timer. In state 3 it only sets a 300-tick
         * cooldown. Other states do nothing.
         */
        public static void executeM1Attack(ServerPlayer player) {
            if (player.getPersistentData().m_128451_("EnnardM1Cooldown") > 0) return;

            int state = player.getPersistentData().m_128451_("MorphState");
            if (state == 1) {
                player.getPersistentData().m_128405_("EnnardM1Cooldown", 500);
                player.getPersistentData().m_128405_("EnnardAnimAttack", 15);
                player.getPersistentData().m_128379_("EnnardM1HasHit", false);
                syncEnnard(player);
            } else if (state == 3) {
                player.getPersistentData().m_128405_("EnnardM1Cooldown", 300);
                syncEnnard(player);
            }
        }

        /**
         * In state 1 the normal entity attack is cancelled on both sides, and executeM1Attack runs
         * on the server in its place. In state 3 the attack itself proceeds and only the cooldown
         * starts.
         */
        @SubscribeEvent
        public static void onEnnardAttackTarget(AttackEntityEvent event) {
            Player player = event.getEntity();
            int state = player.getPersistentData().m_128451_("MorphState");

            if (state == 1) {
                event.setCanceled(true);
                if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
                    executeM1Attack(serverPlayer);
                }
            } else if (state == 3) {
                if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
                    executeM1Attack(serverPlayer);
                }
            }
        }

        /**
         * LeftClickEmpty is fired on the client, so the client requests the attack with action 4.
         * The local cooldown check only avoids needless packets, because the server checks the
         * cooldown again.
         */
        @SubscribeEvent
        public static void onEnnardLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
            Player player = event.getEntity();
            int state = player.getPersistentData().m_128451_("MorphState");
            if ((state == 1 || state == 3) && player.getPersistentData().m_128451_("EnnardM1Cooldown") <= 0) {
                NETWORK.sendToServer(new ActionPacket(4, ""));
            }
        }

        /**
         * A click on a block also triggers the attack. On both sides the click is then cancelled
         * unless the block's registry path is exactly "staff_only_doors".
         */
        @SubscribeEvent
        public static void onEnnardLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
            Player player = event.getEntity();
            int state = player.getPersistentData().m_128451_("MorphState");
            if (state == 1 || state == 3) {
                // The packet is sent only where the level's m_5776_() is true. The cancel check
                // below still runs on both sides.
                if (player.getPersistentData().m_128451_("EnnardM1Cooldown") <= 0 && event.getLevel().m_5776_()) {
                    NETWORK.sendToServer(new ActionPacket(4, ""));
                }

                BlockState blockState = event.getLevel().m_8055_(event.getPos());
                ResourceLocation blockReg = ForgeRegistries.BLOCKS.getKey(blockState.m_60734_());
                if (blockReg == null || !blockReg.m_135815_().equals("staff_only_doors")) {
                    event.setCanceled(true);
                }
            }
        }

        /**
         * States 1, 2 and 4 use a 0.6 by 2.4 box with eye height 2.1. In states 0 and 3 the event
         * is left untouched, so the normal size stays.
         */
        @SubscribeEvent
        public static void onPlayerSize(EntityEvent.Size event) {
            if (event.getEntity() instanceof Player player) {
                int state = player.getPersistentData().m_128451_("MorphState");
                if (state == 1 || state == 2 || state == 4) {
                    event.setNewSize(EntityDimensions.m_20395_(0.6F, 2.4F));
                    event.setNewEyeHeight(2.1F);
                }
            }
        }

        /**
         * State 1 accepts a use once the cooldown is 5 ticks or less. It sets a 300-tick cooldown,
         * a 40-tick animation and a 25-tick delay, after which onPlayerTick calls
         * executeWireEyesSpawn. Example: a press 20 ticks after the last use finds 280 and does
         * nothing. State 3 needs a cooldown of zero or less, sets 800 ticks and throws a single
         * eye at once.
         */
        public static void useEnnardAbility(ServerPlayer player) {
            int state = player.getPersistentData().m_128451_("MorphState");
            if (state == 1) {
                int cd = player.getPersistentData().m_128451_("EnnardAbilityCooldown");
                if (cd <= 5) {
                    player.getPersistentData().m_128405_("EnnardAbilityCooldown", 300);
                    player.getPersistentData().m_128405_("EnnardWireEyesAnim", 40);
                    player.getPersistentData().m_128405_("EnnardEyeSpawnDelay", 25);
                    syncEnnard(player);
                }
            } else if (state == 3) {
                int cd = player.getPersistentData().m_128451_("EnnardAbilityCooldown");
                if (cd <= 0) {
                    player.getPersistentData().m_128405_("EnnardAbilityCooldown", 800);
                    player.getPersistentData().m_128405_("EnnardThrowEyeAnim", 15);
                    executeSingleEyeThrow(player);
                    syncEnnard(player);
                }
            }
        }

        /**
         * Spawns two bbn:wire_eyes side by side in front of the player, with zero motion and
         * facing the player's rotation. Each one sits 1.5 blocks along the look vector and 1.2
         * above the player's y. spread moves the first one 0.4 along rightVec and the second 0.4
         * the opposite way. Nothing spawns if the type is not registered.
         */
        public static void executeWireEyesSpawn(ServerPlayer player) {
            EntityType<?> wireEyesType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("bbn", "wire_eyes"));
            if (wireEyesType != null) {
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12558_, SoundSource.PLAYERS, 0.4f, 1.5f);
                }

                for (int i = 0; i < 2; i++) {
                    Entity wire_eyes = wireEyesType.m_20615_(player.m_9236_());
                    if (wire_eyes != null) {
                        Vec3 look = player.m_20154_();
                        Vec3 rightVec = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
                        double spread = (i == 0) ? 0.4 : -0.4;
                        double distanceAhead = 1.5;

                        double x = player.m_20185_() + (look.f_82479_ * distanceAhead) + (rightVec.f_82479_ * spread);
                        double y = player.m_20186_() + 1.2;
                        double z = player.m_20189_() + (look.f_82481_ * distanceAhead) + (rightVec.f_82481_ * spread);

                        wire_eyes.m_6034_(x, y, z);
                        wire_eyes.m_146922_(player.m_6080_());
                        wire_eyes.m_146926_(player.m_146909_());

                        // For Mob types, the spawn setup call runs with MOB_SUMMONED before the
                        // entity is added to the level.
                        if (wire_eyes instanceof Mob mob && player.m_9236_() instanceof ServerLevel mobLevel) {
                            mob.m_6518_(mobLevel, mobLevel.m_6436_(player.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                        }

                        wire_eyes.m_20334_(0, 0, 0);
                        player.m_9236_().m_7967_(wire_eyes);
                    }
                }
            }
        }

        /**
         * Spawns one wire_eyes 1 block ahead along the look vector and 0.2 below the height from
         * m_20192_(). It is given the look vector times 0.8, plus 0.1 upward, as its motion, so it
         * leaves in the facing direction. Example: looking level along +X gives motion (0.8, 0.1,
         * 0).
         */
        public static void executeSingleEyeThrow(ServerPlayer player) {
            EntityType<?> wireEyesType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("bbn", "wire_eyes"));
            if (wireEyesType != null) {
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12473_, SoundSource.PLAYERS, 0.5f, 0.4f / (serverLevel.m_213780_().m_188501_() * 0.4f + 0.8f));
                }

                Entity wire_eyes = wireEyesType.m_20615_(player.m_9236_());
                if (wire_eyes != null) {
                    Vec3 look = player.m_20154_();
                    double spawnDist = 1.0;

                    double x = player.m_20185_() + (look.f_82479_ * spawnDist);
                    double y = player.m_20186_() + player.m_20192_() - 0.2;
                    double z = player.m_20189_() + (look.f_82481_ * spawnDist);

                    wire_eyes.m_6034_(x, y, z);
                    wire_eyes.m_146922_(player.m_6080_());
                    wire_eyes.m_146926_(player.m_146909_());

                    wire_eyes.m_20334_(look.f_82479_ * 0.8, (look.f_82480_ * 0.8) + 0.1, look.f_82481_ * 0.8);

                    if (wire_eyes instanceof Mob mob && player.m_9236_() instanceof ServerLevel mobLevel) {
                        mob.m_6518_(mobLevel, mobLevel.m_6436_(player.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                    }

                    player.m_9236_().m_7967_(wire_eyes);
                }
            }
        }

        /**
         * Works in state 1 only, with the same 5-tick allowance as the ability. It sets a 200-tick
         * cooldown, a 20-tick animation and a 2-tick delay. The pull itself runs from onPlayerTick
         * through executeEnnardGrabLogic on the second server tick after this call.
         */
        public static void useEnnardGrab(ServerPlayer player) {
            if (player.getPersistentData().m_128451_("MorphState") == 1) {
                if (player.getPersistentData().m_128451_("EnnardGrabCooldown") <= 5) {
                    player.getPersistentData().m_128405_("EnnardGrabCooldown", 200);
                    player.getPersistentData().m_128405_("EnnardGrabAnim", 20);
                    player.getPersistentData().m_128405_("EnnardGrabDelay", 2);
                    syncEnnard(player);
                }
            }
        }

        /**
         * Pulls the nearest player on a narrow line of sight to 1.5 blocks in front of the
         * grabber. Candidates come from the bounding box grown by 8. Only players count, and any
         * with MorphState, IsMimic or SpringtrapState above 0 are skipped. If no candidate passes,
         * nothing happens.
         */
        public static void executeEnnardGrabLogic(ServerPlayer player) {
            Vec3 eyePos = player.m_20299_(1.0f);
            Vec3 lookVec = player.m_20252_(1.0f);

            double range = 8.0;
            AABB searchBox = player.m_20191_().m_82400_(range);
            List<LivingEntity> targets = player.m_9236_().m_6443_(LivingEntity.class, searchBox, e -> e != player && e.m_6084_() && !e.m_5833_());

            Player bestTarget = null;
            double closestDist = range;

            for (LivingEntity e : targets) {
                if (e instanceof Player targetPlayer) {
                    // Другие морфы не притягиваются
                    if (targetPlayer.getPersistentData().m_128451_("MorphState") > 0 ||
                            targetPlayer.getPersistentData().m_128451_("IsMimic") > 0 ||
                            targetPlayer.getPersistentData().m_128451_("SpringtrapState") > 0) {
                        continue;
                    }

                    // Each target is measured from its mid-height point. forwardDist is how far
                    // that point lies along the look ray, and orthoDist is its distance from the
                    // ray at that spot. Example: a player 5 blocks ahead and 0.5 to the side gives
                    // 5 and 0.5 and qualifies; at 1.0 to the side it does not. A block between the
                    // two eye positions also rules it out, and among the rest the smallest
                    // forwardDist wins.
                    Vec3 targetPos = targetPlayer.m_20182_().m_82520_(0, targetPlayer.m_20206_() / 2.0, 0);
                    Vec3 toTarget = targetPos.m_82546_(eyePos);
                    double forwardDist = toTarget.m_82526_(lookVec);

                    if (forwardDist > 0 && forwardDist <= range) {
                        Vec3 closestPoint = eyePos.m_82549_(lookVec.m_82490_(forwardDist));
                        double orthoDist = targetPos.m_82554_(closestPoint);

                        if (orthoDist <= 0.75) {
                            HitResult hit = player.m_9236_().m_45547_(new ClipContext(eyePos, targetPlayer.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                            if (hit.m_6662_() == HitResult.Type.BLOCK) continue;

                            if (forwardDist < closestDist) {
                                closestDist = forwardDist;
                                bestTarget = targetPlayer;
                            }
                        }
                    }
                }
            }

            if (bestTarget != null) {
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    double dist = eyePos.m_82554_(bestTarget.m_20182_());
                    // Particles are placed every 0.5 blocks along the look ray for the
                    // eye-to-target distance. Example: a distance of 2.8 places six, at d = 0,
                    // 0.5, 1, 1.5, 2 and 2.5.
                    for (double d = 0; d < dist; d += 0.5) {
                        Vec3 pPos = eyePos.m_82549_(lookVec.m_82490_(d));
                        serverLevel.m_8767_(ParticleTypes.f_123797_, pPos.f_82479_, pPos.f_82480_, pPos.f_82481_, 1, 0, 0, 0, 0);
                    }
                    serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12009_, SoundSource.PLAYERS, 1.0F, 1.5F);
                    serverLevel.m_5594_(null, bestTarget.m_20183_(), SoundEvents.f_12087_, SoundSource.PLAYERS, 1.0F, 0.5F);
                }

                // The pull point uses the look direction flattened to horizontal and normalized.
                // Looking steeply down therefore still puts the target 1.5 blocks in front, at the
                // grabber's own m_20186_() height.
                Vec3 hLook = new Vec3(lookVec.f_82479_, 0, lookVec.f_82481_).m_82541_();
                Vec3 pullPos = player.m_20182_().m_82549_(hLook.m_82490_(1.5));

                // The target's motion and f_19789_ are zeroed before the move.
                bestTarget.m_20334_(0, 0, 0);
                bestTarget.f_19789_ = 0;
                bestTarget.f_19864_ = true;

                // A ServerPlayer target is moved through its f_8906_ connection and keeps its own
                // yaw and pitch; any other Player is moved with m_6021_.
                if (bestTarget instanceof ServerPlayer serverTarget) {
                    serverTarget.f_8906_.m_9774_(pullPos.f_82479_, player.m_20186_(), pullPos.f_82481_, bestTarget.m_146908_(), bestTarget.m_146909_());
                } else {
                    bestTarget.m_6021_(pullPos.f_82479_, player.m_20186_(), pullPos.f_82481_);
                }
            }
        }

        /**
         * The central state change on the server. It zeroes OffMimicTimer and ServerAnimTimer so
         * each timed state counts from zero, then applies entry effects: state 2 resets
         * DisguiseTimer, entering 3 from another state starts an 80-tick ESP, and moving from 3 to
         * 4 hits nearby entities. It ends with m_6210_() and syncEnnard, so callers need no
         * separate sync.
         */
        public static void setMorphState(ServerPlayer player, int state, String target) {
            int oldState = player.getPersistentData().m_128451_("MorphState");
            player.getPersistentData().m_128405_("MorphState", state);
            player.getPersistentData().m_128359_("MimicTarget", target);
            player.getPersistentData().m_128405_("OffMimicTimer", 0);
            player.getPersistentData().m_128405_("ServerAnimTimer", 0);

            if (state == 2) player.getPersistentData().m_128405_("DisguiseTimer", 0);

            if (state == 3 && oldState != 3) {
                player.getPersistentData().m_128405_("EnnardESP", 80);
            }

            // Only the 3-to-4 change triggers this burst. The grown box is a first filter, and the
            // m_20270_ check then keeps only living entities within 4 blocks. Each one takes 2
            // damage and, if bbn:knockdown is registered, a 30-tick level-0 effect.
            if (state == 4 && oldState == 3) {
                double radius = 4.0;
                AABB bounds = player.m_20191_().m_82400_(radius);
                List<Entity> targets = player.m_9236_().m_6249_(player, bounds, entity -> entity instanceof LivingEntity && entity != player && entity.m_6084_());

                MobEffect knockdownEffect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("bbn", "knockdown"));

                for (Entity e : targets) {
                    if (player.m_20270_(e) <= radius) {
                        LivingEntity le = (LivingEntity) e;
                        le.m_6469_(player.m_269291_().m_269075_(player), 2.0F);
                        if (knockdownEffect != null) {
                            le.m_7292_(new MobEffectInstance(knockdownEffect, 30, 0, false, false, true));
                        }
                    }
                }
            }

            player.m_6210_();
            syncEnnard(player);
        }

        /**
         * While the player has MorphState above 0 or WireEyesActive set, silverfish and
         * bbn:wire_eyes cannot take that player as a target. Other mobs are unaffected.
         */
        @SubscribeEvent
        public static void onMobTargetPlayer(LivingChangeTargetEvent event) {
            if (event.getNewTarget() instanceof Player player) {
                if (player.getPersistentData().m_128451_("MorphState") > 0 || player.getPersistentData().m_128471_("WireEyesActive")) {
                    Entity attacker = event.getEntity();
                    if (attacker instanceof Silverfish) {
                        event.setCanceled(true);
                        return;
                    }
                    ResourceLocation attackerId = ForgeRegistries.ENTITY_TYPES.getKey(attacker.m_6095_());
                    if (attackerId != null && attackerId.m_135827_().equals("bbn") && attackerId.m_135815_().equals("wire_eyes")) {
                        event.setCanceled(true);
                    }
                }
            }
        }

        /**
         * Uses the same condition as onMobTargetPlayer. It cancels any attack whose source entity
         * is a bbn:wire_eyes, so a morphed player takes no hits from any wire_eyes.
         */
        @SubscribeEvent
        public static void onEnnardAttackedByEyes(LivingAttackEvent event) {
            if (event.getEntity() instanceof Player player) {
                if (player.getPersistentData().m_128451_("MorphState") > 0 || player.getPersistentData().m_128471_("WireEyesActive")) {
                    Entity sourceEntity = event.getSource().m_7639_();
                    if (sourceEntity != null) {
                        ResourceLocation sourceId = ForgeRegistries.ENTITY_TYPES.getKey(sourceEntity.m_6095_());
                        if (sourceId != null && sourceId.m_135827_().equals("bbn") && sourceId.m_135815_().equals("wire_eyes")) {
                            event.setCanceled(true);
                        }
                    }
                }
            }
        }

        /**
         * Runs once per player per tick at END, on both sides. Both sides count down the shared
         * timers and run the state-1 attack window. Only the server prunes EnnardKills, fires
         * delayed abilities, plays footsteps, applies attribute modifiers, advances the timed
         * states and plays the disguise-exit effects. Counting on both sides keeps the client's
         * cooldown display moving between syncs.
         */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase == TickEvent.Phase.END && event.player != null) {
                Player player = event.player;
                int esp = player.getPersistentData().m_128451_("EnnardESP");
                if (esp > 0) player.getPersistentData().m_128405_("EnnardESP", esp - 1);

                int eyeCd = player.getPersistentData().m_128451_("EnnardAbilityCooldown");
                if (eyeCd > 0) player.getPersistentData().m_128405_("EnnardAbilityCooldown", eyeCd - 1);

                int grabCd = player.getPersistentData().m_128451_("EnnardGrabCooldown");
                if (grabCd > 0) player.getPersistentData().m_128405_("EnnardGrabCooldown", grabCd - 1);

                int m1Cd = player.getPersistentData().m_128451_("EnnardM1Cooldown");
                if (m1Cd > 0) player.getPersistentData().m_128405_("EnnardM1Cooldown", m1Cd - 1);

                int introAnim = player.getPersistentData().m_128451_("EnnardAnimIntro");
                if (introAnim > 0) player.getPersistentData().m_128405_("EnnardAnimIntro", introAnim - 1);

                int state = player.getPersistentData().m_128451_("MorphState");

                // These action timers count down only while in state 1. If the state changes
                // mid-action they stay where they are until state 1 returns.
                if (state == 1) {
                    int grabAnim = player.getPersistentData().m_128451_("EnnardGrabAnim");
                    if (grabAnim > 0) player.getPersistentData().m_128405_("EnnardGrabAnim", grabAnim - 1);

                    int wireEyesAnim = player.getPersistentData().m_128451_("EnnardWireEyesAnim");
                    if (wireEyesAnim > 0) player.getPersistentData().m_128405_("EnnardWireEyesAnim", wireEyesAnim - 1);

                    // EnnardAnimAttack starts at 15 and is decremented before use, so the first
                    // tick sees 14. The lunge fires when it reaches 11, and the hit window runs
                    // from 13 down to 2. EnnardM1HasHit is set on the first hit, so each swing
                    // hits at most one target.
                    int animAttack = player.getPersistentData().m_128451_("EnnardAnimAttack");
                    if (animAttack > 0) {
                        animAttack--;
                        player.getPersistentData().m_128405_("EnnardAnimAttack", animAttack);

                        // === ЛОГИКА НАПОРА (РЫВОК ВПЕРЕД) ===
                        if (animAttack == 11 && !player.m_9236_().m_5776_()) {
                            if (player.m_20096_()) {
                                Vec3 look = player.m_20154_();
                                Vec3 flatLook = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
                                double speed = 1.5;
                                player.m_20334_(flatLook.f_82479_ * speed, player.m_20184_().f_82480_, flatLook.f_82481_ * speed);
                                player.f_19812_ = true;

                                ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
                            }
                        }

                        if (animAttack <= 13 && animAttack >= 2) {
                            if (!player.m_9236_().m_5776_() && !player.getPersistentData().m_128471_("EnnardM1HasHit")) {
                                Vec3 look = player.m_20154_();
                                Vec3 eyePos = player.m_20299_(1.0f);

                                // Центр удара: перед лицом
                                Vec3 center = eyePos.m_82549_(look.m_82490_(1.2));

                                double half = 0.75; // Ширина 1.5

                                // The box is 1.5 wide in x and z around a point 1.2 ahead of the
                                // eyes. It reaches 1.0 further down than up, 2.5 tall in all, so
                                // it also covers targets below eye height. Example: eyes at y 66.1
                                // looking level give a box from y 64.35 to 66.85.
                                AABB box = new AABB(
                                        center.f_82479_ - half, center.f_82480_ - half - 1.0, center.f_82481_ - half,
                                        center.f_82479_ + half, center.f_82480_ + half, center.f_82481_ + half
                                );

                                List<LivingEntity> targets = player.m_9236_().m_6443_(LivingEntity.class, box, e -> e != player && e.m_6084_());
                                // Damage is the player's full attribute value, including the +10.5
                                // modifier that this handler keeps on the same attribute.
                                float damage = (float) player.m_21133_(Attributes.f_22281_);

                                for (LivingEntity target : targets) {
                                    // Targets whose f_19802_ is above 10 are skipped, and the next
                                    // one is tried.
                                    if (target.f_19802_ > 10) continue;

                                    // A block between the two eye positions rules this target out,
                                    // and the loop moves on to the next one.
                                    HitResult hit = player.m_9236_().m_45547_(new ClipContext(player.m_20299_(1.0f), target.m_20299_(1.0f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                                    boolean canHit = true;
                                    if (hit.m_6662_() == HitResult.Type.BLOCK) {
                                        canHit = false;
                                    }

                                    if (canHit) {
                                        target.m_6469_(player.m_269291_().m_269075_(player), damage);
                                        player.getPersistentData().m_128379_("EnnardM1HasHit", true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (state == 3) {
                    int throwEyeAnim = player.getPersistentData().m_128451_("EnnardThrowEyeAnim");
                    if (throwEyeAnim > 0) player.getPersistentData().m_128405_("EnnardThrowEyeAnim", throwEyeAnim - 1);
                }

                // m_274367_ gets 1.0 in states 1, 2 and 4 and 0.6 in every other state, including
                // 0, so it is set on every tick even for unmorphed players.
                if (state == 1 || state == 2 || state == 4) {
                    player.m_274367_(1.0F);
                } else {
                    player.m_274367_(0.6F);
                }

                if (!player.m_9236_().m_5776_()) {
                    // Every 100 ticks, when f_19797_ is a multiple of 100, names for which the
                    // player list's m_11255_ returns null are dropped from EnnardKills. A sync is
                    // sent only if a name was removed. Example: "A,B,C" with B absent becomes
                    // "A,C". Empty entries are dropped without counting as a change.
                    if (player.f_19797_ % 100 == 0) {
                        String currentKills = player.getPersistentData().m_128461_("EnnardKills");
                        if (currentKills != null && !currentKills.isEmpty()) {
                            List<String> validKills = new ArrayList<>();
                            boolean changed = false;
                            PlayerList playerList = player.m_9236_().m_7654_().m_6846_();

                            for (String kill : currentKills.split(",")) {
                                kill = kill.trim();
                                if (!kill.isEmpty()) {
                                    if (playerList.m_11255_(kill) != null) {
                                        validKills.add(kill);
                                    } else {
                                        changed = true;
                                    }
                                }
                            }

                            if (changed) {
                                player.getPersistentData().m_128359_("EnnardKills", String.join(",", validKills));
                                syncEnnard((ServerPlayer) player);
                            }
                        }
                    }

                    if (state == 1) {
                        // Both delays count down only on the server, and the action fires on the
                        // tick the delay reaches 0. The grab's 2 therefore fires two ticks after
                        // useEnnardGrab, and the eyes' 25 fires 25 ticks after use.
                        int grabDelay = player.getPersistentData().m_128451_("EnnardGrabDelay");
                        if (grabDelay > 0) {
                            grabDelay--;
                            player.getPersistentData().m_128405_("EnnardGrabDelay", grabDelay);
                            if (grabDelay == 0) executeEnnardGrabLogic((ServerPlayer) player);
                        }

                        int eyeDelay = player.getPersistentData().m_128451_("EnnardEyeSpawnDelay");
                        if (eyeDelay > 0) {
                            eyeDelay--;
                            player.getPersistentData().m_128405_("EnnardEyeSpawnDelay", eyeDelay);
                            if (eyeDelay == 0) executeWireEyesSpawn((ServerPlayer) player);
                        }

                        // Movement is measured against the position stored on the previous tick,
                        // and a stored X of exactly 0 is read as no stored position yet. With
                        // squared movement above 0.002 (about 0.045 blocks per tick) and
                        // m_20096_() true, the step timer counts down. When it reaches 0 or less,
                        // one of three step sounds plays and the timer restarts at 8 while
                        // m_20142_() holds, or 13 otherwise.
                        double lastX = player.getPersistentData().m_128459_("EnnardLastX");
                        double lastZ = player.getPersistentData().m_128459_("EnnardLastZ");
                        double dx = player.m_20185_() - lastX;
                        double dz = player.m_20189_() - lastZ;
                        player.getPersistentData().m_128347_("EnnardLastX", player.m_20185_());
                        player.getPersistentData().m_128347_("EnnardLastZ", player.m_20189_());

                        if (lastX != 0 && (dx * dx + dz * dz) > 0.002 && player.m_20096_()) {
                            int stepTimer = player.getPersistentData().m_128451_("EnnardStepTimer");
                            stepTimer--;
                            if (stepTimer <= 0) {
                                ResourceLocation[] steps = {new ResourceLocation("bbn", "step1_ennard"), new ResourceLocation("bbn", "step2_ennard"), new ResourceLocation("bbn", "step3_ennard")};
                                ResourceLocation chosenSoundLoc = steps[player.m_217043_().m_188503_(steps.length)];
                                SoundEvent customStep = ForgeRegistries.SOUND_EVENTS.getValue(chosenSoundLoc);
                                // If the chosen id is not in the sound registry, a SoundEvent is
                                // built from the id with m_262824_ and played anyway.
                                if (customStep == null) customStep = SoundEvent.m_262824_(chosenSoundLoc);
                                float randomPitch = 0.9F + player.m_217043_().m_188501_() * 0.2F;
                                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), customStep, SoundSource.PLAYERS, 0.6F, randomPitch);
                                stepTimer = player.m_20142_() ? 8 : 13;
                            }
                            player.getPersistentData().m_128405_("EnnardStepTimer", stepTimer);
                        } else if (lastX != 0 && (dx * dx + dz * dz) <= 0.002) {
                            player.getPersistentData().m_128405_("EnnardStepTimer", 2);
                        }
                    }

                    // In any state above 0 the HP modifier adds 2480 once, and current health is
                    // then set to the m_21233_() value; an attribute value of 20 becomes 2500. At
                    // state 0 the modifier is removed, and health above the new m_21233_() value
                    // is lowered to it.
                    AttributeInstance hpAttr = player.m_21051_(Attributes.f_22276_);
                    if (hpAttr != null) {
                        if (state > 0) {
                            if (hpAttr.m_22111_(ENNARD_HP_UUID) == null) {
                                hpAttr.m_22118_(new AttributeModifier(ENNARD_HP_UUID, "Ennard HP", 2480.0D, AttributeModifier.Operation.ADDITION));
                                player.m_21153_(player.m_21233_());
                            }
                        } else {
                            if (hpAttr.m_22111_(ENNARD_HP_UUID) != null) {
                                hpAttr.m_22120_(ENNARD_HP_UUID);
                                if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
                            }
                        }
                    }

                    // States 1, 2 and 4 carry ENNARD_DAMAGE_UUID and state 3 carries
                    // MIMIC_DAMAGE_UUID, each adding 10.5. The other one is removed on each tick
                    // and state 0 removes both, so at most one is present at a time.
                    AttributeInstance dmgAttr = player.m_21051_(Attributes.f_22281_);
                    if (dmgAttr != null) {
                        if (state == 1 || state == 2 || state == 4) {
                            if (dmgAttr.m_22111_(ENNARD_DAMAGE_UUID) == null) {
                                dmgAttr.m_22118_(new AttributeModifier(ENNARD_DAMAGE_UUID, "Ennard Damage", 10.5D, AttributeModifier.Operation.ADDITION));
                            }
                            dmgAttr.m_22120_(MIMIC_DAMAGE_UUID);
                        } else if (state == 3) {
                            if (dmgAttr.m_22111_(MIMIC_DAMAGE_UUID) == null) {
                                dmgAttr.m_22118_(new AttributeModifier(MIMIC_DAMAGE_UUID, "Mimic Damage", 10.5D, AttributeModifier.Operation.ADDITION));
                            }
                            dmgAttr.m_22120_(ENNARD_DAMAGE_UUID);
                        } else {
                            dmgAttr.m_22120_(ENNARD_DAMAGE_UUID);
                            dmgAttr.m_22120_(MIMIC_DAMAGE_UUID);
                        }
                    }

                    // The speed modifier is removed and rebuilt on every tick, so its value always
                    // matches the current state. A MULTIPLY_TOTAL of -1 multiplies speed by 0,
                    // which freezes walking. States 0 and 3 get no speed modifier.
                    AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
                    if (speedAttr != null) {
                        speedAttr.m_22120_(ENNARD_SPEED_UUID);

                        boolean isActionFrozen = player.getPersistentData().m_128451_("EnnardWireEyesAnim") > 0 ||
                                player.getPersistentData().m_128451_("EnnardAnimIntro") > 0 ||
                                player.getPersistentData().m_128451_("EnnardGrabAnim") > 0;

                        int animAttack = player.getPersistentData().m_128451_("EnnardAnimAttack");

                        // Инерция гасится до рывка атаки, ходьба блокируется всю атаку
                        boolean shouldHaltVelocity = isActionFrozen || animAttack > 11;
                        boolean shouldDisableWalk = isActionFrozen || animAttack > 0;

                        // In state 1, any action timer or a running attack freezes walking, and
                        // velocity is also zeroed until the lunge. Otherwise state 1 walks 15%
                        // faster while m_20142_() holds and 25% slower when it does not. States 2
                        // and 4 freeze both walking and horizontal velocity.
                        if (state == 1 && shouldDisableWalk) {
                            speedAttr.m_22118_(new AttributeModifier(ENNARD_SPEED_UUID, "Ennard Freeze", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL));
                            if (shouldHaltVelocity) {
                                player.m_20334_(0, player.m_20184_().f_82480_, 0);
                            }
                        } else if (state == 1) {
                            double desiredSpeed = player.m_20142_() ? 0.15D : -0.25D;
                            speedAttr.m_22118_(new AttributeModifier(ENNARD_SPEED_UUID, "Ennard Speed Mod", desiredSpeed, AttributeModifier.Operation.MULTIPLY_TOTAL));
                        } else if (state == 2 || state == 4) {
                            speedAttr.m_22118_(new AttributeModifier(ENNARD_SPEED_UUID, "Ennard Freeze", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL));
                            player.m_20334_(0.0D, player.m_20184_().f_82480_, 0.0D);
                        }
                    }
                }

                // ServerAnimTimer counts up on both sides, but only the server acts on it. State 2
                // becomes 3 after 125 ticks and state 4 becomes 1 after 40, and setMorphState
                // zeroes the timer again.
                if (state == 2 || state == 4) {
                    int animTimer = player.getPersistentData().m_128451_("ServerAnimTimer");
                    animTimer++;
                    player.getPersistentData().m_128405_("ServerAnimTimer", animTimer);
                    int animationLengthInTicks = (state == 2) ? 125 : 40;

                    if (!player.m_9236_().m_5776_() && animTimer >= animationLengthInTicks) {
                        player.getPersistentData().m_128405_("ServerAnimTimer", 0);
                        if (state == 2) {
                            setMorphState((ServerPlayer) player, 3, player.getPersistentData().m_128461_("MimicTarget"));
                        } else if (state == 4) {
                            setMorphState((ServerPlayer) player, 1, "");
                        }
                    }
                }

                // State 3 lasts at most 1200 ticks and then moves to state 4, just as action 3
                // would. The timer is synced when its value before the increment is 0, 20, 40 and
                // so on, so the bar drawn in onRenderGUI follows the server.
                if (!player.m_9236_().m_5776_()) {
                    if (state == 3) {
                        int timer = player.getPersistentData().m_128451_("DisguiseTimer");
                        if (timer < 1200) {
                            player.getPersistentData().m_128405_("DisguiseTimer", timer + 1);
                            if (timer % 20 == 0) {
                                syncEnnard((ServerPlayer) player);
                            }
                        } else {
                            player.getPersistentData().m_128405_("DisguiseTimer", 0);
                            setMorphState((ServerPlayer) player, 4, player.getPersistentData().m_128461_("MimicTarget"));
                        }
                    }

                    // setMorphState zeroes OffMimicTimer, so this branch first raises it to 1, and
                    // the effects play on its second tick in state 4. The count stops at 100, so
                    // the effects do not repeat during the 40-tick exit.
                    if (state == 4) {
                        int offMimicTimer = player.getPersistentData().m_128451_("OffMimicTimer");
                        if (offMimicTimer == 1) {
                            ServerLevel serverLevel = (ServerLevel) player.m_9236_();
                            serverLevel.m_8767_(ParticleTypes.f_123765_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 50, 0.4, 0.8, 0.4, 0.1);
                            serverLevel.m_8767_(ParticleTypes.f_123755_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 20, 0.4, 0.8, 0.4, 0.05);
                            serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12009_, SoundSource.PLAYERS, 1.0F, 0.6F);
                            serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.0F, 0.5F);
                        }
                        if (offMimicTimer < 100) player.getPersistentData().m_128405_("OffMimicTimer", offMimicTimer + 1);
                    }
                }
            }
        }

        /**
         * Highest priority, so this handler sees the click before normal-priority listeners. An
         * item counts if its registry path, hover name or m_41720_() string contains "ennard", or
         * its hover name contains the Cyrillic spelling. The client only swings the hand. The
         * event is cancelled with SUCCESS on both sides.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
            Player player = event.getEntity();
            ItemStack item = event.getItemStack();
            if (item.m_41619_()) return;

            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item.m_41720_());
            if (itemId == null) return;

            String regName = itemId.m_135815_().toLowerCase();
            String displayName = item.m_41786_().getString().toLowerCase();
            String rawName = item.m_41720_().toString().toLowerCase();

            boolean isEnnard = regName.contains("ennard") || displayName.contains("ennard") || displayName.contains("эннард") || rawName.contains("ennard");
            if (isEnnard) {
                if (event.getLevel().m_5776_()) {
                    player.m_6674_(event.getHand());
                } else if (player instanceof ServerPlayer serverPlayer) {
                    // A use while the 20-tick item cooldown runs is swallowed without toggling, so
                    // quick repeated clicks cannot morph and unmorph at once.
                    if (serverPlayer.m_36335_().m_41519_(item.m_41720_())) {
                        event.setCanceled(true);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        return;
                    }
                    serverPlayer.m_36335_().m_41524_(item.m_41720_(), 20);

                    // Other morphs kept in the same persistent data are ended first: IsMimic
                    // through MimicMorphMaster's method, and SpringtrapState by zeroing and
                    // resyncing it.
                    if (serverPlayer.getPersistentData().m_128451_("IsMimic") > 0) {
                        MimicMorphMaster.MimicGameplayEvents.turnOffMimic(serverPlayer);
                    }
                    if (serverPlayer.getPersistentData().m_128451_("SpringtrapState") > 0) {
                        serverPlayer.getPersistentData().m_128405_("SpringtrapState", 0);
                        SpringtrapMorphMaster.syncSpringtrap(serverPlayer);
                    }

                    // Toggles the morph: from state 0 or below it enters state 1, and from any
                    // other state it returns to 0.
                    if (serverPlayer.getPersistentData().m_128451_("MorphState") <= 0) {
                        // The item's SkinIndex is copied to EnnardSkin, which selects the renderer
                        // texture, and the 40-tick intro freezes walking and plays the intro
                        // animation. Both are set before setMorphState so its sync already carries
                        // them.
                        int skinIndex = item.m_41784_().m_128451_("SkinIndex");
                        serverPlayer.getPersistentData().m_128405_("EnnardSkin", skinIndex);
                        serverPlayer.getPersistentData().m_128405_("EnnardAnimIntro", 40);
                        setMorphState(serverPlayer, 1, "");
                        // Two 40-tick effects, lasting as long as the intro timer, are given with
                        // no particles.
                        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 255, false, false));
                        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 250, false, false));

                        ServerLevel serverLevel = (ServerLevel) serverPlayer.m_9236_();
                        serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12609_, SoundSource.PLAYERS, 1.0F, 0.8F);
                        serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12393_, SoundSource.PLAYERS, 1.0F, 0.5F);
                        serverLevel.m_8767_(ParticleTypes.f_123755_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0, serverPlayer.m_20189_(), 40, 0.5, 1.0, 0.5, 0.05);
                        serverLevel.m_8767_(ParticleTypes.f_123765_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0, serverPlayer.m_20189_(), 20, 0.5, 1.0, 0.5, 0.05);

                        String name = "§5Эннарда";
                        if (skinIndex == 1) name = "§4Мясного Эннарда";
                        else if (skinIndex == 2) name = "§6Спаггэннарда";
                        else if (skinIndex == 3) name = "§8Беннарда";

                        serverPlayer.m_5661_(Component.m_237113_("§5[ENNARD] Вы превратились в " + name + "!"), true);
                    } else {
                        // Returning to 0 also makes the tick handler strip the HP, damage and
                        // speed modifiers on its next server tick.
                        setMorphState(serverPlayer, 0, "");
                        ServerLevel serverLevel = (ServerLevel) serverPlayer.m_9236_();
                        serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12644_, SoundSource.PLAYERS, 1.0F, 1.2F);
                        serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0F, 0.8F);
                        serverLevel.m_8767_(ParticleTypes.f_123759_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0, serverPlayer.m_20189_(), 30, 0.5, 1.0, 0.5, 0.1);
                        serverLevel.m_8767_(ParticleTypes.f_123765_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0, serverPlayer.m_20189_(), 20, 0.5, 1.0, 0.5, 0.05);
                        serverPlayer.m_5661_(Component.m_237113_("§aВы снова стали человеком!"), true);
                    }
                }
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }

        /**
         * When a morphed server player kills another player, the victim's m_6302_() name is
         * appended to EnnardKills unless already listed, then synced and announced in chat. The
         * duplicate check splits on commas without trimming, which matches the plain comma format
         * written here. Example: "" plus "A" gives "A", and then adding "B" gives "A,B".
         */
        @SubscribeEvent
        public static void onPlayerKill(LivingDeathEvent event) {
            if (!event.getEntity().m_9236_().f_46443_ && event.getEntity() instanceof Player victim && event.getSource().m_7639_() instanceof ServerPlayer killer) {
                if (killer.getPersistentData().m_128451_("MorphState") > 0) {
                    String currentKills = killer.getPersistentData().m_128461_("EnnardKills");
                    String victimName = victim.m_6302_();
                    if (currentKills == null) currentKills = "";
                    if (!Arrays.asList(currentKills.split(",")).contains(victimName)) {
                        String newKills = currentKills.isEmpty() ? victimName : currentKills + "," + victimName;
                        killer.getPersistentData().m_128359_("EnnardKills", newKills);
                        syncEnnard(killer);
                        killer.m_5661_(Component.m_237113_("§5[Ennard] Доступна новая оболочка: " + victimName), false);
                    }
                }
            }
        }

        /**
         * Copies the morph keys onto the new player entity when Forge replaces it. Keys not listed
         * here, such as EnnardM1Cooldown, DisguiseTimer and the animation timers, start from zero
         * on the clone. For a morphed player the HP and damage modifiers are added to the clone
         * directly.
         */
        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event) {
            Player original = event.getOriginal();
            Player clone = event.getEntity();
            int state = original.getPersistentData().m_128451_("MorphState");
            clone.getPersistentData().m_128405_("MorphState", state);
            clone.getPersistentData().m_128359_("MimicTarget", original.getPersistentData().m_128461_("MimicTarget"));
            clone.getPersistentData().m_128359_("EnnardKills", original.getPersistentData().m_128461_("EnnardKills"));
            clone.getPersistentData().m_128405_("EnnardAbilityCooldown", original.getPersistentData().m_128451_("EnnardAbilityCooldown"));
            clone.getPersistentData().m_128405_("EnnardGrabCooldown", original.getPersistentData().m_128451_("EnnardGrabCooldown"));
            clone.getPersistentData().m_128405_("EnnardESP", original.getPersistentData().m_128451_("EnnardESP"));
            clone.getPersistentData().m_128405_("EnnardSkin", original.getPersistentData().m_128451_("EnnardSkin"));

            if (state > 0) {
                AttributeInstance hpAttr = clone.m_21051_(Attributes.f_22276_);
                if (hpAttr != null) hpAttr.m_22118_(new AttributeModifier(ENNARD_HP_UUID, "Ennard HP", 2480.0D, AttributeModifier.Operation.ADDITION));

                AttributeInstance dmgAttr = clone.m_21051_(Attributes.f_22281_);
                if (dmgAttr != null) {
                    if (state == 1 || state == 2 || state == 4) {
                        dmgAttr.m_22118_(new AttributeModifier(ENNARD_DAMAGE_UUID, "Ennard Damage", 10.5D, AttributeModifier.Operation.ADDITION));
                    } else if (state == 3) {
                        dmgAttr.m_22118_(new AttributeModifier(MIMIC_DAMAGE_UUID, "Mimic Damage", 10.5D, AttributeModifier.Operation.ADDITION));
                    }
                }
            }

            // The new entity took its size before MorphState was copied.
            clone.m_6210_();
        }

        /**
         * Resyncs once the respawned player is in the world, so clients see the copied values
         * under the new entity. A sync sent from Clone reaches no client.
         */
        @SubscribeEvent
        public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
            if (event.getEntity() instanceof ServerPlayer sp) syncEnnard(sp);
        }

        /**
         * When a client starts tracking a morphed player, that player's snapshot is sent to the
         * new tracker only, so the tracker does not wait for the next syncEnnard. Unmorphed
         * targets send nothing.
         */
        @SubscribeEvent
        public static void onStartTracking(PlayerEvent.StartTracking event) {
            if (event.getTarget() instanceof ServerPlayer targetPlayer && targetPlayer.getPersistentData().m_128451_("MorphState") > 0 && event.getEntity() instanceof ServerPlayer tracker) {
                NETWORK.send(PacketDistributor.PLAYER.with(() -> tracker), new SyncPacket(
                        targetPlayer.m_19879_(), targetPlayer.getPersistentData().m_128451_("MorphState"), targetPlayer.getPersistentData().m_128461_("MimicTarget"), targetPlayer.getPersistentData().m_128461_("EnnardKills"), targetPlayer.getPersistentData().m_128451_("DisguiseTimer"), targetPlayer.getPersistentData().m_128451_("EnnardAbilityCooldown"),
                        targetPlayer.getPersistentData().m_128451_("EnnardGrabCooldown"), targetPlayer.getPersistentData().m_128451_("EnnardESP"), targetPlayer.getPersistentData().m_128451_("EnnardSkin"), targetPlayer.getPersistentData().m_128451_("EnnardM1Cooldown"),
                        targetPlayer.getPersistentData().m_128451_("EnnardWireEyesAnim"), targetPlayer.getPersistentData().m_128451_("EnnardGrabAnim"), targetPlayer.getPersistentData().m_128451_("EnnardThrowEyeAnim"), targetPlayer.getPersistentData().m_128451_("EnnardAnimIntro"), targetPlayer.getPersistentData().m_128451_("EnnardAnimAttack")
                ));
            }
        }

        @SubscribeEvent
        public static void onJoin(PlayerEvent.PlayerLoggedInEvent event) {
            // On login a morphed player gets its own state resent; an unmorphed player gets no
            // packet.
            if (event.getEntity() instanceof ServerPlayer player && player.getPersistentData().m_128451_("MorphState") > 0) syncEnnard(player);
        }
    }

    /**
     * Client-only key mappings registered on the mod bus, defaulting to R, E and C. The static
     * imports at the top let the hooks use them by their bare names.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class EnnardKeybindSetup {
        public static final KeyMapping MENU_KEY = new KeyMapping("Морф-Действие (Ennard)", GLFW.GLFW_KEY_R, "Управление модом BBN");
        public static final KeyMapping ABILITY_KEY = new KeyMapping("Способность на E (Ennard)", GLFW.GLFW_KEY_E, "Управление модом BBN");
        public static final KeyMapping GRAB_KEY = new KeyMapping("Притяжение на C (Ennard)", GLFW.GLFW_KEY_C, "Управление модом BBN");

        @SubscribeEvent
        public static void registerKey(RegisterKeyMappingsEvent event) {
            event.register(MENU_KEY);
            event.register(ABILITY_KEY);
            event.register(GRAB_KEY);
        }
    }

    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class EnnardClientHooks {
        /**
         * Background frame for every ability slot. drawSkill draws it again, tinted, as the
         * cooldown shade.
         */
        private static final ResourceLocation ICON_BG = new ResourceLocation("bbn", "textures/gui/iconpeki.png");

        /**
         * While m_7500_() holds, scrolling over a slot with an "ennard" item in any container
         * screen changes that stack's SkinIndex locally and plays a sound at once. It then sends
         * the new index to the server and cancels the scroll.
         */
        @SubscribeEvent
        public static void onMouseScroll(ScreenEvent.MouseScrolled.Pre event) {
            Player player = Minecraft.m_91087_().f_91074_;

            // Работает во всех экранах с контейнером
            if (player != null && player.m_7500_() && event.getScreen() instanceof AbstractContainerScreen<?> screen) {
                Slot slot = screen.getSlotUnderMouse();

                if (slot != null && slot.m_6657_()) {
                    ItemStack stack = slot.m_7993_();
                    ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                    if (id != null && id.m_135815_().toLowerCase().contains("ennard")) {
                        boolean forward = event.getScrollDelta() > 0;
                        int currentSkin = stack.m_41784_().m_128451_("SkinIndex");
                        int maxSkins = 4;

                        // Wraps in both directions within 0..3. Example: forward from 3 gives
                        // (3+1)%4 = 0, and backward from 0 gives (0-1+4)%4 = 3.
                        int newSkin = forward ? (currentSkin + 1) % maxSkins : (currentSkin - 1 + maxSkins) % maxSkins;

                        stack.m_41784_().m_128405_("SkinIndex", newSkin);

                        // Клиентский звук (слышно сразу, без задержки сети)
                        player.m_5496_(SoundEvents.f_12490_.get(), 0.5f, 1.5f);

                        // Отправляем для сохранения на сервере
                        // The creative screen's menu exists only on the client, while the server
                        // keeps the inventory menu, so there the slot of that menu holding this
                        // very stack is sent (-1 for an item of the creative list).
                        int slotId = screen instanceof CreativeModeInventoryScreen ? player.f_36095_.f_38839_.stream().filter(s -> s.m_7993_() == stack).mapToInt(s -> s.f_40219_).findFirst().orElse(-1) : slot.f_40219_;
                        NETWORK.sendToServer(new EnnardSkinChangePacket(slotId, newSkin));

                        event.setCanceled(true);
                    }
                }
            }
        }

        /**
         * While the local EnnardESP is above 0, every other player in the client level gets
         * m_146915_(true) and the BBN_EnnardGlow mark. ESP starts at 80 when the disguise begins
         * and counts down in onPlayerTick. Once it runs out, only players carrying the mark are
         * reset and unmarked.
         */
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                Player player = Minecraft.m_91087_().f_91074_;
                if (player != null) {
                    int esp = player.getPersistentData().m_128451_("EnnardESP");
                    for (Player other : player.m_9236_().m_6907_()) {
                        if (other != player) {
                            if (esp > 0) {
                                other.m_146915_(true);
                                other.getPersistentData().m_128379_("BBN_EnnardGlow", true);
                            }
                            else if (other.getPersistentData().m_128471_("BBN_EnnardGlow")) {
                                other.m_146915_(false);
                                other.getPersistentData().m_128379_("BBN_EnnardGlow", false);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Cancels the attack key, including the arm swing, in state 1 or 3 while the local M1
         * cooldown runs.
         */
        @SubscribeEvent
        public static void onMouseClick(InputEvent.InteractionKeyMappingTriggered event) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                int state = player.getPersistentData().m_128451_("MorphState");
                if ((state == 1 || state == 3) && event.isAttack()) {
                    if (player.getPersistentData().m_128451_("EnnardM1Cooldown") > 0) {
                        event.setCanceled(true);
                        event.setSwingHand(false);
                    }
                }
            }
        }

        /**
         * Hides the first-person arm in states 1, 2 and 4; state 3 keeps it.
         */
        @SubscribeEvent
        public static void onRenderArm(RenderArmEvent event) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && (player.getPersistentData().m_128451_("MorphState") == 1 || player.getPersistentData().m_128451_("MorphState") == 2 || player.getPersistentData().m_128451_("MorphState") == 4)) {
                event.setCanceled(true);
            }
        }

        /**
         * In states 1, 2 and 4, cancels opening any screen whose class name contains
         * "GeneratorMinigameScreen" and shows the player a message.
         */
        @SubscribeEvent
        public static void onScreenOpen(ScreenEvent.Opening event) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                int state = player.getPersistentData().m_128451_("MorphState");
                if (state == 1 || state == 2 || state == 4) {
                    net.minecraft.client.gui.screens.Screen screen = event.getScreen();
                    if (screen != null) {
                        String screenName = screen.getClass().getName();
                        if (screenName.contains("GeneratorMinigameScreen")) {
                            event.setCanceled(true);
                            player.m_5661_(Component.m_237113_("§cВы не можете чинить генераторы в форме Эннарда!"), true);
                        }
                    }
                }
            }
        }

        /**
         * Builds a short label from the key's m_84874_() name by keeping the text after the last
         * dot, in upper case. Example: "x.y.r" gives "R". A name with no dot is simply
         * upper-cased.
         */
        private static String getEnglishKeyName(KeyMapping key) {
            String name = key.getKey().m_84874_();
            if (name.contains(".")) {
                return name.substring(name.lastIndexOf('.') + 1).toUpperCase();
            }
            return name.toUpperCase();
        }

        /**
         * In state 3 the name tag shows MimicTarget instead of the real name, if one is set. In
         * states 1, 2 and 4 the tag is denied.
         */
        @SubscribeEvent
        public static void onRenderNameTag(RenderNameTagEvent event) {
            if (event.getEntity() instanceof Player player) {
                int state = player.getPersistentData().m_128451_("MorphState");
                if (state == 3) {
                    String targetName = player.getPersistentData().m_128461_("MimicTarget");
                    if (targetName != null && !targetName.isEmpty()) event.setContent(Component.m_237113_(targetName));
                } else if (state == 1 || state == 2 || state == 4) {
                    event.setResult(net.minecraftforge.eventbus.api.Event.Result.DENY);
                }
            }
        }

        /**
         * Each while loop repeats until m_90859_() returns false, so several presses in one frame
         * are all handled. Before sending, the client sets the animation timers itself so the
         * model reacts before the server's SyncPacket arrives; the server still decides.
         */
        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                int state = player.getPersistentData().m_128451_("MorphState");
                if (state > 0) {
                    while (MENU_KEY.m_90859_()) {
                        // The menu key in state 1 opens the shell picker, and in state 3 it asks
                        // the server to end the disguise with action 3. In states 2 and 4 it does
                        // nothing.
                        if (state == 1) {
                            Minecraft.m_91087_().m_91152_(new MimicMenuScreen(player));
                        } else if (state == 3) {
                            NETWORK.sendToServer(new ActionPacket(3, ""));
                        }
                    }

                    while (ABILITY_KEY.m_90859_()) {
                        if (state == 1) {
                            if (player.getPersistentData().m_128451_("EnnardAbilityCooldown") <= 0) {
                                player.getPersistentData().m_128405_("EnnardWireEyesAnim", 40);
                            }
                            // In state 1 the ability packet is sent even while the local cooldown
                            // runs, and the server's 5-tick allowance decides. In state 3 it is
                            // sent only when the local cooldown is zero or less.
                            NETWORK.sendToServer(new ActionPacket(5, ""));
                        } else if (state == 3) {
                            if (player.getPersistentData().m_128451_("EnnardAbilityCooldown") <= 0) {
                                player.getPersistentData().m_128405_("EnnardThrowEyeAnim", 15);
                                player.m_6674_(InteractionHand.MAIN_HAND);
                                NETWORK.sendToServer(new ActionPacket(5, ""));
                            }
                        }
                    }

                    while (GRAB_KEY.m_90859_()) {
                        if (state == 1) {
                            if (player.getPersistentData().m_128451_("EnnardGrabCooldown") <= 0) {
                                player.getPersistentData().m_128405_("EnnardGrabAnim", 20);
                            }
                            NETWORK.sendToServer(new ActionPacket(6, ""));
                        }
                    }
                }
            }
        }

        /**
         * Hides the health, food, armor and experience overlays whenever MorphState is above 0.
         */
        @SubscribeEvent
        public static void onPreRenderOverlay(RenderGuiOverlayEvent.Pre event) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && player.getPersistentData().m_128451_("MorphState") > 0) {
                ResourceLocation id = event.getOverlay().id();
                if (id.equals(VanillaGuiOverlay.PLAYER_HEALTH.id()) || id.equals(VanillaGuiOverlay.FOOD_LEVEL.id()) ||
                        id.equals(VanillaGuiOverlay.ARMOR_LEVEL.id()) || id.equals(VanillaGuiOverlay.EXPERIENCE_BAR.id())) {
                    event.setCanceled(true);
                }
            }
        }

        /**
         * Draws after the crosshair overlay. State 1 shows four slots 90 pixels apart, the last
         * one 50 pixels from the right edge and all 50 from the bottom. State 3 shows a disguise
         * bar beside the crosshair and three slots. Example: a 480-wide window puts the state-1
         * slots at x 160, 250, 340 and 430.
         */
        @SubscribeEvent
        public static void onRenderGUI(RenderGuiOverlayEvent.Post event) {
            if (event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {
                Player player = Minecraft.m_91087_().f_91074_;
                if (player != null) {
                    int state = player.getPersistentData().m_128451_("MorphState");
                    if (state == 1) {
                        GuiGraphics gui = event.getGuiGraphics();
                        int screenWidth = event.getWindow().m_85445_();
                        int screenHeight = event.getWindow().m_85446_();
                        int gap = 90;
                        int startX = screenWidth - 50 - gap * 3;
                        int yPos = screenHeight - 50;

                        String menuKeyStr = getEnglishKeyName(MENU_KEY);
                        String abilityKeyStr = getEnglishKeyName(ABILITY_KEY);
                        String grabKeyStr = getEnglishKeyName(GRAB_KEY);

                        int m1Cd = player.getPersistentData().m_128451_("EnnardM1Cooldown");
                        // Cooldown ticks are shown as seconds, so 500 ticks reads "25.0s". The
                        // shade fraction divides by the cooldown that state sets for the key, 500
                        // here and 300 in state 3, capped at 1.
                        drawSkill(gui, startX, yPos, "M1", m1Cd > 0 ? String.format("%.1fs", m1Cd / 20f) : "", Math.min(1f, m1Cd / 500f), "Атака", m1Cd <= 0, "textures/screens/attack_icon.png");
                        int eyeCd = player.getPersistentData().m_128451_("EnnardAbilityCooldown");
                        drawSkill(gui, startX + gap, yPos, abilityKeyStr, eyeCd > 0 ? String.format("%.1fs", eyeCd / 20f) : "", Math.min(1f, eyeCd / 300f), "Глаза", eyeCd <= 0, "textures/screens/eyes_icon.png");
                        int grabCd = player.getPersistentData().m_128451_("EnnardGrabCooldown");
                        drawSkill(gui, startX + gap * 2, yPos, grabKeyStr, grabCd > 0 ? String.format("%.1fs", grabCd / 20f) : "", Math.min(1f, grabCd / 200f), "Захват", grabCd <= 0, "textures/screens/grab_icon.png");
                        drawSkill(gui, startX + gap * 3, yPos, menuKeyStr, "", 0f, "Меню", true, "textures/screens/menu_icon.png");

                    } else if (state == 3) {
                        GuiGraphics gui = event.getGuiGraphics();
                        int screenWidth = event.getWindow().m_85445_();
                        int screenHeight = event.getWindow().m_85446_();
                        int timer = player.getPersistentData().m_128451_("DisguiseTimer");
                        // progress runs from 1 down to 0 over the 1200-tick disguise, and the
                        // white fill is that share of the 24-pixel bar, growing up from its
                        // bottom. Example: timer 600 gives 0.5 and a 12-pixel fill.
                        float progress = Math.max(0, 1.0f - (timer / 1200f));

                        int cx = screenWidth / 2;
                        int cy = screenHeight / 2;
                        int barX = cx + 12;
                        int barY = cy - 12;
                        int barW = 3;
                        int barMaxH = 24;

                        gui.m_280509_(barX, barY, barX + barW, barY + barMaxH, 0x88000000);

                        int currentH = (int) (barMaxH * progress);
                        gui.m_280509_(barX, barY + barMaxH - currentH, barX + barW, barY + barMaxH, 0xFFFFFFFF);

                        int gap = 90;
                        // Three slots, so startX steps back two gaps instead of three.
                        int startX = screenWidth - 50 - gap * 2;
                        int yPos = screenHeight - 50;

                        int eyeCd = player.getPersistentData().m_128451_("EnnardAbilityCooldown");
                        String abilityKeyStr = getEnglishKeyName(ABILITY_KEY);
                        drawSkill(gui, startX, yPos, abilityKeyStr, eyeCd > 0 ? String.format("%.1fs", eyeCd / 20f) : "", Math.min(1f, eyeCd / 800f), "Глаза", eyeCd <= 0, "textures/screens/eyes_icon.png");

                        int m1Cd = player.getPersistentData().m_128451_("EnnardM1Cooldown");
                        drawSkill(gui, startX + gap, yPos, "M1", m1Cd > 0 ? String.format("%.1fs", m1Cd / 20f) : "", Math.min(1f, m1Cd / 300f), "Атака", m1Cd <= 0, "textures/screens/attack_icon.png");

                        String menuKeyStr = getEnglishKeyName(MENU_KEY);
                        drawSkill(gui, startX + gap * 2, yPos, menuKeyStr, "", 0f, "Выйти", true, "textures/screens/mimic_off_icon.png");
                    }
                }
            }
        }

        /**
         * Draws one slot centered on (x, y): the 80-pixel background, tinted dark red when
         * inactive, then a 48-pixel icon, a dark shade over the bottom prog share, the label
         * above, the cooldown text in the middle and the key name near the lower-right corner. The
         * shader color is global render state, so it is reset to white after each tinted draw.
         */
        private static void drawSkill(GuiGraphics gui, int x, int y, String key, String cdText, float prog, String label, boolean active, String iconPath) {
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

            if (iconPath != null && !iconPath.isEmpty()) {
                ResourceLocation abilityIcon = new ResourceLocation("bbn", iconPath);
                RenderSystem.setShaderTexture(0, abilityIcon);
                gui.m_280163_(abilityIcon, x - 24, y - 24, 0, 0, 48, 48, 48, 48);
            }

            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            // Example: prog 0.25 gives h 20 and startY 60, so the bottom 20 pixels are shaded with
            // the matching 20-pixel strip of the background.
            if (prog > 0) {
                int h = (int) (iconSize * Math.min(1.0f, prog));
                int startY = iconSize - h;
                RenderSystem.setShaderColor(0.0F, 0.0F, 0.0F, 0.6F);
                gui.m_280163_(ICON_BG, drawX, drawY + startY, 0, startY, iconSize, h, iconSize, iconSize);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }

            int w = Minecraft.m_91087_().f_91062_.m_92895_(label);
            gui.m_280056_(Minecraft.m_91087_().f_91062_, label, x - w / 2, y - iconSize / 2 - 12, active ? 0x888888 : 0xAA5555, true);

            if (cdText != null && !cdText.isEmpty()) {
                int tw = Minecraft.m_91087_().f_91062_.m_92895_(cdText);
                gui.m_280056_(Minecraft.m_91087_().f_91062_, cdText, x - tw / 2, y - 4, 0xFFFFFF, true);
            }

            gui.m_280056_(Minecraft.m_91087_().f_91062_, key, x + iconSize / 2 - 20, y + iconSize / 2 - 20, 0xFFFFFF, false);
        }
    }

    /**
     * Shell picker. m_7856_ always places the player's own name first, then each EnnardKills entry
     * that m_104938_ finds on the client connection. Buttons are laid out three per row, 100 by 20
     * with 10-pixel gaps. A click sends action 1 with the name and closes the screen, and the
     * server checks the name again.
     */
    public static class MimicMenuScreen extends Screen {
        public final Player player;
        public MimicMenuScreen(Player player) { super(Component.m_237113_("Оболочки")); this.player = player; }

        @Override
        protected void m_7856_() {
            int cols = 3;
            int btnW = 100;
            int btnH = 20;
            int gap = 10;
            // Centers the row of three. Example: a 400-wide screen has a 320-wide row, so startX
            // is 40.
            int startX = this.f_96543_ / 2 - ((btnW * cols) + (gap * (cols - 1))) / 2;
            int y = this.f_96544_ / 2 - 40;
            int index = 0;

            addButton(startX, y, btnW, btnH, player.m_6302_());
            index++;

            String kills = player.getPersistentData().m_128461_("EnnardKills");
            if (kills != null && !kills.trim().isEmpty()) {
                for (String kill : kills.split(",")) {
                    kill = kill.trim();
                    if (!kill.isEmpty()) {
                        // Names the client cannot find are skipped without using an index, so
                        // later buttons close the gap.
                        if (Minecraft.m_91087_().m_91403_() != null && Minecraft.m_91087_().m_91403_().m_104938_(kill) != null) {
                            int col = index % cols;
                            int row = index / cols;
                            addButton(startX + col * (btnW + gap), y + row * (btnH + gap), btnW, btnH, kill);
                            index++;
                        }
                    }
                }
            }
        }
        /**
         * Each button captures its own name, which the click sends as action 1 before
         * m_91152_(null) is called.
         */
        private void addButton(int x, int y, int w, int h, String name) {
            this.m_142416_(Button.m_253074_(Component.m_237113_(name), button -> {
                NETWORK.sendToServer(new ActionPacket(1, name));
                this.f_96541_.m_91152_(null);
            }).m_252987_(x, y, w, h).m_253136_());
        }
        /**
         * Draws the background, then the title 70 pixels above center, then the buttons through
         * super.
         */
        @Override
        public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float pt) {
            this.m_280273_(gui);
            gui.m_280137_(this.f_96547_, "§5Выберите оболочку:", this.f_96543_ / 2, this.f_96544_ / 2 - 70, 0xFFFFFF);
            super.m_88315_(gui, mouseX, mouseY, pt);
        }
    }

    /**
     * Finds a skin texture for a player name: first from the connection's m_104938_ entry, then
     * from any player in the client level with that m_6302_() name, or else the default steve
     * texture. A null or empty name returns the default at once. It reaches for
     * Minecraft.m_91087_(), so it is for client use.
     */
    public static ResourceLocation getSkin(String name) {
        if (name == null || name.isEmpty()) return new ResourceLocation("minecraft", "textures/entity/steve.png");
        if (Minecraft.m_91087_().m_91403_() != null) {
            PlayerInfo info = Minecraft.m_91087_().m_91403_().m_104938_(name);
            if (info != null) return info.m_105337_();
        }
        if (Minecraft.m_91087_().f_91073_ != null) {
            for (AbstractClientPlayer player : Minecraft.m_91087_().f_91073_.m_6907_()) {
                if (player.m_6302_().equals(name)) return player.m_108560_();
            }
        }
        return new ResourceLocation("minecraft", "textures/entity/steve.png");
    }

    /**
     * Same lookup order as getSkin, but it returns null when nothing is found; the disguise render
     * treats null as no cape.
     */
    public static ResourceLocation getCape(String name) {
        if (name == null || name.isEmpty()) return null;
        if (Minecraft.m_91087_().m_91403_() != null) {
            PlayerInfo info = Minecraft.m_91087_().m_91403_().m_104938_(name);
            if (info != null) return info.m_105338_();
        }
        if (Minecraft.m_91087_().f_91073_ != null) {
            for (AbstractClientPlayer player : Minecraft.m_91087_().f_91073_.m_6907_()) {
                if (player.m_6302_().equals(name)) return player.m_108561_();
            }
        }
        return null;
    }

    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class EnnardModClientEvents {
        /**
         * Filled by the layers event. Until it is set, onPlayerRender cancels the vanilla draw of
         * a morphed player but draws no model.
         */
        public static EntityRendererProvider.Context renderContext;
        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            renderContext = event.getContext();
        }
    }

    /**
     * GeckoLib animatable standing in for the f_20501_ entity type. Each EnnardRenderer owns one
     * instance, so prevAnim tracks one player.
     */
    public static class EnnardAnimatable implements GeoReplacedEntity {

        private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

        // Анимация прошлого кадра, для перезапуска при смене анимации
        private String prevAnim = "empty";

        @Override
        public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
            // The controller has a 2-tick transition. On each frame it picks one animation from
            // the synced keys, by priority: state 2 "mimic", state 4 "off_mimic", then in state 1
            // intro, attack, ability2 for the eyes and ability1 for the grab, and in state 3 the
            // eye throw. When no action applies it loops idle, walk or run. Actions play once or
            // hold their last frame.
            controllers.add(new AnimationController<>(this, "controller", 2, state -> {
                Entity entity = state.getData(DataTickets.ENTITY);
                Player player = entity instanceof Player ? (Player) entity : null;

                if (player != null) {
                    int morphState = player.getPersistentData().m_128451_("MorphState");

                    String animToPlay = "empty";
                    boolean isAction = true;
                    boolean hold = false;

                    // 0. Анимация мимикрии
                    if (morphState == 2) {
                        animToPlay = "mimic";
                        hold = true;
                    }
                    // 1. Выход из мимикрии
                    else if (morphState == 4) {
                        animToPlay = "off_mimic";
                        hold = true;
                    }
                    // 2. Интро
                    else if (morphState == 1 && player.getPersistentData().m_128451_("EnnardAnimIntro") > 0) {
                        animToPlay = "intro";
                    }
                    // 3. Атака
                    else if (morphState == 1 && player.getPersistentData().m_128451_("EnnardAnimAttack") > 0) {
                        animToPlay = "attack";
                        hold = true; // Удержание на последнем кадре
                    }
                    // 4. Выпуск глаз
                    else if (morphState == 1 && player.getPersistentData().m_128451_("EnnardWireEyesAnim") > 0) {
                        animToPlay = "ability2";
                    }
                    // 5. Захват
                    else if (morphState == 1 && player.getPersistentData().m_128451_("EnnardGrabAnim") > 0) {
                        animToPlay = "ability1";
                    }
                    // 6. Бросок глаза (Эннард-Мимик)
                    else if (morphState == 3 && player.getPersistentData().m_128451_("EnnardThrowEyeAnim") > 0) {
                        animToPlay = "throw_eye_animation_name";
                    }
                    else {
                        isAction = false;
                        // 7. Бег, Ходьба или Стойка
                        double dx = player.m_20185_() - player.f_19854_;
                        double dz = player.m_20189_() - player.f_19856_;
                        double speedSqr = dx * dx + dz * dz;
                        // Counts as moving when horizontal displacement this tick exceeds the
                        // square root of 0.001 (about 0.032 blocks), or when the walk animation
                        // speed exceeds 0.05.
                        boolean isMoving = speedSqr > 0.001 || player.f_267362_.m_267731_() > 0.05F;

                        if (isMoving) {
                            animToPlay = player.m_20142_() ? "run" : "walk";
                        } else {
                            animToPlay = "idle";
                        }
                    }

                    if (isAction) {
                        // Если анимация сменилась, сбрасываем контроллер,
                        // чтобы новая анимация началась с первого кадра.
                        if (!animToPlay.equals(prevAnim)) {
                            state.getController().forceAnimationReset();
                        }
                        // prevAnim is also updated in the looping branch, so starting the same
                        // action again after walking still counts as a change and resets the
                        // controller.
                        prevAnim = animToPlay;

                        if (hold) {
                            return state.setAndContinue(RawAnimation.begin().thenPlayAndHold(animToPlay));
                        }
                        return state.setAndContinue(RawAnimation.begin().thenPlay(animToPlay));
                    } else {
                        // Зацикливание idle, walk и run
                        prevAnim = animToPlay;
                        return state.setAndContinue(RawAnimation.begin().thenLoop(animToPlay));
                    }
                } else {
                    // Fallback для случая, если entity не найдено/Player отсутствует
                    return state.setAndContinue(RawAnimation.begin().thenLoop("idle"));
                }
            }));
        }

        @Override
        public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
        @Override
        public net.minecraft.world.entity.EntityType<?> getReplacingEntityType() { return net.minecraft.world.entity.EntityType.f_20501_; }
    }

    /**
     * Fixed model, animation and default texture paths. EnnardRenderer.getTextureLocation chooses
     * the texture actually drawn.
     */
    public static class EnnardModel extends GeoModel<EnnardAnimatable> {
        @Override
        public ResourceLocation getModelResource(EnnardAnimatable animatable) { return new ResourceLocation("bbn", "geo/ennard.geo.json"); }
        @Override
        public ResourceLocation getTextureResource(EnnardAnimatable animatable) { return new ResourceLocation("bbn", "textures/entities/ennard.png"); }
        @Override
        public ResourceLocation getAnimationResource(EnnardAnimatable animatable) { return new ResourceLocation("bbn", "animations/ennard.animation.json"); }

        /**
         * After the animation is applied, and in state 1 only, the "head" bone is turned to the
         * player's interpolated view. Pitch is applied directly, and yaw as head yaw minus body
         * yaw, each negated and converted from degrees to radians.
         */
        @Override
        public void setCustomAnimations(EnnardAnimatable animatable, long instanceId, AnimationState<EnnardAnimatable> animationState) {
            super.setCustomAnimations(animatable, instanceId, animationState);
            CoreGeoBone head = this.getAnimationProcessor().getBone("head");
            if (head != null) {
                Entity entity = animationState.getData(DataTickets.ENTITY);
                if (entity instanceof Player player && player.getPersistentData().m_128451_("MorphState") == 1) {
                    // Голова следует за взглядом игрока
                    float partialTick = animationState.getPartialTick();
                    float headPitch = net.minecraft.util.Mth.m_14179_(partialTick, player.f_19860_, player.m_146909_());
                    float netHeadYaw = net.minecraft.util.Mth.m_14179_(partialTick, player.f_20886_, player.m_6080_()) - net.minecraft.util.Mth.m_14179_(partialTick, player.f_20884_, player.f_20883_);
                    head.setRotX(-headPitch * ((float) Math.PI / 180F));
                    head.setRotY(-netHeadYaw * ((float) Math.PI / 180F));
                }
            }
        }
    }

    /**
     * Accepts and discards every vertex call, returning itself for chaining. Passing it as a
     * render target makes that geometry invisible.
     */
    public static class DummyVertexConsumer implements VertexConsumer {
        public static final DummyVertexConsumer INSTANCE = new DummyVertexConsumer();
        @Override public VertexConsumer m_5483_(double pX, double pY, double pZ) { return this; }
        @Override public VertexConsumer m_6122_(int pRed, int pGreen, int pBlue, int pAlpha) { return this; }
        @Override public VertexConsumer m_7421_(float pU, float pV) { return this; }
        @Override public VertexConsumer m_7122_(int pU, int pV) { return this; }
        @Override public VertexConsumer m_7120_(int pU, int pV) { return this; }
        @Override public VertexConsumer m_5601_(float pX, float pY, float pZ) { return this; }
        @Override public void m_5752_() {}
        @Override public void m_7404_(int pX, int pY, int pZ, int pW) {}
        @Override public void m_141991_() {}
    }

    /**
     * One renderer per player UUID. prepForRender must run before each draw, because texture and
     * bone choices read currentPlayer.
     */
    public static class EnnardRenderer extends GeoReplacedEntityRenderer<Player, EnnardAnimatable> {
        /**
         * Bone names compared in lower case. These parts are hidden in state 1 and drawn with the
         * disguise target's skin in states 2 and 4.
         */
        private final List<String> MIMIC_BONES = Arrays.asList("body4", "waist2", "head3", "right_arm2", "left_arm2", "right_leg2", "left_leg2");
        private Player currentPlayer;

        private static final ResourceLocation TEX_ENNARD = new ResourceLocation("bbn", "textures/entities/ennard.png");
        private static final ResourceLocation TEX_MEAT_ENNARD = new ResourceLocation("bbn", "textures/entities/meatennard.png");
        private static final ResourceLocation TEX_SPAGGENNARD = new ResourceLocation("bbn", "textures/entities/spaggennard.png");
        private static final ResourceLocation TEX_BENNARD = new ResourceLocation("bbn", "textures/entities/ennardbendy.png");

        public EnnardRenderer(EntityRendererProvider.Context ctx) { super(ctx, new EnnardModel(), new EnnardAnimatable()); }
        public void prepForRender(Player player) { this.currentPlayer = player; }

        /**
         * EnnardSkin 1, 2 and 3 map to the three variant textures. A value of 0, any other value,
         * or no prepared player gives the default.
         */
        @Override
        public ResourceLocation getTextureLocation(EnnardAnimatable animatable) {
            if (currentPlayer != null) {
                int skinIndex = currentPlayer.getPersistentData().m_128451_("EnnardSkin");
                if (skinIndex == 1) return TEX_MEAT_ENNARD;
                if (skinIndex == 2) return TEX_SPAGGENNARD;
                if (skinIndex == 3) return TEX_BENNARD;
            }
            return TEX_ENNARD;
        }

        /**
         * Called for each bone, and picks where that bone's vertices go. Mimic bones in state 1 go
         * to the discard sink, and in states 2 and 4 to the target's skin under m_110473_; all
         * other bones use the normal render type. The tint is forced to 1 in this path, and each
         * bone is unhidden before drawing. Without a prepared player it passes the given buffer
         * through unchanged.
         */
        @Override
        public void renderRecursively(PoseStack poseStack, EnnardAnimatable animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
            if (currentPlayer != null) {
                int state = currentPlayer.getPersistentData().m_128451_("MorphState");
                String mimicTarget = currentPlayer.getPersistentData().m_128461_("MimicTarget");
                boolean isMimicBone = MIMIC_BONES.contains(bone.getName().toLowerCase());

                bone.setHidden(false);

                VertexConsumer targetBuffer;

                // В обычной форме кости мимикрии не рисуются,
                // во время мимикрии они рисуются скином цели
                if (state == 1 && isMimicBone) {
                    targetBuffer = DummyVertexConsumer.INSTANCE;
                } else if (isMimicBone && (state == 2 || state == 4)) {
                    ResourceLocation skin = EnnardMorphMaster.getSkin(mimicTarget);
                    targetBuffer = bufferSource.m_6299_(RenderType.m_110473_(skin));
                } else {
                    targetBuffer = bufferSource.m_6299_(renderType);
                }

                super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, targetBuffer, isReRender, partialTick, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                return;
            }
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class EnnardRenderHooks {
        /**
         * Re-entry flag for the state-3 draw below, set just before the nested render call and
         * cleared after it.
         */
        private static boolean isRenderingDisguise = false;
        /**
         * Renderers keyed by player UUID, created on the first draw of each morphed player.
         */
        public static final Map<UUID, EnnardRenderer> RENDERERS = new HashMap<>();

        /**
         * Cancels the vanilla draw of any player with MorphState above 0 unless IsMimic is 1.
         * States 1, 2 and 4 draw the GeckoLib model through the player's renderer, passing the
         * interpolated body yaw. State 3 redraws the normal player model through a wrapped buffer
         * that swaps textures.
         */
        @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = false)
        public static void onPlayerRender(RenderPlayerEvent.Pre event) {
            // During the nested state-3 draw, returns at once, so the event from that inner call
            // is neither cancelled nor redirected again.
            if (isRenderingDisguise) return;

            Player player = event.getEntity();

            // Игрока-мимика здесь не трогаем
            if (player.getPersistentData().m_128451_("IsMimic") == 1) {
                return;
            }

            int state = player.getPersistentData().m_128451_("MorphState");

            if (state > 0) {
                event.setCanceled(true);

                if ((state == 1 || state == 2 || state == 4) && EnnardModClientEvents.renderContext != null) {
                    EnnardRenderer renderer = RENDERERS.computeIfAbsent(player.m_20148_(), id -> new EnnardRenderer(EnnardModClientEvents.renderContext));
                    renderer.prepForRender(player);
                    renderer.m_7392_(player, net.minecraft.util.Mth.m_14179_(event.getPartialTick(), player.f_20884_, player.f_20883_), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
                }

                if (state == 3) {
                    isRenderingDisguise = true;
                    AbstractClientPlayer clientPlayer = (AbstractClientPlayer) player;
                    ResourceLocation originalSkin = clientPlayer.m_108560_();
                    String targetName = player.getPersistentData().m_128461_("MimicTarget");
                    ResourceLocation victimSkin = getSkin(targetName);
                    ResourceLocation victimCape = getCape(targetName);
                    ResourceLocation myCape = clientPlayer.m_108561_();

                    // Swaps textures by matching the render type's toString() against texture
                    // paths. A type naming the player's own skin path is redirected to the
                    // target's skin. A type naming the player's own cape goes to the target's
                    // cape, or to the discard sink if the target has none. Every other type passes
                    // through.
                    MultiBufferSource wrappedBuffer = new MultiBufferSource() {
                        @Override
                        public VertexConsumer m_6299_(RenderType renderType) {
                            String rName = renderType.toString();

                            // 1. Подменяем скин (ищем путь текстуры в имени RenderType)
                            if (originalSkin != null && rName.contains(originalSkin.m_135815_())) {
                                return event.getMultiBufferSource().m_6299_(RenderType.m_110473_(victimSkin));
                            }

                            // 2. Плащ жертвы (или убираем свой)
                            if (myCape != null && rName.contains(myCape.m_135815_())) {
                                if (victimCape == null) {
                                    return DummyVertexConsumer.INSTANCE; // Скрываем плащ владельца если у жертвы его нет
                                }
                                return event.getMultiBufferSource().m_6299_(RenderType.m_110458_(victimCape));
                            }

                            return event.getMultiBufferSource().m_6299_(renderType);
                        }
                    };

                    // The nested draw uses the vanilla renderer from the event with the wrapped
                    // buffer, and m_146908_() as the yaw.
                    event.getRenderer().m_7392_(clientPlayer, player.m_146908_(), event.getPartialTick(), event.getPoseStack(), wrappedBuffer, event.getPackedLight());

                    isRenderingDisguise = false;
                }
            }
        }
    }
}
