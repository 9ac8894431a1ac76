/*
 * Exercises the mod's stamina rules through a Host that runs a server player alongside its client
 * copy. Each test reads and writes the StaminaValue, StaminaExhausted, StaminaCooldown,
 * SpringRunTimer and MorphState entries of each side's persistent data. The helpers hold keys
 * through Input and advance whole ticks, so every expected number is a count of ticks times a
 * per-tick rate. Beyond draining, refilling and exhaustion, the tests cover morph-specific maxima
 * and rates, jumping on an empty bar, cancelled vanilla overlays and the HUD text. Each test
 * starts its own Host.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Input;

class StaminaTest {
	/**
	 * Reads StaminaValue as a double from whichever side's player is passed, so one helper checks
	 * both the server player and the client's local player.
	 */
	private static double stamina(Player p) { return p.getPersistentData().m_128459_("StaminaValue"); }

	/** both sides' copies of the player's data (each side runs the stamina rules on its own copy) */
	private static List<CompoundTag> both(Host host, ServerPlayer p) { return List.of(p.getPersistentData(), host.client().f_91074_.getPersistentData()); }

	/**
	 * Writes the same value into both copies so the two sides start from one number; writing only
	 * the server copy, as the springtrap test does, leaves the client on its old value.
	 */
	private static void setStamina(Host host, ServerPlayer p, double value) { both(host, p).forEach(d -> d.m_128347_("StaminaValue", value)); }

	/** forward and sprint held for some ticks, then let go */
	private static void run(Host host, int ticks) {
		KeyMapping forward = host.client().f_91066_.f_92085_, sprint = host.client().f_91066_.f_92091_;
		Input.press(host, forward);
		Input.press(host, sprint);
		// The keys go down before the ticks and come up after them, so the sprint covers exactly
		// the given ticks and callers tick further to watch the rest period.
		host.tick(ticks);
		Input.release(host, sprint);
		Input.release(host, forward);
	}

	@Test
	void s5_sprintingDrainsHalfAPointATickAndRestRefillsAPointATickAfterTheCooldown() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		LocalPlayer local = host.client().f_91074_;
		host.tick(1);
		assertEquals(100, stamina(p));
		assertEquals(100, stamina(local));
		run(host, 10);
		host.tick(20);
		// At half a point a tick, 100 − 9 × 0.5 = 95.5, so nine of the ten held ticks drained; the
		// 20 rest ticks that follow add nothing.
		assertEquals(95.5, stamina(p));
		assertEquals(95.5, stamina(local));
		host.tick(4);
		// Four more ticks give 95.5 + 3 = 98.5 on the server but 95.5 + 4 = 99.5 on the client, so
		// the client's refill starts one tick earlier.
		assertEquals(98.5, stamina(p));
		assertEquals(99.5, stamina(local));
	}

	@Test
	void s5_runningOutExhaustsStopsTheSprintAndLetsGoOfTheSprintKey() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		host.tick(1);
		KeyMapping forward = host.client().f_91066_.f_92085_, sprint = host.client().f_91066_.f_92091_;
		Input.press(host, forward);
		Input.press(host, sprint);
		host.tick(3);
		// Dropping to 1.0 mid-sprint empties the bar in two ticks: 1.0 − 0.5 − 0.5 = 0.
		setStamina(host, p, 1.0);
		host.tick(2);
		for (CompoundTag d : both(host, p)) {
			assertEquals(0, d.m_128459_("StaminaValue"));
			assertTrue(d.m_128471_("StaminaExhausted"));
		}
		assertFalse(p.m_20142_());
		assertFalse(host.client().f_91074_.m_20142_());
		// The sprint key's release is checked one tick after exhaustion, not in the same tick.
		host.tick(1);
		assertFalse(sprint.m_90857_());
		Input.release(host, forward);
		host.tick(49);
		assertEquals(0, stamina(p));
		host.tick(1);
		// After the tick at exhaustion plus 49 more the bar is still 0; the 51st tick adds the
		// first point and clears the exhausted flag.
		assertEquals(1, stamina(p));
		assertFalse(p.getPersistentData().m_128471_("StaminaExhausted"));
	}

	@Test
	void s5_aMimicHas65PointsAndRunsAtAQuarterPointATick() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		host.op(p, 2);
		host.command(p, "/bbn morph mimic");
		host.tick(30);
		assertEquals(65, stamina(p));
		run(host, 10);
		host.tick(1);
		// 65 − 10 × 0.25 = 62.5, so ten quarter-point ticks drained here.
		assertEquals(62.5, stamina(p));
		assertEquals(62.5, stamina(host.client().f_91074_));
	}

	@Test
	void s5_aSpringtrapFrenzyDrainsAPointATickAndEndsWhenEmpty() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		host.op(p, 2);
		host.command(p, "/bbn morph springtrap");
		// Only the server copy is primed: with a running frenzy and three points, a point a tick
		// reaches 2 after one tick and 0 after two more.
		p.getPersistentData().m_128405_("SpringRunTimer", 200);
		p.getPersistentData().m_128347_("StaminaValue", 3);
		host.tick(1);
		assertEquals(2, stamina(p));
		assertTrue(p.m_20142_());
		host.tick(2);
		assertEquals(0, stamina(p));
		// Emptying the bar also zeroes the frenzy timer and marks exhaustion.
		assertEquals(0, p.getPersistentData().m_128451_("SpringRunTimer"));
		assertTrue(p.getPersistentData().m_128471_("StaminaExhausted"));
	}

	@Test
	void s6_anEmptyBarKeepsThePlayerOnTheGround() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		host.tick(1);
		setStamina(host, p, 0);
		both(host, p).forEach(d -> d.m_128405_("StaminaCooldown", 50));
		KeyMapping jump = host.client().f_91066_.f_92089_;
		Input.press(host, jump);
		host.tick(3);
		// While jump is held on an empty bar, the client's height stays at 0 within 1e-9.
		assertEquals(0, host.client().f_91074_.m_20186_(), 1.0E-9);
		// Once both copies hold 50 points, 14 more ticks of the still-held jump must lift both
		// sides above 0.5.
		setStamina(host, p, 50);
		host.tick(14);
		Input.release(host, jump);
		assertTrue(host.client().f_91074_.m_20186_() > 0.5);
		assertTrue(p.m_20186_() > 0.5);
	}

	@Test
	void s7_vanillaHealthAndFoodAreHidden() {
		Host host = Host.start();
		host.join("Dev");
		var window = host.client().m_91268_();
		// EVENT_BUS.post returns true when a listener cancelled the event, so true means the
		// overlay is suppressed; the hotbar check shows that not every overlay is cancelled.
		assertTrue(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, null, 0, VanillaGuiOverlay.PLAYER_HEALTH.type())));
		assertTrue(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, null, 0, VanillaGuiOverlay.FOOD_LEVEL.type())));
		assertFalse(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, null, 0, VanillaGuiOverlay.HOTBAR.type())));
	}

	@Test
	void s8_theHudShowsHealthOutOf100ForSurvivorsAndRawForKillersWithTheStamina() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		// 4 damage from the default 20 health leaves 16, which the survivor HUD shows as 16 / 20 ×
		// 100 = 80 out of 100.
		p.m_6469_(p.m_269291_().m_269425_(), 4.0F);
		host.tick(1);
		List<String> frame = host.renderFrame();
		assertTrue(frame.contains("80/100"));
		assertTrue(frame.contains("100/100"));

		// Only the client copy's MorphState changes, so the HUD reads client data; with state 2
		// health shows raw as 16/20 and the bar's maximum becomes 70.
		host.client().f_91074_.getPersistentData().m_128405_("MorphState", 2);
		frame = host.renderFrame();
		assertTrue(frame.contains("16/20"));
		assertTrue(frame.contains("70/70"));
	}

	@Test
	void anotherPlayersEmptyBarLeavesTheLocalSprintKeyAlone() {
		Host host = Host.start();
		host.join("Dev");
		host.tick(1);
		KeyMapping sprint = host.client().f_91066_.f_92091_;
		Input.press(host, sprint);
		// The second player joins while the local sprint key is held, and the key must still be
		// down after the next tick.
		host.join("Ally");
		host.tick(1);
		assertTrue(sprint.m_90857_());
		Input.release(host, sprint);
	}
}
