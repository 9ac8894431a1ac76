/*
 * Runs a timed round on the server and shows its clock on each client's HUD. While a round is
 * active and not paused, server ticks advance a shared minute counter. Each change is broadcast as
 * a packet holding the minute value and the active flag; the client handler copies these into
 * ClientData, which TimerHUD reads every frame. Ignition points and fire zones live in static
 * collections that BBNWorldData fills when the world data is read and writes out when it is saved.
 * At minute 360 the points are handed to VirtualFireSystem, and at 390 the round ends on its own;
 * the /bbn round commands start, stop, pause, set and skip the clock.
 */
package net.mcreator.bbn;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RoundManager {
    /**
     * Server-side round state shared by the tick handler, the commands and the packet senders.
     * onServerStopped resets only the zones, the points and the load flag, so these flags keep
     * their values into the next world of the same session.
     */
    public static boolean isRoundActive = false;
    public static boolean isRoundPaused = false;
    public static boolean isFireTriggered = false;

    /**
     * Minutes since 12:00 AM, so 0 is 12:00 AM and 390 is 6:30 AM. addTime, setTime and skip_to
     * all clamp at 390, and the tick resets the value to 0 when it reaches 390.
     */
    public static int timeMinutes = 0;
    /**
     * Counts END-phase ticks toward the next minute, so a full 390-minute round takes 390 × 60 =
     * 23,400 ticks. Nothing resets it on pause, stop or start, so a partial count carries over.
     */
    private static int tickCounter = 0;

    /**
     * Each entry is {min, max}, index 0 then index 1, matching how load and m_7176_ read and write
     * it. The shown code uses only the first zone's min corner, as a fallback ignition point.
     */
    public static final List<BlockPos[]> fireZones = new ArrayList<>();
    /**
     * Held in a set, so adding a position twice keeps a single entry.
     */
    public static final Set<BlockPos> ignitionPoints = new HashSet<>();
    private static boolean dataLoaded = false;

    public static final SimpleChannel ROUND_NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bbn", "sync_timer_channel"), () -> "2", s -> "2".equals(s), s -> "2".equals(s));

    // ================= СОХРАНЕНИЕ ДАННЫХ =================
    public static class BBNWorldData extends SavedData {
        /**
         * Returns an empty object and puts the tag's contents into the outer static collections
         * instead. Both are cleared first, so a reload replaces the data rather than appending to
         * it.
         */
        public static BBNWorldData load(CompoundTag tag) {
            BBNWorldData data = new BBNWorldData();
            ignitionPoints.clear();
            ListTag ignList = tag.m_128437_("IgnitionPoints", 10);
            for (int i = 0; i < ignList.size(); i++) {
                CompoundTag pt = ignList.m_128728_(i);
                ignitionPoints.add(new BlockPos(pt.m_128451_("x"), pt.m_128451_("y"), pt.m_128451_("z")));
            }

            fireZones.clear();
            ListTag zoneList = tag.m_128437_("FireZones", 10);
            for (int i = 0; i < zoneList.size(); i++) {
                CompoundTag zTag = zoneList.m_128728_(i);
                BlockPos min = new BlockPos(zTag.m_128451_("minX"), zTag.m_128451_("minY"), zTag.m_128451_("minZ"));
                BlockPos max = new BlockPos(zTag.m_128451_("maxX"), zTag.m_128451_("maxY"), zTag.m_128451_("maxZ"));
                fireZones.add(new BlockPos[]{min, max});
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            ListTag ignList = new ListTag();
            for (BlockPos pos : ignitionPoints) {
                CompoundTag pt = new CompoundTag();
                pt.m_128405_("x", pos.m_123341_());
                pt.m_128405_("y", pos.m_123342_());
                pt.m_128405_("z", pos.m_123343_());
                ignList.add(pt);
            }
            tag.m_128365_("IgnitionPoints", ignList);

            ListTag zoneList = new ListTag();
            for (BlockPos[] zone : fireZones) {
                CompoundTag zTag = new CompoundTag();
                zTag.m_128405_("minX", zone[0].m_123341_());
                zTag.m_128405_("minY", zone[0].m_123342_());
                zTag.m_128405_("minZ", zone[0].m_123343_());
                zTag.m_128405_("maxX", zone[1].m_123341_());
                zTag.m_128405_("maxY", zone[1].m_123342_());
                zTag.m_128405_("maxZ", zone[1].m_123343_());
                zoneList.add(zTag);
            }
            tag.m_128365_("FireZones", zoneList);
            return tag;
        }

        public static BBNWorldData get(ServerLevel level) {
            // onServerTick calls this for its side effect. It passes load as the reader and the
            // no-argument constructor as the factory, and load is what fills the static
            // collections.
            return level.m_8895_().m_164861_(BBNWorldData::load, BBNWorldData::new, "bbn_round_data");
        }
    }

    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class NetworkSetup {
        @SubscribeEvent
        public static void init(FMLCommonSetupEvent event) {
            // Registers the packet as message id 0. SyncTimePacket::new decodes with the buffer
            // constructor, which must read fields in the same order that encode writes them.
            ROUND_NETWORK.registerMessage(0, SyncTimePacket.class, SyncTimePacket::encode, SyncTimePacket::new,
                    (msg, ctx) -> msg.handle(ctx));
        }
    }

    /**
     * Client-side copy of the round state. Only SyncTimePacket.handle writes it, and TimerHUD
     * reads it.
     */
    public static class ClientData {
        public static int timeMinutes = 0;
        public static boolean isRoundActive = false;
    }

    // ================= ИГРОВАЯ ЛОГИКА =================
    public static void startRound() {
        isRoundActive = true;
        isRoundPaused = false;
        isFireTriggered = false;
        timeMinutes = 0;
        syncTime();
    }

    public static void addTime(int minutes) {
        if (!isRoundActive)
            return;

        // Clamps at 6:30 AM: 380 plus 30 gives 390. A negative argument subtracts, with no lower
        // bound.
        timeMinutes = Math.min(timeMinutes + minutes, 390);

        syncTime();
    }

    /**
     * Used by the set command. Like addTime, it does nothing while no round is active.
     */
    public static void setTime(int minutes) {
        if (!isRoundActive)
            return;

        timeMinutes = Math.min(minutes, 390);
        syncTime();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // dataLoaded is static and cleared when the server stops, so the saved data is read once per
        // server, on the first tick where the server returns a level.
        if (!dataLoaded && event.getServer().m_129783_() != null) {
            BBNWorldData.get(event.getServer().m_129783_());
            dataLoaded = true;
        }
        // The load check above runs in both tick phases, but counting continues only in END, so
        // each server tick adds exactly one to tickCounter.
        if (event.phase != TickEvent.Phase.END || !isRoundActive || isRoundPaused)
            return;

        tickCounter++;
        if (tickCounter >= 60) {
            tickCounter = 0;
            timeMinutes++;
            syncTime();

            // Runs only on the tick the counter lands exactly on 360, and isFireTriggered keeps it
            // to once per round. A clock moved past 360 by a command does not pass through this
            // branch.
            if (timeMinutes == 360 && !isFireTriggered) {
                // With no stored points but at least one zone, the first zone's min corner becomes
                // the point. It is placed in the shared set that m_7176_ writes out, and m_77762_
                // is called on the world data after the add.
                if (ignitionPoints.isEmpty() && !fireZones.isEmpty()) {
                    ignitionPoints.add(fireZones.get(0)[0]);
                    BBNWorldData.get(event.getServer().m_129783_()).m_77762_();
                }

                // Each ignition point is put into VirtualFireSystem.virtualFires with the value 1.
                for (BlockPos pos : ignitionPoints) {
                    VirtualFireSystem.virtualFires.put(pos, 1);
                }
                isFireTriggered = true;
            }

            // Reaching 6:30 AM ends the round. syncTime runs twice on this tick, first with 390
            // and active, then with 0 and inactive, so clients end up hidden and reset.
            if (timeMinutes >= 390) {
                isRoundActive = false;
                timeMinutes = 0;
                syncTime();
                VirtualFireSystem.virtualFires.clear();
                isFireTriggered = false;
                // Sent through the server to its players, unlike safeMsg, which only answers the
                // player who ran a command.
                event.getServer().m_6846_()
                        .m_240416_(Component.m_237113_("§c[BBN] Время 6:30 AM! Раунд автоматически завершен. Огонь потушен."), false);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The zones and points belong to the world that was left; the next world opened in this
        // session reads its own saved data.
        fireZones.clear();
        ignitionPoints.clear();
        dataLoaded = false;
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Sends the current state to the joining player alone, so the HUD is correct at once
        // rather than after the next minute's broadcast up to 60 ticks later.
        if (event.getEntity() instanceof ServerPlayer sp) {
            ROUND_NETWORK.send(PacketDistributor.PLAYER.with(() -> sp), new SyncTimePacket(timeMinutes, isRoundActive));
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Resends the state to the new player object after a clone, but only when m_5776_ on
            // its level returns false.
            if (!event.getEntity().m_9236_().m_5776_()) {
                ROUND_NETWORK.send(PacketDistributor.PLAYER.with(() -> sp), new SyncTimePacket(timeMinutes, isRoundActive));
            }
        }
    }

    /**
     * Broadcasts to every connected player. Any exception from the send is caught and dropped, so
     * callers carry on as if it had succeeded.
     */
    public static void syncTime() {
        try {
            // Рассылка состояния таймера всем игрокам
            ROUND_NETWORK.send(PacketDistributor.ALL.noArg(), new SyncTimePacket(timeMinutes, isRoundActive));
        } catch (Exception e) {
        }
    }

    public static class SyncTimePacket {
        public int time;
        public boolean active;

        public SyncTimePacket(int time, boolean active) {
            this.time = time;
            this.active = active;
        }

        /**
         * Reads the int and then the boolean, the same order encode writes them. Changing one side
         * without the other misaligns the buffer.
         */
        public SyncTimePacket(FriendlyByteBuf buf) {
            this.time = buf.readInt();
            this.active = buf.readBoolean();
        }

        public void encode(FriendlyByteBuf buf) {
            buf.writeInt(time);
            buf.writeBoolean(active);
        }

        /**
         * The state update is queued as work from the network context rather than run inside the
         * handler. It only touches ClientData when the packet is received on the client side, and
         * the packet is marked handled either way.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                if (ctx.get().getDirection().getReceptionSide().isClient()) {
                    ClientData.timeMinutes = this.time;
                    ClientData.isRoundActive = this.active;
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Feedback reaches only a player source; a non-player source gets no message, although the
     * command still returns 1.
     */
    private static void safeMsg(CommandSourceStack source, String msg) {
        if (source.m_81373_() instanceof Player player) {
            player.m_5661_(Component.m_237113_(msg), false);
        }
    }

    // ================= КОМАНДЫ =================
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class RoundCommand {
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {

            // The whole /bbn tree sits behind the m_6761_(2) check on the command source.
            LiteralArgumentBuilder<CommandSourceStack> bbnCmd =
                    Commands.m_82127_("bbn")
                            .requires(s -> s.m_6761_(2))

                            .then(Commands.m_82127_("round")
                                    .then(Commands.m_82127_("start")
                                            .executes(ctx -> {
                                                startRound();
                                                safeMsg(ctx.getSource(), "§a[BBN] Раунд начался! Время 12:00 AM.");
                                                return 1;
                                            })
                                    )
                                    .then(Commands.m_82127_("stop")
                                            .executes(ctx -> {
                                                // Stops the clock and clears virtual fires, but
                                                // leaves isRoundPaused, isFireTriggered and
                                                // tickCounter untouched. startRound resets the first
                                                // two.
                                                isRoundActive = false;
                                                timeMinutes = 0;
                                                syncTime();
                                                VirtualFireSystem.virtualFires.clear();
                                                safeMsg(ctx.getSource(), "§c[BBN] Раунд завершен. Огонь потушен.");
                                                return 1;
                                            })
                                    )
                                    .then(Commands.m_82127_("pause")
                                            .executes(ctx -> {
                                                // Toggles the pause flag, so running the command
                                                // twice resumes the timer. While paused,
                                                // onServerTick returns before counting.
                                                isRoundPaused = !isRoundPaused;
                                                safeMsg(ctx.getSource(), isRoundPaused ? "§e[BBN] Таймер на паузе." : "§a[BBN] Таймер возобновлен.");
                                                return 1;
                                            })
                                    )

                                    .then(Commands.m_82127_("skip_to")
                                            .then(Commands.m_82129_("hour", IntegerArgumentType.integer(1, 12))
                                                    .then(Commands.m_82129_("minute", IntegerArgumentType.integer(0, 59))
                                                            .executes(ctx -> {
                                                                int h = IntegerArgumentType.getInteger(ctx, "hour");
                                                                int m = IntegerArgumentType.getInteger(ctx, "minute");
                                                                // 12 maps to hour 0 because the round starts at
                                                                // 12:00 AM. For example, 12:30 gives 30, 6:15 gives
                                                                // 375, and 9:00 gives 540, which is clamped to 390,
                                                                // yet the message still reports 9:00 AM.
                                                                int logicHour = h == 12 ? 0 : h;
                                                                // Writes timeMinutes directly, so unlike set it
                                                                // takes effect even when no round is active.
                                                                timeMinutes = Math.min(logicHour * 60 + m, 390);
                                                                syncTime();
                                                                safeMsg(ctx.getSource(), "§e[BBN] Время пропущено до " + h + ":" + String.format("%02d", m) + " AM!");
                                                                return 1;
                                                            })
                                                    )
                                            )
                                    )

                                    .then(Commands.m_82127_("set")
                                            .then(Commands.m_82129_("hour", IntegerArgumentType.integer(1, 12))
                                                    .then(Commands.m_82129_("minute", IntegerArgumentType.integer(0, 59))
                                                            .executes(ctx -> {
                                                                int h = IntegerArgumentType.getInteger(ctx, "hour");
                                                                int m = IntegerArgumentType.getInteger(ctx, "minute");
                                                                int logicHour = h == 12 ? 0 : h;
                                                                // setTime ignores the value while no round is
                                                                // active, but the confirmation is sent regardless.
                                                                setTime(logicHour * 60 + m);
                                                                safeMsg(ctx.getSource(), "§e[BBN] Время установлено на " + h + ":" + String.format("%02d", m) + " AM");
                                                                return 1;
                                                            })
                                                    )
                                            )
                                    )
                            );

            event.getDispatcher().register(bbnCmd);
        }
    }

    @Mod.EventBusSubscriber(modid = "bbn", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class TimerHUD {
        private static final ResourceLocation TIMER_BG = new ResourceLocation("bbn", "textures/screens/clocktime.png");
        /**
         * -1 marks "not yet initialised". The first rendered frame snaps it to the server time
         * instead of scrolling up from zero.
         */
        private static float visualTime = -1;
        /**
         * Scroll rate in minutes per second. 0 means the displayed time is at rest.
         */
        private static float scrollSpeed = 0f;
        private static long lastRenderTime = 0;

        @SubscribeEvent
        public static void onRenderHUD(RenderGuiOverlayEvent.Post event) {
            // Draws only after the hotbar overlay and only while the client copy says a round is
            // active.
            if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type() || !ClientData.isRoundActive)
                return;

            Minecraft mc = Minecraft.m_91087_();
            GuiGraphics gui = event.getGuiGraphics();
            int width = event.getWindow().m_85445_();

            int serverTime = ClientData.timeMinutes;
            long now = System.currentTimeMillis();
            if (lastRenderTime == 0)
                lastRenderTime = now;
            // Elapsed seconds since the previous frame. The first frame yields 0, so nothing moves
            // on it.
            float dt = (now - lastRenderTime) / 1000f;
            lastRenderTime = now;

            if (visualTime == -1)
                visualTime = serverTime;
            if (visualTime != serverTime) {
                float diff = serverTime - visualTime;
                // For jumps larger than 1.5 minutes the speed is set to half the gap and only ever
                // raised, so a jump from 30 to 390 scrolls at 180 per second. Once within 1.5
                // minutes it switches to 2 per second, so an ordinary one-minute step takes half a
                // second.
                if (Math.abs(diff) > 1.5f) {
                    if (scrollSpeed == 0f || scrollSpeed < Math.abs(diff) / 2)
                        scrollSpeed = Math.abs(diff) / 2;
                } else {
                    scrollSpeed = 2.0f;
                }
                visualTime += Math.signum(diff) * scrollSpeed * dt;
                // Snaps onto the target when a frame overshoots it and stops scrolling, so
                // visualTime never passes the server value.
                if ((diff > 0 && visualTime >= serverTime) || (diff < 0 && visualTime <= serverTime)) {
                    visualTime = serverTime;
                    scrollSpeed = 0f;
                }
            } else {
                scrollSpeed = 0f;
            }

            int currentMins = (int) Math.floor(visualTime);

            int nextMins = currentMins + 1;
            // Fraction of the way to the next minute. At rest, the block below makes old and new
            // the same minute with no easing.
            float ease = visualTime - currentMins;
            if (visualTime == serverTime) {
                ease = 0;
                nextMins = currentMins;
            }

            // Applies a cubic ease-out, so 0.5 becomes 1 − 0.5³ = 0.875. Above 10 minutes per
            // second the raw fraction is used so fast scrolling stays linear.
            float smoothEase = scrollSpeed > 10.0f ? ease : (1.0f - (float) Math.pow(1 - ease, 3));

            // Hour 0 is shown as 12. For example, 390 minutes gives 6 and 30, drawn as "6", "3"
            // and "0".
            int oldH = (currentMins / 60);
            if (oldH == 0) oldH = 12;
            int oldM = currentMins % 60;
            String oHStr = String.valueOf(oldH);
            String oM1Str = String.valueOf(oldM / 10);
            String oM2Str = String.valueOf(oldM % 10);

            int newH = (nextMins / 60);
            if (newH == 0) newH = 12;
            int newM = nextMins % 60;
            String nHStr = String.valueOf(newH);
            String nM1Str = String.valueOf(newM / 10);
            String nM2Str = String.valueOf(newM % 10);

            // The digits turn red from 360 onward, based on the server time rather than the
            // scrolling display.
            int color = (serverTime >= 360) ? 0xFF5555 : 0xFFFFFF;
            int cx = width / 2;
            int y = 15;

            RenderSystem.enableBlend();

            gui.m_280168_().m_85836_();
            float sX = 1.2f;
            float sY = 1.0f;
            // The 128×64 background is centred on the clock, 22 pixels below the label, and
            // stretched 1.2× horizontally only.
            gui.m_280168_().m_252880_(cx, y + 22, 0);
            gui.m_280168_().m_85841_(sX, sY, 1.0f);
            gui.m_280163_(TIMER_BG, -64, -32, 0.0f, 0.0f, 128, 64, 128, 64);
            gui.m_280168_().m_85849_();

            gui.m_280056_(mc.f_91062_, "T  I  M  E  R", cx - mc.f_91062_.m_92895_("T  I  M  E  R") / 2, y, 0xAAAAAA, false);

            float scale = 2.0f;
            float amScale = 1.0f;

            // Segment widths are measured from the incoming strings at scale 2, and the group is
            // centred on that total.
            float wH = mc.f_91062_.m_92895_(nHStr) * scale;
            float wCol = mc.f_91062_.m_92895_(":") * scale;
            float wM1 = mc.f_91062_.m_92895_(nM1Str) * scale;
            float wM2 = mc.f_91062_.m_92895_(nM2Str) * scale;
            float wAm = mc.f_91062_.m_92895_(" AM") * amScale;

            float totalWidth = wH + wCol + wM1 + wM2 + wAm;
            float cursorX = cx - totalWidth / 2f;
            float textY = y + 16;

            gui.m_280168_().m_85836_();

            cursorX = renderSegment(gui, mc, oHStr, nHStr, cursorX, textY, wH, smoothEase, color, scale);
            cursorX = renderSegment(gui, mc, ":", ":", cursorX, textY, wCol, smoothEase, color, scale);
            cursorX = renderSegment(gui, mc, oM1Str, nM1Str, cursorX, textY, wM1, smoothEase, color, scale);
            cursorX = renderSegment(gui, mc, oM2Str, nM2Str, cursorX, textY, wM2, smoothEase, color, scale);

            gui.m_280168_().m_85849_();

            gui.m_280168_().m_85836_();
            // Lowers the unscaled " AM" by (9 × 2 − 9 × 1) / 1.5 = 6 pixels relative to the scaled
            // digits.
            float drawY = textY + (9 * scale - 9 * amScale) / 1.5f;
            gui.m_280168_().m_252880_(cursorX, drawY, 0);
            gui.m_280168_().m_85841_(amScale, amScale, 1.0f);
            gui.m_280056_(mc.f_91062_, " AM", 0, 0, color, false);
            gui.m_280168_().m_85849_();
        }

        /**
         * Draws one character slot at the given x and scale, cross-fading and sliding from the old
         * string to the new one. It returns the x where the next segment starts, which lets
         * onRenderHUD chain the calls.
         */
        private static float renderSegment(GuiGraphics gui, Minecraft mc, String oldStr, String newStr, float segmentX, float y, float segmentWidth, float ease, int baseColor, float scale) {
            gui.m_280168_().m_85836_();
            gui.m_280168_().m_252880_(segmentX, y, 0);
            gui.m_280168_().m_85841_(scale, scale, 1.0f);

            float unscaledSegWidth = segmentWidth / scale;

            // Equal strings or an ease within 0.001 of either end draw only the new string,
            // centred and fully opaque.
            if (oldStr.equals(newStr) || ease <= 0.001f || ease >= 0.999f) {
                int centeredX = (int) ((unscaledSegWidth - mc.f_91062_.m_92895_(newStr)) / 2f);
                gui.m_280056_(mc.f_91062_, newStr, centeredX, 0, baseColor | (0xFF << 24), false);
            } else {
                // At ease 0.5 both strings get alpha 127: the old one sits 6 units up and the new
                // one 6 units down, and they meet the slot at 0 and 1. Alphas of 5 or less are
                // skipped.
                int oldAlpha = (int) (255 * (1.0f - ease));
                int newAlpha = (int) (255 * ease);
                float slideDist = 12f;

                if (oldAlpha > 5) {
                    gui.m_280168_().m_85836_();
                    float oldX = (unscaledSegWidth - mc.f_91062_.m_92895_(oldStr)) / 2f;
                    gui.m_280168_().m_252880_(oldX, -slideDist * ease, 0);
                    gui.m_280056_(mc.f_91062_, oldStr, 0, 0, (oldAlpha << 24) | (baseColor & 0xFFFFFF), false);
                    gui.m_280168_().m_85849_();
                }

                if (newAlpha > 5) {
                    gui.m_280168_().m_85836_();
                    float newX = (unscaledSegWidth - mc.f_91062_.m_92895_(newStr)) / 2f;
                    gui.m_280168_().m_252880_(newX, slideDist * (1.0f - ease), 0);
                    gui.m_280056_(mc.f_91062_, newStr, 0, 0, (newAlpha << 24) | (baseColor & 0xFFFFFF), false);
                    gui.m_280168_().m_85849_();
                }
            }

            gui.m_280168_().m_85849_();
            // Advances by the full scaled width regardless of how wide the drawn text actually
            // was.
            return segmentX + segmentWidth;
        }
    }
}
