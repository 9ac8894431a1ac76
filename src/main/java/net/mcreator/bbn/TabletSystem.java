/*
 * Implements a camera tablet: an item whose registry path is "camera" keeps a "Cameras" list of
 * linked camera_bbn block positions in its tag, along with energy and style settings, and players
 * look through those blocks with it. On the server, a right-click links blocks, enterCamera and
 * exitCamera flip persistent-data flags and push a TabletSyncPacket, the player tick drains or
 * refills energy and computes danger indices, and block breaks prune every online tablet. On the
 * client, TabletClient's static fields mirror that sync, its render hooks move the view to the
 * camera block and project labels, and ActiveCameraScreen draws the interface and sends edits back
 * as packets. All twelve packet types share one channel, and each one's id comes from its place in
 * the registration order.
 */
package net.mcreator.bbn;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.function.Supplier;

import net.mcreator.bbn.block.entity.CameraBBNTileEntity;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;
import org.joml.Vector4f;

@Mod.EventBusSubscriber(modid = "bbn")
public class TabletSystem {
    /**
     * The same string is this side's version and the only remote version accepted. A peer whose
     * channel reports any other value fails the version check for tablet_sync.
     */
    private static final String PROTOCOL = "27";
    /**
     * One channel carries every packet class below, in both directions: client-to-server edits and
     * server-to-client syncs. TabletModSetup assigns their ids.
     */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bbn", "tablet_sync"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);
    /**
     * Energy is counted in server ticks. onPlayerTick takes 1 per tick while viewing and gives
     * back 5 per tick otherwise, so a full charge lasts 1200 ticks (60 seconds at 20 ticks per
     * second) and refills from empty in 240 ticks. It is also the value assumed when a tablet has
     * no "Energy" key yet.
     */
    public static final int MAX_ENERGY = 1200;

    /**
     * Immutable snapshot of one saved custom theme. enterCamera builds it from a compound in the
     * tablet's "SavedThemes" list, TabletSyncPacket carries it, and the screen and label code read
     * it when the style index is 10 or more.
     */
    public static class CustomTheme {
        public final String name;
        /**
         * bg, txt and acc hold full ARGB colours. gridAlpha is a 0 to 255 value that the renderer
         * shifts into the top byte of the accent colour to draw grid lines.
         */
        public final int bg, txt, acc, gridAlpha;
        /**
         * grid draws the line grid, gridAnim makes it scroll, and scan adds dark horizontal
         * scanlines every fourth row.
         */
        public final boolean grid, gridAnim, scan;
        public CustomTheme(String name, int bg, int txt, int acc, boolean grid, int gridAlpha, boolean gridAnim, boolean scan) {
            this.name = name; this.bg = bg; this.txt = txt; this.acc = acc;
            this.grid = grid; this.gridAlpha = gridAlpha; this.gridAnim = gridAnim; this.scan = scan;
        }
    }

