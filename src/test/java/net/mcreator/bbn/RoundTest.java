/*
 * Drives the round clock through a simulated server with chat commands and ticks, then checks
 * RoundManager's static flags, minute counter, fire zones and ignition points, along with the
 * client copy kept in RoundManager.ClientData. All of that state is static and shared between
 * tests, so noRound resets it around every test. The helpers give a player operator rights, tick
 * until the minute changes and read the newest chat line. The tests cover permissions, pause,
 * skip, set and stop, fire at 6:00 and the automatic end at 6:30, the clock sent to joining
 * players, zones saved with the world, and the timer HUD.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class RoundTest {
	private static final BlockPos ZONE_MIN = new BlockPos(4, 0, 4);

	@BeforeEach
	@AfterEach
	void noRound() {
		// Running before and after each test keeps a failing test from leaving a live round, fires
		// or zones behind for the next one.
		RoundManager.isRoundActive = RoundManager.isRoundPaused = RoundManager.isFireTriggered = false;
		RoundManager.timeMinutes = 0;
		RoundManager.fireZones.clear();
		RoundManager.ignitionPoints.clear();
		VirtualFireSystem.virtualFires.clear();
		// -1 is no valid minute, so when a test later sees the server's minute here, that value
		// reached the client copy.
		RoundManager.ClientData.timeMinutes = -1;
		RoundManager.ClientData.isRoundActive = false;
	}

	/**
	 * Permission level 2 is what the round commands check; s1 shows that a start from a player
	 * without it is ignored.
	 */
	private static ServerPlayer operator(Host host) {
		ServerPlayer p = host.join("Dev");
		host.op(p, 2);
		return p;
	}

	/** ticks until the round clock moves (a minute at most), returning the ticks it took */
	private static int untilNextMinute(Host host) {
		// The 61-tick cap ends the loop when the clock never moves, as with a paused or inactive
		// round, and the result is then 61. A full minute from a boundary returns 60.
		int t = RoundManager.timeMinutes, n = 0;
		while (RoundManager.timeMinutes == t && n < 61) {
			host.tick(1);
			n++;
		}
		return n;
	}

	private static String last(Host host) {
		List<String> chat = host.chat();
		// Throws if nothing has been written to chat yet.
		return chat.get(chat.size() - 1);
	}

	@Test
	void s1_roundCommandsStartPauseSkipSetAndStopForOperators() {
		Host host = Host.start();
		ServerPlayer p = host.join("Dev");
		host.command(p, "/bbn round start");
		assertFalse(RoundManager.isRoundActive);

		host.op(p, 2);
		host.command(p, "/bbn round start");
		assertTrue(RoundManager.isRoundActive);
		assertEquals("§a[BBN] Раунд начался! Время 12:00 AM.", last(host));
		host.command(p, "/bbn round pause");
		assertEquals("§e[BBN] Таймер на паузе.", last(host));
		// 130 ticks is over two minutes at 60 ticks a minute, so a running clock would have moved;
		// staying at 0 proves the pause.
		host.tick(130);
		assertEquals(0, RoundManager.timeMinutes);
		host.command(p, "/bbn round pause");
		assertEquals("§a[BBN] Таймер возобновлен.", last(host));
		// Minutes count from 12:00 AM, so 5:30 AM is 5 * 60 + 30 = 330.
		host.command(p, "/bbn round skip_to 5 30");
		assertEquals(330, RoundManager.timeMinutes);
		assertEquals("§e[BBN] Время пропущено до 5:30 AM!", last(host));
		// Hour 12 maps to midnight, so 12:05 gives 5 minutes, matching the "12:05 AM" message.
		host.command(p, "/bbn round set 12 05");
		assertEquals(5, RoundManager.timeMinutes);
		assertEquals("§e[BBN] Время установлено на 12:05 AM", last(host));
		// Hour 13 is refused, so the minute stays at 5 on the server and in the client copy.
		host.command(p, "/bbn round skip_to 13 0");
		assertEquals(5, RoundManager.timeMinutes);
		assertEquals(5, RoundManager.ClientData.timeMinutes);
		host.command(p, "/bbn round stop");
		assertFalse(RoundManager.isRoundActive);
		assertEquals(0, RoundManager.timeMinutes);
		assertEquals("§c[BBN] Раунд завершен. Огонь потушен.", last(host));
		assertFalse(RoundManager.ClientData.isRoundActive);
	}

	@Test
	void setNeedsARunningRoundWhileSkipToDoesNotAndStopsAt630() {
		Host host = Host.start();
		ServerPlayer p = operator(host);
		// set is ignored with no round running and the minute stays 0.
		host.command(p, "/bbn round set 3 0");
		assertEquals(0, RoundManager.timeMinutes);
		// skip_to works without a round, and 9:45 (585 minutes) is held at 390, which is 6:30.
		host.command(p, "/bbn round skip_to 9 45");
		assertEquals(390, RoundManager.timeMinutes);
	}

	@Test
	void s2_theClockTicksAMinuteEvery60TicksLightsTheFirstZoneAt600AndEndsAt630() {
		Host host = Host.start();
		ServerPlayer p = operator(host);
		// A zone is a pair of corner positions, and the ignition point expected later is the first
		// corner, ZONE_MIN.
		RoundManager.fireZones.add(new BlockPos[] {ZONE_MIN, new BlockPos(8, 2, 8)});
		host.command(p, "/bbn round start");
		// 5:59 is 359, so the next minute change reaches 360 (6:00), the minute that lights the
		// fire.
		host.command(p, "/bbn round skip_to 5 59");
		untilNextMinute(host);
		assertEquals(360, RoundManager.timeMinutes);
		assertEquals(360, RoundManager.ClientData.timeMinutes);
		assertTrue(RoundManager.isFireTriggered);
		assertEquals(List.of(ZONE_MIN), List.copyOf(RoundManager.ignitionPoints));
		assertTrue(VirtualFireSystem.virtualFires.containsKey(ZONE_MIN));
		// The clock now starts from a minute boundary, so the next change takes exactly 60 ticks.
		assertEquals(60, untilNextMinute(host));

		// 6:29 is 389, and the step to 390 ends the round, resets the minute to 0 and clears every
		// virtual fire.
		host.command(p, "/bbn round skip_to 6 29");
		untilNextMinute(host);
		assertFalse(RoundManager.isRoundActive);
		assertEquals(0, RoundManager.timeMinutes);
		assertFalse(RoundManager.ClientData.isRoundActive);
		assertTrue(VirtualFireSystem.virtualFires.isEmpty());
		assertEquals("§c[BBN] Время 6:30 AM! Раунд автоматически завершен. Огонь потушен.", last(host));
	}

	@Test
	void s2_aJoiningOrRespawningPlayerIsSentTheClock() {
		Host host = Host.start();
		RoundManager.isRoundActive = true;
		// The paused round keeps the clock from moving, so the client values checked below can
		// only come from the sync on join.
		RoundManager.isRoundPaused = true;
		RoundManager.timeMinutes = 100;
		ServerPlayer p = host.join("Dev");
		assertTrue(RoundManager.ClientData.isRoundActive);
		assertEquals(100, RoundManager.ClientData.timeMinutes);
		// Cleared so that only the respawn can bring back 100.
		RoundManager.ClientData.timeMinutes = 0;
		host.respawn(p);
		assertEquals(100, RoundManager.ClientData.timeMinutes);
	}

	@Test
	void s3_theIgnitionPointAndZonesAreSavedWithTheWorldAndLoadedBack() throws Exception {
		Host host = Host.start();
		ServerPlayer p = operator(host);
		RoundManager.fireZones.add(new BlockPos[] {ZONE_MIN, new BlockPos(8, 2, 8)});
		host.command(p, "/bbn round start");
		host.command(p, "/bbn round skip_to 5 59");
		untilNextMinute(host);
		Map<String, CompoundTag> save = host.stop();

		// Mimics a new game session: the static state is wiped and the private static dataLoaded
		// is set false, so the next start reads the save instead of keeping memory.
		noRound();
		var loaded = RoundManager.class.getDeclaredField("dataLoaded");
		loaded.setAccessible(true);
		loaded.set(null, false); // a new game session
		// One tick gives the host time to load the saved data.
		Host.start(save).tick(1);
		assertEquals(List.of(ZONE_MIN), List.copyOf(RoundManager.ignitionPoints));
		assertEquals(new BlockPos(8, 2, 8), RoundManager.fireZones.get(0)[1]);
	}

	@Test
	void s3_aWorldOpenedAfterAnotherInTheSameSessionUsesItsOwnSavedData() {
		Host host = Host.start();
		ServerPlayer p = operator(host);
		RoundManager.fireZones.add(new BlockPos[] {ZONE_MIN, new BlockPos(8, 2, 8)});
		host.command(p, "/bbn round start");
		host.command(p, "/bbn round skip_to 5 59");
		untilNextMinute(host);
		Map<String, CompoundTag> save = host.stop();

		// A fresh world in the same session, with dataLoaded not reset by hand, must start with no
		// zones, yet reopening the save still brings its zones and points back.
		Host.start().tick(1);
		assertTrue(RoundManager.fireZones.isEmpty());
		Host.start(save).tick(1);
		assertEquals(List.of(ZONE_MIN), List.copyOf(RoundManager.ignitionPoints));
		assertEquals(new BlockPos(8, 2, 8), RoundManager.fireZones.get(0)[1]);
	}

	@Test
	void s4_theTimerHudShowsTheClockWhileARoundRuns() throws Exception {
		// The private static visualTime is set to -1 so the HUD starts this test with nothing
		// drawn.
		var shown = RoundManager.TimerHUD.class.getDeclaredField("visualTime");
		shown.setAccessible(true);
		shown.set(null, -1f); // nothing shown yet in this session
		Host host = Host.start();
		ServerPlayer p = operator(host);
		assertFalse(host.renderFrame().contains("T  I  M  E  R"));
		host.command(p, "/bbn round start");
		host.command(p, "/bbn round skip_to 6 5");
		List<String> frame = host.renderFrame();
		assertTrue(frame.contains("T  I  M  E  R"));
		// The clock is drawn as one string per character group, so indexOfSubList looks for "6:05
		// AM" as consecutive pieces.
		assertTrue(Collections.indexOfSubList(frame, List.of("6", ":", "0", "5", " AM")) >= 0);
	}
}
