/*
 * Lets a player power an electrical panel block by holding a battery on it for a set time, with
 * the client timing the hold and the server checking and applying it. On the client, a tick
 * handler rescans nearby unpowered panels for outlines while a battery is in the main hand. The
 * same handler times the hold, sending AnimPacket when a hold starts or stops and WinPacket when
 * it reaches MAX_HOLD_TICKS. The server records the hold start on the player. On WinPacket it
 * consumes one battery and sets the panel's GenProgress to 4, which the handlers treat as powered.
 * A right-click handler cancels the ordinary use of panels, and render handlers draw outlines and
 * a progress bar from the client's shared static state.
 */
package net.mcreator.bbn;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashSet;
import java.util.OptionalDouble;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Subscribed on the mod bus only for initNetwork; the nested classes carry their own bus
 * subscriptions.
 */
@Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ElectricalPanelFeature {
    /**
     * Both acceptance checks below compare against this same string, so a client and a server with
     * different values refuse the channel.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bbn", "main_panel_channel"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    @SubscribeEvent
    public static void initNetwork(FMLCommonSetupEvent event) {
        // Discriminators 0 and 1 identify the two packets on the wire. Each registration pairs an
        // encoder with the buffer constructor that reads the same fields in the same order, so
        // both sides must register them identically.
        NETWORK.registerMessage(0, WinPacket.class, WinPacket::encode, WinPacket::new, WinPacket::handle);
        NETWORK.registerMessage(1, AnimPacket.class, AnimPacket::encode, AnimPacket::new, AnimPacket::handle);
    }

    /**
     * Matches only the block id bbn:electrical_panel; a block with no registry key gives false
     * rather than failing.
     */
    private static boolean isPanel(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return id != null && id.m_135827_().equals("bbn") && id.m_135815_().equals("electrical_panel");
    }

    /**
     * Client-to-server claim that a full hold on the panel at pos is done. It carries only the
     * position, so the server rechecks everything else itself.
     */
    public static class WinPacket {
        private final BlockPos pos;

        public WinPacket(BlockPos pos) { this.pos = pos; }
        public WinPacket(FriendlyByteBuf buf) { this.pos = buf.m_130135_(); }

        public void encode(FriendlyByteBuf buf) { buf.m_130064_(this.pos); }

        public boolean handle(Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context ctx = supplier.get();
            // The body runs queued on the server's main thread because it reads and changes level
            // and player data; setPacketHandled below is reached at once, before the queued work
            // runs.
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player != null) {
                    ServerLevel level = player.m_284548_();
                    if (!level.m_46749_(pos)) return;
                    if (!isPanel(level.m_8055_(pos))) return;
                    // Each guard drops the packet silently: the position must pass the level
                    // check, hold a panel and be within reach plus a 1.5 margin.
                    if (!player.canReach(pos, 1.5)) return;
                    // A powered panel takes no second battery.
                    BlockEntity powered = level.m_7702_(pos);
                    if (powered != null && powered.getPersistentData().m_128451_("GenProgress") >= 4) return;
                    // The hold is timed on the server from the AnimPacket that started it on this
                    // panel, less a second for the packets' own delay.
                    CompoundTag hold = player.getPersistentData();
                    // With MAX_HOLD_TICKS at 220 the server needs 200 ticks: an AnimPacket at game
                    // time 1000 lets a WinPacket pass from time 1200 on, while a hold last started
                    // on another panel fails the PanelHoldPos match.
                    if (!hold.m_128441_("PanelHoldStart") || hold.m_128454_("PanelHoldPos") != pos.m_121878_() || level.m_46467_() - hold.m_128454_("PanelHoldStart") < ClientInteractionHandler.MAX_HOLD_TICKS - 20) return;

                    ItemStack main = player.m_21205_();
                    ItemStack off = player.m_21206_();

                    // Any item whose registry path is battery counts, whatever its namespace.
                    boolean hasBatMain = ForgeRegistries.ITEMS.getKey(main.m_41720_()).m_135815_().equals("battery");
                    boolean hasBatOff = ForgeRegistries.ITEMS.getKey(off.m_41720_()).m_135815_().equals("battery");

                    if (hasBatMain || hasBatOff) {
                        // The main hand is used first, so with batteries in both hands only the
                        // main-hand stack shrinks by one.
                        if (hasBatMain) main.m_41774_(1); else off.m_41774_(1);

                        level.m_5594_(null, pos, SoundEvents.f_12600_, SoundSource.BLOCKS, 1.0F, 0.5F);
                        level.m_5594_(null, pos, SoundEvents.f_12090_, SoundSource.BLOCKS, 0.6F, 0.8F);

                        BlockEntity be = level.m_7702_(pos);
                        if (be != null) {
                            CompoundTag data = be.getPersistentData();
                            // GenProgress 4 is the powered mark every other check reads; animation
                            // and geckoAnim go back to 0, the same id a stopped hold uses.
                            data.m_128405_("GenProgress", 4);
                            data.m_128379_("GenCompleted", true);
                            data.m_128359_("animation", "0");
                            data.m_128359_("geckoAnim", "0");

                            // ObjCounted makes the PanelLeft objective drop by one only the first
                            // time an objective panel is powered, even if this block runs again
                            // for it.
                            if (data.m_128471_("IsObjNode") && !data.m_128471_("ObjCounted")) {
                                data.m_128379_("ObjCounted", true);
                                GeneratorNetworkManager.updateObjective(level, "PanelLeft", -1);
                            }

                            // Marks the block entity changed, sends a block update and schedules a
                            // tick one tick ahead, the same three steps AnimPacket takes after
                            // changing the data.
                            be.m_6596_();
                            BlockState state = level.m_8055_(pos);
                            level.m_7260_(pos, state, state, 3);
                            level.m_186460_(pos, state.m_60734_(), 1);

                            // Runs after the panel is marked, so the network check already sees it
                            // as powered.
                            GeneratorNetworkManager.checkNetwork(level, pos);
                        }
                    }
                }
            });
            ctx.setPacketHandled(true);
            return true;
        }
    }

    /**
     * Client-to-server notice that a hold on pos has started (isRepairing true) or stopped
     * (false); encode writes the position then the flag, the order the buffer constructor reads
     * them.
     */
    public static class AnimPacket {
        private final BlockPos pos;
        private final boolean isRepairing;

        public AnimPacket(BlockPos pos, boolean isRepairing) { this.pos = pos; this.isRepairing = isRepairing; }
        public AnimPacket(FriendlyByteBuf buf) { this.pos = buf.m_130135_(); this.isRepairing = buf.readBoolean(); }

        public void encode(FriendlyByteBuf buf) { buf.m_130064_(pos); buf.writeBoolean(isRepairing); }

        public boolean handle(Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context ctx = supplier.get();
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player != null) {
                    ServerLevel level = player.m_284548_();
                    if (!level.m_46749_(pos)) return;
                    if (!isPanel(level.m_8055_(pos))) return;

                    BlockEntity be = level.m_7702_(pos);
                    if (be != null) {
                        CompoundTag data = be.getPersistentData();
                        // A powered panel keeps its state. This return also skips the hold
                        // bookkeeping, so a stop sent right after a win leaves the player's hold
                        // keys in place, while WinPacket's powered check rejects any repeat.
                        if (data.m_128451_("GenProgress") >= 4) return;

                        // Id 3 is used for a running hold and 0 otherwise; both keys always get
                        // the same id.
                        String animId = isRepairing ? "3" : "0";
                        data.m_128359_("animation", animId);
                        data.m_128359_("geckoAnim", animId);
                        // A started hold is timed from here for WinPacket; a stopped one is dropped.
                        if (isRepairing) {
                            // A new start overwrites both keys, so only the panel most recently
                            // started can be won.
                            player.getPersistentData().m_128356_("PanelHoldStart", level.m_46467_());
                            player.getPersistentData().m_128356_("PanelHoldPos", pos.m_121878_());
                        } else player.getPersistentData().m_128473_("PanelHoldStart");

                        be.m_6596_();
                        BlockState state = level.m_8055_(pos);
                        level.m_7260_(pos, state, state, 3);
                        level.m_186460_(pos, state.m_60734_(), 1);
                    }
                }
            });
            ctx.setPacketHandled(true);
            return true;
        }
    }

    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class BlockInteractHandler {
        @SubscribeEvent
        public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
            Level level = event.getLevel();
            BlockPos pos = event.getPos();
            BlockState state = level.m_8055_(pos);

            ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());

            if (blockId != null && blockId.m_135827_().equals("bbn") && blockId.m_135815_().equals("electrical_panel")) {
                Player player = event.getEntity();
                ItemStack main = player.m_21205_();
                ItemStack off = player.m_21206_();

                // --- ИГНОРИРОВАНИЕ ГАЕЧНОГО КЛЮЧА ---
                // Если в руке ключ — не мешаем его взаимодействию с блоком
                if (main.m_41720_().toString().toLowerCase().contains("wrench") ||
                        off.m_41720_().toString().toLowerCase().contains("wrench")) {
                    // The wrench test matches any item whose string form contains wrench;
                    // returning without cancelling lets that click go on as usual.
                    return;
                }

                // Если щиток уже починен - ничего не делаем, блокируем взаимодействие
                BlockEntity be = level.m_7702_(pos);
                // Powered panels swallow the click without a sound.
                if (be != null && be.getPersistentData().m_128451_("GenProgress") >= 4) {
                    event.setCanceled(true);
                    return;
                }

                boolean hasBattery = ForgeRegistries.ITEMS.getKey(main.m_41720_()).m_135815_().equals("battery") ||
                        ForgeRegistries.ITEMS.getKey(off.m_41720_()).m_135815_().equals("battery");

                // Without a battery the click gets a sound, played only when the level check
                // passes. With one, nothing more happens here, because charging is driven by the
                // client hold loop and the packets.
                if (!hasBattery) {
                    if (!level.m_5776_()) level.m_5594_(null, pos, SoundEvents.f_12011_, SoundSource.BLOCKS, 1.0F, 0.5F);
                }

                // Every click that gets this far is cancelled and reported as SUCCESS, so the
                // panel's own use action does not run.
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "bbn", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientInteractionHandler {
        /**
         * Counts ticks of the current hold; it is nonzero only while targetPos is set.
         */
        private static int holdTicks = 0;
        /**
         * 220 ticks is eleven seconds at the usual 20 ticks per second; package-visible so
         * WinPacket's server check can reuse it.
         */
        static final int MAX_HOLD_TICKS = 220;
        private static BlockPos targetPos = null;

        /**
         * Panels found by the last scan; it is cleared before each refill, so it never mixes two
         * scans.
         */
        private static final Set<BlockPos> HIGHLIGHT_PANELS = new HashSet<>();
        /**
         * Ticks since the last scan. It is reset when the battery leaves the main hand, so the
         * next scan waits a full 20 ticks.
         */
        private static int scanTimer = 0;

        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Handles only the END phase so the logic runs once per tick.
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();

            if (mc.f_91074_ == null || mc.f_91073_ == null) return;

            ItemStack mainHandScan = mc.f_91074_.m_21205_();
            boolean hasBatteryInMainHand = ForgeRegistries.ITEMS.getKey(mainHandScan.m_41720_()).m_135815_().equals("battery");

            if (hasBatteryInMainHand) {
                mc.f_91074_.f_36100_ = 0.0F;
                mc.f_91074_.f_36099_ = 0.0F;

                scanTimer++;
                // Every 20 ticks the cube from -16 to +16 on each axis around the player, 33 × 33
                // × 33 = 35,937 positions, is checked for unpowered panels; emptying the set first
                // drops panels that were powered or left range.
                if (scanTimer >= 20) {
                    scanTimer = 0;
                    HIGHLIGHT_PANELS.clear();
                    BlockPos pPos = mc.f_91074_.m_20183_();
                    int radius = 16;

                    for (int x = -radius; x <= radius; x++) {
                        for (int y = -radius; y <= radius; y++) {
                            for (int z = -radius; z <= radius; z++) {
                                BlockPos pos = pPos.m_7918_(x, y, z);
                                BlockState state = mc.f_91073_.m_8055_(pos);
                                ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());

                                if (blockId != null && blockId.m_135827_().equals("bbn") && blockId.m_135815_().equals("electrical_panel")) {
                                    BlockEntity be = mc.f_91073_.m_7702_(pos);
                                    // Игнорируем починенные щитки при подсветке
                                    if (be == null || be.getPersistentData().m_128451_("GenProgress") < 4) {
                                        // A panel with no block entity has no GenProgress to read,
                                        // so it is highlighted too.
                                        HIGHLIGHT_PANELS.add(pos);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Without a battery the highlight empties at once, so the outlines stop on the
                // next frame.
                HIGHLIGHT_PANELS.clear();
                scanTimer = 0;
            }

            // The hold path runs only while this input check holds and the crosshair is on a
            // panel; every other case falls through to resetHold at the end.
            if (mc.f_91066_.f_92095_.m_90857_()) {
                HitResult hit = mc.f_91077_;
                if (hit != null && hit.m_6662_() == HitResult.Type.BLOCK) {
                    BlockPos pos = ((BlockHitResult) hit).m_82425_();
                    BlockState state = mc.f_91073_.m_8055_(pos);
                    ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());

                    if (blockId != null && blockId.m_135827_().equals("bbn") && blockId.m_135815_().equals("electrical_panel")) {
                        BlockEntity be = mc.f_91073_.m_7702_(pos);
                        if (be != null && be.getPersistentData().m_128451_("GenProgress") >= 4) {
                            // Aiming at a powered panel ends any hold in progress.
                            resetHold();
                            return; // Нельзя ремонтировать повторно
                        }

                        ItemStack main = mc.f_91074_.m_21205_();
                        ItemStack off = mc.f_91074_.m_21206_();

                        boolean hasBattery = ForgeRegistries.ITEMS.getKey(main.m_41720_()).m_135815_().equals("battery") ||
                                ForgeRegistries.ITEMS.getKey(off.m_41720_()).m_135815_().equals("battery");

                        if (hasBattery) {
                            // Starting on a new panel first stops the old one through resetHold,
                            // then sends one start packet; later ticks on the same panel skip
                            // this.
                            if (targetPos == null || !targetPos.equals(pos)) {
                                resetHold();
                                targetPos = pos;
                                holdTicks = 0;
                                NETWORK.sendToServer(new AnimPacket(targetPos, true));
                            }

                            // The first tick makes holdTicks 1, so the sound plays at 20, 40 … 200
                            // and the win fires on tick 220.
                            holdTicks++;

                            if (holdTicks % 20 == 0) {
                                mc.f_91073_.m_245747_(pos, SoundEvents.f_12070_, SoundSource.BLOCKS, 0.15F, 1.2F, false);
                            }

                            // After WinPacket, resetHold sends a stop for the same panel and
                            // zeroes the count, so a still-held input starts a fresh hold on the
                            // next tick until the client sees the panel powered.
                            if (holdTicks >= MAX_HOLD_TICKS) {
                                NETWORK.sendToServer(new WinPacket(pos));
                                mc.f_91074_.m_6674_(InteractionHand.MAIN_HAND);
                                resetHold();
                            }
                            // Returning skips the trailing resetHold, which would otherwise end
                            // the hold on every tick.
                            return;
                        }
                    }
                }
            }
            resetHold();
        }

        /**
         * Sends a stop only when a hold is active, so idle ticks cost no packets.
         */
        private static void resetHold() {
            if (targetPos != null) {
                NETWORK.sendToServer(new AnimPacket(targetPos, false));
                holdTicks = 0;
                targetPos = null;
            }
        }

        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onRenderLevel(RenderLevelStageEvent event) {
            // Draws once per frame, at the AFTER_PARTICLES stage.
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
            if (HIGHLIGHT_PANELS.isEmpty()) return;

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91073_ == null) return;

            ItemStack mainHand = mc.f_91074_.m_21205_();
            boolean isHolding = ForgeRegistries.ITEMS.getKey(mainHand.m_41720_()).m_135815_().equals("battery");
            // Rechecks the main hand because the set is only cleared on the next client tick.
            if (!isHolding) return;

            PoseStack poseStack = event.getPoseStack();
            Camera camera = event.getCamera();
            Vec3 camPos = camera.m_90583_();

            MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
            VertexConsumer vertexConsumer = bufferSource.m_6299_(ModRenderTypes.THROUGH_WALLS_LINES);

            poseStack.m_85836_();
            // Shifting by minus the camera position makes the world-space boxes below
            // camera-relative; the matching pop restores the stack.
            poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

            for (BlockPos pos : HIGHLIGHT_PANELS) {
                BlockState state = mc.f_91073_.m_8055_(pos);
                AABB aabb = state.m_60808_(mc.f_91073_, pos).m_83215_().m_82338_(pos);

                // Outlines are white at full alpha.
                LevelRenderer.m_109646_(poseStack, vertexConsumer, aabb, 1.0F, 1.0F, 1.0F, 1.0F);
            }

            poseStack.m_85849_();
            // Ending this one batch at once flushes the outlines with the custom render type
            // during this stage.
            bufferSource.m_109912_(ModRenderTypes.THROUGH_WALLS_LINES);
        }

        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
            // Draws after the crosshair overlay only, and only while a hold is counting.
            if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) return;

            if (holdTicks > 0) {
                Minecraft mc = Minecraft.m_91087_();
                GuiGraphics g = event.getGuiGraphics();

                int width = mc.m_91268_().m_85445_();
                int height = mc.m_91268_().m_85446_();
                int cx = width / 2;
                int cy = height / 2;

                int barWidth = 80;
                int barHeight = 6;
                int x = cx - barWidth / 2;
                int y = cy + 20;

                // Example: holdTicks 110 gives progress 0.5, a yellow fill 40 pixels wide; below
                // 0.33 the fill is red and from 0.66 it is green.
                float progress = (float) holdTicks / MAX_HOLD_TICKS;

                // A one-pixel black border around a dark grey track, then the fill drawn over the
                // track.
                g.m_280509_(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, 0xFF000000);
                g.m_280509_(x, y, x + barWidth, y + barHeight, 0xFF333333);

                int color = (progress < 0.33f) ? 0xFFAA0000 : (progress < 0.66f) ? 0xFFAAAA00 : 0xFF00AA00;
                g.m_280509_(x, y, x + (int)(barWidth * progress), y + barHeight, color);

                String text = "Запитка щитка...";
                int textW = mc.f_91062_.m_92895_(text);
                // The label is centred under the bar, 10 pixels below its top.
                g.m_280056_(mc.f_91062_, text, cx - textW / 2, y + 10, 0xFFFFFF, true);
            }
        }

        @OnlyIn(Dist.CLIENT)
        public static class ModRenderTypes extends RenderType {
            public ModRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
                super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
            }

            /**
             * A lines render type with line width 3.0 and buffer size 256, composed from the
             * inherited shards below.
             */
            public static final RenderType THROUGH_WALLS_LINES = RenderType.m_173215_("through_walls_lines",
                    DefaultVertexFormat.f_166851_,
                    VertexFormat.Mode.LINES,
                    256, false, false,
                    RenderType.CompositeState.m_110628_()
                            .m_173292_(f_173095_)
                            .m_110673_(new RenderStateShard.LineStateShard(OptionalDouble.of(3.0)))
                            .m_110669_(f_110117_)
                            .m_110685_(f_110139_)
                            .m_110663_(f_110111_)
                            .m_110661_(f_110110_)
                            .m_110687_(f_110115_)
                            .m_110691_(false));
        }
    }
}
