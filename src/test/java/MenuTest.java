/*
 * Drives the emulated MIDlet from its main menu through Emulator, picking List rows by screen
 * title and index and giving the canvas the Command objects held in its fields. Each test then
 * checks the canvas, the game thread or the ScoreStore pages. Frames run at 100 ms during a test
 * and go back to 500 afterwards. Emulator keeps one MIDlet across tests and starts a new one only
 * after it has ended, so quitEndsTheMidlet reopens the main menu itself after each quit.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Challenge Mode, the high score table and the menus, driven through the Lists and Forms the
 * canvas puts up, with the commands the user would pick.
 */
public class MenuTest {
	private bishiMIDlet midlet;
	private GameCanvas canvas;
	private GameThread thread;

	@Before
	public void mainMenu() throws Exception {
		// FRAME_DELAY is static and shared by every test, so the @After method must put it back.
		GameThread.FRAME_DELAY = 100;
		midlet = Emulator.mainMenu();
		canvas = Emulator.canvas();
		thread = Emulator.thread();
	}

	@After
	public void normalFrames() {
		GameThread.FRAME_DELAY = 500;
	}

	/**
	 * Reads the five rows of one drill's table into a new store. As these tests use it, page 0 is
	 * Seek and Destroy, 3 is Arms Drill and 5 is Hand to Hand Combat.
	 */
	private static ScoreStore table(int page) {
		ScoreStore table = new ScoreStore();
		table.page = page;
		table.loadScores();
		return table;
	}

	/**
	 * Main Menu row 0 is Start Game and Play Menu row 1 is Challenge Mode, since row 0 is Story
	 * Mode. The Game Menu row then picks the drill.
	 */
	private void challenge(int drill) throws Exception {
		Emulator.choose("Main Menu", 0);
		Emulator.choose("Play Menu", 1);
		Emulator.choose("Game Menu", drill);
	}

	private Command canvasCommand(String name) {
		return (Command) Emulator.field(canvas, name);
	}

	@Test
	public void challengeRecordMovesTheLowerRowsDown() throws Exception {
		ScoreStore before = table(0);
		challenge(0); // Seek and Destroy, page 0 of the table
		// three odd cards shot, then none until the sergeant scores
		Emulator.playWhile(120000, () -> {
			// States 22, 12 and 14 are the drill's intro, play and result, so playWhile returns
			// once the game leaves the drill with the recruit on exactly 3.
			if (canvas.seekRecruitScore < 3) {
				StoryTest.shoot(canvas, thread);
			}
		}, 22, 12, 14);
		NameEntryForm form = (NameEntryForm) Emulator.shown("new record");
		form.commandAction(form.confirmCommand, form); // no name entered
		Emulator.shown("Main Menu");
		ScoreStore after = table(0);
		// The new score goes at the first row not above 3, and on a tie it goes above the old 3.
		// For scores {5,4,3,2,1}, rank is 2.
		int rank = 0;
		while (3 < before.scores[rank]) {
			rank++;
		}
		assertTrue("3 ranks in the top four", rank < 4);
		for (int i = 0; i < 5; i++) {
			// Rows above rank are unchanged and rows below shift down one. With rank 2, rows 3 and
			// 4 take the old rows 2 and 3, the old row 4 drops off, and row 2 holds the blank name
			// with 3.
			int from = i < rank ? i : i - 1;
			assertEquals(i == rank ? "        " : before.names[from], after.names[i]);
			assertEquals(i == rank ? 3 : before.scores[from], after.scores[i]);
		}
	}

	@Test
	public void challengeScoreOfZeroGoesStraightToMainMenu() throws Exception {
		ScoreStore before = table(5);
		challenge(4); // Hand to Hand Combat, no key pressed
		// The player only asserts that no name form appears while the drill's states 20, 17 and 18
		// last. An unchanged page 5 then shows that no zero score was saved.
		Emulator.playWhile(60000, () -> assertFalse(Emulator.current() instanceof NameEntryForm), 20, 17, 18);
		Emulator.shown("Main Menu");
		ScoreStore after = table(5);
		assertArrayEquals(before.names, after.names);
		assertArrayEquals(before.scores, after.scores);
	}

	@Test
	public void loadingAMissingRecordClosesTheStore() throws Exception {
		ScoreStore store = new ScoreStore();
		// The store holds a single record, so id 2 is absent and the load fails. The delete that
		// follows only succeeds if loadEntry closed the store anyway.
		store.saveEntry("missing", "ace", 3);
		store.loadEntry("missing", 2);
		RecordStore.deleteRecordStore("missing"); // refused while the store is open
	}

	@Test
	public void highScoreShowsTheDrillsRowsAndGoesBack() throws Exception {
		assertEquals(35, new ScoreStore().countRecords(ScoreStore.RECORD_NAME));
		Emulator.choose("Main Menu", 3);
		assertEquals(6, ((List) Emulator.shown("Score")).size());
		Emulator.choose("Score", 3); // Arms Drill
		Form form = (Form) Emulator.shown("High Score");
		ScoreStore page = table(3);
		assertArrayEquals(new int[] { 5, 4, 3, 2, 1 }, page.scores);
		for (int i = 0; i < 5; i++) {
			assertEquals("Guest", page.names[i]);
			// The form puts two items before the rows, then three per row. Row i has its name at
			// 2+3i and its padded score at 3+3i, so row 4 uses items 14 and 15.
			assertEquals(page.names[i], ((StringItem) form.get(2 + 3 * i)).getText());
			assertEquals("            " + page.scores[i], ((StringItem) form.get(3 + 3 * i)).getText());
		}
		Emulator.command("High Score", "okCommand");
		Emulator.command("Score", "scoreBackCommand");
		Emulator.shown("Main Menu");
	}

