/*
 * Checks mod startup through the Console entry point and the /reset_objective and /reset_battery
 * commands. Results are read from the bbn_data scoreboard objective on the server and the client,
 * from the saved BbnModVariables.MapVariables, and from the rendered HUD and the scoreboard
 * overlay's cancellation. Scores are set directly through GeneratorNetworkManager.updateObjective
 * and cleared by the command, whose success line is matched in chat or console output. The console
 * test feeds scripted standard input to Console.main; the others each build their own Host.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import net.mcreator.bbn.init.BbnModSounds;
import net.mcreator.bbn.network.BbnModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import standin.Console;
import standin.Host;

class StartAndObjectivesTest {
	/**
	 * The exact line a successful /reset_objective sends; finding it or not tells an accepted
	 * command from a refused one.
	 */
	private static final String RESET_DONE = "§a[BBN] Целевая задача успешно сброшена! Интерфейс скрыт.";

	private static int score(Scoreboard board, String holder) {
		// Looks up holder's score in the bbn_data objective of whichever scoreboard is passed, the
		// server's or the client's.
		return board.m_83471_(holder, board.m_83477_("bbn_data")).m_83400_();
	}

	@Test
	void consoleStartsTheModAndRunsATypedCommand() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// Scripted input advances 5 ticks and runs the reset, then quits so that Console.main
			// returns and the streams can be put back.
			System.setIn(new ByteArrayInputStream("tick 5\n/reset_objective\nquit\n".getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			Console.main(new String[0]);
		} finally {
			// Restoring in finally keeps an exception from main from leaving the redirected
			// streams in place for later tests.
			System.setIn(in);
			System.setOut(out);
		}
		assertInstanceOf(BbnMod.class, Host.mod());
		// The registered sound reports the id bbn:step1_ennard, which shows the mod's registration
		// ran during the console start.
		assertEquals("bbn:step1_ennard", BbnModSounds.STEP1_ENNARD.get().m_11660_().toString());
		assertTrue(printed.toString(StandardCharsets.UTF_8).contains(RESET_DONE));
	}

	@Test
	void resetObjectiveZeroesBothCountsForOperatorsOnly() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		GeneratorNetworkManager.updateObjective(host.level(), "GenLeft", 3);
		GeneratorNetworkManager.updateObjective(host.level(), "PanelLeft", 2);
		// Sent before the player is an operator: GenLeft stays 3 and no success line appears.
		host.command(player, "/reset_objective");
		assertEquals(3, score(host.level().m_6188_(), "GenLeft"));
		assertFalse(host.chat().contains(RESET_DONE));

		// At permission level 2 the same command zeroes both counts and reaches the client's
		// scoreboard too.
		host.op(player, 2);
		host.command(player, "/reset_objective");
		assertEquals(0, score(host.level().m_6188_(), "GenLeft"));
		assertEquals(0, score(host.level().m_6188_(), "PanelLeft"));
		assertEquals(0, score(host.client().f_91073_.m_6188_(), "GenLeft"));
		assertTrue(host.chat().contains(RESET_DONE));
	}

	@Test
	void resetBatterySetsTheSavedMapVariableAndSyncsIt() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		host.command(player, "/reset_battery");
		assertTrue(BbnModVariables.MapVariables.get(host.level()).BatteryReset);
		assertTrue(BbnModVariables.MapVariables.get(host.client().f_91073_).BatteryReset);

		// stop returns the saved data by name, and a Host started from it must still see
		// BatteryReset set.
		Map<String, CompoundTag> save = host.stop();
		Host reloaded = Host.start(save);
		assertTrue(BbnModVariables.MapVariables.get(reloaded.level()).BatteryReset);
	}

	@Test
	void objectiveHudReplacesTheSidebarWithTheCounts() {
		Host host = Host.start();
		ServerPlayer player = host.join("Dev");
		host.op(player, 2);
		var mc = host.client();
		// A true result means the vanilla sidebar was cancelled for the mod's own objective
		// display.
		assertTrue(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(mc.m_91268_(), null, 0, VanillaGuiOverlay.SCOREBOARD.type())));

		GeneratorNetworkManager.updateObjective(host.level(), "GenLeft", 2);
		host.tick(1);
		var frame = host.renderFrame();
		// GenLeft at 2 shows in red (§c), while PanelLeft, never set here, gets no line.
		assertTrue(frame.contains("Починить генераторы: §c2"));
		assertFalse(frame.stream().anyMatch(s -> s.startsWith("Запитать щитки")));

		host.command(player, "/reset_objective");
		// After the reset no frame line may contain the objective header.
		assertFalse(host.renderFrame().stream().anyMatch(s -> s.contains("ГЛОБАЛЬНАЯ ЗАДАЧА")));
	}
}
