import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs bishiMIDlet under MicroEmulator's Headless (record store in memory) and reaches the
 * GameCanvas and GameThread that its startApp joined.
 */
class Emulator {
	private static bishiMIDlet midlet;

	/** The first call starts the emulator; each later one runs startApp again for a new game. */
	static synchronized bishiMIDlet start() throws Exception {
		if (midlet == null) {
			Headless.main(new String[] { "--appclassloader", "system", "bishiMIDlet" });
			midlet = (bishiMIDlet) MIDletBridge.getCurrentMIDlet();
		} else {
			midlet.startApp();
		}
		return midlet;
	}

	static GameCanvas canvas() throws Exception {
		return (GameCanvas) field(midlet, "gameCanvas");
	}

	static GameThread thread() throws Exception {
		return (GameThread) field(midlet, "gameThread");
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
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
