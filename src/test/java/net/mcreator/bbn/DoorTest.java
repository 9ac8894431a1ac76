/*
 * Exercises the staff-door hold through a test host. A player places a staff door in front of the
 * spawn and takes hold of it, either with the doormech commands or with the door key. Each test
 * then checks the door's open property, the three static DoorManager maps, effects on the server
 * player and its client copy, sounds, the open screen and rendered text. The maps are static, so
 * noHolds empties them before every test; otherwise a hold left by one test would block the next
 * test's door.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import net.mcreator.bbn.init.BbnModItems;
import net.mcreator.bbn.init.BbnModKeyMappings;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Actions;
import standin.Host;
import standin.Input;

class DoorTest {
	/** the staff door's lower half, one block ahead of a player at the spawn looking south */
	private static final BlockPos LOWER = new BlockPos(0, 0, 1), UPPER = LOWER.m_7494_();
	/**
	 * GLFW key code for Escape, tapped to close the hold screen.
	 */
	private static final int ESCAPE = 256;

	@BeforeEach
	void noHolds() {
		DoorManager.blockedDoors.clear();
		DoorManager.blockingPlayers.clear();
		DoorManager.defenderWeakness.clear();
	}

	/** the player places a staff door one block ahead */
	private static void placeDoor(ServerPlayer p) {
		Actions.give(p, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.STAFF_ONLY_DOORS.get()));
		// Using the top face of the block under LOWER puts the door's lower half at LOWER. The
		// hand is then emptied so later clicks and key taps are not made with the door item.
		Actions.useOn(p, LOWER.m_7495_(), Direction.UP);
		Actions.give(p, InteractionHand.MAIN_HAND, ItemStack.f_41583_);
	}

	/**
	 * Reads the open property of the block state at pos. Either half can be read, and s9 reads
	 * UPPER to see that the whole door is shut.
	 */
	private static boolean open(Host host, BlockPos pos) { return host.level().m_8055_(pos).m_61143_(DoorBlock.f_52727_); }

	/** the local player presses the door key (R) at the door: the hold screen opens and the hold starts */
	private static ServerPlayer holding(Host host) {
		// Dev joins first, so the host's client plays Dev and the key tap acts at the door Dev has
		// just placed.
		ServerPlayer p = host.join("Dev");
		placeDoor(p);
		Input.tap(host, BbnModKeyMappings.BLOCK_DOOR_KEY.getKey().m_84873_());
		return p;
	}

	@Test
	void s9_theDoorCommandsHoldADoorShutCountFailuresAndLetGo() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		placeDoor(p);
		// The door is opened first so that the start command visibly shuts it; both halves then
		// enter blockedDoors.
		Actions.useOn(p, LOWER, Direction.NORTH);
		assertTrue(open(host, LOWER));
		host.command(p, "/doormech_start 0 0 1");
		assertFalse(open(host, UPPER));
		assertEquals(Set.of(LOWER, UPPER), DoorManager.blockedDoors.keySet());
		assertTrue(p.m_21023_(MobEffects.f_19590_));
		assertTrue(host.client().f_91074_.m_21023_(MobEffects.f_19590_));
		// Each fail command adds one to the defender's count, so two calls give 2.
		host.command(p, "/doormech_fail");
		host.command(p, "/doormech_fail");
		assertEquals(2, DoorManager.defenderWeakness.get(p.m_20148_()));
		assertTrue(host.level().sounds.contains(SoundEvents.f_12630_));
		host.command(p, "/doormech_stop");
		assertTrue(DoorManager.blockedDoors.isEmpty());
		assertFalse(host.client().f_91074_.m_21023_(MobEffects.f_19590_));
		// Run from the console, with no player behind it, the stop command reports 0.
		assertEquals(0, host.consoleCommand("doormech_stop"));
	}

	@Test
	void s10_theDoorKeyNextToAStaffDoorOpensTheHoldScreenAndStartsTheHold() {
		Host host = Host.start();
		ServerPlayer p = holding(host);
		assertInstanceOf(DoorDefendGUI.class, host.client().f_91080_);
		assertEquals(Set.of(LOWER, UPPER), DoorManager.blockedDoors.keySet());
		// blockingPlayers keys the defender's UUID to the upper half, while blockedDoors holds
		// both halves.
		assertEquals(UPPER, DoorManager.blockingPlayers.get(p.m_20148_()));
		host.tick(1);
		assertInstanceOf(DoorDefendGUI.class, host.client().f_91080_);
	}

	@Test
	void theDoorKeyDoesNothingWithABatteryInHandOrTwoBlocksAway() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		placeDoor(p);
		// The key is tapped twice and neither tap may open the screen or start a hold. The first
		// is with a battery in the main hand; the second is with an empty hand after the client
		// player steps back to z -0.5, while the door stands at z 1.
		Actions.give(p, InteractionHand.MAIN_HAND, new ItemStack(BbnModItems.BATTERY.get()));
		Input.tap(host, BbnModKeyMappings.BLOCK_DOOR_KEY.getKey().m_84873_());
		Actions.give(p, InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		host.client().f_91074_.m_6021_(0.5, 0, -0.5);
		host.tick(1);
		Input.tap(host, BbnModKeyMappings.BLOCK_DOOR_KEY.getKey().m_84873_());
		assertNull(host.client().f_91080_);
		assertTrue(DoorManager.blockingPlayers.isEmpty());
	}

	@Test
	void s11_theCursorDriftsLeavingTheZoneFailsAndEscapeLetsGo() {
		Host host = Host.start();
		ServerPlayer p = holding(host);
		var mouse = host.client().f_91067_;
		// Over five frames the screen must move the cursor by itself at least once; frames where
		// it stays put are allowed.
		double x = mouse.m_91589_(), y = mouse.m_91594_();
		boolean moved = false;
		for (int i = 0; i < 5; i++) { // a drift under a pixel leaves the cursor where it is
			host.renderFrame();
			host.tick(1);
			moved |= mouse.m_91589_() != x || mouse.m_91594_() != y;
		}
		assertTrue(moved);

		// Moving to (180, 270) leaves the zone, and 55 render-and-tick rounds must count exactly
		// one failure and show the warning.
		Input.moveMouse(host, 180, 270);
		for (int i = 0; i < 55; i++) {
			host.renderFrame();
			host.tick(1);
		}
		assertEquals(1, DoorManager.defenderWeakness.get(p.m_20148_()));
		assertTrue(host.renderFrame().contains("ДЕРЖИ ДВЕРЬ!"));

		// Escape closes the screen and releases the hold, both in the maps and in the effect.
		Input.tap(host, ESCAPE);
		assertNull(host.client().f_91080_);
		assertEquals(0, host.client().f_91074_.m_146908_()); // the view shaken by the hold is put back
		assertTrue(DoorManager.blockedDoors.isEmpty());
		assertFalse(p.m_21023_(MobEffects.f_19590_));
	}

	@Test
	void s12_aBlockedDoorRefusesRightClicks() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev"), other = host.join("Ally");
		placeDoor(p);
		host.command(p, "/doormech_start 0 0 1");
		// A second player's right-click is refused with a sound, and the defender's own click on
		// the upper half is refused as well.
		Actions.useOn(other, LOWER, Direction.NORTH);
		assertFalse(open(host, LOWER));
		assertTrue(host.level().sounds.contains(SoundEvents.f_12055_));
		Actions.useOn(p, UPPER, Direction.NORTH);
		assertFalse(open(host, LOWER));
	}

	@Test
	void s13_aKillersHitsMarkTheDefenderUntilFailuresLetThemBreakTheDoor() {
		Host host = Host.start();
		ServerPlayer p = holding(host), k = host.join("Ally");
		// A plain player's hit does nothing. Only with MorphState 1 does a hit mark the defender,
		// play a sound and show the warning, and the door stays blocked.
		Actions.leftClick(k, LOWER, Direction.NORTH);
		assertFalse(p.m_21023_(MobEffects.f_19594_));

		k.getPersistentData().m_128405_("MorphState", 1);
		Actions.leftClick(k, LOWER, Direction.NORTH);
		assertTrue(p.m_21023_(MobEffects.f_19594_));
		assertTrue(host.level().sounds.contains(SoundEvents.f_12599_));
		host.tick(1);
		assertTrue(host.renderFrame().contains("ОН ЛОМИТСЯ!"));
		assertTrue(DoorManager.blockedDoors.containsKey(LOWER));

		// With the defender's count put at 4, the next hit on the upper half breaks the door,
		// leaving air at LOWER. It also ends the hold, adds an effect and closes the screen.
		DoorManager.defenderWeakness.put(p.m_20148_(), 4);
		Actions.leftClick(k, UPPER, Direction.NORTH);
		assertTrue(host.level().m_8055_(LOWER).m_60795_());
		assertTrue(DoorManager.blockingPlayers.isEmpty());
		assertTrue(p.m_21023_(MobEffects.f_19597_));
		assertNull(host.client().f_91080_);
		host.tick(3);
		assertTrue(host.client().f_91074_.m_20189_() < 0.3); // knocked back from the door
	}

	@Test
	void s14_hurtingTheDefenderEndsTheHoldAndClosesTheScreen() {
		Host host = Host.start();
		ServerPlayer p = holding(host), other = host.join("Ally");
		// Another player's hit ends the hold on the server and closes the defender's screen.
		host.attack(other, p);
		assertTrue(DoorManager.blockedDoors.isEmpty());
		assertFalse(p.m_21023_(MobEffects.f_19590_));
		assertNull(host.client().f_91080_);
	}

	@Test
	void aDefenderWhoLogsOutLetsGoOfTheDoor() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev"), defender = host.join("Ally");
		placeDoor(p);
		host.command(defender, "/doormech_start 0 0 1");
		// Once the defender leaves, Dev's right-click opens the door again.
		host.leave(defender);
		Actions.useOn(p, LOWER, Direction.NORTH);
		assertTrue(open(host, LOWER));
	}

	@Test
	void s15_blockedDoorsGiveOffParticlesAndAreOutlined() {
		Host host = Host.start();
		holding(host);
		host.tick(60);
		assertTrue(host.level().particles.contains(ParticleTypes.f_123798_));
		host.renderFrame();
		// The box spans the door's two blocks, x 0 to 1, y 0 to 2 and z 1 to 2. Exactly four drawn
		// boxes must have their centre inside it.
		AABB door = new AABB(LOWER, new BlockPos(1, 2, 2));
		assertEquals(4, LevelRenderer.drawn.stream().filter(b -> door.m_82390_(b.m_82399_())).count());
	}
}