	@Test
	public void settingsListKeepsTheSoundChoice() throws Exception {
		Emulator.choose("Main Menu", 1);
		// Setting row 1 turns sound off and row 0 turns it on. Reopening the list must show the
		// last choice selected.
		Emulator.choose("Setting", 1);
		Emulator.shown("Main Menu");
		assertFalse(canvas.soundOn);
		Emulator.choose("Main Menu", 1);
		assertEquals(1, ((List) Emulator.shown("Setting")).getSelectedIndex());
		Emulator.choose("Setting", 0);
		Emulator.shown("Main Menu");
		assertTrue(canvas.soundOn);
		Emulator.choose("Main Menu", 1);
		assertEquals(0, ((List) Emulator.shown("Setting")).getSelectedIndex());
	}

	@Test
	public void gameHelpFormsGoBackToTheHelpList() throws Exception {
		Emulator.choose("Main Menu", 2);
		String[] starts = { "Live the challenging life", "Play the role of a Recruit", "Left Soft Key" };
		for (int i = 0; i < 3; i++) {
			Emulator.choose("HELP", i);
			Form form = (Form) Emulator.shown("Help");
			assertTrue(((StringItem) form.get(0)).getText().startsWith(starts[i]));
			Emulator.command("Help", "backCommand");
		}
		Emulator.command("HELP", "helpScreenBackCommand");
		Emulator.shown("Main Menu");
	}

	@Test
	public void aboutGoesBack() throws Exception {
		Emulator.choose("Main Menu", 4);
		Emulator.shown("About");
		Emulator.command("About", "aboutBackCommand");
		Emulator.shown("Main Menu");
	}

	@Test
	public void quitEndsTheMidlet() throws Exception {
		// Three exits are tested: Quit on the main menu, the in-game Game Menu row 4, and
		// bishiMIDlet.quit. Each must clear the MIDlet context.
		Emulator.choose("Main Menu", 5);
		assertNull(MIDletBridge.getMIDletContext(midlet));

		mainMenu();
		Emulator.show(26); // Arms Drill
		// The menu command is only given once the Arms Drill has left its intro for play state 15.
		Emulator.waitFor("play", 20000, () -> thread.state == 15);
		canvas.commandAction(canvasCommand("menuCommand"), canvas);
		Emulator.choose("Game Menu", 4);
		assertNull(MIDletBridge.getMIDletContext(midlet));

		mainMenu();
		bishiMIDlet.quit();
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}

	@Test
	public void inGameMenuResumesTheDrillAndComesBack() throws Exception {
		Emulator.choose("Main Menu", 0);
		Emulator.choose("Play Menu", 0); // Story Mode, Seek and Destroy
		Emulator.waitFor("play", 20000, () -> thread.state == 12);
		Command menu = canvasCommand("menuCommand");
		canvas.commandAction(menu, canvas);
		Emulator.choose("Game Menu", 1); // Setup
		Emulator.choose("Setting", 1); // Sound Off
		Emulator.choose("Game Menu", 2); // Help
		Emulator.command("HELP", "helpScreenBackCommand");
		Emulator.choose("Game Menu", 0); // Resume Game
		assertEquals(12, thread.state);
		// Sound was turned off through the in-game Setting, so scoring a hit must not start the
		// hit sound's player, slot 1.
		int points = canvas.seekRecruitScore;
		Emulator.waitFor("a point", 60000, () -> {
			StoryTest.shoot(canvas, thread);
			return canvas.seekRecruitScore > points;
		});
		assertNotEquals("no hit sound with Sound Off", Player.STARTED, canvas.midiPlayers[1].getState());
		canvas.commandAction(menu, canvas);
		Emulator.choose("Game Menu", 3); // Return Menu
		Emulator.shown("Main Menu");
	}

	@Test
	public void pauseStopsTheDrillUntilPressedAgain() throws Exception {
		Emulator.show(26); // Arms Drill
		Emulator.waitFor("play", 20000, () -> thread.state == 15);
		Command pause = canvasCommand("pauseCommand");
		canvas.commandAction(pause, canvas);
		// Pause sets state 275, and the timer must not move while paused. The same command resumes
		// play at 15.
		assertEquals(275, thread.state);
		int timer = thread.timer;
		Thread.sleep(1000);
		assertEquals(timer, thread.timer);
		canvas.commandAction(pause, canvas);
		assertEquals(15, thread.state);

		// Showing another screen hides the canvas, which also pauses the drill, and pause resumes
		// it.
		Display.getDisplay(midlet).setCurrent(new Form("elsewhere"));
		Emulator.waitFor("pause on hide", 5000, () -> thread.state == 275);
		Display.getDisplay(midlet).setCurrent(canvas);
		canvas.commandAction(pause, canvas);
		assertEquals(15, thread.state);
	}

	@Test
	public void startGameResetsAndShowsThePlayMenu() throws Exception {
		// Start Game must reset savedScore to 0 and the timer to 60 before showing the two-row
		// Play Menu.
		canvas.savedScore = 7;
		thread.timer = 3;
		Emulator.choose("Main Menu", 0);
		assertEquals(2, ((List) Emulator.shown("Play Menu")).size());
		assertEquals(0, canvas.savedScore);
		assertEquals(60, thread.timer);
		Emulator.command("Play Menu", "playBackCommand");
		Emulator.shown("Main Menu");
	}
}
