/*
 * Drives the camera tablet: cameras are placed from the CAMERA_BBN item and linked by using the
 * CAMERA item on them. The held item's tag keeps the Cameras list, Energy, style, colours and
 * saved themes. Using the tablet opens a client ActiveCameraScreen and marks the viewer in the
 * server player's persistent data. Tests act through Actions on server players and through Input
 * clicks, drags, scrolls and key taps on that screen. They then compare the player data, the
 * CameraBBNTileEntity rotation, TabletClient's static fields and the rendered frame text.
 * TabletPacket and CameraRotPacket are also sent straight to the server to check that requests the
 * screen would not make are refused.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.bbn.TabletSystem.ActiveCameraScreen;
import net.mcreator.bbn.TabletSystem.TabletClient;
import net.mcreator.bbn.block.entity.CameraBBNTileEntity;
import net.mcreator.bbn.init.BbnModItems;
import net.minecraft.client.CameraType;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import java.util.ArrayList;
import java.util.List;
import net.mcreator.bbn.init.BbnModBlockEntities;
import net.mcreator.bbn.init.BbnModBlocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import standin.Render;
import standin.Actions;
import standin.Host;
import standin.Input;

class TabletTest {
	/**
	 * Both cameras sit on row z = 6, four blocks apart; linked() adds CAM1 first, so it becomes
	 * CAM 01 at index 0.
	 */
	static final BlockPos CAM1 = new BlockPos(0, 0, 6), CAM2 = new BlockPos(4, 0, 6);

	/** a camera placed from its item by the player (it faces the player: north here) */
	static void place(ServerPlayer p, BlockPos pos) {
		Actions.give(p, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.CAMERA_BBN.get()));
		// The item goes into the main hand first, and using it on the UP face of pos.m_7495_()
		// puts the camera at pos itself, where the later block-entity lookups find it.
		Actions.useOn(p, pos.m_7495_(), Direction.UP);
	}

	/** the player's tablet on the server */
	static CompoundTag tablet(ServerPlayer p) { return p.m_21205_().m_41784_(); }

	/**
	 * Tag type 10 is the compound type, so each entry is one camera's compound; the tablet must be
	 * in the main hand for this to read it.
	 */
	static ListTag cameras(ServerPlayer p) { return tablet(p).m_128437_("Cameras", 10); }

	/** a world with two cameras linked to the player's tablet */
	static Host linked() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		place(p, CAM1);
		place(p, CAM2);
		// The tablet replaces the camera item in the main hand and is used on the north face of
		// CAM1, then CAM2.
		Actions.give(p, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.CAMERA.get()));
		Actions.useOn(p, CAM1, Direction.NORTH);
		Actions.useOn(p, CAM2, Direction.NORTH);
		host.tick(1);
		return host;
	}

	@Test
	void t1_aCameraIsLinkedOnceWithItsNumber() {
		Host host = linked();
		ServerPlayer p = host.localPlayer();
		// The action bar holds the last link message, which names CAM 02.
		assertEquals("§aКамера [CAM 02] подключена!", host.actionBar());
		CompoundTag first = cameras(p).m_128728_(0);
		assertEquals("0 0 6 CAM 01", first.m_128451_("X") + " " + first.m_128451_("Y") + " " + first.m_128451_("Z") + " " + first.m_128461_("Name"));
		// Using the tablet on CAM1 again is refused, and the list keeps its two entries.
		Actions.useOn(p, CAM1, Direction.NORTH);
		assertEquals("§cЭта камера уже добавлена!", host.actionBar());
		assertEquals(2, cameras(p).size());
		assertTrue(host.level().m_8055_(CAM1.m_121945_(Direction.NORTH)).m_60795_());
	}

	@Test
	void t2t3_theTabletOpensTheFirstCameraOrSaysItIsEmpty() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		Actions.give(p, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.CAMERA.get()));
		// An unlinked tablet opens no screen and only leaves a message.
		Actions.use(p);
		assertEquals("§cПланшет пуст! Подключите камеры.", host.actionBar());
		assertNull(host.client().f_91080_);

		host = linked();
		p = host.localPlayer();
		Actions.use(p);
		// Entering takes CAM1's coordinates into the player's data (CamZ 6) and applies two
		// effects whose checked values are 255 and 250.
		assertTrue(p.getPersistentData().m_128471_("ViewingCamera"));
		assertEquals(6, p.getPersistentData().m_128451_("CamZ"));
		assertEquals(255, p.m_21124_(MobEffects.f_19597_).m_19564_());
		assertEquals(250, p.m_21124_(MobEffects.f_19603_).m_19564_());
		CameraBBNTileEntity cam = (CameraBBNTileEntity) host.level().m_7702_(CAM1);
		assertEquals(p.m_20148_(), cam.controllingPlayer);
		// Entering also points CAM1 at pitch 30 and yaw 180 and records the viewer's id as the
		// controlling player.
		assertEquals("30.0 180.0", cam.cameraPitch + " " + cam.cameraYaw);
		ActiveCameraScreen screen = assertInstanceOf(ActiveCameraScreen.class, host.client().f_91080_);
		assertSame(CameraType.THIRD_PERSON_BACK, host.client().f_91066_.m_92176_());
		assertEquals("CAM 01 180.0", TabletClient.currentCamName + " " + TabletClient.baseTabletCamYaw);
		assertTrue(host.client().f_91074_.getPersistentData().m_128471_("ViewingCamera"));
	}

	@Test
	void t4_aCameraButtonSwitchesTheViewAndACameraNotOnTheTabletIsRefused() {
		Host host = linked();
		ServerPlayer p = host.localPlayer();
		Actions.use(p);
		ActiveCameraScreen screen = (ActiveCameraScreen) host.client().f_91080_;
		// The click at (150, 500) hits CAM 02's button: CamX becomes 4 and the same screen object
		// stays open.
		Input.click(host, 150, 500, 0);
		assertEquals(4, p.getPersistentData().m_128451_("CamX"));
		assertEquals("CAM 02", TabletClient.currentCamName);
		assertSame(screen, host.client().f_91080_);
		// A hand-built TabletPacket with arguments 1, 9, 0, 9 is the refused request; flush
		// delivers it, and CamX must still be 4.
		TabletSystem.NETWORK.sendToServer(new TabletSystem.TabletPacket(1, 9, 0, 9));
		host.flush();
		assertEquals(4, p.getPersistentData().m_128451_("CamX"));
	}

	@Test
	void t5_escSneakingAndAnEmptyBatteryLeaveTheView() {
		Host host = linked();
		ServerPlayer p = host.localPlayer();
		Actions.use(p);
		// The click at (930, 510) opens the settings panel, so the first Esc (GLFW 256) only
		// closes the panel and the second one leaves the view.
		Input.click(host, 930, 510, 0);
		Input.tap(host, 256);
		assertTrue(p.getPersistentData().m_128471_("ViewingCamera"));
		Input.tap(host, 256);
		assertFalse(p.getPersistentData().m_128471_("ViewingCamera"));
		assertFalse(p.m_21023_(MobEffects.f_19597_));
		assertNull(host.client().f_91080_);
		// Leaving removes the effect, closes the screen and restores first person.
		assertSame(CameraType.FIRST_PERSON, host.client().f_91066_.m_92176_());

		// With this key held, using the tablet leaves no view open a tick later.
		Input.press(host, host.client().f_91066_.f_92090_);
		host.tick(1);
		Actions.use(p);
		host.tick(1);
		assertFalse(p.getPersistentData().m_128471_("ViewingCamera"));
		assertNull(host.client().f_91080_);
		Input.release(host, host.client().f_91066_.f_92090_);
		host.tick(1);

		Actions.use(p);
		// Viewing drains a point a tick (see the energy test), so Energy 1 runs out within a tick
		// and the view ends with the signal-lost message.
		tablet(p).m_128405_("Energy", 1);
		host.tick(1);
		assertFalse(p.getPersistentData().m_128471_("ViewingCamera"));
		assertEquals("§cСИГНАЛ ПОТЕРЯН!", host.actionBar());
	}

	@Test
	void t6_energyDrainsWhileViewingAndRechargesUpToTheMaximum() {
		Host host = linked();
		ServerPlayer p = host.localPlayer();
		Actions.use(p);
		host.tick(10);
		// 1200 − 10 ticks × 1 = 1190 while viewing.
		assertEquals(1190, tablet(p).m_128451_("Energy"));
		Input.tap(host, 256);
		host.tick(1);
		// After Esc the tablet recharges at 5 a tick: 1195, then 1200, where it stops.
		assertEquals(1195, tablet(p).m_128451_("Energy"));
		host.tick(1);
		assertEquals(1200, tablet(p).m_128451_("Energy"));
		// After switching to CREATIVE, five ticks of viewing leave Energy at 1200.
		p.m_143403_(net.minecraft.world.level.GameType.CREATIVE);
		Actions.use(p);
		host.tick(5);
		assertEquals(1200, tablet(p).m_128451_("Energy"));
	}

	/** another player (no client) standing at (x, 0, z); a killer if morph is 1, on the server and in the client's copy */
	static ServerPlayer other(Host host, double x, double z, int morph) {
		ServerPlayer bob = host.join("Bob");
		bob.m_6034_(x, 0, z);
		host.tick(1);
		// The tick before morphing gives the client time to know Bob, whose entity id the client
		// lookup in morph needs.
		morph(host, bob, morph);
		return bob;
	}

	static void morph(Host host, ServerPlayer bob, int morph) {
		bob.getPersistentData().m_128405_("MorphState", morph);
		// The client entity with Bob's id gets the same state, so client-side checks see it
		// without a sync.
		host.client().f_91073_.m_6815_(bob.m_19879_()).getPersistentData().m_128405_("MorphState", morph);
	}

	@Test
	void t7_camerasWithAKillerWithin15BlocksAreFlagged() {
		Host host = linked();
		// Bob at (17, 6.5) is 13 blocks along x from CAM2 at x 4 and 17 from CAM1 at x 0, so only
		// index 1 is within 15.
		ServerPlayer p = host.localPlayer(), bob = other(host, 17, 6.5, 1);
		Actions.use(p);
		host.tick(10);
		assertEquals(List.of(1), TabletClient.dangerCameras);
		// Ten ticks after Bob changes to MorphState 2 the list is empty, so state 2 is not
		// flagged.
		morph(host, bob, 2);
		host.tick(10);
		assertEquals(List.of(), TabletClient.dangerCameras);
	}

	@Test
	void t8t22_draggingTurnsTheCameraWithinItsLimitsAndTheModelFollows() {
		Host host = linked();
		ServerPlayer p = host.localPlayer();
		Actions.use(p);
		// A 100-pixel drag to the right turns the yaw from 180 to 140 and leaves the pitch at 30.
		Input.drag(host, 480, 270, 580, 270);
		CameraBBNTileEntity cam = (CameraBBNTileEntity) host.level().m_7702_(CAM1);
		assertEquals("30.0 140.0", cam.cameraPitch + " " + cam.cameraYaw);
		// This drag goes far enough that both values stop at their limits: pitch 90 and yaw 260,
		// which is 80 past the starting 180.
		Input.drag(host, 480, 270, 0, -400);
		assertEquals("90.0 260.0", cam.cameraPitch + " " + cam.cameraYaw);
		// A rotation request for CAM2 leaves its yaw at 0.
		TabletSystem.NETWORK.sendToServer(new TabletSystem.CameraRotPacket(CAM2, 10, 10));
		host.flush();
		assertEquals(0.0F, ((CameraBBNTileEntity) host.level().m_7702_(CAM2)).cameraYaw);

		host.level().m_7471_(CAM2, false);
		host.tick(1);
		// After a tick the client's CAM1 block entity holds yaw 260, so the turn reached the
		// client.
		assertEquals(260.0F, ((CameraBBNTileEntity) host.client().f_91073_.m_7702_(CAM1)).cameraYaw);
		host.renderFrame();
		// The GeckoLib bone follows the camera: pitch 90 gives rotX −π/2, and yaw 260, 80 past
		// 180, gives rotY −80° in radians.
		CoreGeoBone bone = ((GeoRenderer<?>) Render.renderer(BbnModBlockEntities.CAMERA_BBN.get())).getGeoModel().getAnimationProcessor().getBone("bone");
		assertEquals(-Math.PI / 2, bone.getRotX(), 1e-5);
		assertEquals(-80 * Math.PI / 180, bone.getRotY(), 1e-5);
	}

	@Test
	void t9t18_theWheelZoomsAndTheViewMovesToTheCameraWithoutTheHotbar() {
		List<String> layers = new ArrayList<>();
		// This listener is registered before the Host starts and records the path of each drawn
		// overlay, so the test can see which HUD layers render while viewing.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RenderGuiOverlayEvent.Post.class, e -> layers.add(e.getOverlay().id().m_135815_()));
		Host host = linked();
		Actions.use(host.localPlayer());
		// One wheel notch at the centre sets the fov to 63; twenty more bring it to 14.
		Input.scroll(host, 480, 270, 1);
		host.renderFrame();
		assertEquals(63.0, Render.fov(), 1e-4);
		Input.scroll(host, 480, 270, 20);
		host.renderFrame();
		assertEquals(14.0, Render.fov(), 1e-4);
		// The render camera sits at x 0.5, z 6.05, inside CAM1's block (0, 0, 6), facing yaw 180.
		Vec3 eye = host.client().f_91063_.m_109153_().m_90583_();
		assertEquals(0.5, eye.f_82479_, 1e-6);
		assertEquals(6.05, eye.f_82481_, 1e-6);
		assertEquals(180.0F, host.client().f_91063_.m_109153_().m_90590_());
		assertTrue(layers.contains("chat_panel"));
		// While viewing, chat still draws, but the hotbar, crosshair and food layers do not.
		assertFalse(layers.contains("hotbar") || layers.contains("crosshair") || layers.contains("food_level"));
	}

	@Test
	void t10t17t19_aClickPingsAKillerOrAGeneratorInViewForEnergy() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		// The generator at z −3 and Bob at (0.5, 2) both lie north of CAM1 at z 6, in the
		// direction of its starting yaw 180.
		BlockPos gen = new BlockPos(0, 0, -3);
		host.level().m_46597_(gen, BbnModBlocks.GENERATOR.get().m_49966_());
		place(p, CAM1);
		Actions.give(p, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.CAMERA.get()));
		Actions.useOn(p, CAM1, Direction.NORTH);
		ServerPlayer bob = other(host, 0.5, 2, 1);
		host.tick(1);
		Actions.use(p);
		Input.drag(host, 480, 270, 480, 345);
		for (int i = 0; i < 30; i++) host.renderFrame();
		List<String> frame = host.renderFrame();
		assertTrue(frame.containsAll(List.of("KILLER", "GENERATOR", "REC", "CAM 01", "Энергия")), frame.toString());
		// At 99 a click pings nothing; at 1000 it gives Bob an effect reading 200 and costs 100,
		// leaving 900 on the server and in TabletClient.clientEnergy.
		tablet(p).m_128405_("Energy", 99);
		Input.click(host, 480, 270, 0);
		assertFalse(bob.m_21023_(MobEffects.f_19619_));
		tablet(p).m_128405_("Energy", 1000);
		Input.click(host, 480, 270, 0);
		assertEquals(200, bob.m_21124_(MobEffects.f_19619_).m_19557_());
		assertEquals(900, tablet(p).m_128451_("Energy"));
		assertEquals(900, TabletClient.clientEnergy);

		// With Bob no longer a killer, the same click pings the generator and adds its position to
		// pingedBlocks.
		morph(host, bob, 0);
		Input.click(host, 480, 270, 0);
		assertTrue(TabletClient.pingedBlocks.containsKey(gen));
		host.renderFrame();
		assertEquals(1, LevelRenderer.drawn.size());
		// Setting the entry's stored time to 0L makes the next frame drop it and draw nothing.
		TabletClient.pingedBlocks.put(gen, 0L);
		host.renderFrame();
		assertTrue(TabletClient.pingedBlocks.isEmpty() && LevelRenderer.drawn.isEmpty());
	}

	@Test
	void aClickOnACameraButtonSwitchesWithoutPingingAndAClickOnTheViewPings() {
		Host host = linked();
		// Bob at (4.5, 2) stands north of CAM2, the camera this test switches to.
		ServerPlayer p = host.localPlayer(), bob = other(host, 4.5, 2, 1);
		Actions.use(p);
		Input.click(host, 150, 500, 0);
		Input.drag(host, 480, 270, 480, 345);
		for (int i = 0; i < 30; i++) host.renderFrame();
		tablet(p).m_128405_("Energy", 800);
		// A click on the camera button and two on the settings button (open, then close) must
		// neither ping nor spend energy; only the view click at (480, 270) costs 100.
		Input.click(host, 150, 500, 0);
		Input.click(host, 930, 510, 0);
		Input.click(host, 930, 510, 0);
		assertEquals(4, p.getPersistentData().m_128451_("CamX"));
		assertEquals(800, tablet(p).m_128451_("Energy"));
		assertFalse(bob.m_21023_(MobEffects.f_19619_));
		Input.click(host, 480, 270, 0);
		assertEquals(700, tablet(p).m_128451_("Energy"));
		assertTrue(bob.m_21023_(MobEffects.f_19619_));
	}

	@Test
	void t20t21_breakingACameraTakesItOffEveryTabletAndItsViewerOut() {
		Host host = linked();
		ServerPlayer p = host.localPlayer(), bob = other(host, 2, 2, 0);
		// Bob is handed a stack made from Dev's held tablet, so both tablets list the same two
		// cameras.
		Actions.give(bob, InteractionHand.MAIN_HAND, p.m_21205_().m_41777_());
		Actions.use(p);
		// While Dev is viewing, a left click on CAM1 returns false.
		assertFalse(Actions.leftClick(p, CAM1, Direction.NORTH));
		// Dev moves to CAM2 before CAM1 breaks, so he keeps viewing while CAM 02 becomes the first
		// entry; breaking CAM2 then ends the view.
		Input.click(host, 150, 500, 0);
		Actions.breakBlock(bob, CAM1);
		assertEquals(1, cameras(bob).size());
		assertEquals("CAM 02", cameras(p).m_128728_(0).m_128461_("Name"));
		assertTrue(p.getPersistentData().m_128471_("ViewingCamera"));
		Actions.breakBlock(bob, CAM2);
		assertFalse(p.getPersistentData().m_128471_("ViewingCamera"));
		assertEquals("§cСИГНАЛ ПОТЕРЯН!", host.actionBar());
		// Out of the view, a left click goes through again.
		assertTrue(Actions.leftClick(p, CAM1.m_7495_(), Direction.UP));
	}

	/** opens the settings panel and lets it slide in (its widgets then start at x 800) */
	static void settings(Host host) {
		Input.click(host, 930, 510, 0);
		for (int i = 0; i < 26; i++) host.renderFrame();
	}

	/** a click in the panel, after a frame has placed its widgets */
	static void press(Host host, int x, int y) {
		host.renderFrame();
		Input.click(host, x, y, 0);
	}

	@Test
	void t11_renamingTheCameraRenamesItOnEveryTablet() {
		Host host = linked();
		ServerPlayer p = host.localPlayer(), bob = other(host, 2, 2, 0);
		Actions.give(bob, InteractionHand.MAIN_HAND, p.m_21205_().m_41777_());
		Actions.use(p);
		settings(host);
		// (810, 420) focuses the name field; GLFW 269 (end) and six backspaces (259) clear the six
		// characters of CAM 01 before typing.
		press(host, 810, 420);
		Input.tap(host, 269);
		for (int i = 0; i < 6; i++) Input.tap(host, 259);
		Input.type(host, "door");
		// (870, 445) confirms; the name is stored upper-cased and only on CAM1's entry, on both
		// tablets.
		press(host, 870, 445);
		assertEquals("DOOR", cameras(bob).m_128728_(0).m_128461_("Name"));
		assertEquals("DOOR", cameras(p).m_128728_(0).m_128461_("Name"));
		assertEquals("CAM 02", cameras(p).m_128728_(1).m_128461_("Name"));
		assertTrue(host.renderFrame().contains("DOOR"));
		ServerPlayer carl = host.join("Carl");
		Actions.give(carl, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.CAMERA.get()));
		// A tablet linked after the rename also gets DOOR, so the name is not kept only on the
		// tablets that existed at the rename.
		Actions.useOn(carl, CAM1, Direction.NORTH);
		assertEquals("DOOR", cameras(carl).m_128728_(0).m_128461_("Name"));
	}

	@Test
	void t12t13t14t15t16_stylesTheEditorAndSavedThemes() {
		Host host = linked();
		ServerPlayer p = host.localPlayer(), bob = other(host, 2, 2, 0);
		Actions.give(bob, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.CAMERA.get()));
		ServerPlayer carl = host.join("Carl");
		// Carl holds a battery, not a tablet, in his off hand; the sync below must leave it
		// without a tag.
		Actions.give(carl, InteractionHand.OFF_HAND, new ItemStack(BbnModItems.BATTERY.get()));
		Actions.use(p);
		settings(host);
		// Each click at (870, 470) steps the style: one click gives 1, shown as FNAF 2 (VINTAGE),
		// and eight more reach 9.
		press(host, 870, 470);
		assertEquals(1, tablet(p).m_128451_("CamStyle"));
		assertTrue(host.renderFrame().contains("СТИЛЬ: FNAF 2 (VINTAGE)"));
		for (int i = 1; i < 9; i++) press(host, 870, 470);
		assertEquals(9, TabletClient.currentStyle);

		press(host, 870, 165);
		// These two clicks set cTxtA to opaque red 0xFFFF0000; (870, 240) then lowers its alpha
		// byte to 0x7F.
		press(host, 910, 330);
		assertEquals(0xFFFF0000, tablet(p).m_128451_("cTxtA"));
		press(host, 870, 240);
		assertEquals(0x7FFF0000, tablet(p).m_128451_("cTxtA"));
		press(host, 870, 400);
		assertFalse(tablet(p).m_128471_("cGrid"));
		// (870, 525) sends the look to Bob's fresh tablet, which receives style 9 and the colour.
		press(host, 870, 525);
		assertEquals(9, tablet(bob).m_128451_("CamStyle"));
		assertFalse(carl.m_21206_().m_41782_());
		assertEquals(0x7FFF0000, tablet(bob).m_128451_("cTxtA"));

		// (870, 215) saves the look as MY STYLE with Txt 0x7FFF0000 and selects it as style 10.
		press(host, 870, 215);
		CompoundTag theme = tablet(p).m_128437_("SavedThemes", 10).m_128728_(0);
		assertEquals("MY STYLE " + 0x7FFF0000, theme.m_128461_("Name") + " " + theme.m_128451_("Txt"));
		assertEquals(10, TabletClient.currentStyle);
		// Deleting takes two clicks: the first asks for confirmation, the second empties
		// SavedThemes and falls back to style 9.
		press(host, 870, 495);
		assertTrue(host.renderFrame().contains("§cУВЕРЕНЫ? (КЛИК)"));
		press(host, 870, 495);
		assertTrue(tablet(p).m_128437_("SavedThemes", 10).isEmpty());
		assertEquals(9, TabletClient.currentStyle);

		// (870, 500) restores white text with the grid and its animation on; (870, 140) returns to
		// style 0.
		press(host, 870, 500);
		assertEquals(0xFFFFFFFF, tablet(p).m_128451_("cTxtA"));
		assertTrue(tablet(p).m_128471_("cGrid") && tablet(p).m_128471_("cGridAnim"));
		press(host, 870, 140);
		assertEquals(0, tablet(p).m_128451_("CamStyle"));
	}
}
