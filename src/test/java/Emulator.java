import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs bishiMIDlet under MicroEmulator's Headless (record store in memory) and reaches the
 * GameCanvas and GameThread that its startApp joined.
 */
class Emulator {
	private static bishiMIDlet midlet;

	interface Move {
		void play() throws Exception;
	}

	/**
	 * The first call, and the first after the MIDlet ended, starts the emulator; any other runs
	 * startApp again for a new game.
	 */
	static synchronized bishiMIDlet start() throws Exception {
		if (midlet == null || MIDletBridge.getMIDletContext(midlet) == null) {
			Headless.main(new String[] { "--appclassloader", "system", "bishiMIDlet" });
			midlet = (bishiMIDlet) MIDletBridge.getCurrentMIDlet();
		} else {
			midlet.startApp();
		}
		return midlet;
	}

	static GameCanvas canvas() {
		return (GameCanvas) field(midlet, "gameCanvas");
	}

	static GameThread thread() {
		return (GameThread) field(midlet, "gameThread");
	}

	/** A new game, once its main menu is shown. */
	static bishiMIDlet mainMenu() throws Exception {
		start();
		waitFor("main menu", 20000, () -> canvas().mainMenu != null && current() == canvas().mainMenu);
		return midlet;
	}

	/** A new game shown at the given intro state, as the menus leave it for the first drill. */
	static GameThread intro(int state) throws Exception {
		mainMenu();
		return show(state);
	}

	/** Shows the canvas of the game running now at the given state. */
	static GameThread show(int state) {
		GameThread thread = thread();
		thread.state = state;
		Display.getDisplay(midlet).setCurrent(canvas());
		return thread;
	}

	/**
	 * Runs the player once every few milliseconds while the game is in one of the given states,
	 * and returns the first other state it reaches.
	 */
	static int playWhile(long millis, Move player, int... states) throws Exception {
		GameThread thread = thread();
		long end = System.currentTimeMillis() + millis;
		while (true) {
			int state = thread.state;
			boolean playing = false;
			for (int s : states) {
				playing |= state == s;
			}
			if (!playing) {
				return state;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("still in state " + state);
			}
			player.play();
			Thread.sleep(5);
		}
	}

	/** Waits for the screen with this title and returns it. */
	static Displayable shown(String title) throws Exception {
		waitFor("screen " + title, 20000, () -> current() != null && title.equals(current().getTitle()));
		Thread.sleep(100); // paint adds the screen's commands after showing it
		return current();
	}

	/** Picks a row of the list with this title, as the user's select key does. */
	static void choose(String title, int index) throws Exception {
		List list = (List) shown(title);
		list.setSelectedIndex(index, true);
		canvas().commandAction(List.SELECT_COMMAND, list);
	}

	/** Gives the canvas the command, named by its field, of the screen with this title. */
	static void command(String title, String command) throws Exception {
		Displayable screen = shown(title);
		canvas().commandAction((Command) field(canvas(), command), screen);
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static void waitFor(String what, long millis, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}
}
