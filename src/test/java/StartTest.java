/*
 * Starts the MIDlet and samples the game thread's state every 5 ms until the main menu is current
 * or 20 s pass, recording each change of state. It then checks that sequence and the six main menu
 * rows.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest {

	@Test
	public void showsSplashThenTitleThenMainMenu() throws Exception {
		Emulator.start();
		GameCanvas canvas = Emulator.canvas();
		GameThread thread = Emulator.thread();
		ArrayList<Integer> states = new ArrayList<Integer>();
		long end = System.currentTimeMillis() + 20000;
		while ((canvas.mainMenu == null || Emulator.current() != canvas.mainMenu) && System.currentTimeMillis() < end) {
			// Only a change is recorded, so repeated samples of one state count once.
			if (states.isEmpty() || states.get(states.size() - 1) != thread.state) {
				states.add(thread.state);
			}
			Thread.sleep(5);
		}
		// On a timeout the loop also ends, and this comparison then fails.
		assertEquals("splash (0), title (2), main menu (3)", "[0, 2, 3]", states.toString());
		Displayable shown = Emulator.current();
		assertEquals("Main Menu", shown.getTitle());
		List menu = (List) shown;
		String[] items = new String[menu.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = menu.getString(i);
		}
		assertArrayEquals(new String[] { "Start Game", "Settings", "Game Help", "High Score", "About", "Quit" }, items);
	}
}