    /**
     * Registered on the mod bus, which is where FMLCommonSetupEvent is posted.
     */
    @Mod.EventBusSubscriber(modid = "bbn", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class TabletModSetup {
        @SubscribeEvent
        public static void initPackets(FMLCommonSetupEvent event) {
            // Ids are handed out by position, 0 to 11, and each side runs this same sequence.
            // Inserting or reordering a registration changes the id of every later packet, so
            // client and server must run the same build.
            int id = 0;
            // Each registration pairs encode, the buffer constructor and handle. The constructor
            // must read fields in exactly the order encode writes them.
            NETWORK.registerMessage(id++, TabletPacket.class, TabletPacket::encode, TabletPacket::new, TabletPacket::handle);
            NETWORK.registerMessage(id++, TabletSyncPacket.class, TabletSyncPacket::encode, TabletSyncPacket::new, TabletSyncPacket::handle);
            NETWORK.registerMessage(id++, DangerSyncPacket.class, DangerSyncPacket::encode, DangerSyncPacket::new, DangerSyncPacket::handle);
            NETWORK.registerMessage(id++, TabletRenamePacket.class, TabletRenamePacket::encode, TabletRenamePacket::new, TabletRenamePacket::handle);
            NETWORK.registerMessage(id++, CameraPingPacket.class, CameraPingPacket::encode, CameraPingPacket::new, CameraPingPacket::handle);
            NETWORK.registerMessage(id++, GlobalBlockPingPacket.class, GlobalBlockPingPacket::encode, GlobalBlockPingPacket::new, GlobalBlockPingPacket::handle);
            NETWORK.registerMessage(id++, StyleSyncPacket.class, StyleSyncPacket::encode, StyleSyncPacket::new, StyleSyncPacket::handle);
            NETWORK.registerMessage(id++, CustomStyleSyncPacket.class, CustomStyleSyncPacket::encode, CustomStyleSyncPacket::new, CustomStyleSyncPacket::handle);
            NETWORK.registerMessage(id++, TabletSaveThemePacket.class, TabletSaveThemePacket::encode, TabletSaveThemePacket::new, TabletSaveThemePacket::handle);
            NETWORK.registerMessage(id++, TabletDeleteThemePacket.class, TabletDeleteThemePacket::encode, TabletDeleteThemePacket::new, TabletDeleteThemePacket::handle);
            NETWORK.registerMessage(id++, GlobalStyleSyncPacket.class, GlobalStyleSyncPacket::encode, GlobalStyleSyncPacket::new, GlobalStyleSyncPacket::handle);
            NETWORK.registerMessage(id++, CameraRotPacket.class, CameraRotPacket::encode, CameraRotPacket::new, CameraRotPacket::handle);
        }
    }

    /**
     * Membership test used before entering or renaming a camera. A request is honoured only when
     * one of the two stacks from m_21205_ and m_21206_ is a tablet that already lists the exact X,
     * Y and Z.
     */
    private static boolean tabletHasCamera(Player player, int x, int y, int z) {
        for (ItemStack stack : new ItemStack[]{player.m_21205_(), player.m_21206_()}) {
            // A stack is skipped when m_41619_ is true, when it has no tag, or when its registry
            // path is not "camera". Only the path is compared, so the item's namespace does not
            // matter.
            if (stack.m_41619_() || !ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_().equals("camera") || !stack.m_41782_()) continue;
            // 10 is the NBT type id for compound tags, so only compound entries of "Cameras" are
            // returned.
            ListTag cams = stack.m_41783_().m_128437_("Cameras", 10);
            // Linear scan; the first entry whose three integers all match ends the search.
            for (int i = 0; i < cams.size(); i++) { CompoundTag c = cams.m_128728_(i); if (c.m_128451_("X") == x && c.m_128451_("Y") == y && c.m_128451_("Z") == z) return true; }
        }
        return false;
    }

    /**
     * A player counts as a killer when any one of four persistent-data integers equals exactly 1;
     * other non-zero values do not count. The result drives the danger list, the ping effect, the
     * KILLER label and which players the click raycast can hit.
     */
    public static boolean isKiller(Player p) {
        CompoundTag data = p.getPersistentData();
        return data.m_128451_("MorphState") == 1 || data.m_128451_("IsMimic") == 1 || data.m_128451_("MimicMode") == 1 || data.m_128451_("SpringtrapState") == 1;
    }

    /**
     * Client-to-server request to store a new pitch and yaw on a camera block entity.
     * ActiveCameraScreen sends it on every drag step.
     */
    public static class CameraRotPacket {
        public final BlockPos pos; public final float pitch, yaw;
        public CameraRotPacket(BlockPos pos, float pitch, float yaw) { this.pos = pos; this.pitch = pitch; this.yaw = yaw; }
        /**
         * Reads position, pitch and yaw in the order encode writes them.
         */
        public CameraRotPacket(FriendlyByteBuf buf) { pos = buf.m_130135_(); pitch = buf.readFloat(); yaw = buf.readFloat(); }
        public void encode(FriendlyByteBuf buf) { buf.m_130064_(pos); buf.writeFloat(pitch); buf.writeFloat(yaw); }
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            // enqueueWork moves the body onto the main thread, because handle itself is called on
            // the network thread and the body touches level state.
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // The sender's own persistent data must say it is viewing this exact position, so
                // a client cannot turn a camera it is not looking through.
                if (player != null && player.getPersistentData().m_128471_("ViewingCamera") && player.getPersistentData().m_128451_("CamX") == pos.m_123341_() && player.getPersistentData().m_128451_("CamY") == pos.m_123342_() && player.getPersistentData().m_128451_("CamZ") == pos.m_123343_()) {
                    BlockEntity be = player.m_9236_().m_7702_(pos);
                    if (be instanceof CameraBBNTileEntity cam) {
                        Player currentController = null;
                        // The stored controller UUID is resolved through the sender's level. It
                        // stays null if that player is not found there.
                        if (cam.controllingPlayer != null) currentController = player.m_9236_().m_46003_(cam.controllingPlayer);
                        boolean isFree = true;
                        // The camera counts as taken only while its controller is still viewing
                        // this same position. A controller that moved to another camera or left
                        // the view frees it.
                        if (currentController != null && currentController.getPersistentData().m_128471_("ViewingCamera") && currentController.getPersistentData().m_128451_("CamX") == pos.m_123341_() && currentController.getPersistentData().m_128451_("CamY") == pos.m_123342_() && currentController.getPersistentData().m_128451_("CamZ") == pos.m_123343_()) isFree = false;
                        // The sender may write when the camera is free or when the sender is
                        // already the recorded controller, so two viewers do not fight over the
                        // angles.
                        if (isFree || player.m_20148_().equals(cam.controllingPlayer)) {
                            // Claims control, stores both angles and calls m_6596_ on the block
                            // entity.
                            cam.controllingPlayer = player.m_20148_(); cam.cameraPitch = pitch; cam.cameraYaw = yaw; cam.m_6596_();
                            // Old and new state are the same object, so nothing in the world
                            // changes. The call only issues an update with flags 3 for this
                            // position.
                            player.m_9236_().m_7260_(pos, cam.m_58900_(), cam.m_58900_(), 3);
                        }
                    }
                }
            });
            // The packet is marked handled at once; the queued body runs afterwards on the main
            // thread.
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Client-to-server tablet command. Action 1 asks to view the camera at camX, camY, camZ,
     * action 0 asks to leave the view, and any other action is ignored. The closing screen sends
     * action 0 with zero coordinates, which exitCamera never reads.
     */
    public static class TabletPacket {
        public final int action; public final int camX, camY, camZ;
        public TabletPacket(int action, int x, int y, int z) { this.action = action; this.camX = x; this.camY = y; this.camZ = z; }
        public TabletPacket(FriendlyByteBuf buf) { this.action = buf.readInt(); this.camX = buf.readInt(); this.camY = buf.readInt(); this.camZ = buf.readInt(); }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(action); buf.writeInt(camX); buf.writeInt(camY); buf.writeInt(camZ); }
        /**
         * Entering is gated by tabletHasCamera, so a position absent from the held tablets is
         * ignored. Leaving passes broken=false, so no lost-signal message or sound is played.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> { ServerPlayer player = ctx.get().getSender(); if (player != null) { if (action == 1) { if (TabletSystem.tabletHasCamera(player, camX, camY, camZ)) TabletSystem.enterCamera(player, new BlockPos(camX, camY, camZ)); } else if (action == 0) TabletSystem.exitCamera(player, false); } }); ctx.get().setPacketHandled(true); }
    }

    /**
     * Removes one entry from the tablet's "SavedThemes" list. themeIndex is the style index minus
     * 10, as sent by the delete button.
     */
    public static class TabletDeleteThemePacket {
        public final int themeIndex;
        public TabletDeleteThemePacket(int index) { this.themeIndex = index; }
        public TabletDeleteThemePacket(FriendlyByteBuf buf) { this.themeIndex = buf.readInt(); }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(themeIndex); }
        /**
         * Uses the main-hand stack if its path is "camera", otherwise the off-hand stack; an index
         * outside 0 to size-1 does nothing. After removal CamStyle becomes 9 (the editor), and
         * later themes move down one index: deleting index 0 of three turns old style 11 into 10.
         * enterCamera then reruns with the stored CamX, CamY and CamZ, so the client receives the
         * shortened list in a fresh TabletSyncPacket.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> { ServerPlayer player = ctx.get().getSender(); if (player != null) { ItemStack tablet = player.m_21205_(); if (!ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) tablet = player.m_21206_(); if (!tablet.m_41619_()) { CompoundTag tag = tablet.m_41784_(); if (tag.m_128425_("SavedThemes", 9)) { ListTag list = tag.m_128437_("SavedThemes", 10); if (themeIndex >= 0 && themeIndex < list.size()) { list.remove(themeIndex); tag.m_128365_("SavedThemes", list); tag.m_128405_("CamStyle", 9); BlockPos camPos = new BlockPos(player.getPersistentData().m_128451_("CamX"), player.getPersistentData().m_128451_("CamY"), player.getPersistentData().m_128451_("CamZ")); TabletSystem.enterCamera(player, camPos); } } } } }); ctx.get().setPacketHandled(true); }
    }

    /**
     * Renames one camera position on every tablet of every online player, so all holders see the
     * same label.
     */
    public static class TabletRenamePacket {
        public final int camX, camY, camZ; public final String newName;
        public TabletRenamePacket(int x, int y, int z, String name) { this.camX = x; this.camY = y; this.camZ = z; this.newName = name; }
        /**
         * newName is read as a string after the three coordinates, matching encode.
         */
        public TabletRenamePacket(FriendlyByteBuf buf) { this.camX = buf.readInt(); this.camY = buf.readInt(); this.camZ = buf.readInt(); this.newName = buf.m_130277_(); }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(camX); buf.writeInt(camY); buf.writeInt(camZ); buf.m_130070_(newName); }
        /**
         * The sender must hold a tablet that lists the position. Then every slot of every online
         * player's inventory is scanned, and each tablet entry with matching X, Y and Z gets the
         * new "Name". A tablet whose list changed is written back with m_41751_.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> { ServerPlayer sender = ctx.get().getSender(); if (sender != null) { MinecraftServer server = sender.m_20194_(); if (server != null && TabletSystem.tabletHasCamera(sender, camX, camY, camZ)) { for (ServerPlayer player : server.m_6846_().m_11314_()) { for (int i = 0; i < player.m_150109_().m_6643_(); i++) { ItemStack tablet = player.m_150109_().m_8020_(i); if (!tablet.m_41619_() && ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera") && tablet.m_41782_() && tablet.m_41783_().m_128441_("Cameras")) { CompoundTag tag = tablet.m_41783_(); ListTag cams = tag.m_128437_("Cameras", 10); boolean changed = false; for (int j = 0; j < cams.size(); j++) { CompoundTag c = cams.m_128728_(j); if (c.m_128451_("X") == camX && c.m_128451_("Y") == camY && c.m_128451_("Z") == camZ) { c.m_128359_("Name", newName); changed = true; } } if (changed) { tag.m_128365_("Cameras", cams); tablet.m_41751_(tag); } } } } } sender.m_9236_().m_5594_(null, sender.m_20183_(), SoundEvents.f_12490_.get(), SoundSource.PLAYERS, 1.0f, 1.2f); } }); ctx.get().setPacketHandled(true); }
    }

    /**
     * Carries one style index. Its handler stores it as "CamStyle" on the sender's tablet with no
     * range check; enterCamera later turns out-of-range values back into 0.
     */
    public static class StyleSyncPacket {
        public final int newStyle;
        public StyleSyncPacket(int newStyle) { this.newStyle = newStyle; }
        public StyleSyncPacket(FriendlyByteBuf buf) { this.newStyle = buf.readInt(); }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(newStyle); }
        public void handle(Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> { ServerPlayer player = ctx.get().getSender(); if (player != null) { ItemStack tablet = player.m_21205_(); if (!ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) tablet = player.m_21206_(); if (!tablet.m_41619_()) tablet.m_41784_().m_128405_("CamStyle", newStyle); } }); ctx.get().setPacketHandled(true); }
    }

    /**
     * Live copy of the editor's seven custom values, sent by the screen on each slider, wheel or
     * toggle change. The handler writes them under cBgA, cTxtA, cAccA, cGrid, cGridAlpha,
     * cGridAnim and cScan, the keys TabletSaveThemePacket and enterCamera read.
     */
    public static class CustomStyleSyncPacket {
        public final int bg, txt, acc, gridAlpha; public final boolean grid, gridAnim, scan;
        public CustomStyleSyncPacket(int bg, int txt, int acc, boolean grid, int gridAlpha, boolean gridAnim, boolean scan) { this.bg = bg; this.txt = txt; this.acc = acc; this.grid = grid; this.gridAlpha = gridAlpha; this.gridAnim = gridAnim; this.scan = scan; }
        /**
         * Wire order is bg, txt, acc, grid, gridAlpha, gridAnim, scan. This matches encode and the
         * constructor, not the field declarations.
         */
        public CustomStyleSyncPacket(FriendlyByteBuf buf) { this.bg = buf.readInt(); this.txt = buf.readInt(); this.acc = buf.readInt(); this.grid = buf.readBoolean(); this.gridAlpha = buf.readInt(); this.gridAnim = buf.readBoolean(); this.scan = buf.readBoolean(); }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(bg); buf.writeInt(txt); buf.writeInt(acc); buf.writeBoolean(grid); buf.writeInt(gridAlpha); buf.writeBoolean(gridAnim); buf.writeBoolean(scan); }
        public void handle(Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> { ServerPlayer player = ctx.get().getSender(); if (player != null) { ItemStack tablet = player.m_21205_(); if (!ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) tablet = player.m_21206_(); if (!tablet.m_41619_()) { CompoundTag tag = tablet.m_41784_(); tag.m_128405_("cBgA", bg); tag.m_128405_("cTxtA", txt); tag.m_128405_("cAccA", acc); tag.m_128379_("cGrid", grid); tag.m_128405_("cGridAlpha", gridAlpha); tag.m_128379_("cGridAnim", gridAnim); tag.m_128379_("cScan", scan); } } }); ctx.get().setPacketHandled(true); }
    }

    /**
     * Applies one style to every online player's tablet and pushes it to each of them. The custom
     * colours travel too, but they are stored and sent only when style is 9.
     */
    public static class GlobalStyleSyncPacket {
        public final int style, bg, txt, acc, gridAlpha; public final boolean grid, gridAnim, scan;
        public GlobalStyleSyncPacket(int style, int bg, int txt, int acc, boolean grid, int gridAlpha, boolean gridAnim, boolean scan) { this.style = style; this.bg = bg; this.txt = txt; this.acc = acc; this.grid = grid; this.gridAlpha = gridAlpha; this.gridAnim = gridAnim; this.scan = scan; }
        public GlobalStyleSyncPacket(FriendlyByteBuf buf) { this.style = buf.readInt(); this.bg = buf.readInt(); this.txt = buf.readInt(); this.acc = buf.readInt(); this.grid = buf.readBoolean(); this.gridAlpha = buf.readInt(); this.gridAnim = buf.readBoolean(); this.scan = buf.readBoolean(); }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(style); buf.writeInt(bg); buf.writeInt(txt); buf.writeInt(acc); buf.writeBoolean(grid); buf.writeInt(gridAlpha); buf.writeBoolean(gridAnim); buf.writeBoolean(scan); }
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer sender = ctx.get().getSender();
                if (sender != null) {
                    // Iterates over all online players of the sender's server, including the
                    // sender.
                    for (ServerPlayer p : sender.m_20194_().m_6846_().m_11314_()) {
                        ItemStack tablet = p.m_21205_();
                        // Falls back to the off-hand stack, then checks again that the chosen
                        // stack really is a tablet, so a player holding none is skipped for the
                        // tag write.
                        if (!ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) tablet = p.m_21206_();
                        if (!tablet.m_41619_() && ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) {
                            CompoundTag tag = tablet.m_41784_();
                            // A style of 10 or more points into each receiver's own SavedThemes
                            // list. The same index can therefore select a different theme, or be
                            // reset to 0 by enterCamera on a tablet with fewer saved themes.
                            tag.m_128405_("CamStyle", style);
                            if (style == 9) {
                                tag.m_128405_("cBgA", bg); tag.m_128405_("cTxtA", txt); tag.m_128405_("cAccA", acc); tag.m_128379_("cGrid", grid); tag.m_128405_("cGridAlpha", gridAlpha); tag.m_128379_("cGridAnim", gridAnim); tag.m_128379_("cScan", scan);
                            }
                        }
                        // These packets go to every online player, with or without a tablet in
                        // hand.
                        NETWORK.send(PacketDistributor.PLAYER.with(() -> p), new StyleSyncPacket(style));
                        if (style == 9) NETWORK.send(PacketDistributor.PLAYER.with(() -> p), new CustomStyleSyncPacket(bg, txt, acc, grid, gridAlpha, gridAnim, scan));
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Saves the tablet's current custom values as a new named theme and selects it. Only the name
     * comes from the packet. The colours are read from the cBgA family of keys, so they reflect
     * the latest CustomStyleSyncPacket the server has handled.
     */
    public static class TabletSaveThemePacket {
        public final String themeName;
        public TabletSaveThemePacket(String name) { this.themeName = name; }
        public TabletSaveThemePacket(FriendlyByteBuf buf) { this.themeName = buf.m_130277_(); }
        public void encode(FriendlyByteBuf buf) { buf.m_130070_(themeName); }
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player != null) {
                    ItemStack tablet = player.m_21205_(); if (!ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) tablet = player.m_21206_();
                    if (!tablet.m_41619_()) {
                        // 9 is the NBT list type id: an existing list is reused, otherwise a new
                        // one is started.
                        CompoundTag tag = tablet.m_41784_(); ListTag list = tag.m_128425_("SavedThemes", 9) ? tag.m_128437_("SavedThemes", 10) : new ListTag();
                        CompoundTag theme = new CompoundTag();
                        theme.m_128359_("Name", themeName); theme.m_128405_("Bg", tag.m_128451_("cBgA")); theme.m_128405_("Txt", tag.m_128451_("cTxtA")); theme.m_128405_("Acc", tag.m_128451_("cAccA")); theme.m_128379_("Grid", tag.m_128471_("cGrid")); theme.m_128405_("GridAlpha", tag.m_128451_("cGridAlpha")); theme.m_128379_("GridAnim", tag.m_128471_("cGridAnim")); theme.m_128379_("Scan", tag.m_128471_("cScan"));
                        list.add(theme); tag.m_128365_("SavedThemes", list);
                        // Saved themes occupy style indices 10 and up
                        int newStyleIndex = 9 + list.size(); tag.m_128405_("CamStyle", newStyleIndex);
                        BlockPos camPos = new BlockPos(player.getPersistentData().m_128451_("CamX"), player.getPersistentData().m_128451_("CamY"), player.getPersistentData().m_128451_("CamZ"));
                        // Re-entering the current camera sends a full TabletSyncPacket, so the
                        // client's saved-theme list, style and widgets are refreshed.
                        TabletSystem.enterCamera(player, camPos);
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Server-to-client state push. isViewing true opens or refreshes the camera view with every
     * value the screen needs; false closes it, and then only the flag and coordinates are used.
     */
    public static class TabletSyncPacket {
        public final boolean isViewing;
        public final int camX, camY, camZ, energy, style, cBg, cTxt, cAcc, cGridAlpha;
        public final boolean cGrid, cGridAnim, cScan;
        /**
         * blockYaw is the block's facing angle, used for the eye offset and the ±80 degree yaw
         * limit. camPitch and camYaw are the stored look angles.
         */
        public final float blockYaw, camPitch, camYaw;
        public final String camName;
        /**
         * Sent as a count followed by that many theme records.
         */
        public final List<CustomTheme> savedThemes;

        public TabletSyncPacket(boolean isViewing, int x, int y, int z, float blockYaw, float camPitch, float camYaw, String camName, int energy, int style, int cBg, int cTxt, int cAcc, boolean cGrid, int cGridAlpha, boolean cGridAnim, boolean cScan, List<CustomTheme> savedThemes) {
            this.isViewing = isViewing; this.camX = x; this.camY = y; this.camZ = z; this.blockYaw = blockYaw; this.camPitch = camPitch; this.camYaw = camYaw; this.camName = camName; this.energy = energy; this.style = style; this.cBg = cBg; this.cTxt = cTxt; this.cAcc = cAcc; this.cGrid = cGrid; this.cGridAlpha = cGridAlpha; this.cGridAnim = cGridAnim; this.cScan = cScan; this.savedThemes = savedThemes;
        }
        public TabletSyncPacket(FriendlyByteBuf buf) {
            // Reads the fixed part in exactly the order encode writes it.
            this.isViewing = buf.readBoolean(); this.camX = buf.readInt(); this.camY = buf.readInt(); this.camZ = buf.readInt(); this.blockYaw = buf.readFloat(); this.camPitch = buf.readFloat(); this.camYaw = buf.readFloat(); this.camName = buf.m_130277_(); this.energy = buf.readInt(); this.style = buf.readInt(); this.cBg = buf.readInt(); this.cTxt = buf.readInt(); this.cAcc = buf.readInt(); this.cGrid = buf.readBoolean(); this.cGridAlpha = buf.readInt(); this.cGridAnim = buf.readBoolean(); this.cScan = buf.readBoolean();
            this.savedThemes = new ArrayList<>(); int size = buf.readInt();
            // Java evaluates constructor arguments left to right. The reads therefore happen in
            // the order name, bg, txt, acc, grid, gridAlpha, gridAnim, scan, matching the
            // per-theme writes in encode.
            for(int i=0; i<size; i++) this.savedThemes.add(new CustomTheme(buf.m_130277_(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readBoolean(), buf.readInt(), buf.readBoolean(), buf.readBoolean()));
        }
        public void encode(FriendlyByteBuf buf) {
            // Field order here defines the wire format that the buffer constructor mirrors.
            buf.writeBoolean(isViewing); buf.writeInt(camX); buf.writeInt(camY); buf.writeInt(camZ); buf.writeFloat(blockYaw); buf.writeFloat(camPitch); buf.writeFloat(camYaw); buf.m_130070_(camName); buf.writeInt(energy); buf.writeInt(style); buf.writeInt(cBg); buf.writeInt(cTxt); buf.writeInt(cAcc); buf.writeBoolean(cGrid); buf.writeInt(cGridAlpha); buf.writeBoolean(cGridAnim); buf.writeBoolean(cScan);
            buf.writeInt(savedThemes.size()); for (CustomTheme t : savedThemes) { buf.m_130070_(t.name); buf.writeInt(t.bg); buf.writeInt(t.txt); buf.writeInt(t.acc); buf.writeBoolean(t.grid); buf.writeInt(t.gridAlpha); buf.writeBoolean(t.gridAnim); buf.writeBoolean(t.scan); }
        }
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // Runs against the player in f_91074_ of Minecraft.m_91087_(); nothing happens if
                // it is null.
                Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
                if (p != null) {
                    // The flag and coordinates are copied into the local player's persistent data
                    // because every client hook reads them from there: FOV, angles, overlays,
                    // labels and the raycast.
                    p.getPersistentData().m_128379_("ViewingCamera", isViewing);
                    p.getPersistentData().m_128405_("CamX", camX); p.getPersistentData().m_128405_("CamY", camY); p.getPersistentData().m_128405_("CamZ", camZ);
                    if (isViewing) {
                        // The original camera type is saved only when none is stored. Switching
                        // cameras while already viewing therefore keeps the first value instead of
                        // saving the forced third-person mode.
                        if (TabletClient.originalCameraType == null) { TabletClient.originalCameraType = net.minecraft.client.Minecraft.m_91087_().f_91066_.m_92176_(); }
                        // Third-person back is set for the whole view; onCameraSetup then replaces
                        // position and angles each frame.
                        net.minecraft.client.Minecraft.m_91087_().f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
                        // Current and target angles get the same stored values, so the smoothing
                        // in onCameraSetup does not sweep over from the previous camera. Zoom
                        // resets to 1.0 on every sync.
                        TabletClient.baseTabletCamYaw = blockYaw; TabletClient.tabletCamPitch = camPitch; TabletClient.targetCamPitch = camPitch; TabletClient.tabletCamYaw = camYaw; TabletClient.targetCamYaw = camYaw; TabletClient.tabletCamZoom = 1.0f; TabletClient.currentCamName = camName; TabletClient.currentStyle = style; TabletClient.clientEnergy = energy;
                        TabletClient.customBg = cBg; TabletClient.customTxt = cTxt; TabletClient.customAcc = cAcc; TabletClient.cGrid = cGrid; TabletClient.customGridAlpha = cGridAlpha; TabletClient.cGridAnim = cGridAnim; TabletClient.cScan = cScan;
                        // The list is refilled in place, so the same list object stays in use.
                        TabletClient.savedThemes.clear(); TabletClient.savedThemes.addAll(savedThemes);
                        TabletClient.nearbyGenerators.clear();
                        BlockPos camPos = new BlockPos(camX, camY, camZ);
                        // Scans a 41 × 21 × 41 box (35,301 positions) around the camera once per
                        // sync and keeps every block whose registry path contains "generator". The
                        // labels and the click raycast use only this cached list, so generators
                        // placed later appear after the next sync.
                        for (int dx = -20; dx <= 20; dx++) { for (int dy = -10; dy <= 10; dy++) { for (int dz = -20; dz <= 20; dz++) { BlockPos checkPos = camPos.m_7918_(dx, dy, dz); ResourceLocation id = ForgeRegistries.BLOCKS.getKey(net.minecraft.client.Minecraft.m_91087_().f_91073_.m_8055_(checkPos).m_60734_()); if (id != null && id.m_135815_().contains("generator")) TabletClient.nearbyGenerators.add(checkPos); } } }
                        // Takes the main-hand stack unless it is empty or not a tablet, then the
                        // off-hand stack. This stack goes to the screen, which builds its camera
                        // buttons from its tag.
                        ItemStack tablet = p.m_21205_(); if (tablet.m_41619_() || !ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) tablet = p.m_21206_();
                        Screen screen = net.minecraft.client.Minecraft.m_91087_().f_91080_;
                        // An open camera screen is reused: the transition effect restarts and
                        // reinit is called for the new data. Otherwise a new screen is opened with
                        // the synced energy.
                        if (screen instanceof TabletSystem.ActiveCameraScreen camScreen) { camScreen.triggerTransition(); camScreen.reinit(); }
                        else net.minecraft.client.Minecraft.m_91087_().m_91152_(new TabletSystem.ActiveCameraScreen(tablet, energy));
                    } else {
                        // Restores the camera type saved on entry and clears it, or falls back to
                        // first person if nothing was saved.
                        if (TabletClient.originalCameraType != null) { net.minecraft.client.Minecraft.m_91087_().f_91066_.m_92157_(TabletClient.originalCameraType); TabletClient.originalCameraType = null; } else net.minecraft.client.Minecraft.m_91087_().f_91066_.m_92157_(CameraType.FIRST_PERSON);
                        // Passing null to m_91152_ leaves the camera screen.
                        net.minecraft.client.Minecraft.m_91087_().m_91152_(null);
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Server-to-client list of "Cameras" indices that have a killer nearby, plus the current
     * energy.
     */
    public static class DangerSyncPacket {
        public final int[] dangerIndices; public final int energy;
        public DangerSyncPacket(int[] dangerIndices, int energy) { this.dangerIndices = dangerIndices; this.energy = energy; }
        public DangerSyncPacket(FriendlyByteBuf buf) { this.dangerIndices = buf.m_130100_(); this.energy = buf.readInt(); }
        public void encode(FriendlyByteBuf buf) { buf.m_130089_(dangerIndices); buf.writeInt(energy); }
        /**
         * Replaces the client's whole danger list each time, so an empty array clears all
         * highlights. The ping handler sends one with an empty array just to report energy, which
         * clears the list until the next 10-tick refresh.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> { TabletClient.dangerCameras.clear(); for (int i : dangerIndices) TabletClient.dangerCameras.add(i); TabletClient.clientEnergy = energy; }); ctx.get().setPacketHandled(true); }
    }

    /**
     * Client-to-server ping. entityId -1 means a block ping at blockPos; any other id is an entity
     * ping with blockPos null.
     */
    public static class CameraPingPacket {
        public final int entityId; public final BlockPos blockPos;
        public CameraPingPacket(int entityId, BlockPos blockPos) { this.entityId = entityId; this.blockPos = blockPos; }
        /**
         * A leading boolean records whether a position follows, so a null blockPos round-trips as
         * null.
         */
        public CameraPingPacket(FriendlyByteBuf buf) { this.entityId = buf.readInt(); this.blockPos = buf.readBoolean() ? buf.m_130135_() : null; }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(entityId); buf.writeBoolean(blockPos != null); if (blockPos != null) buf.m_130064_(blockPos); }
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player != null) {
                    ItemStack tablet = player.m_21205_(); if (!ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) tablet = player.m_21206_();
                    boolean hasEnergy = true;
                    // A ping costs 100 energy unless m_7500_ is true or the chosen stack is empty;
                    // a tablet with no "Energy" key counts as full. Worked example: 1200 becomes
                    // 1100 and is reported back. At 99 or less the ping is refused and nothing
                    // else happens.
                    if (!tablet.m_41619_() && !player.m_7500_()) {
                        CompoundTag tag = tablet.m_41784_(); int energy = tag.m_128441_("Energy") ? tag.m_128451_("Energy") : MAX_ENERGY;
                        if (energy >= 100) { tag.m_128405_("Energy", energy - 100); NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new DangerSyncPacket(new int[0], energy - 100)); } else hasEnergy = false;
                    }
                    if (hasEnergy) {
                        // The entity must pass isKiller. It then gets MobEffects.f_19619_ for 200
                        // ticks at amplifier 0, and a sound plays at its position. A non-killer id
                        // still costs the energy but has no effect.
                        if (entityId != -1) { Player target = (Player) player.m_9236_().m_6815_(entityId); if (target != null && TabletSystem.isKiller(target)) { target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0, true, false, true)); player.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12210_.get(), SoundSource.PLAYERS, 2.0f, 0.5f); } } 
                        else if (blockPos != null) { NETWORK.send(PacketDistributor.DIMENSION.with(() -> player.m_9236_().m_46472_()), new GlobalBlockPingPacket(blockPos)); player.m_9236_().m_5594_(null, blockPos, SoundEvents.f_12211_.get(), SoundSource.BLOCKS, 2.0f, 1.5f); }
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Server-to-client highlight of one block position.
     */
    public static class GlobalBlockPingPacket {
        public final BlockPos pos;
        public GlobalBlockPingPacket(BlockPos pos) { this.pos = pos; }
        public GlobalBlockPingPacket(FriendlyByteBuf buf) { this.pos = buf.m_130135_(); }
        public void encode(FriendlyByteBuf buf) { buf.m_130064_(pos); }
        /**
         * Stores an expiry ten seconds after arrival, on this client's clock. A second ping of the
         * same position replaces the entry and so restarts the timer; onRenderLevel drops entries
         * past their time.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> { TabletClient.pingedBlocks.put(pos, System.currentTimeMillis() + 10000L); }); ctx.get().setPacketHandled(true); }
    }

    /**
     * Server-side entry into a camera view, also rerun after theme saves, theme deletes and camera
     * removals to resend state. It marks the player as viewing, applies two long hidden effects
     * and works out the block's facing yaw and stored angles. It takes control of the camera block
     * entity if free, gathers the tablet's energy, style, colours, saved themes and camera name
     * (with defaults for missing keys), and sends them in one TabletSyncPacket.
     */
    public static void enterCamera(ServerPlayer player, BlockPos pos) {
        player.getPersistentData().m_128379_("ViewingCamera", true); player.getPersistentData().m_128405_("CamX", pos.m_123341_()); player.getPersistentData().m_128405_("CamY", pos.m_123342_()); player.getPersistentData().m_128405_("CamZ", pos.m_123343_());
        // 999999 ticks is about 13.9 hours at 20 ticks per second; both effects stay until
        // exitCamera removes them.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 999999, 255, false, false, false)); 
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 999999, 250, false, false, false));
        net.minecraft.world.level.block.state.BlockState state = player.m_9236_().m_8055_(pos); float blockYaw = 0.0f;
        // Facing comes from whichever of the two direction properties the state has, converted by
        // m_122435_. A block with neither keeps yaw 0.
        if (state.m_61138_(BlockStateProperties.f_61374_)) blockYaw = state.m_61143_(BlockStateProperties.f_61374_).m_122435_(); else if (state.m_61138_(BlockStateProperties.f_61372_)) blockYaw = state.m_61143_(BlockStateProperties.f_61372_).m_122435_();
        // These values are used as they are when the position holds no CameraBBNTileEntity.
        float savedPitch = 30.0f; float savedYaw = blockYaw;
        BlockEntity be = player.m_9236_().m_7702_(pos);
        if (be instanceof CameraBBNTileEntity cam) {
            // Control is claimed only when the recorded controller is absent or no longer viewing
            // this position. Unlike CameraRotPacket, entering never takes control from an active
            // viewer, yet a non-controller still receives the stored angles.
            Player currentController = null; if (cam.controllingPlayer != null) currentController = player.m_9236_().m_46003_(cam.controllingPlayer);
            boolean isFree = true;
            if (currentController != null && currentController.getPersistentData().m_128471_("ViewingCamera") && currentController.getPersistentData().m_128451_("CamX") == pos.m_123341_() && currentController.getPersistentData().m_128451_("CamY") == pos.m_123342_() && currentController.getPersistentData().m_128451_("CamZ") == pos.m_123343_()) isFree = false;
            if (isFree) { cam.controllingPlayer = player.m_20148_(); cam.m_6596_(); }
            // Pitch and yaw both exactly 0 are treated as never set and become 30 degrees of pitch
            // and the facing yaw. A camera deliberately turned to 0 and 0 is reset the same way.
            if (cam.cameraPitch == 0.0f && cam.cameraYaw == 0.0f) { cam.cameraYaw = blockYaw; cam.cameraPitch = 30.0f; }
            savedPitch = cam.cameraPitch; savedYaw = cam.cameraYaw;
        }
        // The name stays "CAM" unless a "Cameras" entry matches the position. The off-hand stack
        // is used when the main-hand path is not "camera".
        String camName = "CAM"; ItemStack tablet = player.m_21205_(); if (!ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) tablet = player.m_21206_();
        // These defaults equal TabletClient's field initialisers and the editor's reset button, so
        // a fresh tablet looks the same everywhere.
        int currentEnergy = MAX_ENERGY; int currentStyle = 0; int cBg = 0xAA000000, cTxt = 0xFFFFFFFF, cAcc = 0xFF00FFFF; boolean cGrid = true, cGridAnim = true, cScan = true; int cGridAlpha = 0x1A; List<CustomTheme> savedList = new ArrayList<>();
        if (tablet.m_41782_()) {
            CompoundTag tag = tablet.m_41783_();
            // Each value is read only when its key exists, so a partly filled tag keeps the
            // defaults for the rest.
            if (tag.m_128441_("Energy")) currentEnergy = tag.m_128451_("Energy"); if (tag.m_128441_("CamStyle")) currentStyle = tag.m_128451_("CamStyle");
            if (tag.m_128441_("cBgA")) cBg = tag.m_128451_("cBgA"); if (tag.m_128441_("cTxtA")) cTxt = tag.m_128451_("cTxtA"); if (tag.m_128441_("cAccA")) cAcc = tag.m_128451_("cAccA");
            if (tag.m_128441_("cGrid")) cGrid = tag.m_128471_("cGrid"); if (tag.m_128441_("cGridAlpha")) cGridAlpha = tag.m_128451_("cGridAlpha"); if (tag.m_128441_("cGridAnim")) cGridAnim = tag.m_128471_("cGridAnim"); if (tag.m_128441_("cScan")) cScan = tag.m_128471_("cScan");
            if (tag.m_128425_("SavedThemes", 9)) { ListTag list = tag.m_128437_("SavedThemes", 10); for(int i=0; i<list.size(); i++) { CompoundTag t = list.m_128728_(i); savedList.add(new CustomTheme(t.m_128461_("Name"), t.m_128451_("Bg"), t.m_128451_("Txt"), t.m_128451_("Acc"), t.m_128471_("Grid"), t.m_128451_("GridAlpha"), t.m_128471_("GridAnim"), t.m_128471_("Scan"))); } }
            
            // Styles 0-8 are built in, 9 is the editor, 10 and up are saved themes
            if (currentStyle > 9 + savedList.size() && currentStyle != 9) currentStyle = 0;

            // Takes the first matching entry's name and stops.
            if (tag.m_128441_("Cameras")) { ListTag cams = tag.m_128437_("Cameras", 10); for (int i = 0; i < cams.size(); i++) { CompoundTag c = cams.m_128728_(i); if (c.m_128451_("X") == pos.m_123341_() && c.m_128451_("Y") == pos.m_123342_() && c.m_128451_("Z") == pos.m_123343_()) { camName = c.m_128461_("Name"); break; } } }
        }
        // All gathered values go to this player only.
        NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new TabletSyncPacket(true, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), blockYaw, savedPitch, savedYaw, camName, currentEnergy, currentStyle, cBg, cTxt, cAcc, cGrid, cGridAlpha, cGridAnim, cScan, savedList));
    }

    /**
     * Leaves the camera view on the server. broken selects the lost-signal message and sound,
     * which are used when energy runs out or the viewed block is broken.
     */
    public static void exitCamera(ServerPlayer player, boolean broken) {
        // Acts only while the viewing flag is set, so a second call, or a call for a player not
        // viewing, does nothing.
        if (player.getPersistentData().m_128471_("ViewingCamera")) {
            // Clears the flag and removes the two effects added by enterCamera. CamX, CamY and
            // CamZ stay in the server data.
            player.getPersistentData().m_128379_("ViewingCamera", false); player.m_21195_(MobEffects.f_19597_); player.m_21195_(MobEffects.f_19603_);
            if (broken) { player.m_5661_(Component.m_237113_("§cСИГНАЛ ПОТЕРЯН!"), true); player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 0.5F); }
            // Every other field is zero. With isViewing false the client writes these zero
            // coordinates into its data, restores its camera type and closes the screen.
            NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new TabletSyncPacket(false, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0, false, 0, false, false, new ArrayList<>()));
        }
    }

    /**
     * Server-side per-tick energy and danger logic for any player holding a tablet.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the END phase, and only where m_5776_ is false.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
            ServerPlayer player = (ServerPlayer) event.player;
            // Main hand first, off hand second; nothing happens unless one of them is a tablet.
            ItemStack tablet = player.m_21205_(); if (tablet.m_41619_() || !ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) tablet = player.m_21206_();
            if (!tablet.m_41619_() && ForgeRegistries.ITEMS.getKey(tablet.m_41720_()).m_135815_().equals("camera")) {
                // A missing "Energy" key reads as a full 1200 and is written only once the value
                // changes.
                CompoundTag tag = tablet.m_41784_(); int energy = tag.m_128441_("Energy") ? tag.m_128451_("Energy") : MAX_ENERGY;
                if (player.getPersistentData().m_128471_("ViewingCamera")) {
                    // When m_6047_ is true the view closes normally, without the lost-signal
                    // warning.
                    if (player.m_6047_()) { exitCamera(player, false); return; }
                    // Drains 1 per tick; players for whom m_7500_ is true never lose energy.
                    if (!player.m_7500_()) { energy--; tag.m_128405_("Energy", energy); }
                    // At 0 the view closes as broken. Worked example: starting from 1200, the
                    // 1200th viewing tick brings it to 0 and ends the view.
                    if (energy <= 0 && !player.m_7500_()) { exitCamera(player, true); return; }
                    // Every 10 ticks (half a second) the danger list is rebuilt for the tablet's
                    // cameras.
                    if (player.f_19797_ % 10 == 0 && tag.m_128441_("Cameras")) {
                        ListTag cameras = tag.m_128437_("Cameras", 10); List<Integer> dangerList = new ArrayList<>();
                        for (int i = 0; i < cameras.size(); i++) { CompoundTag c = cameras.m_128728_(i); BlockPos cp = new BlockPos(c.m_128451_("X"), c.m_128451_("Y"), c.m_128451_("Z"));
                            // A camera index is added when any other killer is closer than 15
                            // blocks to the block centre; 225 is 15 squared. The break adds each
                            // index at most once.
                            for (Player target : player.m_9236_().m_6907_()) { if (target != player && isKiller(target)) { if (target.m_20275_(cp.m_123341_() + 0.5, cp.m_123342_() + 0.5, cp.m_123343_() + 0.5) < 225) { dangerList.add(i); break; } } }
                        }
                        // Sent even when empty, so the client clears highlights that no longer
                        // apply; the energy value also corrects the client's display.
                        NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new DangerSyncPacket(dangerList.stream().mapToInt(i -> i).toArray(), energy));
                    }
                } else if (energy < MAX_ENERGY) tag.m_128405_("Energy", Math.min(MAX_ENERGY, energy + 5));
            }
        }
    }

    /**
     * Right-clicking a camera_bbn block with a tablet adds its position to that tablet's "Cameras"
     * list where m_5776_ is false. Both sides cancel the interaction.
     */
    @SubscribeEvent
    public static void onInteractBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity(); ItemStack item = event.getItemStack();
        if (!item.m_41619_() && ForgeRegistries.ITEMS.getKey(item.m_41720_()).m_135815_().equals("camera")) {
            BlockPos pos = event.getPos(); ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(event.getLevel().m_8055_(pos).m_60734_());
            if (blockId != null && blockId.m_135815_().equals("camera_bbn")) {
                // m_41784_ gives the tablet a tag if it had none. The position is checked against
                // all existing entries so it is linked only once.
                if (!event.getLevel().m_5776_()) { CompoundTag tag = item.m_41784_(); ListTag cameras = tag.m_128437_("Cameras", 10); boolean exists = false;
                    for (int i = 0; i < cameras.size(); i++) { CompoundTag cam = cameras.m_128728_(i); if (cam.m_128451_("X") == pos.m_123341_() && cam.m_128451_("Y") == pos.m_123342_() && cam.m_128451_("Z") == pos.m_123343_()) { exists = true; break; } }
                    if (!exists) {
                        CompoundTag newCam = new CompoundTag(); newCam.m_128405_("X", pos.m_123341_()); newCam.m_128405_("Y", pos.m_123342_()); newCam.m_128405_("Z", pos.m_123343_());
                        // Name priority: the tablet's own custom name from m_41788_ and m_41786_,
                        // then the name this position already has on any online player's tablet,
                        // then a numbered default.
                        String customName = item.m_41788_() ? item.m_41786_().getString() : null;
                        // The labelled break leaves all three loops at the first tablet entry with
                        // the same position, so every holder starts with matching names.
                        if (customName == null) { MinecraftServer server = event.getLevel().m_7654_(); if (server != null) { outer:
                                for (ServerPlayer sp : server.m_6846_().m_11314_()) for (int i = 0; i < sp.m_150109_().m_6643_(); i++) { ItemStack stack = sp.m_150109_().m_8020_(i); if (!stack.m_41619_() && ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_().equals("camera") && stack.m_41782_() && stack.m_41783_().m_128441_("Cameras")) { ListTag cams = stack.m_41783_().m_128437_("Cameras", 10); for (int j = 0; j < cams.size(); j++) { CompoundTag c = cams.m_128728_(j); if (c.m_128451_("X") == pos.m_123341_() && c.m_128451_("Y") == pos.m_123342_() && c.m_128451_("Z") == pos.m_123343_()) { customName = c.m_128461_("Name"); break outer; } } } } } }
                        // The number is the list size before adding, plus one, after "CAM 0". With
                        // 2 entries the new one is "CAM 03"; with 10 entries it is "CAM 011".
                        if (customName == null) customName = "CAM 0" + (cameras.size() + 1);
                        // The stored name and the message both use the upper-case form.
                        newCam.m_128359_("Name", customName.toUpperCase()); cameras.add(newCam); tag.m_128365_("Cameras", cameras); item.m_41751_(tag); player.m_5661_(Component.m_237113_("§aКамера [" + customName.toUpperCase() + "] подключена!"), true); player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    } else player.m_5661_(Component.m_237113_("§cЭта камера уже добавлена!"), true);
                }
                // Runs on both sides for any camera_bbn block. It cancels the normal block use and
                // reports SUCCESS, so the block's own interaction does not run.
                player.m_6674_(event.getHand()); event.setCanceled(true); event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }
    }

    /**
     * Using the tablet on no block asks to view the first linked camera; choosing among cameras
     * happens later in the screen.
     */
    @SubscribeEvent
    public static void onInteractItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity(); ItemStack item = event.getItemStack();
        if (!item.m_41619_() && ForgeRegistries.ITEMS.getKey(item.m_41720_()).m_135815_().equals("camera")) {
            // The request goes out through sendToServer, only where m_5776_ is true and the
            // viewing flag is not set; the server checks the tablet before entering.
            if (event.getLevel().m_5776_() && !player.getPersistentData().m_128471_("ViewingCamera")) {
                CompoundTag tag = item.m_41783_(); if (tag != null && tag.m_128441_("Cameras") && !tag.m_128437_("Cameras", 10).isEmpty()) { CompoundTag firstCam = tag.m_128437_("Cameras", 10).m_128728_(0); NETWORK.sendToServer(new TabletPacket(1, firstCam.m_128451_("X"), firstCam.m_128451_("Y"), firstCam.m_128451_("Z"))); }
                else player.m_5661_(Component.m_237113_("§cПланшет пуст! Подключите камеры."), true);
            }
            // Cancelled whether or not a request was sent, with m_6674_ always given MAIN_HAND.
            player.m_6674_(InteractionHand.MAIN_HAND); event.setCanceled(true); return;
        }
    }

    /**
     * Left-clicking blocks is cancelled while the viewing flag is set. TabletSyncPacket mirrors
     * that flag to the client, so the check applies on both sides.
     */
    @SubscribeEvent public static void onInteractLeftBlock(PlayerInteractEvent.LeftClickBlock event) { if (event.getEntity().getPersistentData().m_128471_("ViewingCamera")) event.setCanceled(true); }

    /**
     * When a camera_bbn block is broken where m_5776_ is false, its position is removed from every
     * tablet in every online player's inventory. Viewers are then moved out or resynced.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!event.getLevel().m_5776_()) {
            BlockPos pos = event.getPos(); ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(event.getState().m_60734_());
            if (blockId != null && blockId.m_135815_().equals("camera_bbn")) {
                MinecraftServer server = event.getLevel().m_7654_();
                if (server != null) {
                    for (ServerPlayer player : server.m_6846_().m_11314_()) {
                        boolean tabletUpdated = false;
                        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                            ItemStack stack = player.m_150109_().m_8020_(i);
                            if (!stack.m_41619_() && ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_().equals("camera")) {
                                CompoundTag tag = stack.m_41783_();
                                if (tag != null && tag.m_128441_("Cameras")) {
                                    ListTag cams = tag.m_128437_("Cameras", 10); boolean changed = false;
                                    // Iterates from the end so removing an entry does not skip the
                                    // one after it; every duplicate of the position is removed.
                                    for (int j = cams.size() - 1; j >= 0; j--) { CompoundTag c = cams.m_128728_(j); if (c.m_128451_("X") == pos.m_123341_() && c.m_128451_("Y") == pos.m_123342_() && c.m_128451_("Z") == pos.m_123343_()) { cams.remove(j); changed = true; } }
                                    if (changed) { tag.m_128365_("Cameras", cams); stack.m_41751_(tag); tabletUpdated = true; }
                                }
                            }
                        }
                        // A player looking through the broken camera is dropped with the
                        // lost-signal warning. A player viewing another camera whose tablet
                        // changed gets enterCamera again, so the camera buttons lose the removed
                        // entry. Danger indices shift with the list and are corrected at the next
                        // 10-tick refresh.
                        if (player.getPersistentData().m_128471_("ViewingCamera") && player.getPersistentData().m_128451_("CamX") == pos.m_123341_() && player.getPersistentData().m_128451_("CamY") == pos.m_123342_() && player.getPersistentData().m_128451_("CamZ") == pos.m_123343_()) exitCamera(player, true);
                        else if (tabletUpdated && player.getPersistentData().m_128471_("ViewingCamera")) { BlockPos currentCam = new BlockPos(player.getPersistentData().m_128451_("CamX"), player.getPersistentData().m_128451_("CamY"), player.getPersistentData().m_128451_("CamZ")); enterCamera(player, currentCam); }
                    }
                }
            }
        }
    }

    /**
     * Client-side state and render hooks. TabletSyncPacket, DangerSyncPacket,
     * GlobalBlockPingPacket and the screen write these static fields, and the FOV, camera, overlay
     * and level-render hooks read them each frame.
     */
    @Mod.EventBusSubscriber(modid = "bbn", value = Dist.CLIENT)
    public static class TabletClient {
        /**
         * null means no camera type is waiting to be restored.
         */
        public static CameraType originalCameraType = null;
        /**
         * tabletCamYaw is the smoothed yaw used for rendering, and targetCamYaw is the value set
         * by dragging. baseTabletCamYaw is the block's facing, which fixes the eye offset and the
         * centre of the ±80 degree yaw range.
         */
        public static float tabletCamYaw = 0.0f, targetCamYaw = 0.0f, baseTabletCamYaw = 0.0f;
        /**
         * tabletCamZoom multiplies the field of view; scrolling keeps it between 0.2 and 1.0.
         */
        public static float tabletCamPitch = 30.0f, targetCamPitch = 30.0f, tabletCamZoom = 1.0f;
        public static String currentCamName = "";
        /**
         * currentStyle is 0 to 8 for built-in looks, 9 for the editor, and 10 and up for saved
         * themes. clientEnergy is the latest server value.
         */
        public static int currentStyle = 0, clientEnergy = MAX_ENERGY;
        /**
         * Defaults match those in enterCamera and the reset button.
         */
        public static int customBg = 0xAA000000, customTxt = 0xFFFFFFFF, customAcc = 0xFF00FFFF;
        public static boolean cGrid = true, cGridAnim = true, cScan = true;
        public static int customGridAlpha = 0x1A;
        public static List<CustomTheme> savedThemes = new ArrayList<>();
        /**
         * Indices into the tablet's "Cameras" list, compared with CamButtonInfo.index.
         */
        public static List<Integer> dangerCameras = new ArrayList<>();
        /**
         * Cached by TabletSyncPacket for the camera currently viewed.
         */
        public static List<BlockPos> nearbyGenerators = new ArrayList<>();
        /**
         * Maps each pinged block to the System.currentTimeMillis() value after which it stops
         * being drawn.
         */
        public static Map<BlockPos, Long> pingedBlocks = new HashMap<>();

        /**
         * Screen-space bounding rectangle of one projected box, with its label and colour, in the
         * same units as the w and h given to projectAABB.
         */
        public static class ProjectedElement { public float minX, minY, maxX, maxY; public String text; public int color; public ProjectedElement(float minX, float minY, float maxX, float maxY, String text, int color) { this.minX = minX; this.minY = minY; this.maxX = maxX; this.maxY = maxY; this.text = text; this.color = color; } }
        /**
         * Cleared and refilled by onRenderLevel each frame, then drawn by ActiveCameraScreen.
         */
        public static List<ProjectedElement> projectedElements = new ArrayList<>();

        @SubscribeEvent
        public static void onComputeFov(ViewportEvent.ComputeFov event) { if (net.minecraft.client.Minecraft.m_91087_().f_91074_ != null && net.minecraft.client.Minecraft.m_91087_().f_91074_.getPersistentData().m_128471_("ViewingCamera")) event.setFOV(event.getFOV() * tabletCamZoom); }

        @SubscribeEvent
        public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
            Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
            if (p != null && p.getPersistentData().m_128471_("ViewingCamera")) {
                // Each call closes 15% of the remaining gap, so from 0 toward 90 the yaw goes to
                // 13.5, then 24.98, and so on. The speed therefore depends on how often this event
                // fires.
                tabletCamYaw += (targetCamYaw - tabletCamYaw) * 0.15f; tabletCamPitch += (targetCamPitch - tabletCamPitch) * 0.15f;
                float rad = (float)Math.toRadians(baseTabletCamYaw);
                // Eye point: the block centre moved 0.45 blocks horizontally by the facing yaw.
                // With yaw 0 the sine is 0 and the cosine 1, so a camera at (10, 64, 10) sees from
                // (10.5, 64.5, 10.95).
                double cx = p.getPersistentData().m_128451_("CamX") + 0.5 - Math.sin(rad) * 0.45; double cy = p.getPersistentData().m_128451_("CamY") + 0.5; double cz = p.getPersistentData().m_128451_("CamZ") + 0.5 + Math.cos(rad) * 0.45;
                // The camera position setter is not public, so it is looked up by its SRG or mapped name
                try { Method method = null; for (Method m : Camera.class.getDeclaredMethods()) { if ((m.getName().equals("m_90584_") || m.getName().equals("setPosition")) && m.getParameterCount() == 3) { method = m; break; } } if (method != null) { method.setAccessible(true); method.invoke(event.getCamera(), cx, cy, cz); } } catch (Exception e) {}
                // The empty catch above swallows any reflection failure, so the view then keeps
                // its normal position but still takes these angles. Roll is forced to 0.
                event.setYaw(tabletCamYaw); event.setPitch(tabletCamPitch); event.setRoll(0.0f);
            }
        }

        @SubscribeEvent
        public static void onPreRenderOverlay(RenderGuiOverlayEvent.Pre event) {
            if (net.minecraft.client.Minecraft.m_91087_().f_91074_ != null && net.minecraft.client.Minecraft.m_91087_().f_91074_.getPersistentData().m_128471_("ViewingCamera")) {
                ResourceLocation id = event.getOverlay().id();
                if (id.equals(VanillaGuiOverlay.HOTBAR.id()) || id.equals(VanillaGuiOverlay.PLAYER_HEALTH.id()) || id.equals(VanillaGuiOverlay.FOOD_LEVEL.id()) || id.equals(VanillaGuiOverlay.CROSSHAIR.id())) event.setCanceled(true);
            }
        }

        /**
         * Line-of-sight test from the camera eye to a point. The ray starts 0.7 blocks along the
         * direction, past the camera's own block, and any point within 0.7 blocks counts as
         * visible. Blocks use their collision shapes and fluids are ignored, so only a MISS result
         * means a clear line.
         */
        private static boolean canSeeTarget(Vec3 camStartPos, Vec3 end) {
            Vec3 dir = end.m_82546_(camStartPos).m_82541_(); Vec3 adjustedStart = camStartPos.m_82549_(dir.m_82490_(0.7));
            if (camStartPos.m_82557_(end) <= 0.7 * 0.7) return true;
            HitResult result = net.minecraft.client.Minecraft.m_91087_().f_91073_.m_45547_(new net.minecraft.world.level.ClipContext(adjustedStart, end, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, net.minecraft.client.Minecraft.m_91087_().f_91074_));
            return result.m_6662_() == HitResult.Type.MISS;
        }

        @SubscribeEvent
        public static void onRenderLevel(RenderLevelStageEvent event) {
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
            Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_; if (p == null) return;

            long currentTime = System.currentTimeMillis();
            // Expired pings are removed first, so an entry is drawn only while its expiry is still
            // ahead.
            pingedBlocks.entrySet().removeIf(entry -> currentTime > entry.getValue());

            if (!pingedBlocks.isEmpty()) {
                com.mojang.blaze3d.vertex.PoseStack poseStack = event.getPoseStack();
                Vec3 camPos = event.getCamera().m_90583_();
                MultiBufferSource.BufferSource buffers = net.minecraft.client.Minecraft.m_91087_().m_91269_().m_110104_();
                com.mojang.blaze3d.vertex.VertexConsumer vertexConsumer = buffers.m_6299_(RenderType.m_110504_());
                for (BlockPos pos : pingedBlocks.keySet()) {
                    AABB aabb = new AABB(pos);
                    // Alpha pulses between 0.5 and 1.0 with |sin(t/150)|, repeating about every
                    // 471 ms (150·π).
                    float alpha = 0.5f + (float) Math.abs(Math.sin(currentTime / 150.0)) * 0.5f;
                    // The box is shifted by minus the camera position to match the camera-relative
                    // pose stack; the colour is yellow (1, 1, 0).
                    LevelRenderer.m_109646_(poseStack, vertexConsumer, aabb.m_82386_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_), 1.0f, 1.0f, 0.0f, alpha);
                }
            }

            // Cleared before the viewing check, so labels disappear in the first frame after
            // leaving a camera.
            projectedElements.clear();
            if (p.getPersistentData().m_128471_("ViewingCamera")) {
                // Same eye-position formula as onCameraSetup, so labels and visibility tests share
                // one origin.
                float radYaw = (float)Math.toRadians(baseTabletCamYaw); double cx = p.getPersistentData().m_128451_("CamX") + 0.5 - Math.sin(radYaw) * 0.45; double cy = p.getPersistentData().m_128451_("CamY") + 0.5; double cz = p.getPersistentData().m_128451_("CamZ") + 0.5 + Math.cos(radYaw) * 0.45;
                Vec3 camBlockPos = new Vec3(cx, cy, cz); Matrix4f poseMatrix = event.getPoseStack().m_85850_().m_252922_(); Matrix4f projMatrix = event.getProjectionMatrix();
                int screenW = net.minecraft.client.Minecraft.m_91087_().m_91268_().m_85445_(); int screenH = net.minecraft.client.Minecraft.m_91087_().m_91268_().m_85446_();
                Vec3 camPos = event.getCamera().m_90583_();
                
                // Per-style label colours for killers, survivors and generators.
                int killCol = 0xFFFF0000, survCol = 0xFF00FF00, genCol = 0xFFFFFFFF;
                if (currentStyle == 0) { killCol = 0xFFFF5555; survCol = 0xFF55FF55; genCol = 0xFFFFFFFF; }
                else if (currentStyle == 1) { killCol = 0xFFFF5555; survCol = 0xFFFFFFFF; genCol = 0xFFFFFFFF; }
                else if (currentStyle == 2) { killCol = 0xFFFFAA33; survCol = 0xFFAACC44; genCol = 0xFFCCCC55; }
                else if (currentStyle == 3) { killCol = 0xFFAA0000; survCol = 0xFF888888; genCol = 0xFFAAAAAA; } 
                else if (currentStyle == 4) { killCol = 0xFF55AAFF; survCol = 0xFF88FFFF; genCol = 0xFF00DDFF; }
                else if (currentStyle == 5) { killCol = 0xFFFFAA00; survCol = 0xFFFFFFFF; genCol = 0xFFFFFF00; }
                else if (currentStyle == 6) { killCol = 0xFFFF00CC; survCol = 0xFF00FFFF; genCol = 0xFFAA00FF; }
                else if (currentStyle == 7) { killCol = 0xFFFF3333; survCol = 0xFFFFCC00; genCol = 0xFFFFDD33; }
                else if (currentStyle == 8) { killCol = 0xFFFF0055; survCol = 0xFF00FFFF; genCol = 0xFFFF00FF; }
                else if (currentStyle >= 9) { 
                    // For 9 and up the killer label stays pure red. Survivors and generators take
                    // the text colour, from the live editor for 9 or from the saved theme at index
                    // style minus 10. With one saved theme, style 11 has no entry and falls back
                    // to customTxt.
                    int cTxt = customTxt;
                    if (currentStyle > 9 && (currentStyle - 10) < savedThemes.size()) cTxt = savedThemes.get(currentStyle - 10).txt;
                    killCol = 0xFFFF0000; survCol = cTxt; genCol = cTxt;
                }

                for (Player target : p.m_9236_().m_6907_()) {
                    // Skips players for which m_5833_ is true and anyone farther than 30 blocks
                    // from the eye; 900 is 30 squared.
                    if (target.m_5833_() || target.m_20238_(camBlockPos) > 900) continue;
                    // Only targets whose m_146892_ point is in sight of the eye are labelled.
                    if (canSeeTarget(camBlockPos, target.m_146892_())) {
                        // The hit box, grown by 0.1 on each side, is projected; isKiller decides
                        // the label and colour.
                        boolean killer = TabletSystem.isKiller(target); String text = killer ? "KILLER" : "SURVIVAL"; int color = killer ? killCol : survCol; projectAABB(target.m_20191_().m_82400_(0.1), text, color, camPos, poseMatrix, projMatrix, screenW, screenH);
                    }
                }
                // Generators within 30 blocks are labelled without a line-of-sight test.
                for (BlockPos genPos : nearbyGenerators) { if (Vec3.m_82512_(genPos).m_82557_(camBlockPos) <= 900) projectAABB(new AABB(genPos).m_82400_(0.1), "GENERATOR", genCol, camPos, poseMatrix, projMatrix, screenW, screenH); }
            }
        }

        /**
         * Projects the eight box corners through the pose, then the projection, and keeps the
         * screen rectangle around them. Corners behind the viewer (w ≤ 0) are skipped, so a partly
         * hidden box is bounded by its visible corners only, and a box with none is dropped.
         */
        private static void projectAABB(AABB aabb, String text, int color, Vec3 camPos, Matrix4f pose, Matrix4f proj, int w, int h) {
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE; int valid = 0;
            Vec3[] corners = {new Vec3(aabb.f_82288_, aabb.f_82289_, aabb.f_82290_), new Vec3(aabb.f_82291_, aabb.f_82289_, aabb.f_82290_), new Vec3(aabb.f_82291_, aabb.f_82289_, aabb.f_82293_), new Vec3(aabb.f_82288_, aabb.f_82289_, aabb.f_82293_), new Vec3(aabb.f_82288_, aabb.f_82292_, aabb.f_82290_), new Vec3(aabb.f_82291_, aabb.f_82292_, aabb.f_82290_), new Vec3(aabb.f_82291_, aabb.f_82292_, aabb.f_82293_), new Vec3(aabb.f_82288_, aabb.f_82292_, aabb.f_82293_)};
            for (Vec3 corner : corners) {
                // Corners are made relative to the render camera, to match the camera-relative
                // pose matrix.
                Vector4f vec = new Vector4f((float)(corner.f_82479_ - camPos.f_82479_), (float)(corner.f_82480_ - camPos.f_82480_), (float)(corner.f_82481_ - camPos.f_82481_), 1.0f);
                pose.transform(vec); proj.transform(vec);
                if (vec.w() > 0) {
                    float ndcX = vec.x() / vec.w(); float ndcY = vec.y() / vec.w();
                    // Perspective divide, then NDC to screen with y flipped. NDC (0, 0) maps to
                    // (w/2, h/2), NDC y = 1 maps to the top row 0, and x = -1 maps to the left
                    // edge.
                    float guiX = (ndcX + 1.0f) * 0.5f * w; float guiY = (1.0f - ndcY) * 0.5f * h;
                    minX = Math.min(minX, guiX); minY = Math.min(minY, guiY); maxX = Math.max(maxX, guiX); maxY = Math.max(maxY, guiY); valid++;
                }
            }
            if (valid > 0) projectedElements.add(new ProjectedElement(minX, minY, maxX, maxY, text, color));
        }
    }

    /**
     * The camera-view interface. m_7856_ builds the widgets and tracks them in camButtons with an
     * index code: 0 and up are the tablet's cameras, -1 is the settings gear, and -2 and below are
     * the settings controls that slide in from the right. m_88315_ does all drawing: style looks,
     * labels, energy bar, colour wheel and the button faces, with -13 to -15 painted red in custom
     * styles.
     */
    public static class ActiveCameraScreen extends Screen {
        private final ItemStack tablet;
        /**
         * Animated energy shown on the bar, pulled toward TabletClient.clientEnergy.
         */
        private float displayEnergy;
        private final Random random = new Random();
        /**
         * Opacity of the switch effect: 1.0 at a new view, falling by 0.015 per frame.
         */
        private float transitionAlpha = 1.0f;
        private boolean isSettingsOpen = false, isDraggingCam = false, isDraggingWheel = false;
        /**
         * Runs from 0 (hidden) to 1 (fully shown), moving 0.04 per frame toward the isSettingsOpen
         * state.
         */
        private float settingsSlide = 0.0f;
        /**
         * themeNameEditBox stays null until the editor layout is built once.
         */
        private EditBox nameEditBox, themeNameEditBox;
        private final List<CamButtonInfo> camButtons = new ArrayList<>();
        /**
         * Press position, used to tell a click from a drag of more than 2 pixels.
         */
        private double dragStartX, dragStartY;
        /**
         * 0 edits the background colour, 1 the text colour and 2 the accent colour.
         */
        private int editTarget = 0;
        /**
         * These sliders are null until the editor layout is built once.
         */
        private FriendlySlider aSlider, vSlider, gridAlphaSlider;
        /**
         * Set by the first delete click and cleared on every rebuild.
         */
        private boolean confirmDelete = false;

        private static class CamButtonInfo { Button btn; String name; int index, x, y, z; CamButtonInfo(Button b, String n, int i, int cx, int cy, int cz) { btn = b; name = n; index = i; x=cx; y=cy; z=cz; } }

        /**
         * Slider whose value runs from 0 to 1; its label shows the value as a truncated
         * percentage.
         */
        private class FriendlySlider extends AbstractSliderButton {
            private final String label; private final java.util.function.Consumer<Double> onChange;
            public FriendlySlider(int x, int y, int w, int h, String label, double initial, java.util.function.Consumer<Double> onChange) { super(x, y, w, h, Component.m_237119_(), initial); this.label = label; this.onChange = onChange; m_5695_(); }
            public double getSliderValue() { return this.f_93577_; }
            /**
             * The (int) cast truncates, so 0.999 shows 99%.
             */
            @Override protected void m_5695_() { this.m_93666_(Component.m_237113_(label + ": " + (int)(this.f_93577_ * 100) + "%")); }
            /**
             * Forwards the new value to the callback given at construction.
             */
            @Override protected void m_5697_() { onChange.accept(this.f_93577_); }
            /**
             * After super.m_7691_ it also sends the custom style. The grid-alpha slider's callback
             * only sets the client field, so this is how the server receives its new value.
             */
            @Override public void m_7691_(double mouseX, double mouseY) { super.m_7691_(mouseX, mouseY); sendCustomUpdate(); }
            /**
             * Sets the value and label without the callback, so loading colours into the sliders
             * does not write them back.
             */
            public void setDirectValue(double val) { this.f_93577_ = val; this.m_5695_(); }
        }

        /**
         * Keeps the stack handed over by TabletSyncPacket. m_7856_ reads its tag for the camera
         * buttons, and the rename button edits it locally.
         */
        public ActiveCameraScreen(ItemStack tablet, int startingEnergy) { super(Component.m_237113_("Camera View")); this.tablet = tablet; this.displayEnergy = startingEnergy; }
        public void triggerTransition() { this.transitionAlpha = 1.0f; }
        /**
         * Re-runs m_6575_ with the screen's current values, the same call the style and reset
         * buttons make after changing state.
         */
        public void reinit() { this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_); }
        private void playClickSound() { net.minecraft.client.Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12490_.get(), 0.6F, 0.7F); }
        /**
         * Sends all seven client custom values; the server overwrites the tablet's keys with them.
         */
        private void sendCustomUpdate() { TabletSystem.NETWORK.sendToServer(new CustomStyleSyncPacket(TabletClient.customBg, TabletClient.customTxt, TabletClient.customAcc, TabletClient.cGrid, TabletClient.customGridAlpha, TabletClient.cGridAnim, TabletClient.cScan)); }
        
        /**
         * Standard RGB to HSV with every output in 0 to 1. For pure green (0, 255, 0) max is G, so
         * h = (0-0)/1 + 2 = 2, divided by 6 gives 0.333, with s 1 and v 1. Greys have max equal to
         * min and return hue and saturation 0.
         */
        private float[] rgbToHsv(int r, int g, int b) { float R = r / 255f; float G = g / 255f; float B = b / 255f; float max = Math.max(R, Math.max(G, B)); float min = Math.min(R, Math.min(G, B)); float h = 0, s = max == 0 ? 0 : (max - min) / max, v = max; if (max != min) { float d = max - min; if (max == R) h = (G - B) / d + (G < B ? 6 : 0); else if (max == G) h = (B - R) / d + 2; else if (max == B) h = (R - G) / d + 4; h /= 6; } return new float[]{h, s, v}; }

        /**
         * Keeps the current target colour's hue and saturation and replaces brightness from
         * vSlider and alpha from aSlider; the double argument only fits the slider callback. At
         * brightness 0 the colour is black, whose saturation reads back as 0, so hue and
         * saturation are lost after that.
         */
        private void updateCurrentColorFromSliders(double dummy) {
            if (aSlider == null || vSlider == null) return;
            int col = (editTarget == 0) ? TabletClient.customBg : (editTarget == 1 ? TabletClient.customTxt : TabletClient.customAcc);
            float[] hsb = rgbToHsv((col >> 16) & 0xFF, (col >> 8) & 0xFF, col & 0xFF);
            float bright = (float) vSlider.getSliderValue();
            // Only the low 24 bits of the Mth.m_14169_ result are kept below.
            int rgb = Mth.m_14169_(hsb[0], hsb[1], bright);
            // An alpha slider at 0.5 gives (int)127.5 = 127, so 0x7F in the top byte.
            int a = ((int)(aSlider.getSliderValue() * 255) & 0xFF);
            int finalCol = (a << 24) | (rgb & 0x00FFFFFF);
            if (editTarget == 0) TabletClient.customBg = finalCol; else if (editTarget == 1) TabletClient.customTxt = finalCol; else if (editTarget == 2) TabletClient.customAcc = finalCol;
            sendCustomUpdate();
        }

        /**
         * Sets the target colour from a wheel position relative to its centre. Hue is the angle
         * and saturation is the distance over a 40-pixel radius; brightness and alpha come from
         * the sliders.
         */
        private void applyWheelColor(double dx, double dy, int wheelX, int wheelY) {
            double dist = Math.sqrt(dx * dx + dy * dy); int radius = 40;
            // m_6375_ accepts clicks up to 45 pixels out and drags may go farther, but anything
            // past 40 counts as full saturation.
            if (dist > radius) dist = radius;
            // Screen y grows downward, so a point 20 px directly below the centre gives atan2(20,
            // 0) = π/2 and hue 0.25. A point 20 px to the right gives hue 0 and saturation 0.5.
            float hue = (float) (Math.atan2(dy, dx) / (2 * Math.PI));
            // atan2 returns -π to π, so negative hues are wrapped into 0 to 1.
            if (hue < 0) hue += 1.0f;
            float sat = (float) (dist / radius), bright = (float) vSlider.getSliderValue();
            int rgb = Mth.m_14169_(hue, sat, bright), a = ((int)(aSlider.getSliderValue() * 255) & 0xFF);
            int finalCol = (a << 24) | (rgb & 0x00FFFFFF);
            if (editTarget == 0) TabletClient.customBg = finalCol; else if (editTarget == 1) TabletClient.customTxt = finalCol; else if (editTarget == 2) TabletClient.customAcc = finalCol;
            sendCustomUpdate();
        }

        /**
         * Puts the selected target colour's alpha and brightness onto the sliders; the wheel
         * cursor shows its hue and saturation instead.
         */
        private void loadColorToSliders() {
            int col = (editTarget == 0) ? TabletClient.customBg : (editTarget == 1 ? TabletClient.customTxt : TabletClient.customAcc);
            if (aSlider != null && vSlider != null) {
                aSlider.setDirectValue(((col >> 24) & 0xFF) / 255.0);
                float[] hsb = rgbToHsv((col >> 16) & 0xFF, (col >> 8) & 0xFF, col & 0xFF);
                vSlider.setDirectValue(hsb[2]);
            }
        }

        private String getTargetName() { return editTarget == 0 ? "ФОН" : (editTarget == 1 ? "ТЕКСТ" : "ДЕТАЛИ"); }
        /**
         * Names for style indices 0 to 8, matching the switch cases in m_88315_.
         */
        private static final String[] STYLE_NAMES = {"FNAF 1 (CLASSIC)", "FNAF 2 (VINTAGE)", "FNAF 3 (PHANTOM)", "FNAF 4 (NIGHTMARE)", "FNAF 5 (S.L.)", "FNAF 6 (BLUEPRINT)", "FAZ-WATCH", "UCN (INDUSTRIAL)", "VANNI AR (RUIN)"};
        /**
         * Index 9 is the editor and 10 and up name saved themes; an index past the saved list
         * shows "UNKNOWN".
         */
        private String getStyleName(int style) { if (style < 9) return STYLE_NAMES[style]; if (style == 9) return "EDITOR (CUSTOM)"; if (style >= 10 && (style - 10) < TabletClient.savedThemes.size()) return TabletClient.savedThemes.get(style - 10).name; return "UNKNOWN"; }

        @Override
        protected void m_7856_() {
            this.m_169413_(); camButtons.clear();
            // Any pending delete confirmation is dropped when the widgets are rebuilt.
            int w = this.f_96543_, h = this.f_96544_; confirmDelete = false;

            CompoundTag tag = tablet.m_41783_();
            if (tag != null && tag.m_128441_("Cameras")) {
                ListTag cameras = tag.m_128437_("Cameras", 10);
                // Buttons form a grid of 4 columns at 80×35 with 8-pixel gaps, placed so the rows
                // end 20 pixels above the bottom. With h = 240 and 5 cameras there are 5/4 + 1 = 2
                // rows and startY = 240 - 70 - 20 = 150. A count divisible by 4 reserves one extra
                // row.
                int columns = 4, btnW = 80, btnH = 35, gap = 8, startX = 20, startY = h - (btnH * (cameras.size() / columns + 1)) - 20;
                for (int i = 0; i < cameras.size(); i++) {
                    CompoundTag cam = cameras.m_128728_(i); int x = cam.m_128451_("X"), y = cam.m_128451_("Y"), z = cam.m_128451_("Z"); String name = cam.m_128461_("Name");
                    int col = i % columns, row = i / columns;
                    // Each button captures its own coordinates and asks the server to view that
                    // camera; the server checks the tablet before switching.
                    Button btn = Button.m_253074_(Component.m_237113_(name), b -> { TabletSystem.NETWORK.sendToServer(new TabletPacket(1, x, y, z)); playClickSound(); }).m_252987_(startX + (btnW + gap) * col, startY + (btnH + gap) * row, btnW, btnH).m_253136_();
                    // Every widget gets m_93650_(0.0f). The loop at the end of m_88315_ paints the
                    // visible look of each tracked button.
                    btn.m_93650_(0.0f); m_142416_(btn); camButtons.add(new CamButtonInfo(btn, name, i, x, y, z));
                }
            }

            // The gear toggles the settings panel. Its index is -1, so it stays in place instead
            // of sliding.
            Button cfgBtn = Button.m_253074_(Component.m_237113_("⚙"), b -> { isSettingsOpen = !isSettingsOpen; playClickSound(); }).m_252987_(w - 40, h - 40, 25, 25).m_253136_();
            cfgBtn.m_93650_(0.0f); m_142416_(cfgBtn); camButtons.add(new CamButtonInfo(cfgBtn, "CFG", -1, 0,0,0));

            boolean isEditor = (TabletClient.currentStyle == 9);
            // The editor needs a panel 460 pixels tall from the bottom, other styles 130; the
            // colour-wheel click test assumes the 460 value.
            int menuStartY = isEditor ? h - 460 : h - 130;
            // Created at w + 10, just off the right edge, and slid in with the panel by m_88315_.
            // Input is limited to 15 characters.
            nameEditBox = new EditBox(this.f_96547_, w + 10, menuStartY, 140, 20, Component.m_237113_("Имя камеры")); nameEditBox.m_94199_(15); nameEditBox.m_94144_(TabletClient.currentCamName); m_142416_(nameEditBox);

            // Sends the upper-cased name to the server and updates the local tag, current name and
            // button labels at once, so the screen changes without waiting for a sync.
            Button saveBtn = Button.m_253074_(Component.m_237113_("СОХРАНИТЬ ИМЯ"), b -> {
                Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
                if (p != null) {
                    int cx = p.getPersistentData().m_128451_("CamX"), cy = p.getPersistentData().m_128451_("CamY"), cz = p.getPersistentData().m_128451_("CamZ"); String newName = nameEditBox.m_94155_().toUpperCase();
                    TabletSystem.NETWORK.sendToServer(new TabletRenamePacket(cx, cy, cz, newName));
                    TabletClient.currentCamName = newName; CompoundTag itemTag = tablet.m_41784_();
                    if (itemTag.m_128441_("Cameras")) { ListTag cams = itemTag.m_128437_("Cameras", 10); for (int i = 0; i < cams.size(); i++) { CompoundTag c = cams.m_128728_(i); if (c.m_128451_("X") == cx && c.m_128451_("Y") == cy && c.m_128451_("Z") == cz) c.m_128359_("Name", newName); } }
                    for (CamButtonInfo info : camButtons) { if (info.x == cx && info.y == cy && info.z == cz) { info.name = newName; info.btn.m_93666_(Component.m_237113_(newName)); } }
                    playClickSound();
                }
            }).m_252987_(w + 10, menuStartY + 25, 140, 20).m_253136_(); saveBtn.m_93650_(0.0f); m_142416_(saveBtn); camButtons.add(new CamButtonInfo(saveBtn, "SAVE", -2, 0,0,0));

            Button themeBtn = Button.m_253074_(Component.m_237113_("СТИЛЬ: " + getStyleName(TabletClient.currentStyle)), b -> {
                // Cycles through the 10 built-in indices plus the saved themes. With 2 saved
                // themes there are 12 in all, and 11 wraps to 0.
                int totalStyles = 10 + TabletClient.savedThemes.size(); TabletClient.currentStyle = (TabletClient.currentStyle + 1) % totalStyles;
                b.m_93666_(Component.m_237113_("СТИЛЬ: " + getStyleName(TabletClient.currentStyle))); TabletSystem.NETWORK.sendToServer(new StyleSyncPacket(TabletClient.currentStyle));
                // The rebuild is needed because the editor controls and the delete button depend
                // on the style.
                triggerTransition(); playClickSound(); this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_);
            }).m_252987_(w + 10, menuStartY + 50, 140, 20).m_253136_(); themeBtn.m_93650_(0.0f); m_142416_(themeBtn); camButtons.add(new CamButtonInfo(themeBtn, "THEME", -3, 0,0,0));

            // Deleting is offered only for saved themes and takes two clicks; the first only
            // relabels the button. The second sends the list index, style minus 10, and the server
            // then switches the tablet to style 9 and resyncs.
            if (TabletClient.currentStyle >= 10) {
                Button deleteBtn = Button.m_253074_(Component.m_237113_("УДАЛИТЬ СТИЛЬ"), b -> {
                    if (!confirmDelete) { confirmDelete = true; b.m_93666_(Component.m_237113_("§cУВЕРЕНЫ? (КЛИК)")); playClickSound(); }
                    else { TabletSystem.NETWORK.sendToServer(new TabletDeleteThemePacket(TabletClient.currentStyle - 10)); playClickSound(); }
                }).m_252987_(w + 10, menuStartY + 75, 140, 20).m_253136_(); deleteBtn.m_93650_(0.0f); m_142416_(deleteBtn); camButtons.add(new CamButtonInfo(deleteBtn, "DEL_THEME", -14, 0,0,0));
            }

            // Editor controls stack downward in 25-pixel steps from menuStartY. The gap between
            // +175 and +310 holds the colour wheel, whose centre is at menuStartY + 250.
            if (isEditor) {
                // Cycles the edited target through background, text and accent, then loads that
                // colour into the sliders.
                Button targetBtn = Button.m_253074_(Component.m_237113_("РЕДАКТИРУЕМ: " + getTargetName()), b -> { editTarget = (editTarget + 1) % 3; b.m_93666_(Component.m_237113_("РЕДАКТИРУЕМ: " + getTargetName())); loadColorToSliders(); playClickSound(); }).m_252987_(w + 10, menuStartY + 75, 140, 20).m_253136_(); targetBtn.m_93650_(0.0f); m_142416_(targetBtn); camButtons.add(new CamButtonInfo(targetBtn, "TARGET", -4, 0,0,0));

                themeNameEditBox = new EditBox(this.f_96547_, w + 10, menuStartY + 100, 140, 20, Component.m_237113_("Имя темы")); themeNameEditBox.m_94199_(15); themeNameEditBox.m_94144_("MY STYLE"); m_142416_(themeNameEditBox);
                // The theme name is upper-cased, and a blank one becomes "NEW STYLE".
                Button saveThemeBtn = Button.m_253074_(Component.m_237113_("СОХРАНИТЬ ТЕМУ"), b -> { String tName = themeNameEditBox.m_94155_().toUpperCase(); if(tName.trim().isEmpty()) tName = "NEW STYLE"; TabletSystem.NETWORK.sendToServer(new TabletSaveThemePacket(tName)); playClickSound(); }).m_252987_(w + 10, menuStartY + 125, 140, 20).m_253136_(); saveThemeBtn.m_93650_(0.0f); m_142416_(saveThemeBtn); camButtons.add(new CamButtonInfo(saveThemeBtn, "SAVE_THEME", -5, 0,0,0));

                // Both sliders start at 1.0; loadColorToSliders below overwrites them at once.
                aSlider = new FriendlySlider(w + 10, menuStartY + 150, 140, 20, "Непрозрачность", 1.0, this::updateCurrentColorFromSliders);
                vSlider = new FriendlySlider(w + 10, menuStartY + 175, 140, 20, "Яркость", 1.0, this::updateCurrentColorFromSliders);
                aSlider.m_93650_(0.0f); vSlider.m_93650_(0.0f); m_142416_(aSlider); m_142416_(vSlider);
                loadColorToSliders();
                
                int offY = menuStartY + 310;
                Button grBtn = Button.m_253074_(Component.m_237113_("Сетка: " + (TabletClient.cGrid ? "ВКЛ" : "ВЫКЛ")), b -> { TabletClient.cGrid = !TabletClient.cGrid; b.m_93666_(Component.m_237113_("Сетка: " + (TabletClient.cGrid ? "ВКЛ" : "ВЫКЛ"))); sendCustomUpdate(); playClickSound(); }).m_252987_(w + 10, offY, 140, 20).m_253136_(); grBtn.m_93650_(0.0f); m_142416_(grBtn); camButtons.add(new CamButtonInfo(grBtn, "C_GRD", -9, 0,0,0));
                
                // Maps 0–1 to 0–255 by truncation. The default 0x1A (26) starts the slider at
                // about 0.102, shown as 10%.
                gridAlphaSlider = new FriendlySlider(w + 10, offY + 25, 140, 20, "Прозр. сетки", TabletClient.customGridAlpha / 255.0, v -> TabletClient.customGridAlpha = (int)(v * 255));
                gridAlphaSlider.m_93650_(0.0f); m_142416_(gridAlphaSlider);
                
                Button grAnimBtn = Button.m_253074_(Component.m_237113_("Движ. сетки: " + (TabletClient.cGridAnim ? "ВКЛ" : "ВЫКЛ")), b -> { TabletClient.cGridAnim = !TabletClient.cGridAnim; b.m_93666_(Component.m_237113_("Движ. сетки: " + (TabletClient.cGridAnim ? "ВКЛ" : "ВЫКЛ"))); sendCustomUpdate(); playClickSound(); }).m_252987_(w + 10, offY + 50, 140, 20).m_253136_(); grAnimBtn.m_93650_(0.0f); m_142416_(grAnimBtn); camButtons.add(new CamButtonInfo(grAnimBtn, "G_AN", -11, 0,0,0));
                
                Button scBtn = Button.m_253074_(Component.m_237113_("Помехи: " + (TabletClient.cScan ? "ВКЛ" : "ВЫКЛ")), b -> { TabletClient.cScan = !TabletClient.cScan; b.m_93666_(Component.m_237113_("Помехи: " + (TabletClient.cScan ? "ВКЛ" : "ВЫКЛ"))); sendCustomUpdate(); playClickSound(); }).m_252987_(w + 10, offY + 75, 140, 20).m_253136_(); scBtn.m_93650_(0.0f); m_142416_(scBtn); camButtons.add(new CamButtonInfo(scBtn, "C_SCN", -12, 0,0,0));
                
                // Restores the same defaults as enterCamera and the field initialisers, sends
                // them, and rebuilds the widgets so the labels and sliders show them.
                Button resetBtn = Button.m_253074_(Component.m_237113_("СБРОСИТЬ НАСТРОЙКИ"), b -> { TabletClient.customBg = 0xAA000000; TabletClient.customTxt = 0xFFFFFFFF; TabletClient.customAcc = 0xFF00FFFF; TabletClient.cGrid = true; TabletClient.customGridAlpha = 0x1A; TabletClient.cGridAnim = true; TabletClient.cScan = true; sendCustomUpdate(); playClickSound(); this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_); }).m_252987_(w + 10, offY + 100, 140, 20).m_253136_(); resetBtn.m_93650_(0.0f); m_142416_(resetBtn); camButtons.add(new CamButtonInfo(resetBtn, "RESET", -13, 0,0,0));
                
                // In the editor the live custom colours go out with style 9, so every player's
                // tablet receives them.
                Button globalBtn = Button.m_253074_(Component.m_237113_("ПРИМЕНИТЬ ДЛЯ ВСЕХ"), b -> { TabletSystem.NETWORK.sendToServer(new GlobalStyleSyncPacket(TabletClient.currentStyle, TabletClient.customBg, TabletClient.customTxt, TabletClient.customAcc, TabletClient.cGrid, TabletClient.customGridAlpha, TabletClient.cGridAnim, TabletClient.cScan)); playClickSound(); }).m_252987_(w + 10, offY + 125, 140, 20).m_253136_(); globalBtn.m_93650_(0.0f); m_142416_(globalBtn); camButtons.add(new CamButtonInfo(globalBtn, "GLOBAL", -15, 0,0,0));
            } else {
                // Placed below the delete button when a saved theme is active, otherwise in the
                // delete button's slot.
                int yOffset = (TabletClient.currentStyle >= 10) ? 100 : 75;
                // Outside the editor the colour fields are zeros. The server writes colours only
                // for style 9, so these zeros are never stored.
                Button globalBtn = Button.m_253074_(Component.m_237113_("ПРИМЕНИТЬ ДЛЯ ВСЕХ"), b -> { TabletSystem.NETWORK.sendToServer(new GlobalStyleSyncPacket(TabletClient.currentStyle, 0, 0, 0, false, 0, false, false)); playClickSound(); }).m_252987_(w + 10, menuStartY + yOffset, 140, 20).m_253136_(); globalBtn.m_93650_(0.0f); m_142416_(globalBtn); camButtons.add(new CamButtonInfo(globalBtn, "GLOBAL", -15, 0,0,0));
            }
        }

        /**
         * Mouse press. A left click inside the editor's colour wheel starts a wheel drag.
         * Otherwise widgets get the click first, and a left click they ignore, with the panel
         * closed, records the start of a possible camera drag.
         */
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            if (isSettingsOpen && TabletClient.currentStyle == 9 && button == 0) {
                // The wheel centre is computed the way m_88315_ draws it: the edit box's x plus 70
                // (half its 140 width), and h - 460 + 250. The hit radius is 45, 5 more than the
                // drawn 40.
                int wheelX = nameEditBox.m_252754_() + 70, wheelY = f_96544_ - 460 + 250; double dx = mouseX - wheelX, dy = mouseY - wheelY;
                if (dx * dx + dy * dy <= 45 * 45) { isDraggingWheel = true; applyWheelColor(dx, dy, wheelX, wheelY); return true; }
            }
            boolean handled = super.m_6375_(mouseX, mouseY, button);
            // Resets isDraggingCam, so the release can tell a click from a drag.
            if (!handled && button == 0 && !isSettingsOpen) { dragStartX = mouseX; dragStartY = mouseY; isDraggingCam = false; return true; }
            return handled;
        }

        /**
         * Drag. It continues a wheel drag anywhere on screen, or rotates the camera once the
         * pointer has moved more than 2 pixels from the press point.
         */
        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            if (isDraggingWheel) {
                int wheelX = nameEditBox.m_252754_() + 70, wheelY = f_96544_ - 460 + 250; double dx = mouseX - wheelX, dy = mouseY - wheelY;
                applyWheelColor(dx, dy, wheelX, wheelY); return true;
            }
            if (button == 0 && !isSettingsOpen) {
                if (Math.abs(mouseX - dragStartX) > 2 || Math.abs(mouseY - dragStartY) > 2) isDraggingCam = true;
                if (isDraggingCam) {
                    // 0.4 degrees per pixel: moving right lowers yaw, and moving down lowers
                    // pitch.
                    TabletClient.targetCamYaw = (float) (TabletClient.targetCamYaw - dragX * 0.4f);
                    TabletClient.targetCamPitch = (float) (TabletClient.targetCamPitch - dragY * 0.4f);
                    // Pitch is clamped to -90 to 90 degrees.
                    TabletClient.targetCamPitch = Mth.m_14036_(TabletClient.targetCamPitch, -90.0f, 90.0f);
                    
                    // Yaw stays within 80 degrees of the block's facing, using the wrapped
                    // difference from Mth.m_14177_. With facing 0 and a target of 100 the
                    // difference exceeds 80, so the target becomes 80.
                    float yawDiff = Mth.m_14177_(TabletClient.targetCamYaw - TabletClient.baseTabletCamYaw);
                    if (yawDiff > 80) TabletClient.targetCamYaw = TabletClient.baseTabletCamYaw + 80;
                    if (yawDiff < -80) TabletClient.targetCamYaw = TabletClient.baseTabletCamYaw - 80;
                    
                    Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
                    if (p != null) {
                        BlockPos cp = new BlockPos(p.getPersistentData().m_128451_("CamX"), p.getPersistentData().m_128451_("CamY"), p.getPersistentData().m_128451_("CamZ"));
                        // Each drag step sends the new target angles; the server stores them only
                        // if this player controls the camera.
                        TabletSystem.NETWORK.sendToServer(new CameraRotPacket(cp, TabletClient.targetCamPitch, TabletClient.targetCamYaw));
                    }
                    return true;
                }
            }
            return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
        }

        /**
         * Release. A left click that did not drag, made with the panel closed and not on the
         * wheel, triggers a ping raycast, provided m_7282_ is false. Both drag flags reset
         * afterwards.
         */
        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            if (button == 0 && !m_7282_() && !isSettingsOpen && !isDraggingCam && !isDraggingWheel) {
                Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
                if (p != null) performCameraRaycast(p);
            }
            isDraggingCam = false; isDraggingWheel = false;
            return super.m_6348_(mouseX, mouseY, button);
        }

        /**
         * Client side of a ping: casts a 50-block ray from the camera eye along the current
         * smoothed angles. A killer hit wins; otherwise the nearest generator hit from the cached
         * list is pinged, and a miss sends nothing.
         */
        private void performCameraRaycast(Player p) {
            float radYaw = (float)Math.toRadians(TabletClient.baseTabletCamYaw); double cx = p.getPersistentData().m_128451_("CamX") + 0.5 - Math.sin(radYaw) * 0.45; double cy = p.getPersistentData().m_128451_("CamY") + 0.5; double cz = p.getPersistentData().m_128451_("CamZ") + 0.5 + Math.cos(radYaw) * 0.45;
            Vec3 start = new Vec3(cx, cy, cz); float pitch = TabletClient.tabletCamPitch, yaw = TabletClient.tabletCamYaw;
            // 0.017453292 is π/180, turning the degree angles into radians for the look vector.
            float f = Mth.m_14089_(-yaw * 0.017453292F - (float)Math.PI); float f1 = Mth.m_14031_(-yaw * 0.017453292F - (float)Math.PI); float f2 = -Mth.m_14089_(-pitch * 0.017453292F); float f3 = Mth.m_14031_(-pitch * 0.017453292F);
            Vec3 look = new Vec3(f1 * f2, f3, f * f2); Vec3 end = start.m_82549_(look.m_82490_(50.0));

            // Killers are tested in level list order and the first hit is sent, which is not
            // necessarily the closest. Each box is grown by 1.5 on every side.
            for (Player target : p.m_9236_().m_6907_()) {
                if (target == p || !TabletSystem.isKiller(target)) continue;
                Optional<Vec3> hit = target.m_20191_().m_82400_(1.5).m_82371_(start, end);
                if (hit.isPresent()) { TabletSystem.NETWORK.sendToServer(new CameraPingPacket(target.m_19879_(), null)); return; }
            }

            BlockPos closestGen = null; double minBlockDist = Double.MAX_VALUE;
            for (BlockPos bp : TabletClient.nearbyGenerators) {
                // Each generator block becomes a 2×2×2 box, grown by 0.5 on every side. The hit
                // nearest the eye by squared distance is kept.
                Optional<Vec3> hit = new AABB(bp).m_82400_(0.5).m_82371_(start, end);
                if (hit.isPresent()) { double dist = start.m_82557_(hit.get()); if (dist < minBlockDist) { minBlockDist = dist; closestGen = bp; } }
            }
            // Entity id -1 marks the packet as a block ping.
            if (closestGen != null) TabletSystem.NETWORK.sendToServer(new CameraPingPacket(-1, closestGen));
        }

        /**
         * Scroll. Widgets get it first; otherwise each scroll step changes zoom by 0.1, clamped to
         * 0.2–1.0. One step up from 1.0 gives 0.9 and a field of view 10% narrower.
         */
        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            boolean handled = super.m_6050_(mouseX, mouseY, delta); if (handled) return true; 
            TabletClient.tabletCamZoom = (float) (TabletClient.tabletCamZoom - delta * 0.1F); TabletClient.tabletCamZoom = Mth.m_14036_(TabletClient.tabletCamZoom, 0.2F, 1.0F); return true;
        }

        /**
         * Fills the disc with 2×2 cells, each coloured by its angle (hue) and its distance over
         * the radius (saturation) at the given brightness. This is the same mapping as
         * applyWheelColor, so a click picks the colour shown under it. Drawn at z 850, above the
         * widgets.
         */
        private void renderColorWheel(GuiGraphics gui, int cx, int cy, int radius, float brightness) {
            gui.m_280168_().m_85836_(); gui.m_280168_().m_252880_(0, 0, 850);
            for (int y = -radius; y <= radius; y+=2) {
                for (int x = -radius; x <= radius; x+=2) {
                    double dist = Math.sqrt(x * x + y * y);
                    if (dist <= radius) {
                        float hue = (float) (Math.atan2(y, x) / (2 * Math.PI)); if (hue < 0) hue += 1.0f;
                        float sat = (float) (dist / radius); int rgb = Mth.m_14169_(hue, sat, brightness);
                        int color = 0xFF000000 | rgb; gui.m_280509_(cx + x, cy + y, cx + x + 2, cy + y + 2, color);
                    }
                }
            }
            gui.m_280168_().m_85849_();
        }

        /**
         * Draws the view each frame in layers: animations, the style background, projected labels,
         * REC mark and name, energy bar, settings panel, widgets, colour wheel and custom button
         * faces. The transition effect comes last, so it covers everything.
         */
        @Override
        public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float pt) {
            int w = this.f_96543_, h = this.f_96544_; int style = TabletClient.currentStyle;
            // At 0.015 per frame the effect lasts about 67 frames, so its length depends on frame
            // rate.
            if (transitionAlpha > 0.0f) transitionAlpha -= 0.015f;
            // At 0.04 per frame the panel takes 25 frames to open or close.
            if (isSettingsOpen && settingsSlide < 1.0f) settingsSlide += 0.04f; else if (!isSettingsOpen && settingsSlide > 0.0f) settingsSlide -= 0.04f;

            int hideX = this.f_96543_ + 10, targetX = this.f_96543_ - 160;
            // Eases through Mth.m_14031_ of settingsSlide·π/2. At 0 the controls sit at hideX,
            // just past the right edge; as the slide grows they move toward targetX, 160 px in
            // from that edge.
            int currentX = (int) (hideX + (targetX - hideX) * Mth.m_14031_(settingsSlide * (float)Math.PI / 2f));
            nameEditBox.m_252865_(currentX); if(themeNameEditBox != null) themeNameEditBox.m_252865_(currentX);
            // Only indices below -1, the settings controls, slide; the camera buttons and the gear
            // stay put.
            for (CamButtonInfo info : camButtons) { if (info.index < -1) info.btn.m_252865_(currentX); }
            if(aSlider!=null) { aSlider.m_252865_(currentX); vSlider.m_252865_(currentX); gridAlphaSlider.m_252865_(currentX); }

            long time = System.currentTimeMillis();
            // Defaults used for built-in styles; styles 9 and up replace them from the editor or
            // the selected saved theme.
            int activeBg = 0xAA000000, activeTxt = 0xFFFFFFFF, activeAcc = 0xFF00FFFF; boolean activeGrid = true, activeScan = true; int activeGridAlpha = 0x1A; boolean activeGridAnim = true;
            if (style == 9) { activeBg = TabletClient.customBg; activeTxt = TabletClient.customTxt; activeAcc = TabletClient.customAcc; activeGrid = TabletClient.cGrid; activeGridAlpha = TabletClient.customGridAlpha; activeGridAnim = TabletClient.cGridAnim; activeScan = TabletClient.cScan; }
            else if (style >= 10 && (style - 10) < TabletClient.savedThemes.size()) { CustomTheme t = TabletClient.savedThemes.get(style - 10); activeBg = t.bg; activeTxt = t.txt; activeAcc = t.acc; activeGrid = t.grid; activeGridAlpha = t.gridAlpha; activeGridAnim = t.gridAnim; activeScan = t.scan; }

            // Cases 0 to 8 are fixed looks. The default case covers the editor, saved themes and
            // any index past the saved list, which then uses the defaults above.
            switch (style) {
                case 0: for(int i=0; i<h; i+=4) gui.m_280509_(0, i, w, i+1, 0x33000000); gui.m_280024_(0, 0, w, 50, 0xDD000000, 0x00000000); gui.m_280024_(0, h - 50, w, h, 0x00000000, 0xDD000000); gui.m_280137_(this.f_96547_, "+", w/2, h/2 - 4, 0x88FFFFFF); break;
                case 1: for(int i=0; i<h; i+=4) gui.m_280509_(0, i, w, i+1, 0x2A000000); gui.m_280024_(0, 0, w, 40, 0xAA000000, 0x00000000); gui.m_280024_(0, h - 40, w, h, 0x00000000, 0xAA000000); gui.m_280137_(this.f_96547_, "[       ]", w/2, h/2 - 4, 0x66FFFFFF); if ((time / 800) % 2 == 0) gui.m_280056_(this.f_96547_, "/\\", w/2 - 5, 20, 0xFFFF0000, false); break;
                case 2: gui.m_280024_(0, 0, w, h/4, 0x88223311, 0x00000000); gui.m_280024_(0, h - h/4, w, h, 0x00000000, 0x88223311); int offset = (int)((time / 50) % 4); for(int i=offset; i<h; i+=4) gui.m_280509_(0, i, w, i+1, 0x1A000000); gui.m_280137_(this.f_96547_, "[ + ]", w/2, h/2 - 4, 0x88AADD55); break;
                case 3: gui.m_280024_(0, 0, w, h, 0x33220000, 0x55000000); gui.m_280024_(0, 0, w, 60, 0xBB000000, 0x00000000); gui.m_280024_(0, h - 60, w, h, 0x00000000, 0xBB000000); for(int i=0; i<h; i+=3) gui.m_280509_(0, i, w, i+1, 0x1A000000); gui.m_280137_(this.f_96547_, "X", w/2, h/2 - 4, 0x44FF0000); break;
                case 4: gui.m_280024_(0, 0, w, h, 0x33000511, 0x66000000); for(int i=0; i<w; i+=50) gui.m_280509_(i, 0, i+1, h, 0x0A00AAFF); for(int i=0; i<h; i+=50) gui.m_280509_(0, i, w, i+1, 0x0A00AAFF); gui.m_280137_(this.f_96547_, "< · >", w/2, h/2 - 4, 0x6600FFFF); break;
                case 5: gui.m_280024_(0, 0, w, h, 0x44002288, 0x66001155); for(int i=0; i<w; i+=20) gui.m_280509_(i, 0, i+1, h, 0x1AFFFFFF); for(int i=0; i<h; i+=20) gui.m_280509_(0, i, w, i+1, 0x1AFFFFFF); gui.m_280137_(this.f_96547_, "+", w/2, h/2 - 4, 0xFFFFFFFF); break;
                case 6: gui.m_280024_(0, 0, w, h, 0x66050011, 0xAA001122); gui.m_280137_(this.f_96547_, "[ + ]", w/2, h/2 - 4, 0x8800FFFF); if ((time / 800) % 2 == 0) gui.m_280056_(this.f_96547_, "FAZ-OS", 10, 10, 0xAA00FFFF, false); for(int i=0; i<4; i++) { int eqH = 1 + random.nextInt(5); gui.m_280509_(10 + i*4, h-20-eqH, 12 + i*4, h-20+eqH, 0x5500FFFF); } break;
                case 7: gui.m_280024_(0, 0, w, h, 0x66444444, 0x99222222); for(int i=0; i<w; i+=40) gui.m_280509_(i, 0, i+1, h, 0x1AFFFFFF); for(int i=0; i<h; i+=40) gui.m_280509_(0, i, w, i+1, 0x1AFFFFFF); int ucnShift = (int)((time / 30) % 20); for(int i=-50; i<w; i+=20) { gui.m_280509_(i+ucnShift, 0, i+10+ucnShift, 10, 0xFFFFCC00); gui.m_280509_(i+ucnShift, h-10, i+10+ucnShift, h, 0xFFFFCC00); } gui.m_280137_(this.f_96547_, "O", w/2, h/2 - 4, 0xCCFFCC00); break;
                case 8: gui.m_280509_(0, 0, w, h, 0x44220055); int nodeY1 = (int)((time/30) % h), nodeY2 = (int)(((time+4000)/40) % h); gui.m_280137_(this.f_96547_, "*", w/4, h - nodeY1, 0x66FF00FF); gui.m_280137_(this.f_96547_, "*", w - w/4, nodeY2, 0x6600FFFF); gui.m_280137_(this.f_96547_, "( + )", w/2, h/2 - 4, 0xAA00FFFF); break;
                default: 
                    gui.m_280509_(0, 0, w, h, activeBg);
                    if (activeGrid) { int gCol = (activeGridAlpha << 24) | (activeAcc & 0x00FFFFFF); int gOff = activeGridAnim ? (int)((time/30)%20) : 0; for(int i=gOff-20; i<w; i+=20) if(i>=0) gui.m_280509_(i, 0, i+1, h, gCol); for(int i=gOff-20; i<h; i+=20) if(i>=0) gui.m_280509_(0, i, w, i+1, gCol); }
                    if (activeScan) { for(int i=0; i<h; i+=4) gui.m_280509_(0, i, w, i+1, 0x2A000000); }
                    gui.m_280137_(this.f_96547_, "[ + ]", w/2, h/2 - 4, activeAcc); break;
            }

            // Draws corner brackets around each projected box, skipping empty boxes and boxes
            // larger than the screen.
            for (TabletClient.ProjectedElement el : TabletClient.projectedElements) {
                float boxW = el.maxX - el.minX; float boxH = el.maxY - el.minY; if (boxW <= 0 || boxH <= 0 || boxW > w || boxH > h) continue;
                // Bracket arms are a quarter of the shorter side, at least 4, and 2 px thick: a
                // 40×80 box gets arms of 10.
                int c = el.color | 0xFF000000; int length = Math.max(4, (int)Math.min(boxW / 4f, boxH / 4f)); int t = 2;
                int x1 = (int)el.minX, y1 = (int)el.minY, x2 = (int)el.maxX, y2 = (int)el.maxY;
                gui.m_280509_(x1, y1, x1 + length, y1 + t, c); gui.m_280509_(x1, y1, x1 + t, y1 + length, c);
                gui.m_280509_(x2 - length, y1, x2, y1 + t, c); gui.m_280509_(x2 - t, y1, x2, y1 + length, c);
                gui.m_280509_(x1, y2 - t, x1 + length, y2, c); gui.m_280509_(x1, y2 - length, x1 + t, y2, c);
                gui.m_280509_(x2 - length, y2 - t, x2, y2, c); gui.m_280509_(x2 - t, y2 - length, x2, y2, c);
                // The label sits centred 12 pixels above the box, on a translucent backing.
                int textW = this.f_96547_.m_92895_(el.text); int textX = (x1 + x2) / 2, textY = y1 - 12;
                gui.m_280509_(textX - textW / 2 - 2, textY - 2, textX + textW / 2 + 2, textY + 10, 0x88000000); gui.m_280137_(this.f_96547_, el.text, textX, textY, c);
            }

            // REC mark and text colours per style; 9 and up use the theme's text colour.
            int recColor = 0xFFFF0000, textColor = 0xFFFFFFFF;
            if (style == 1) { recColor = 0xFFFF0000; textColor = 0xFFFFFFFF; } else if (style == 2) { recColor = 0xFFFFAA00; textColor = 0xFFDDCC66; } else if (style == 3) { recColor = 0xFFAA0000; textColor = 0xFFAAAAAA; } else if (style == 4) { recColor = 0xFF00FFFF; textColor = 0xFF00FFFF; } else if (style == 5) { recColor = 0xFFFFFFFF; textColor = 0xFFFFFFFF; } else if (style == 6) { textColor = 0xFF00FFFF; } else if (style == 7) { recColor = 0xFFFFCC00; textColor = 0xFFFFCC00; } else if (style == 8) { recColor = 0xFFFF00FF; textColor = 0xFFFF00FF; } else if (style >= 9) { recColor = activeTxt; textColor = activeTxt; }

            // Styles 5 and 6 skip the REC mark. Style 6 instead blinks a small magenta square at
            // the top right, 500 ms on and 500 ms off.
            if (style == 6 || style == 5) { if (style == 6 && (time / 500) % 2 == 0) gui.m_280509_(w - 20, 10, w - 15, 15, 0xFFFF00FF); } else { if ((time / 500) % 2 == 0) gui.m_280509_(20, 20, 30, 30, recColor); gui.m_280056_(this.f_96547_, "REC", 38, 21, textColor, false); }

            // The camera name is right-aligned 20 pixels from the edge, and moved to the bottom
            // for style 6.
            int cw = this.f_96547_.m_92895_(TabletClient.currentCamName); gui.m_280056_(this.f_96547_, TabletClient.currentCamName, w - cw - 20, (style == 6) ? h - 20 : 21, textColor, false);

            // Each frame subtracts 20 divided by the m_260875_ reading, with the reading floored
            // at 10. At a reading of 60 that is about 0.33 per frame.
            int realEnergy = TabletClient.clientEnergy; float fps = net.minecraft.client.Minecraft.m_91087_().m_260875_(); if (fps < 10) fps = 10; displayEnergy -= (20.0f / fps);
            // If the estimate drifts more than 30 from the server value, or falls below it (as
            // after a refill), it moves 10% of the gap toward it each frame.
            if (Math.abs(displayEnergy - realEnergy) > 30 || displayEnergy < realEnergy) displayEnergy += (realEnergy - displayEnergy) * 0.1f;

            // Worked example: displayEnergy 600 gives pct 0.5. The bar is 200×12, centred, 35
            // pixels above the bottom.
            float pct = Math.max(0, displayEnergy / MAX_ENERGY); int barW = 200, barH = 12, barX = w/2 - barW/2, barY = h - 35;
            
            // Text labels are skipped for styles 6 and 7, which draw their own bar elsewhere.
            if (style != 6 && style != 7) { gui.m_280137_(this.f_96547_, "Энергия", w/2, barY - 15, textColor); gui.m_280056_(this.f_96547_, "-", barX - 15, barY + 2, textColor, false); gui.m_280056_(this.f_96547_, "+", barX + barW + 5, barY + 2, textColor, false); }
            // Leaves 1 pixel at each end: pct 0.5 fills 99 of 198 pixels.
            int fillW = (int)( (barW - 2) * pct );

            // Style 0 turns the fill yellow at or below 40% and red at or below 15%. Styles 1 and
            // 2 draw 10 segments with floor(pct·10) lit, so pct 0.55 lights 5.
            if (style == 0) { gui.m_280509_(barX, barY, barX+barW, barY+barH, 0x88000000); int color = pct > 0.4f ? 0xFF00FF00 : (pct > 0.15f ? 0xFFFFFF00 : 0xFFFF0000); if(fillW > 0) gui.m_280509_(barX+1, barY+1, barX+1+fillW, barY+barH-1, color); }
            else if (style == 1) { gui.m_280509_(barX, barY, barX+barW, barY+barH, 0x88000000); int segments = 10, activeSegs = (int)(pct * segments); int segColor = pct > 0.2f ? 0xFFDDDDDD : 0xFFFF0000; for(int s=0; s<activeSegs; s++) { int segW = (barW / segments) - 2; gui.m_280509_(barX + 2 + s*(barW/segments), barY+2, barX + 2 + s*(barW/segments) + segW, barY+barH-2, segColor); } }
            else if (style == 2) { gui.m_280637_(barX, barY, barW, barH, 0xFF88AA33); int segments = 10, activeSegs = (int)(pct * segments); for(int s=0; s<activeSegs; s++) { int segW = (barW / segments) - 2; int col = pct > 0.3f ? 0xFFAADD44 : 0xFFFFAA00; gui.m_280509_(barX + 2 + s*(barW/segments), barY+2, barX + 2 + s*(barW/segments) + segW, barY+barH-2, col); } }
            else if (style == 3) { gui.m_280509_(barX, barY+barH/2, barX+barW, barY+barH/2+1, 0x44550000); if(fillW > 0) gui.m_280509_(barX, barY+barH/2-1, barX+fillW, barY+barH/2+2, 0xFFAA0000); }
            else if (style == 4) { gui.m_280509_(barX, barY+barH/2-1, barX+barW, barY+barH/2+1, 0x550055AA); if(fillW > 0) gui.m_280509_(barX, barY+barH/2-1, barX+fillW, barY+barH/2+1, 0xFF00FFFF); }
            else if (style == 5) { gui.m_280637_(barX, barY, barW, barH, 0xFFFFFFFF); if(fillW > 0) gui.m_280509_(barX+2, barY+2, barX+fillW-2, barY+barH-2, 0xFFFFFFFF); }
            else if (style == 6) { gui.m_280509_(10, h-10, w-10, h-8, 0x55000000); int fazFillW = (int)( (w-20) * pct ); if(fazFillW > 0) gui.m_280509_(10, h-10, 10+fazFillW, h-8, 0xFF00FFFF); }
            else if (style == 7) { gui.m_280056_(this.f_96547_, "PWR LEVEL", 10, h - 25, 0xFFFFCC00, false); gui.m_280637_(10, h - 15, w/3, 8, 0x88FFFFFF); if(fillW > 0) gui.m_280509_(10, h - 15, 10 + (int)((w/3) * pct), h - 7, 0xFFFFCC00); }
            else if (style == 8) { gui.m_280637_(barX, barY, barW, barH, 0xFFFF00FF); if(fillW > 0) gui.m_280509_(barX+2, barY+2, barX+fillW-2, barY+barH-2, 0xFF00FFFF); }
            else if (style >= 9) { gui.m_280637_(barX, barY, barW, barH, activeTxt); if(fillW > 0) gui.m_280509_(barX+2, barY+2, barX+fillW-2, barY+barH-2, activeAcc); }

            // The panel backing is drawn before the widgets so they appear on top of it. It starts
            // 20 pixels above menuStartY in the editor (h - 480) and 30 above otherwise (h - 160).
            if (settingsSlide > 0.01f) { int bgX = nameEditBox.m_252754_() - 15; int bgCol = 0xBB000000; if (style == 5) bgCol = 0xDD002288; int bgTop = (style == 9) ? h - 480 : h - 160; gui.m_280509_(bgX, bgTop, w, h, bgCol); gui.m_280137_(this.f_96547_, "--- НАСТРОЙКИ ---", bgX + 80, bgTop + 10, textColor); }
            super.m_88315_(gui, mouseX, mouseY, pt);

            // The three sliders are rendered a second time here, after super. The wheel is placed
            // at currentX + 70, the same x the click test derives from the edit box.
            if (style == 9 && isSettingsOpen && aSlider != null) {
                aSlider.m_88315_(gui, mouseX, mouseY, pt); vSlider.m_88315_(gui, mouseX, mouseY, pt); gridAlphaSlider.m_88315_(gui, mouseX, mouseY, pt);
                int wheelX = currentX + 70, wheelY = h - 460 + 250; float brightness = (float) vSlider.getSliderValue();
                renderColorWheel(gui, wheelX, wheelY, 40, brightness);
                int col = (editTarget == 0) ? TabletClient.customBg : (editTarget == 1 ? TabletClient.customTxt : TabletClient.customAcc);
                // The cursor is placed from the target colour's hue (as the angle) and saturation
                // (distance times 40), the inverse of applyWheelColor.
                float[] hsb = rgbToHsv((col >> 16) & 0xFF, (col >> 8) & 0xFF, col & 0xFF); double rad = hsb[0] * 2 * Math.PI; int curX = wheelX + (int)(Math.cos(rad) * hsb[1] * 40), curY = wheelY + (int)(Math.sin(rad) * hsb[1] * 40);
                // Drawn at z 855, above the wheel's 850.
                gui.m_280168_().m_85836_(); gui.m_280168_().m_252880_(0, 0, 855); gui.m_280509_(curX - 2, curY - 2, curX + 2, curY + 2, 0xFFFFFFFF); gui.m_280509_(curX - 1, curY - 1, curX + 1, curY + 1, 0xFF000000); gui.m_280168_().m_85849_();
                gui.m_280137_(this.f_96547_, "ЦВЕТ (КЛИК/ТЯНУТЬ)", wheelX, wheelY + 45, textColor);
            }

            for (CamButtonInfo info : camButtons) {
                Button btn = info.btn; int bx = btn.m_252754_(), by = btn.m_252907_(), bw = btn.m_5711_(), bh = btn.m_93694_();
                boolean isHovered = mouseX >= bx && mouseX <= bx + bw && mouseY >= by && mouseY <= by + bh;
                // The current camera is matched by name, not position, so two linked cameras with
                // the same name are both highlighted. Settings entries are excluded by their
                // negative index.
                boolean isCurrent = info.name.equals(TabletClient.currentCamName) && info.index >= 0;
                // Settings entries have negative indices while the danger list holds list
                // positions, so only camera buttons can flash.
                boolean isDanger = TabletClient.dangerCameras.contains(info.index);

                int bgColor = isHovered ? 0xDD444444 : 0xAA111111, borderColor = 0xFF555555, txtColor = 0xFFAAAAAA;
                if (style == 1) { bgColor = isHovered ? 0xDD444444 : 0xAA111111; borderColor = 0xFF888888; txtColor = 0xFFFFFFFF; } else if (style == 2) { bgColor = isHovered ? 0xDD445522 : 0xAA223311; borderColor = 0xFF667733; txtColor = 0xFF99AA55; } else if (style == 3) { bgColor = isHovered ? 0xDD330000 : 0xAA110000; borderColor = 0xFF550000; txtColor = 0xFFAA0000; } else if (style == 4) { bgColor = isHovered ? 0xDD002244 : 0x00000000; borderColor = isHovered ? 0xFF00FFFF : 0x3300AAFF; txtColor = isHovered ? 0xFFFFFFFF : 0xFF00FFFF; } else if (style == 5) { bgColor = isHovered ? 0xDD0033AA : 0xAA002288; borderColor = 0xFFFFFFFF; txtColor = 0xFFFFFFFF; } else if (style == 6) { bgColor = isHovered ? 0xDD002233 : 0x55000000; borderColor = isHovered ? 0xFF00FFFF : 0x00000000; txtColor = isHovered ? 0xFFFFFFFF : 0xFF00FFFF; } else if (style == 7) { bgColor = isHovered ? 0xDD775500 : 0xAA443300; borderColor = 0xFFFFCC00; txtColor = 0xFFFFCC00; } else if (style == 8) { bgColor = isHovered ? 0xDD550055 : 0xAA220033; borderColor = 0xFFFF00FF; txtColor = 0xFF00FFFF; } 
                else if (style >= 9) {
                    // Indices -13 to -15 (reset, delete theme, apply to all) get a red look in
                    // custom styles.
                    if (info.index < -12 && info.index > -16) { bgColor = isHovered ? 0xDD880000 : 0xAA550000; borderColor = 0xFFFF0000; txtColor = 0xFFFFFFFF; }
                    else { bgColor = isHovered ? activeBg : (activeBg & 0xAAFFFFFF); borderColor = activeAcc; txtColor = activeTxt; }
                }
                
                // The current camera's colours override the style's. For 9 and up the fill is the
                // accent and the text is the background colour made opaque.
                if (isCurrent) {
                    borderColor = (style == 0 || style == 1) ? 0xFFFFFFFF : (style == 4 || style == 6 || style == 8 ? 0xFF00FFFF : (style == 5 ? 0x00FFFFFF : borderColor));
                    txtColor = (style == 0 || style == 1) ? (style == 1 ? 0xFFFFFFFF : 0xFF00FF00) : (style == 4 || style == 6 || style == 8 ? 0xFF00FFFF : (style == 5 ? 0x00FFFFFF : 0xFFFFFFFF));
                    if (style == 2) txtColor = 0xFFFFAA00;
                    if (style == 7) { borderColor = 0xFFFFCC00; txtColor = 0xFF333333; bgColor = 0xFFFFCC00; }
                    if (style == 5) { bgColor = 0xFFFFFFFF; txtColor = 0xFF002288; }
                    if (style >= 9) { bgColor = activeAcc; txtColor = (activeBg | 0xFF000000); }
                }
                // Danger overrides everything else, alternating two reds every 200 ms; styles 6
                // and 8 alternate two pinks instead.
                if (isDanger) { borderColor = (time / 200) % 2 == 0 ? 0xFFFF0000 : 0xFFAA0000; txtColor = 0xFFFF5555; if (style == 6 || style == 8) borderColor = (time / 200) % 2 == 0 ? 0xFFFF00AA : 0xFFAA0055; }

                // Three kinds of face. The gear shows a backing only on hover, settings controls
                // show their own button text, and camera buttons show the stored name, with style
                // 6 drawing their border only on hover or when current.
                if (info.index == -1) { gui.m_280509_(bx, by, bx + bw, by + bh, isHovered ? (style == 5 ? 0xFFFFFFFF : 0xDD555555) : 0x00000000); int iconCol = isHovered ? (style == 5 ? 0xFF002288 : 0xFFFFFFFF) : txtColor; gui.m_280137_(this.f_96547_, "⚙", bx + bw / 2, by + bh / 2 - 4, iconCol); }
                else if (info.index <= -2) { gui.m_280509_(bx, by, bx + bw, by + bh, bgColor); gui.m_280637_(bx, by, bw, bh, borderColor); String btnTxt = btn.m_6035_().getString(); gui.m_280137_(this.f_96547_, btnTxt, bx + bw / 2, by + bh / 2 - 4, txtColor); }
                else { gui.m_280509_(bx, by, bx + bw, by + bh, bgColor); if (style != 6 || isHovered || isCurrent) gui.m_280637_(bx, by, bw, bh, borderColor); gui.m_280137_(this.f_96547_, info.name, bx + bw / 2, by + bh / 2 - 4, txtColor); }
            }

            // Transition overlay, fading with transitionAlpha. Styles 3, 4, 5, 6 and 8 use a flat
            // fill, a glitch band (4 and 8) or a white gradient that shrinks with the alpha (5).
            // Styles 0, 1, 2, 7 and 9 and up draw 150 random noise bars plus a tint.
            if (transitionAlpha > 0.0f) {
                com.mojang.blaze3d.systems.RenderSystem.enableBlend(); com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
                int alphaInt = (int)(Math.max(0, transitionAlpha) * 255); int alphaHex = alphaInt << 24;
                if (style > 2 && style != 7 && style < 9) { if(style == 4 || style == 8) { int gY = random.nextInt(h); gui.m_280509_(0, gY, w, gY+10, (alphaInt/2)<<24 | (style == 8 ? 0xFF00FF : 0x0000FFFF)); gui.m_280509_(0, 0, w, h, (alphaInt/2)<<24 | (style == 8 ? 0x220033 : 0x000511)); } else if (style == 5) { gui.m_280024_(0, 0, w, (int)(h * transitionAlpha), 0xFFFFFFFF, 0x00FFFFFF); } else { gui.m_280509_(0, 0, w, h, alphaHex | 0x000000); } }
                else { for(int i=0; i<150; i++) { int rx = random.nextInt(w), ry = random.nextInt(h), rw = random.nextInt(60) + 10, rh = random.nextInt(8) + 2; int c = style == 2 ? (random.nextBoolean() ? 0x889944 : 0x445522) : style == 1 ? 0x888888 : style == 7 ? 0xFFCC00 : style >= 9 ? activeTxt : (random.nextBoolean() ? 0xFFFFFF : 0x555555); gui.m_280509_(rx, ry, rx + rw, ry + rh, alphaHex | (c & 0xFFFFFF)); } gui.m_280509_(0, 0, w, h, alphaHex | (style == 2 ? 0x223311 : style == 1 ? 0x222222 : style == 7 ? 0x333333 : style >= 9 ? 0x333333 : 0x888888)); }
                com.mojang.blaze3d.systems.RenderSystem.disableBlend();
            }
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            // Key code 256 is Escape in GLFW. With the panel open it only closes the panel; a
            // second press goes to the default handling.
            if (keyCode == 256 && this.isSettingsOpen) { this.isSettingsOpen = false; return true; } return super.m_7933_(keyCode, scanCode, modifiers);
        }

        @Override
        public void m_7379_() { super.m_7379_(); TabletSystem.NETWORK.sendToServer(new TabletPacket(0, 0, 0, 0)); }

        @Override
        public boolean m_7043_() { return false; }
    }
}
