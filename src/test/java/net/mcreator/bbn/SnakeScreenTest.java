/*
 * Plays SnakeGUIScreen on a simulated client. Each test opens the screen and overwrites its
 * private snake or apple list through reflection, using cells of its nested Pos type. It then
 * waits out the wall-clock step and renders a frame, which advances the game. The checks read the
 * drawn strings for the score and "GAME OVER", and read the client's current screen to see whether
 * it closed.
 */
package net.mcreator.bbn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Input;

class SnakeScreenTest {
	/**
	 * GLFW key codes for the up arrow, left arrow and enter keys.
	 */
	private static final int UP = 265, LEFT = 263, ENTER = 257;

	/** the board as the test sets it up: a list field of the screen filled with cells x0, y0, x1, y1... */
	@SuppressWarnings("unchecked")
	private static void place(SnakeGUIScreen screen, String list, int... cells) throws Exception {
		Field f = SnakeGUIScreen.class.getDeclaredField(list);
		f.setAccessible(true);
		List<Object> cellsList = (List<Object>) f.get(screen);
		// Pos is a private nested type, so its (int, int) constructor is opened by reflection.
		Constructor<?> pos = Class.forName(SnakeGUIScreen.class.getName() + "$Pos").getDeclaredConstructor(int.class, int.class);
		pos.setAccessible(true);
		// Clearing first leaves exactly the given cells, the first pair being the head. An odd
		// count of numbers fails at cells[i + 1].
		cellsList.clear();
		for (int i = 0; i < cells.length; i += 2) cellsList.add(pos.newInstance(cells[i], cells[i + 1]));
	}

	/** waits for the next 230 ms step (the game runs on the wall clock) and draws a frame, which steps it */
	private static List<String> step(Host host) throws InterruptedException {
		// 240 ms leaves a 10 ms margin over the 230 ms step, so the next frame is sure to step
		// once.
		Thread.sleep(240);
		return host.renderFrame();
	}

	/** the screen's own strings (the HUD draws under it) */
	private static List<String> screenText(List<String> frame) {
		// Drops the HUD strings drawn before "SNAKE"; if "SNAKE" is absent, indexOf gives -1 and
		// subList throws.
		return frame.subList(frame.indexOf("SNAKE"), frame.size());
	}

	private static String score(List<String> frame) {
		// The score value is the string drawn right after its label.
		return frame.get(frame.indexOf("SCORE:") + 1);
	}

	private static SnakeGUIScreen open(Host host) {
		host.join("Dev");
		SnakeGUIScreen screen = new SnakeGUIScreen();
		Input.open(host, screen);
		assertSame(screen, host.client().f_91080_);
		return screen;
	}

	@Test
	void snakeStepsTurnsEatsAnAppleAndGrows() throws Exception {
		Host host = Host.start();
		SnakeGUIScreen screen = open(host);
		assertFalse(screen.m_7043_());
		assertEquals(List.of("SNAKE", "SCORE:", "0", "EXIT"), screenText(host.renderFrame()));

		// An apple placed on the cell the snake reaches after the UP turn is eaten on the next
		// step.
		place(screen, "apples", 6, 5);
		Input.tap(host, UP);
		assertEquals("1", score(step(host)));

		place(screen, "apples", 6, 4);
		assertEquals("3", score(step(host)));
		// Eating keeps the screen open.
		assertSame(screen, host.client().f_91080_);
	}

	@Test
	void theWallAndTheSnakesOwnBodyEndTheGame() throws Exception {
		Host host = Host.start();
		SnakeGUIScreen screen = open(host);
		// A one-cell snake at x 11 runs off the board on its next step.
		place(screen, "snake", 11, 6);
		assertTrue(step(host).contains("GAME OVER"));
		// ENTER on the game-over view closes the screen.
		Input.tap(host, ENTER);
		assertNull(host.client().f_91080_);

		screen = new SnakeGUIScreen();
		Input.open(host, screen);
		// A five-cell snake coiled so that its next step runs into its own body.
		place(screen, "snake", 6, 6, 6, 7, 7, 7, 7, 6, 7, 5);
		assertTrue(step(host).contains("GAME OVER"));
	}

	@Test
	void aTurnBackOntoItselfIsRefused() throws Exception {
		Host host = Host.start();
		SnakeGUIScreen screen = open(host);
		// With the head at the left edge, the LEFT tap would reverse the heading; it is ignored,
		// so no wall hit follows.
		place(screen, "snake", 0, 6);
		Input.tap(host, LEFT);
		assertFalse(step(host).contains("GAME OVER"));
	}

	@Test
	void aClickOnTheExitBoxEdgeClosesTheScreen() {
		Host host = Host.start();
		open(host);
		// 960x540 GUI: 34 px cells, the exit box spans x 633..803, y 389..474
		Input.click(host, 632, 389, 0);
		assertTrue(host.client().f_91080_ instanceof SnakeGUIScreen);
		// 633 is the box's own left edge, so this click counts as inside, while 632 one pixel left
		// did not.
		Input.click(host, 633, 389, 0);
		assertNull(host.client().f_91080_);
	}
}
