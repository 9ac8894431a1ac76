/*
 * Tests generator and electrical-panel nodes end to end through a Host that runs a server and a
 * client together. Blocks are placed and driven by commands, item use, key presses and mouse
 * drags, and then the node's persistent data (GenProgress, IsObjNode, ObjCounted, NetTargets,
 * animation) is read on the server level or on the client's copy. Scores in the bbn_data objective
 * show how many objective generators and panels are left. The minigame helpers click fixed GUI
 * coordinates and read the screen's private fields by reflection, so changing that screen's layout
 * or field names breaks these tests. Each test starts its own Host.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.Tesselator;
import java.lang.reflect.Field;
import java.util.List;
import net.mcreator.bbn.block.entity.ElectricalPanelTileEntity;
import net.mcreator.bbn.init.BbnModBlocks;
import net.mcreator.bbn.init.BbnModItems;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.registries.RegistryObject;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.Actions;
import standin.Host;
import standin.Input;

class GeneratorTest {
	/**
	 * The HUD shows this text while use is held with a battery on a panel; the battery test
	 * expects it in a frame while held and gone after release.
	 */
	private static final String HOLDING = "Запитка щитка...";

	/**
	 * Places the block at (x, y, z) and flushes so the client sees it too; the later data and
	 * progress calls need a block entity at the returned position.
	 */
	private static BlockPos node(Host host, RegistryObject<Block> block, int x, int y, int z) {
		BlockPos pos = new BlockPos(x, y, z);
		host.level().m_46597_(pos, block.get().m_49966_());
		host.flush();
		return pos;
	}

	/**
	 * Reads the persistent tag of the server-side block entity, so it must follow node for the
	 * same position.
	 */
	private static CompoundTag data(Host host, BlockPos pos) { return host.level().m_7702_(pos).getPersistentData(); }

	/** the server sets a node's progress and sends the block */
	private static void progress(Host host, BlockPos pos, int p) {
		// Only the server copy is written here; the block update and flush below carry it to the
		// client, which is why client-side assertions can see the new value.
		data(host, pos).m_128405_("GenProgress", p);
		BlockState state = host.level().m_8055_(pos);
		// The same state is passed as old and new with flag 3, so the block is resent without
		// changing.
		host.level().m_7260_(pos, state, state, 3);
		host.flush();
	}

	private static int score(Host host, String holder) {
		Scoreboard board = host.level().m_6188_();
		// Reads the holder's score in the bbn_data objective; tests pass "GenLeft" or "PanelLeft".
		return board.m_83471_(holder, board.m_83477_("bbn_data")).m_83400_();
	}

	private static void counts(Host host, int gens, int panels) {
		// Both objectives are first written as 0 and only then raised, so a zero argument leaves
		// exactly 0; counts(host, 1, 1) gives GenLeft 1 and PanelLeft 1.
		GeneratorNetworkManager.updateObjective(host.level(), "GenLeft", 0);
		GeneratorNetworkManager.updateObjective(host.level(), "PanelLeft", 0);
		if (gens > 0) GeneratorNetworkManager.updateObjective(host.level(), "GenLeft", gens);
		if (panels > 0) GeneratorNetworkManager.updateObjective(host.level(), "PanelLeft", panels);
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField does not search superclasses, so the named field must be declared on
		// the object's own class.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// The 960x540 GUI puts the minigame's centre panel at (400, 180): left sockets at (415, 230 + 30i),
	// right sockets at (545, 230 + 30j), fuses at (435..465, 220 + 25i), the lever at (470, 230).

	/** drags the wire of left socket i over the right sockets given, then lets go */
	private static void wire(Host host, int i, int... rights) {
		// The button is pressed over the left socket and the cursor passes each listed right
		// socket in order before release, so a sweep over all four crosses the matching colour
		// wherever it sits.
		Input.moveMouse(host, 415, 230 + 30 * i);
		Input.mouseDown(host, 0);
		for (int j : rights) Input.moveMouse(host, 545, 230 + 30 * j);
		Input.mouseUp(host, 0);
	}

	/** one stage: every wire swept over all right sockets, the fuses that are off switched on, four lever pumps */
	private static void stage(Host host, GeneratorMinigameScreen screen) throws Exception {
		// Each left wire sweeps right sockets 0 to 3, so every wire passes its colour's socket
		// whatever order the colours are in.
		for (int i = 0; i < 4; i++) wire(host, i, 0, 1, 2, 3);
		// The array is read after wiring, so only fuses reported off are clicked, at x 450 inside
		// the 435..465 span and y 225 + 25i.
		boolean[] fuses = (boolean[]) field(screen, "switches");
		for (int i = 0; i < 5; i++) if (!fuses[i]) Input.click(host, 450, 225 + 25 * i, 0);
		Input.moveMouse(host, 470, 230);
		Input.mouseDown(host, 0);
		// Each pump drags the held lever down to y 300 and back to its rest at y 230; four pumps
		// finish the stage.
		for (int k = 0; k < 4; k++) { Input.moveMouse(host, 470, 300); Input.moveMouse(host, 470, 230); }
		Input.mouseUp(host, 0);
	}

	@Test
	void rightClickingAGeneratorOpensItsMinigameWhoseStagesRepairItUntilItCloses() throws Exception {
		// From progress 2, one stage raises it to 3 and the screen stays open; a second stage
		// reaches 4, and the screen then closes by itself.
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		BlockPos pos = node(host, BbnModBlocks.GENERATOR, 2, 0, 2);
		progress(host, pos, 2);
		Actions.useOn(player, pos, Direction.UP);
		GeneratorMinigameScreen screen = assertInstanceOf(GeneratorMinigameScreen.class, host.client().f_91080_);
		stage(host, screen);
		assertEquals(3, data(host, pos).m_128451_("GenProgress"));
		host.renderFrame();
		assertSame(screen, host.client().f_91080_);

		// Twenty ticks separate the two stages, the same gap the command tests leave between
		// progress steps.
		host.tick(20);
		stage(host, screen);
		assertEquals(4, data(host, pos).m_128451_("GenProgress"));
		// Renders up to 60 frames 50 ms apart, about three seconds, stopping early once the screen
		// has closed.
		for (int i = 0; i < 60 && host.client().f_91080_ != null; i++) { Thread.sleep(50); host.renderFrame(); }
		assertNull(host.client().f_91080_);
	}

	@Test
	void aWireJoinsOnlyTheSocketOfItsColour() throws Exception {
		Host host = Host.start();
		host.join("Dev");
		// The screen is opened directly for the origin position, so no generator block is needed
		// to test wiring.
		GeneratorMinigameScreen screen = new GeneratorMinigameScreen(BlockPos.f_121853_);
		Input.open(host, screen);
		// These arrays are fetched once and checked after each drag, so the assertions hold only
		// while the screen updates these same arrays in place.
		int[] left = (int[]) field(screen, "leftColors"), right = (int[]) field(screen, "rightColors"), joined = (int[]) field(screen, "leftToRightWire");
		int same = 0;
		while (right[same] != left[0]) same++;
		wire(host, 0, (same + 1) % 4);
		assertEquals(-1, joined[0]);
		wire(host, 0, same);
		assertEquals(same, joined[0]);
	}

	@Test
	void addGenProgressAddsAStageWithinEightBlocksAndCountsAnObjectiveNodeDownOnce() {
		// Starts with one objective generator and one objective panel left, then checks range,
		// per-player spacing, the cap at 4 and counting down once per node.
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		counts(host, 1, 1);
		BlockPos near = node(host, BbnModBlocks.GENERATOR, 8, 0, 0), far = node(host, BbnModBlocks.GENERATOR, 9, 0, 0);
		data(host, near).m_128379_("IsObjNode", true);
		// The absolute and relative targets place far 9 blocks and near 8 blocks from the player;
		// only near gains progress, so the reach is 8 blocks.
		host.command(player, "/add_gen_progress 9 0 0");
		assertEquals(0, data(host, far).m_128451_("GenProgress"));
		host.command(player, "/add_gen_progress ~8 ~ ~");
		// Two adds with no ticks between them leave near at 1, so the same player must wait before
		// adding again.
		host.command(player, "/add_gen_progress ~8 ~ ~");
		assertEquals(1, data(host, near).m_128451_("GenProgress"));
		// Four more spaced adds would give 5, but progress stops at 4, sets GenCompleted and
		// counts GenLeft from 1 down to 0.
		for (int i = 0; i < 4; i++) { host.tick(20); host.command(player, "/add_gen_progress ~8 ~ ~"); }
		assertEquals(4, data(host, near).m_128451_("GenProgress"));
		assertTrue(data(host, near).m_128471_("GenCompleted"));
		assertEquals(0, score(host, "GenLeft"));
		// The client's block entity also holds 4, so the completion was sent to the client.
		assertEquals(4, host.client().f_91073_.m_7702_(near).getPersistentData().m_128451_("GenProgress"));

		BlockPos panel = node(host, BbnModBlocks.ELECTRICAL_PANEL, 0, 0, 8);
		data(host, panel).m_128379_("IsObjNode", true);
		// The panel sits 8 blocks away on z; finishing it takes PanelLeft to 0 while GenLeft stays
		// 0, so the generator was not counted again.
		for (int i = 0; i < 4; i++) { host.tick(20); host.command(player, "/add_gen_progress 0 0 8"); }
		assertEquals(0, score(host, "PanelLeft"));
		assertEquals(0, score(host, "GenLeft"));
	}

	@Test
	void aFourthRepairerWithinSixtyTicksIsTurnedAway() {
		Host host = Host.start();
		ServerPlayer dev = host.join("Dev");
		BlockPos pos = node(host, BbnModBlocks.GENERATOR, 1, 0, 1);
		// Three different players add in the same tick and all count, giving 3, while a single
		// player's second add in test three did not; the limit is per player.
		for (String name : List.of("A", "B", "C")) host.command(host.join(name), "/add_gen_progress 1 0 1");
		host.command(dev, "/add_gen_progress 1 0 1");
		assertEquals("§cЭтот генератор уже чинят 3 человека!", host.actionBar());
		// The fourth repairer is refused with an action-bar message and progress stays 3; after 61
		// ticks the 60-tick window has passed and Dev's add reaches 4.
		assertEquals(3, data(host, pos).m_128451_("GenProgress"));
		host.tick(61);
		host.command(dev, "/add_gen_progress 1 0 1");
		assertEquals(4, data(host, pos).m_128451_("GenProgress"));
	}

	@Test
	void resetAllGeneratorsResetsNodesInRangeAndCountsObjectiveNodesBackUpOnce() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		counts(host, 0, 0);
		BlockPos gen = node(host, BbnModBlocks.GENERATOR, 3, 0, 3), panel = node(host, BbnModBlocks.ELECTRICAL_PANEL, 5, 0, 3), far = node(host, BbnModBlocks.GENERATOR, 100, 0, 0);
		for (BlockPos pos : List.of(gen, panel, far)) progress(host, pos, 4);
		data(host, panel).m_128379_("IsObjNode", true);
		data(host, panel).m_128379_("ObjCounted", true);
		// Dev is not yet an operator, so this reset changes nothing.
		host.command(player, "/reset_all_generators 16");
		assertEquals(4, data(host, gen).m_128451_("GenProgress"));

		host.op(player, 2);
		// A radius of 0 is rejected by the argument's minimum of 1 before the command runs.
		host.command(player, "/reset_all_generators 0");
		assertTrue(host.chat().get(host.chat().size() - 1).startsWith("Integer must not be less than 1"));
		// Radius 16 reaches gen and panel but not far, 100 blocks out, giving 2 resets; the panel
		// had ObjCounted set, so PanelLeft goes from 0 to 1.
		host.command(player, "/reset_all_generators 16");
		assertEquals(0, data(host, gen).m_128451_("GenProgress"));
		assertEquals(0, host.client().f_91073_.m_7702_(panel).getPersistentData().m_128451_("GenProgress"));
		assertEquals(4, data(host, far).m_128451_("GenProgress"));
		assertEquals(1, score(host, "PanelLeft"));
		assertTrue(host.chat().contains("§a[BBN] Успешно сброшено узлов: §e2 §a(в радиусе 16 блоков)."));

		// With no argument the radius is 300, and all three nodes are counted as reset even though
		// two were already at 0, yet PanelLeft stays 1, so a node is counted back up only once.
		host.command(player, "/reset_all_generators");
		assertEquals(0, data(host, far).m_128451_("GenProgress"));
		assertEquals(1, score(host, "PanelLeft"));
		assertTrue(host.chat().contains("§a[BBN] Успешно сброшено узлов: §e3 §a(в радиусе 300 блоков)."));
	}

	@Test
	void theWrenchLinksNodesAndMakesObjectiveNodesAndARunningNodePowersItsLinks() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		counts(host, 0, 0);
		BlockPos gen = node(host, BbnModBlocks.GENERATOR, 2, 0, 2), panel = node(host, BbnModBlocks.ELECTRICAL_PANEL, 4, 0, 2);
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.WRENCH.get()));
		// A plain wrench use starts a link from gen; the tag is read on the client copy of the
		// held stack after one tick to let it sync.
		Actions.useOn(player, gen, Direction.UP);
		host.tick(1);
		CompoundTag tag = host.client().f_91074_.m_21205_().m_41783_();
		assertTrue(tag.m_128471_("IsLinking"));
		assertFalse(tag.m_128471_("IsObjLinking"));
		assertEquals(2, tag.m_128451_("LinkX"));
		Actions.useOn(player, panel, Direction.UP);
		// Finishing the link stores the target as flat x, y, z triples in the source's NetTargets
		// and clears IsLinking.
		assertArrayEquals(new int[] {4, 0, 2}, data(host, gen).m_128465_("NetTargets"));
		assertFalse(player.m_21205_().m_41783_().m_128471_("IsLinking"));

		KeyMapping sneak = host.client().f_91066_.f_92090_;
		// Linking while sneaking makes both ends objective nodes, raising GenLeft and PanelLeft to
		// 1 each.
		Input.press(host, sneak);
		host.tick(1);
		Actions.useOn(player, gen, Direction.UP);
		assertTrue(player.m_21205_().m_41783_().m_128471_("IsObjLinking"));
		Actions.useOn(player, panel, Direction.UP);
		Input.release(host, sneak);
		assertTrue(data(host, gen).m_128471_("IsObjNode") && data(host, panel).m_128471_("IsObjNode"));
		assertEquals(1, score(host, "GenLeft"));
		assertEquals(1, score(host, "PanelLeft"));
		// NetTargets still holds one triple, so relinking the same pair does not add a duplicate
		// target.
		assertEquals(3, data(host, gen).m_128465_("NetTargets").length);

		// Finishing the generator in four spaced adds powers its linked panel to 4 and counts both
		// objectives down to 0.
		for (int i = 0; i < 4; i++) { host.command(player, "/add_gen_progress 2 0 2"); host.tick(20); }
		assertEquals(4, data(host, panel).m_128451_("GenProgress"));
		assertEquals(0, score(host, "GenLeft"));
		assertEquals(0, score(host, "PanelLeft"));
	}

	@Test
	void holdingUseWithABatteryOnAPanelFor220TicksPowersItAndLettingGoStartsOver() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		counts(host, 0, 1);
		BlockPos panel = node(host, BbnModBlocks.ELECTRICAL_PANEL, 0, 1, 2);
		data(host, panel).m_128379_("IsObjNode", true);
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.BATTERY.get(), 2));
		KeyMapping use = host.client().f_91066_.f_92095_;
		// Use is held with a battery on a panel 2 blocks ahead; a WinPacket sent from the client
		// after 100 ticks leaves progress at 0.
		Input.press(host, use);
		host.tick(100);
		ElectricalPanelFeature.NETWORK.sendToServer(new ElectricalPanelFeature.WinPacket(panel));
		host.flush();
		assertEquals(0, data(host, panel).m_128451_("GenProgress"));
		// While held, the server tag animation is "3" and the client's controller, keyed by the
		// position's hashCode, plays animation 3 in a loop.
		assertEquals("3", data(host, panel).m_128461_("animation"));
		assertTrue(host.renderFrame().contains(HOLDING));
		ElectricalPanelTileEntity copy = (ElectricalPanelTileEntity) host.client().f_91073_.m_7702_(panel);
		assertEquals("[3/LOOP]", copy.getAnimatableInstanceCache().getManagerForId(panel.hashCode()).getAnimationControllers().get("controller").getCurrentRawAnimation().toString());
		// Releasing resets the animation to "0" and removes the HUD text, and the 100 ticks
		// already held do not count toward the next attempt.
		Input.release(host, use);
		host.tick(1);
		assertEquals("0", data(host, panel).m_128461_("animation"));
		assertFalse(host.renderFrame().contains(HOLDING));

		Input.press(host, use);
		// 219 held ticks are not enough; the 220th powers the panel, uses one of the two batteries
		// and counts PanelLeft from 1 to 0.
		host.tick(219);
		assertEquals(0, data(host, panel).m_128451_("GenProgress"));
		host.tick(1);
		Input.release(host, use);
		assertEquals(4, data(host, panel).m_128451_("GenProgress"));
		assertEquals(1, player.m_21205_().m_41613_());
		assertEquals(0, score(host, "PanelLeft"));
	}

	@Test
	void rightClickOnAPanelBuzzesWithoutABatteryIsRefusedWhenPoweredAndLetsAWrenchThrough() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		BlockPos panel = node(host, BbnModBlocks.ELECTRICAL_PANEL, 2, 0, 2);
		// The first use, with an empty hand, makes the only recorded sound; the use with a battery
		// adds none.
		Actions.useOn(player, panel, Direction.UP);
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.BATTERY.get()));
		Actions.useOn(player, panel, Direction.UP);
		assertEquals(List.of(SoundEvents.f_12011_), host.level().sounds);

		// Once powered, an empty-hand use makes no sound, but a wrench use still starts a link.
		progress(host, panel, 4);
		Actions.give(player, InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		Actions.useOn(player, panel, Direction.UP);
		assertEquals(1, host.level().sounds.size());
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.WRENCH.get()));
		Actions.useOn(player, panel, Direction.UP);
		assertTrue(player.m_21205_().m_41783_().m_128471_("IsLinking"));
	}

	@Test
	void aBatteryInHandStopsSprintingAndOutlinesUnpoweredPanelsWithin16Blocks() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		BlockPos near = node(host, BbnModBlocks.ELECTRICAL_PANEL, 10, 0, 0);
		progress(host, node(host, BbnModBlocks.ELECTRICAL_PANEL, 3, 0, 0), 4);
		node(host, BbnModBlocks.ELECTRICAL_PANEL, 20, 0, 0);
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.BATTERY.get()));
		// While a battery is held, the client player's f_36100_ is brought from 1 to 0 within 20
		// ticks.
		host.client().f_91074_.f_36100_ = 1.0F;
		host.tick(20);
		assertEquals(0.0F, host.client().f_91074_.f_36100_);
		host.renderFrame();
		// Only the unpowered panel 10 blocks away is outlined; the powered one at 3 blocks and the
		// one 20 blocks away, beyond 16, are not.
		assertEquals(List.of(new AABB(near)), LevelRenderer.drawn);

		KeyMapping forward = host.client().f_91066_.f_92085_, sprint = host.client().f_91066_.f_92091_;
		Input.press(host, forward);
		Input.press(host, sprint);
		host.tick(2);
		// With a battery in hand, holding forward and sprint leaves neither the server nor the
		// client player sprinting; with an empty hand, sprinting resumes.
		assertFalse(player.m_20142_() || host.client().f_91074_.m_20142_());
		Actions.give(player, InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		host.tick(2);
		Input.release(host, forward);
		Input.release(host, sprint);
		assertTrue(player.m_20142_());
	}

	@Test
	void hologramsShowEachNodesStatusAndTheWrenchDrawsItsLinks() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		BlockPos gen = node(host, BbnModBlocks.GENERATOR, 2, 0, 2), panel = node(host, BbnModBlocks.ELECTRICAL_PANEL, 4, 0, 2);
		// The frame shows three hologram lines: gen at 1 of 4, the panel, which has no battery,
		// and the finished generator at (-2, 0, 2).
		progress(host, gen, 1);
		progress(host, node(host, BbnModBlocks.GENERATOR, -2, 0, 2), 4);
		Actions.give(player, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.WRENCH.get()));
		Actions.useOn(player, gen, Direction.UP);
		Actions.useOn(player, panel, Direction.UP);
		host.tick(20);
		assertTrue(host.renderFrame().containsAll(List.of("ПРОГРЕСС: 1 / 4", "ТРЕБУЕТСЯ БАТАРЕЯ", "ГЕНЕРАТОР ЗАПУЩЕН")));
		assertEquals(1, Tesselator.drawn.size());
		List<Vector3f> laser = Tesselator.drawn.get(0);
		// The one link laser runs from gen at x 2 to the panel at x 4, so its first and fourth
		// vertices are 2.0 apart.
		assertEquals(2.0F, laser.get(0).distance(laser.get(3)), 1.0E-4F);

		// Starting a new link from gen leads the next frame's list to hold two entries.
		Actions.useOn(player, gen, Direction.UP);
		host.tick(1);
		host.renderFrame();
		assertEquals(2, Tesselator.drawn.size());
	}
}
