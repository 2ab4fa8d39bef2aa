/*
 * Runs a six-drill game on one MIDP Canvas that paints every screen and also listens for commands
 * from each List and Form it shows. paint switches on gameThread's state: a drill's intro loads
 * its sprite sheets and spends seven paints on title and countdown, its play state draws and
 * scores, and its result state shows a win or loss panel and picks the next drill or the main
 * menu. Menu states build a List or Form and give it the display; commandAction reads the choice,
 * sets the next state and takes the display back. Play data lives in fields that gameThread also
 * writes, and the draw helpers read and clear them in a fixed order within each paint.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * One canvas draws every game screen and also puts up the LCDUI menus and forms. game.state
 * chooses what paint does, and this class is the CommandListener for all of them.
 *
 * Canvas holding the HUD state: twelve selection slots drawn from the sheet in images[16], hit and
 * bonus pips, and the level-end check.
 */
public class GameCanvas extends Canvas implements CommandListener {
	/**
	 * Engine object that owns state, timer, frameCount and the key flags. This canvas reads and
	 * writes those fields directly, so both sides must agree on what each flag means and who
	 * clears it.
	 */
	private GameThread gameThread = null;

	/**
	 * Ten MIDI players, filled by the constructor from /mid/0.mid to /mid/9.mid. playPlayer starts
	 * one by index. A slot whose player could not be created stays null, and playPlayer catches
	 * the exception a start on it then raises.
	 */
	Player[] midiPlayers = new Player[10];

	/**
	 * Set by drawSlideIn on its last step and cleared in the Hit the Ground play state once the
	 * animation counters line up.
	 */
	boolean levelComplete = false;
	/**
	 * cycleDone and exitPending each mark the end of one half of a turn. The strike, turn and
	 * flash animations set them; resetAfterRound, resolveTurn and resetState wait for them and
	 * clear them.
	 */
	boolean cycleDone = false;
	boolean exitPending = false;
	// bonus animation finished
	boolean bonusAnimationDone = false;
	public boolean helpVisible = false;
	boolean showingMenu = false;
	boolean ready = false;
	boolean timerRunning = false;
	boolean keyLocked = false;
	boolean firstFrame = true;
	boolean roundOver = false;
	boolean leftHit = false;
	boolean centerHit = false;
	boolean rightHit = false;
	boolean leftMiss = false;
	boolean centerMiss = false;
	boolean rightMiss = false;

	/**
	 * Creates the score store and an off-screen image the size of the canvas, seeds the score
	 * table on first run, loads the three sheets that every screen uses and creates the MIDI
	 * players. The image loads run before display is taken, and their failure is only printed, so
	 * construction always finishes.
	 */
	public GameCanvas(GameThread gameThread, bishiMIDlet midlet) {
		this.gameThread = gameThread;

		this.midlet = midlet;
		// Built before the record count is read, since the seeding below needs it.
		scoreStore = new ScoreStore();
		// Race to the Top draws each frame into this mutable image through backBuffer, and paint
		// then copies it to the screen in one drawImage call.
		backgroundImage = Image.createImage(getWidth(), getHeight());
		backBuffer = backgroundImage.getGraphics();

		// fill an empty score table with default entries
		if (scoreStore.countRecords(ScoreStore.RECORD_NAME) == 0) {
			// Seeds 35 default rows. Each row is first saved and then overwritten with
			// defaultNames[i] and defaultScores[i] under the 1-based number i + 1. Both arrays must
			// therefore hold at least 35 items.
			for (int i = 0; i < 35; i++) {
				scoreStore.saveEntry(ScoreStore.RECORD_NAME, "Gamma", 0);
				scoreStore.updateEntry(ScoreStore.RECORD_NAME, i + 1,
						scoreStore.defaultNames[i], scoreStore.defaultScores[i]);
			}
		}

		// loadImages sets centerX and centerY after its three image loads, so if any load throws,
		// both stay 0 and every HUD position computed from them shifts to the top-left corner.
		try {
			loadImages();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.midlet = midlet;
		// display is used by every menu change in commandAction and paint to switch between this
		// canvas and the LCDUI screens.
		display = Display.getDisplay(midlet);

		// Each player is created separately inside its own try, so one missing or unreadable file
		// leaves only that slot null while the others still load.
		for (int c = 0; c < midiPlayers.length; c++) {
			try {
				InputStream midiStream = getClass().getResourceAsStream("/mid/"
						+ (c) + ".mid");

				midiPlayers[c] = Manager.createPlayer(midiStream, "audio/midi");
			} catch (Exception ex) {
				System.out.println("E!" + ex);
			}
		}

	}

	/**
	 * Handles every command from the canvas and from each List or Form this class shows. The two
	 * soft-key commands are passed on as key codes. For the menus, the pair of displayable and
	 * command picks one branch, which sets gameThread.state, drops the displayable so paint builds
	 * a fresh one on the next visit, and hands the display back to this canvas. A second block
	 * then handles the name form and the in-game menu, and System.gc runs at the end of each call.
	 */
	public void commandAction(Command comm, Displayable disp) {
		// menuCommand and pauseCommand are static finals, so == identifies them. They are
		// forwarded as soft-key codes so gameThread handles them exactly as it handles the
		// physical keys.
		if (comm == menuCommand) {
			// left soft key
			keyPressed(gameThread.KEY_LEFT_SOFT);
		}

		if (comm == pauseCommand) {
			// right soft key
			keyPressed(gameThread.KEY_RIGHT_SOFT);
		}

		// An IMPLICIT List sends List.SELECT_COMMAND when the user picks a row, so this test means
		// a main menu choice was made.
		if ((disp == mainMenu) && (comm == List.SELECT_COMMAND)) {
			// Remembered so the next main-menu paint preselects the same row.
			mainMenuIndex = mainMenu.getSelectedIndex();

			switch (mainMenu.getSelectedIndex()) {
			// Start Game releases images 0, 1 and 4 to 18 before the reset, so each drill's intro
			// reloads only the sheets it draws. System.gc is asked for after each release that
			// actually freed something.
			case 0:
				for (int i = 0; i < 2; i++) {
					if (images[i] != null) {
						images[i] = null;
						System.gc();
					}
				}
				for (int i = 4; i < 19; i++) {
					if (images[i] != null) {
						images[i] = null;
						System.gc();
					}
				}
				// Clears every score, roll and gameThread flag so the game starts from default
				// values whatever was left by an earlier game.
				resetAllState();
				gameThread.state = GameThread.STATE_PLAY_MENU;
				display.setCurrent(this);
				repaint();
				break;
			case 1:
				gameThread.state = GameThread.STATE_SETTINGS;
				display.setCurrent(this);
				repaint();
				break;
			case 2:
				gameThread.state = GameThread.STATE_HELP_MENU;
				display.setCurrent(this);
				repaint();
				break;
			case 3:
				gameThread.state = GameThread.STATE_SCORE_MENU;
				display.setCurrent(this);
				repaint();
				break;
			case 4:
				gameThread.state = GameThread.STATE_ABOUT;
				display.setCurrent(this);
				repaint();
				break;
			// notifyDestroyed ends the MIDlet; the rest of this method still runs before control
			// returns.
			case 5:
				midlet.notifyDestroyed();
				break;
			}
			// The List is dropped after any choice. The STATE_MAIN_MENU paint builds a new one
			// each time it runs.
			mainMenu = null;
			System.gc();
		} else if ((disp == helpMenu) && (comm == List.SELECT_COMMAND)) {
			// Stored so the next help-menu paint opens on the same row.
			helpMenuIndex = helpMenu.getSelectedIndex();

			switch (helpMenu.getSelectedIndex()) {
			case 0:
				gameThread.state = GameThread.STATE_HELP_OVERVIEW;
				display.setCurrent(this);
				repaint();
				break;
			case 1:

				gameThread.state = GameThread.STATE_HELP_INSTRUCTIONS;
				display.setCurrent(this);
				repaint();
				break;
			case 2:

				gameThread.state = GameThread.STATE_HELP_CONTROLS;
				display.setCurrent(this);
				repaint();
				break;
			case 3:

				gameThread.state = GameThread.STATE_HELP_BLANK;
				display.setCurrent(this);
				repaint();
				break;
			}
			helpMenu = null;
			System.gc();
		} else if ((disp == helpMenu) && (comm == helpScreenBackCommand)) {

			helpMenu = null;
			helpScreenBackCommand = null;
			// Leaving a sub-screen returns to state 104 when gameMenuOpen is set, otherwise to state
			// 3. Several back handlers below use the same rule.
			if (gameMenuOpen == false) {
				gameThread.state = GameThread.STATE_MAIN_MENU;
			} else {
				gameThread.state = GameThread.STATE_GAME_MENU;
			}
			display.setCurrent(this);
			repaint();
		} else if ((disp == scoreMenu) && (comm == List.SELECT_COMMAND)) {
			// scoreSelection is also the preselected row of the challenge list, so both lists open
			// on the last drill picked in either.
			scoreSelection = scoreMenu.getSelectedIndex();

			switch (scoreMenu.getSelectedIndex()) {
			case 0:
				// The score page always equals the selected row, 0 to 5, so scoreMenu must list
				// exactly six entries in page order.
				scoreStore.page = 0;

				gameThread.state = GameThread.STATE_HIGH_SCORE;
				display.setCurrent(this);
				repaint();

				break;
			case 1:
				scoreStore.page = 1;

				gameThread.state = GameThread.STATE_HIGH_SCORE;
				display.setCurrent(this);
				repaint();

				break;
			case 2:
				scoreStore.page = 2;

				gameThread.state = GameThread.STATE_HIGH_SCORE;
				display.setCurrent(this);
				repaint();

				break;
			case 3:
				scoreStore.page = 3;

				gameThread.state = GameThread.STATE_HIGH_SCORE;
				display.setCurrent(this);
				repaint();

				break;
			case 4:
				scoreStore.page = 4;

				gameThread.state = GameThread.STATE_HIGH_SCORE;
				display.setCurrent(this);
				repaint();

				break;
			case 5:
				scoreStore.page = 5;

				gameThread.state = GameThread.STATE_HIGH_SCORE;
				display.setCurrent(this);
				repaint();
				break;

			}
			// The STATE_HIGH_SCORE paint loads the five entries of scoreStore.page, which the
			// switch has just set.
			scoreMenu = null;
		} else if ((disp == scoreMenu) && (comm == scoreBackCommand)) {

			scoreMenu = null;
			scoreBackCommand = null;
			if (gameMenuOpen == false) {
				gameThread.state = GameThread.STATE_MAIN_MENU;
			} else {
				gameThread.state = GameThread.STATE_GAME_MENU;
			}
			display.setCurrent(this);
			repaint();

		} else if ((disp == modeMenu) && (comm == List.SELECT_COMMAND)) {

			modeMenuIndex = modeMenu.getSelectedIndex();
			// Lists entered from modeMenu clear challengeMode, and those entered from gameListMenu set
			// it. The same state number, such as 22, can therefore be reached in either mode.
			challengeMode = false;
			switch (modeMenu.getSelectedIndex()) {
			// Story Mode starts at the Seek and Destroy intro; each later drill is reached from
			// the previous drill's result screen on a win.
			case 0:
				gameThread.state = GameThread.STATE_SEEK_AND_DESTROY_INTRO;
				display.setCurrent(this);
				repaint();
				break;
			case 1:

				// Challenge Mode opens the list of six drills instead of starting one.
				gameThread.state = GameThread.STATE_CHALLENGE_MENU;
				display.setCurrent(this);
				repaint();
				break;
			}
			modeMenu = null;
		} else if ((disp == modeMenu) && (comm == playBackCommand)) {

			modeMenu = null;
			playBackCommand = null;
			if (gameMenuOpen == false) {
				gameThread.state = GameThread.STATE_MAIN_MENU;
			} else {
				gameThread.state = GameThread.STATE_GAME_MENU;
			}
			display.setCurrent(this);
			repaint();

		} else if ((disp == gameListMenu) && (comm == modeBackCommand)) {

			gameListMenu = null;
			modeBackCommand = null;
			if (gameMenuOpen == false) {
				gameThread.state = GameThread.STATE_PLAY_MENU;
			} else {
				gameThread.state = GameThread.STATE_PLAY_MENU;
			}
			display.setCurrent(this);
			repaint();

		} else if ((disp == gameListMenu) && (comm == List.SELECT_COMMAND)) {
			// Picking a drill here stores its row for the next visit, and challengeMode makes each
			// result screen end the run on the first loss and rank savedScore.
			scoreSelection = gameListMenu.getSelectedIndex();
			challengeMode = true;
			switch (gameListMenu.getSelectedIndex()) {
			case 0:
				gameThread.state = GameThread.STATE_SEEK_AND_DESTROY_INTRO;
				display.setCurrent(this);
				repaint();
				break;
			case 1:

				gameThread.state = GameThread.STATE_EVASIVE_MANEUVERS_INTRO;
				display.setCurrent(this);
				repaint();
				break;
			case 2:

				gameThread.state = GameThread.STATE_RACE_TO_THE_TOP_INTRO;
				display.setCurrent(this);
				repaint();
				break;
			case 3:

				gameThread.state = GameThread.STATE_ARMS_DRILL_INTRO;
				display.setCurrent(this);
				repaint();
				break;
			case 4:

				gameThread.state = GameThread.STATE_HAND_TO_HAND_INTRO;
				display.setCurrent(this);
				repaint();
				break;
			case 5:

				gameThread.state = GameThread.STATE_HIT_THE_GROUND_INTRO;
				display.setCurrent(this);
				repaint();
				break;
			}
			gameListMenu = null;
		} else if ((disp == blankForm) && (comm == backCommand)) {

			blankForm = null;
			backCommand = null;
			gameThread.state = GameThread.STATE_HELP_MENU;
			display.setCurrent(this);
			repaint();
		} else if ((disp == helpForm) && (comm == backCommand)) {

			helpForm = null;
			backCommand = null;
			gameThread.state = GameThread.STATE_HELP_MENU;
			display.setCurrent(this);
			repaint();
		} else if ((disp == controlsForm) && (comm == backCommand)) {

			controlsForm = null;
			backCommand = null;
			gameThread.state = GameThread.STATE_HELP_MENU;
			display.setCurrent(this);
			repaint();
		} else if ((disp == instructionsForm) && (comm == backCommand)) {

			instructionsForm = null;
			backCommand = null;
			gameThread.state = GameThread.STATE_HELP_MENU;
			display.setCurrent(this);
			repaint();
		} else if ((disp == settingsMenu) && (comm == List.SELECT_COMMAND)) {

			if (settingsMenu.getSelectedIndex() == 0) {
				soundOn = true;
			} else if (settingsMenu.getSelectedIndex() == 1) {
				soundOn = false;
			}
			// Both arms of this test pick the return state from gameMenuOpen alone, so listMode
			// does not change where settings lead.
			if (listMode == 1) {
				if (gameMenuOpen == false) {
					gameThread.state = GameThread.STATE_MAIN_MENU;
				} else {
					gameThread.state = GameThread.STATE_GAME_MENU;
				}
			} else {
				if (gameMenuOpen == false) {
					gameThread.state = GameThread.STATE_MAIN_MENU;
				} else {
					gameThread.state = GameThread.STATE_GAME_MENU;
				}
			}
			settingsMenu = null;
			display.setCurrent(this);
			repaint();

		} else if ((disp == aboutForm) && (comm == aboutBackCommand)) {

			aboutForm = null;
			aboutBackCommand = null;
			if (gameMenuOpen == false) {
				gameThread.state = GameThread.STATE_MAIN_MENU;
			} else {
				gameThread.state = GameThread.STATE_GAME_MENU;
			}
			display.setCurrent(this);
			repaint();
		} else if ((disp == highScoreForm) && (comm == okCommand)) {

			highScoreForm = null;
			okCommand = null;
			if (gameMenuOpen == false) {
				gameThread.state = GameThread.STATE_SCORE_MENU;
			} else {
				gameThread.state = GameThread.STATE_SCORE_MENU;
			}
			display.setCurrent(this);
			repaint();
		}

		// This block runs after the one above on every command. It handles the name form only
		// while gameThread is in STATE_NAME_FORM.
		if (gameThread.state == GameThread.STATE_NAME_FORM) {

			if (disp == currentForm) {
				if (comm == submitCommand) {
					// currentForm's first item must be a TextField, or this cast throws.
					playerName = ((TextField) currentForm.get(0)).getString();
					// Only names longer than two characters after trimming are accepted. A shorter
					// entry leaves the form on screen and the state unchanged.
					if (playerName.trim().length() > 2) {
						gameThread.state = GameThread.STATE_FADE_OUT;
						Display.getDisplay(midlet).setCurrent(this);
					}

				} else if (comm == skipCommand) {
					// Skipping stores eight spaces as the name and returns to the main menu
					// without going through the fade-out.
					playerName = "        ";
					gameThread.state = GameThread.STATE_MAIN_MENU;
					Display.getDisplay(midlet).setCurrent(this);
				}
			}
		} else if (disp == gameMenu) {

			// The in-game menu is built from menuItems, so each row index here matches one of its
			// five entries.
			if (comm == List.SELECT_COMMAND) {
				switch (gameMenu.getSelectedIndex()) {
				case 0:
					// These checks are not exclusive. Each true flag overwrites the state set
					// before it, so when several are set, the last one checked (inSeekAndDestroy)
					// wins. When none is set, the state stays as it was.
					if (inEvasiveManeuvers == true)
						gameThread.state = GameThread.STATE_EVASIVE_MANEUVERS;
					if (inHandToHand == true)
						gameThread.state = GameThread.STATE_HAND_TO_HAND;
					if (inHitTheGround == true)
						gameThread.state = GameThread.STATE_HIT_THE_GROUND;
					if (inArmsDrill == true)
						gameThread.state = GameThread.STATE_ARMS_DRILL;
					if (inRaceToTheTop == true)
						gameThread.state = GameThread.STATE_RACE_TO_THE_TOP;
					if (inSeekAndDestroy == true)
						gameThread.state = GameThread.STATE_SEEK_AND_DESTROY;
					display.setCurrent(this);
					repaint();
					break;
				case 1:
					// Setup opens the sound list, whose return state follows gameMenuOpen, which
					// is still true here, so it comes back to this menu.
					gameThread.state = GameThread.STATE_SETTINGS;
					display.setCurrent(this);
					repaint();
					break;
				case 2:
					// Help opens the help list; listMode is set to 1 before the repaint.
					gameThread.state = GameThread.STATE_HELP_MENU;
					display.setCurrent(this);
					listMode = 1;
					repaint();
					break;
				case 3:
					// Return Menu leaves the drill without clearing the in-drill flags; the next
					// intro clears them.
					gameThread.state = GameThread.STATE_MAIN_MENU;
					display.setCurrent(this);
					listMode = 1;
					repaint();
					break;
				case 4:
					midlet.notifyDestroyed();
					break;
				}
				// The List is dropped after any choice and rebuilt by the STATE_GAME_MENU paint.
				gameMenu = null;
			}
		}
		// Runs after every command, including the ones that matched no branch.
		System.gc();
	}

	/**
	 * Loads the timer-digit sheet (slot 3), the intro and countdown panel (slot 20) and the
	 * score-digit sheet (slot 21), which later screens expect to find loaded, then caches the
	 * canvas centre. Any failed load throws before the centre is set.
	 */
	private void loadImages() throws Exception {

		images[3] = Image.createImage("/3.png");
		images[20] = Image.createImage("/20.png");
		images[21] = Image.createImage("/21.png");

		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
	}

	/**
	 * Every key goes straight to gameThread. The canvas keeps no key logic of its own; it only
	 * sees the flags gameThread sets.
	 */
	protected void keyPressed(int keyCode) {

		gameThread.keyPressed(keyCode);

	}

	/**
	 * Filled by the name form or by Skip, and read by promptNewRecord when the new record is
	 * stored.
	 */
	String playerName = "";
	boolean nameEntered = false;
	boolean scoreSaved = false;
	boolean newRecord = false;

	boolean musicOn = true;
	boolean showScore = true;
	boolean active = true;
	boolean pendingPause = false;
	boolean pendingResume = false;
	boolean pendingQuit = false;
	boolean menuVisible = true;
	boolean helpVisible2 = true;
	boolean optionsVisible = true;
	boolean selectedA = false;

	boolean roundEnded = false;
	boolean selectedC = false;
	boolean confirming = false;

	/**
	 * Read by drawScoreDigits, which draws extra digits once it passes 10.
	 */
	int cursorIndex = 0;
	// random value for the left icon pattern
	int leftRoll = 0;
	// random value for the right icon pattern
	int rightRoll = 0;
	/*
	 * Animation and screen geometry.
	 */
	int cellSpacing = 15;

	boolean flashing = false;
	boolean blinking = false;
	boolean fading = false;

	/**
	 * Set by drawRightPlayer while rightPending holds. drawRightGuard runs its four-frame
	 * animation while it is set, and updateShotOutcome scores it as a sergeant point in Arms
	 * Drill.
	 */
	boolean pendingShot = false;

	/**
	 * Multiplies cellSpacing to shift the right-hand sprites in Evasive Maneuvers: 81 + 15 *
	 * sergeantMoveDir.
	 */
	int sergeantMoveDir = 0;

	boolean bossDefeated = false;
	boolean bonusActive = false;
	boolean bonusCollected = false;
	boolean attackPending = false;
	boolean dropping = false;
	boolean animating2 = false;

	/**
	 * The three pick flags of Hand to Hand. Each recruit slot needs the flag matching its rolled
	 * value, and any match clears all three so one pick advances the chain once.
	 */
	boolean pickedFirst = false;
	boolean pickedSecond = false;
	boolean pickedThird = false;
	/**
	 * One flag per recruit slot in the chain; only the armed slot can light, and lighting it arms
	 * the next slot.
	 */
	boolean slot0Armed = false;
	boolean slot1Armed = false;
	boolean slot2Armed = false;
	boolean slot3Armed = false;
	boolean slot4Armed = false;
	boolean slot5Armed = false;
	boolean recruitPointCounted = false;
	boolean drawTimer = false;
	/**
	 * Set when a slot has matched. The paintSlotNHighlight methods draw the lit cell while it is
	 * set, and resetState clears all twelve.
	 */
	boolean slot0Lit = false;
	boolean slot1Lit = false;
	boolean slot2Lit = false;
	boolean slot3Lit = false;
	boolean slot4Lit = false;
	boolean slot5Lit = false;
	boolean drawMissiles = false;
	boolean downPressed = false;
	boolean drawNumbers = false;
	boolean downHeld = false;
	boolean fireHeld = false;
	boolean attacking = false;
	boolean hitPending = false;

	private static final int MARGIN_LEFT = 20;

	private static final int MARGIN_TOP = 24;

	private static final int TILE_SMALL = 17;

	private static final int TILE_LARGE = 33;

	/**
	 * Colours are 0xRRGGBB values for Graphics.setColor.
	 */
	private static final int COLOR_RED = 0xFF0000;

	private static final int COLOR_GREEN = 0x00FF00;

	private static final int COLOR_BLUE = 0x0000FF;

	private static final int COLOR_YELLOW = 0xFFFF00;

	private static final int IDLE = 0;

	private static final int COLOR_WHITE = 0xFFFFFF;

	private static final int COLOR_CREAM = 0xFFF6A8;

	/**
	 * Holds 22 slots, indices 0 to 21. Index 21 is the highest one that loadImages and the
	 * start-game release use.
	 *
	 * Slot n holds resource "/n.png". A slot is null until some screen loads it and again after
	 * release. Groups in use: 0 and 2 for the splash screens, 4–5 for state 25, 7–9 for state 21,
	 * 10–12 for states 22 and 26, 13–17 for state 23, 4, 15, 16 and 18 for states 20 and 17, 6 and
	 * 8 for result panels, 19 for the final screen, 20 for intro and result panels.
	 */
	// Sprite sheets and backgrounds
	// array to store all the game images
	private Image[] images = new Image[22];

	boolean musicEnabledA = true;
	boolean musicEnabledB = true;

	boolean imagesLoaded = false;

	int introTimer = 0;
	int introStep = 0;

	/**
	 * Half the canvas width and height, set once by loadImages. Nearly every HUD position is an
	 * offset from these two values.
	 */
	int centerX;
	int centerY;

	/**
	 * -20 is the value state 4 watches to raise firstFrame again.
	 */
	// Positional offsets for rendering
	// Horizontal position of the sliding ship sprite
	public int shipX = -20;

	/**
	 * Per-row step for the resting bullet and projectile sprites; the Alt pair is used for the
	 * frame drawn on the step that advances them.
	 */
	// horizontal offset per step
	// vertical offset per step
	public int cellWidth = 9, cellHeight = 14;
	/**
	 * With the defaults 9 and 14, step n of either climber is drawn 9 * n right or left and 14 * n
	 * up from its base.
	 */
	public int cellWidthAlt = 9, cellHeightAlt = 14;

	/**
	 * Sergeant's race points. drawHitCounters adds one per result, checkRoundEnd and the result
	 * screen end the game at 5.
	 */
	private int raceSergeantScore = 0;

	private static Random rand = new Random();
	public static Random rand2 = new Random();

	int weaponTypeA = 2;
	int weaponTypeB = 3;
	int weaponTypeC = 4;
	int xAnchorA = 19;
	int xAnchorB = 19;
	int xAnchorC = 19;

	/**
	 * These are static final, so commandAction can compare them with == against the command it is
	 * handed.
	 *
	 * Shared by every instance and re-added at each intro. A second add of the same command to a
	 * screen does nothing.
	 */
	private static final Command menuCommand = new Command("menu", Command.SCREEN, 1);
	private static final Command pauseCommand = new Command("pause", Command.SCREEN, 1);

	/**
	 * Used for Display.getDisplay and for notifyDestroyed on Quit.
	 */
	bishiMIDlet midlet;

	/**
	 * Written only through the synchronized setRunning; volatile so another thread sees the new
	 * value.
	 */
	private volatile boolean running = false;
	private volatile int errorCode = 0;

	// for scoring
	byte[] scoreDigits = new byte[7];

	int scratchIndex = 0;
	/**
	 * Holds the names, scores, page and rank of the high-score table. page picks one block of five
	 * records per drill, and each drill's intro sets it.
	 */
	ScoreStore scoreStore;
	// RMS
	RecordStore recordStore;
	int scoreIndex = 0;
	// Graphics target for the buffered drawing
	private Graphics backBuffer;
	/**
	 * Off-screen image whose Graphics is backBuffer; paint copies it to the screen in the Race to
	 * the Top state.
	 */
	Image backgroundImage;

	// Index to countdown animation
	int countdownIndex = 0;
	int tryFrame = 0;
	int oFrame = 0;
	// Step counter for flashing effect
	private int flashStep = 0;
	byte sparkFrame = 0;
	byte sparkFrame2 = 0;
	// Flag to lock drawing
	boolean drawLocked = false;
	// Blink step index
	byte blinkStep = 0;
	/**
	 * While set, drawBlinkingShip draws no resting ship, so the blink frames are the only ship
	 * drawn.
	 */
	boolean countdownActive = false;
	// Step for sliding effect
	private int slideStep = 0;
	/**
	 * Set by drawSlideIn. While set, the Hit the Ground state rerolls the delay only when
	 * animStep2 is 4 and slideStep is 3, then clears it.
	 */
	boolean finishing = false;
	/**
	 * drawProjectileRow resets this to 0 on each step, so its frame arrays are read at element 0.
	 */
	byte projectileStep = 0;
	/**
	 * Set when the recruit overshoots the top. drawProjectileRow then draws the idle flash once
	 * instead of the ending flash and clears it.
	 */
	boolean bestScoreShown = false;
	int shotStepIndex = 0;
	/**
	 * Set in drawBulletRow when the recruit falls from past the top with bonusFlag set. While it
	 * holds, drawProjectileRow draws only the idle flash.
	 */
	boolean bossDefeated2 = false;
	/**
	 * Counts checkWin calls while the recruit stands on the top step. The recruit wins on the
	 * second call; drawBulletRow resets it to 0 each time the recruit reaches the top.
	 */
	int bonusTimer = 0;
	/**
	 * Frame counters of animateLeftTurn and animateRightTurn, stepped before each draw through 1,
	 * 2, 3, 0.
	 */
	int leftFrame = 0;
	int rightFrame = 0;
	/**
	 * Step of animateFinish, 0 to 2; step 2 ends the bonus animation.
	 */
	int sparkStep = 0;
	/**
	 * flashA drives animateLeftFlash; flashB is shared by animateRightFlash and
	 * animateRightFlashIdle.
	 */
	int flashA = 0;
	int flashB = 0;
	int flashC = 0;
	boolean cheatsOn = false;
	// set once the current result has been counted
	boolean resultCounted = false;
	/**
	 * Set by prepareRound to 0, 1 or 2 from altRandom at the start of each Evasive Maneuvers
	 * round.
	 */
	int randomSide = 0;
	/**
	 * Direction of the left body in Evasive Maneuvers: 1 draws the normal frame, -1 and 0 draw it
	 * mirrored through drawTiledRow in the flash branch.
	 */
	int moveDir = 0;
	int stageScore = 0;
	/**
	 * Set when the left icons finish with no choice made. drawLeftGuard runs while it holds, and
	 * drawScorePips counts it as a sergeant point.
	 */
	boolean hintShown = false;
	/**
	 * Used by two drills. In Evasive Maneuvers it drives drawLeftStrike; in Arms Drill drawDrop
	 * and updateShotOutcome read it to score a hit.
	 */
	boolean leftStriking = false;
	/**
	 * Set when the wrong choice was made. It drives drawRightStrike in Evasive Maneuvers and costs
	 * two points in Arms Drill.
	 */
	boolean penaltyPending = false;
	int attackFrame = 0;
	/**
	 * While set, drawRightPlayer draws the static right icon and raises pendingShot each paint;
	 * drawRightGuard clears both at its end.
	 */
	boolean rightPending = false;
	/**
	 * While set, drawRightPlayer raises dropping, which starts the animateSelector drop and a
	 * recruit point; animateSelector clears it.
	 */
	boolean alarmOn = false;
	// left icon animation step
	int leftIconStep = 0;
	/**
	 * Cleared on step 0 of drawLeftIcons and set again on step 2.
	 */
	boolean leftVisible = true;
	/**
	 * Set on the last step of drawLeftIcons. drawLeftPlayer needs it before it can start the guard
	 * animation, and each end animation clears it.
	 */
	boolean leftIconsDone = false;
	// right icon animation step
	int rightIconStep = 0;
	/**
	 * Cleared on step 0 of drawRightIcons and set again on its last step.
	 */
	boolean hudDirty = true;
	int leftStrikeFrame = 0;
	int rightStrikeFrame = 0;
	int leftGuardFrame = 0;
	int rightGuardFrame = 0;
	int selectorFrame = 0;
	/**
	 * Evasive Maneuvers points. drawScorePips adds them once per event, and checkGameOver and the
	 * result screen end the game at 5.
	 */
	int evasiveSergeantScore = 0;
	int evasiveRecruitScore = 0;
	/**
	 * Cleared at the end of drawLeftStrike and by resetAllState.
	 */
	boolean blocked = false;
	/**
	 * Lets drawScorePips add one sergeant point per event. The strike, penalty and guard
	 * animations clear it on their last frame.
	 */
	boolean sergeantPointCounted = false;
	boolean rightReady = false;
	/**
	 * Step of drawCardLayout, 0 to 2; the last step resets it and hands the round to paint.
	 */
	int layoutStep = 0;
	/**
	 * Step of the three-column animation in drawSeekColumns, 0 to 3.
	 */
	int seekColumnStep = 0;
	/**
	 * Set when the column animation finishes. drawCardLayout and drawDrop draw only while it
	 * holds, and their last step clears it.
	 */
	boolean layoutActive = false;
	boolean cardsDealt = false;
	/**
	 * Seek and Destroy sergeant points, one per timeout. drawSeekScoreMarks shows one mark per two
	 * points, and 10 ends the game.
	 */
	int seekSergeantScore = 0;
	/**
	 * seekRecruitScore holds the points: plus one for a right answer and minus two for a wrong
	 * one, but only when at least 2.
	 */
	int seekRecruitScore = 0;
	/**
	 * Face of the middle card in Arms Drill, 0 to 2 once rolled. drawDrop draws the card at source
	 * x 36 * targetFace.
	 */
	int targetFace = 19;
	int armsSergeantRoll = 19;
	/**
	 * Step of drawDrop, 0 to 2; step 1 is where a strike lands.
	 */
	int dropStep = 0;
	/**
	 * Step of the middle-column animation in drawArmsColumn, 0 to 2.
	 */
	int armsColumnStep = 0;
	// ScoreBoard
	int armsSergeantScore = 0;
	/**
	 * Arms Drill recruit points: one per hit, minus two per penalty while at least 2. 10 ends the
	 * game, and marks show one per two points.
	 */
	int armsRecruitScore = 0;
	// Score kept when a Challenge Mode game ends
	int savedScore = 0;
	/**
	 * As with oddCardColumn, 19 matches no rolled value, so slots using these draw nothing before
	 * their first roll.
	 *
	 * 19 means no choice. Only 0, 1 and 2 select a cell, so any other value makes that slot draw
	 * nothing. resetState puts all twelve back to 19.
	 */
	//搭配槽1选中块
	int slot0Value = 19;
	int slot1Value = 19;
	int slot2Value = 19;

	int slot3Value = 19;
	int slot4Value = 19;
	int slot5Value = 19;
	int slot6Value = 19;
	int slot7Value = 19;
	int slot8Value = 19;
	int slot9Value = 19;
	int slot10Value = 19;
	int slot11Value = 19;
	/**
	 * Rolled by rollCombatSergeant to 0, 1 or 2; reset to 19 by resetState is not done, so it
	 * keeps its last roll.
	 */
	int combatSergeantRoll = 19;

	/*
	 * Engine state flags.
	 */
	boolean sergeantStepPending = false;
	boolean drawResult = false;
	boolean resultShown = false;
	boolean resultPending = false;
	int resultTimer = 0;
	int resultStep = 0;

	/**
	 * Starts at 4 and randomizeDelay later sets it from 0 to 29. Only 0 and 15 in that range are
	 * multiples of 15, so a reroll starts the ship sequence for two values in thirty.
	 */
	int sergeantTurnRoll = 4;
	/**
	 * Cycle counter of the Hit the Ground ship sequence: 0, 1, 2, 3, 4 and back to 0. Value 4 is
	 * when the delay may be rerolled.
	 */
	private byte animStep2 = 0;
	// The recruit's step up the pile
	int recruitStep = 1;
	/**
	 * Pile height reached by the recruit. drawBulletRow raises it after each step draw, and
	 * resetAfterRound puts it back to 1.
	 */
	int level2 = 1;
	boolean boss = false;

	/**
	 * Taken in the constructor from the MIDlet; every setCurrent call in this class goes through
	 * it.
	 */
	private Display display;

	/**
	 * Selected rows of the main, help and mode lists, restored by paint each time the list is
	 * rebuilt.
	 */
	private int mainMenuIndex = 0;

	private int helpMenuIndex = 0;

	private int modeMenuIndex = 0;

	/**
	 * Last row picked in the score list or the challenge list; both lists open on it.
	 */
	private int scoreSelection = 0;
	private int gameMenuSelection = 0;
	/**
	 * Set by every drill intro and cleared by every result screen.
	 */
	boolean transitioning = false;
	// Whether sounds are played
	boolean soundOn = true;
	/**
	 * Set to 1 by the Help and Return Menu rows of the in-game menu; the settings handler tests
	 * it.
	 */
	private int listMode = 1;

	int selectedB = 0;
	boolean choiceMade = false;
	boolean menuOpen = true;

	/**
	 * Set when a drill is started from the challenge list, cleared when one is started from the
	 * mode list. Play screens then show the timer digits, and each end check switches to its
	 * one-loss rule.
	 */
	boolean challengeMode = false;

	/**
	 * One flag per drill. Each intro sets its own and clears the other five; each result screen
	 * clears its own. Resume in the game menu and the sheet reloads there test them.
	 */
	boolean inSeekAndDestroy = false;

	boolean inArmsDrill = false;

	boolean inEvasiveManeuvers = false;
	boolean inHandToHand = false;

	boolean inHitTheGround = false;

	boolean inRaceToTheTop = false;

	boolean hitFlagB = false;

	// ** Menu stuffs

	boolean gameMenuOpen = false;

	/**
	 * The order must match the cases for mainMenu in commandAction. Index 5 ("Quit") calls
	 * notifyDestroyed, and index 3 ("High Score") sets state 40.
	 *
	 * List indices refer to these positions, so their order is part of the menu contract.
	 */
	public final static String[] mainMenuItems = { "Start Game", "Settings",
			"Game Help", "High Score", "About", "Quit" };
	/**
	 * Row 0 is Story Mode and row 1 Challenge Mode, in the same order as the modeMenu cases.
	 */
	public final static String[] modeItems = { "Story Mode", "Challenge Mode" };

	/**
	 * The order must match the cases for gameMenu. Index 0 resumes through the hit flags and index
	 * 4 quits.
	 */
	// Menu items
	public final static String[] menuItems = { "Resume Game", "Setup",
			"Help", "Return Menu", "Quit" };
	/**
	 * Row 0 sets soundOn and row 1 clears it, matching the settings handler.
	 */
	public final static String[] soundItems = { "Sound On", "Sound Off" };
	/**
	 * Three rows, in the order of the helpMenu cases: overview, instructions and controls.
	 */
	public final static String[] helpItems = { "Game Overview",
			"Play Instruction", "Game Controls" };
	public final static String[] singleGameNames = { "Seek and Destroy" };
	public final static String[] twoItemNames = new String[2];
	public final static String[] threeItemNames = new String[3];
	public final static String[] fourItemNames = new String[4];
	public final static String[] fiveItemNames = new String[5];
	public final static String[] sixItemNames = new String[6];
	/**
	 * Row order matches the challenge-list cases, so row n starts the intro of drill n in this
	 * list.
	 */
	public final static String[] gameNames = { "Seek and Destroy",
			"Evasive Maneuvers ", "Race to the Top", "Arms Drill",
			"Hand to Hand Combat", "Hit the Ground" };
	/**
	 * Score list rows. Their order equals the page each intro writes to scoreStore (Seek 0, Race
	 * 1, Evasive 2, Arms 3, Hit the Ground 4, Hand to Hand 5), so the selected row picks the
	 * matching page.
	 */
	public final static String[] gameNamesShuffled = { "Seek and Destroy",
			"Race to the Top ", "Evasive Maneuvers", "Arms Drill",
			"Hit the Ground", "Hand to Hand Combat" };
	// ** Text

	// Help text shown in the help page
	public final static String helpText = "Press the Left Key and Right Key to maneuver the spacecraft in those directions."
			+ "Use Key 5 to fire weapon."
			+ "Irregular shapes will appear during gameplay."
			+ "To get points,you need to change these shapes into squares by filling them up."
			+ "You can also choose to steer your craft away from these irregular shapes."
			+ "If your spacecraft gets hit by these shapes the game will be over.";

	public final static String aboutText = "(c) Gamma 2004 \n\nSupport and Information  \nwww.gamma.example";
	public final static String introText = "Live the challenging life of a Marine Recruit. Endure grueling drills by pressing keys 1, 2 and 3. See if you have the skills to win against a sadistic Drill Sergeant in this six game package. ";

	public final static String instructionsText = "Play the role of a Recruit in a Marine Boot Camp. Get five points in each drill to advance to the next exercise. The game will be over if the Drill Sergeant gets five points before you do.\n"
			+ "1. Seek and Destroy\n"
			+ "Three assassins will appear, each one represented by Keys 1, 2, and 3. One killer will be different from the rest. Shoot him as quickly as you can by pressing the corresponding key. Successfully shooting him twice in a row will get you one point. A point will be deducted if you press the wrong key. \n"
			+ "2. Race to the Top\n"
			+ "The recruit is on the left, the Drill Sergeant on the right. Climb and race to the top of the pile by pressing Key 1 and 3. If you press Key 1 or Key 3 twice in succession, the trainee will not move. If you press the key again when the recruit is on the top, he will fall to the cactus below. Whoever gets to the top first wins and gets a point. You then race again with a higher stack of boxes. \n"
			+ "3. Evasive Maneuvers\n"
			+ "Missiles will be shot from left,  middle and right. Avoid these missiles by pressing"
			+ "Keys 1, 2 or 3. If you press wrong or fail to avoid them, the Drill Sergeant gets one point."
			+ "\n4. Arms Drill\n"
			+ "There are three killers dressed in different clothes. Press Key 1, 2 or 3 to kill them. Get one point if you kill two killers. Lose a point if you press the wrong key.\n"
			+ "5. Hit the Ground\n"
			+ "Make the Recruit crawl by pressing Key 1 and Key 3. If you press Key 1 or Key 3 twice, the Recruit will not move. When the Drill Sergeant turns, the Recruit should not move; he will lose a point if he does. The Recruit gets one point after he passes one screen. \n"
			+ "6. Hand to Hand Combat\n"
			+ "A set of as much as 6 numbers will appear on the top of the screen. Press the corresponding keys in the shortest time possible. Get one point if you press the correct set of numbers."
			+ "\n\nChallenge Mode: Choose any of the 6 Boot Camp games. The game will be over if the Drill Sergeant scores before you do. Play any game as many times as you can until you fail. The number of successful attempts you made will be kept in the High Score list. ";
	public final static String controlsText = "Left Soft Key: \nconfirm/call out sub-menu.\nRight Soft Key:\npause\nKeys 1, 2, and 3: \nAction.";

	// ** Selector stuff **//
	Form form;
	/**
	 * Every List and Form here is created by a paint case and set to null by commandAction after
	 * use, so each visit builds a fresh screen.
	 */
	List mainMenu;
	// Menu elements used for commands and text entry
	List settingsMenu;
	List gameMenu;
	List modeMenu;
	List helpMenu;
	List gameListMenu;
	List scoreMenu;

	Form aboutForm;
	Form highScoreForm;
	Form helpForm;
	Form controlsForm;
	Form instructionsForm;
	Form blankForm;

	/**
	 * Back command shared by the four help forms; each help paint case replaces it.
	 */
	Command backCommand;
	Command setupBackCommand;
	Command rankingCommand;
	Command retryCommand;
	Command aboutBackCommand;
	Command okCommand;
	Command backCommand2;
	Command helpScreenBackCommand;
	Command playBackCommand;
	Command scoreBackCommand;
	Command modeBackCommand;

	/**
	 * The name entry form. commandAction tests it only while gameThread is in STATE_NAME_FORM.
	 */
	Form currentForm = null;

	/**
	 * Commands of the name form: submit reads the name, skip stores blanks.
	 */
	Command submitCommand = null;
	Command skipCommand = null;

	TextField nameField = null;

	boolean inputEnabled = true;

	public final static String EMPTY_STRING = "";


    boolean optionFlag = false;
    boolean recruitWonRace = false;
    boolean outcomePending = false;
    boolean overload = false;
    boolean stateFlag = false;
    boolean timerOn = false;
    boolean showBanner = false;
    boolean showRecruit = false;
    private static final int COLOR_BLACK = 0;
    /**
     * Paint counter for timed screens. Each state that uses it sets it back to 0 when it changes
     * state, so the next screen counts from 1.
     */
    int frameTicks = 0;
    int scoreMultiplier = 0;
    boolean moveRight = false;
    boolean recruitHit = false;
    /**
     * Hand to Hand points. updateHitState and paintCounters add to them; checkLevelEnd ends the
     * level at exactly 5, or at one sergeant point in challengeMode.
     */
    int combatRecruitScore = 0;
    int combatSergeantScore = 0;

    // Renders the screen that belongs to the engine's current state.
    protected void paint(Graphics g) {
        // Each case runs once per paint. Timed screens count paints in frameTicks and set the next
        // state after a fixed count, which a later paint then draws. Menu cases build a List or
        // Form and switch the display to it, so nothing more is painted here until a command
        // brings the canvas back.
        switch (gameThread.getState()) {
            // The splash image is loaded on the first paint only; a failed load leaves slot 0 null
            // and drawLoadingScreen then has nothing to show.
            case GameThread.STATE_SPLASH:
                try {

                    if (images[0] == null) {
                        images[0] = Image.createImage("/" + 0 + ".png");
                    }
                } catch (Exception e) {
                }
                drawLoadingScreen(g);
                // frameTicks goes 1, 2, 3, 4, so the splash shows for four paints before the title
                // state takes over and slot 0 is released.
                frameTicks++;

                if (frameTicks > 3) {
                    gameThread.state = GameThread.STATE_TITLE;
                    images[0] = null;
                    System.gc();
                    frameTicks = 0;
                }
                break;


            // playPlayer starts player 3 on each title paint. Under MMAPI a start on a player that
            // is already started returns at once, so the music is not restarted.
            case GameThread.STATE_TITLE:
                if (soundOn) {
                    playPlayer(1, 3, 1);
                }
                // Slot 1 is released here and slot 2 loaded on first use; the title also lasts
                // four paints.
                images[1] = null;
                try {

                    if (images[2] == null) {
                        images[2] = Image.createImage("/" + 2 + ".png");
                    }
                } catch (Exception e) {
                }
                drawBackground2(g);
                frameTicks++;
                if (frameTicks > 3) {
                    gameThread.state = GameThread.STATE_MAIN_MENU;
                    images[2] = null;
                    System.gc();
                    frameTicks = 0;
                }
                break;

            case GameThread.STATE_MAIN_MENU:
                // Back at the main menu, so sub-screens opened from here return here rather than
                // to the in-game menu.
                gameMenuOpen = false;
                // A new List on each visit, with the last chosen row selected; this canvas stays
                // the listener.
                mainMenu = new List("Main Menu", List.IMPLICIT, mainMenuItems, null);
                mainMenu.setSelectedIndex(mainMenuIndex, true);
                mainMenu.setCommandListener(this);
                display.setCurrent(mainMenu);
                break;

            // Draw order matters: background, timer, resting ship, then the sequence or spark, and
            // finally the counters, which add points before the end check reads them.
            case GameThread.STATE_HIT_THE_GROUND:
                drawBackground3(g);

                // Challenge runs show the live timer in two digits; story runs draw a fixed cell
                // in both digit places instead.
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }
                drawBlinkingShip(g);
                // shipX starts at -20. Whenever it is back at that value, firstFrame is raised
                // again.
                if (shipX == -20) {
                    firstFrame = true;
                }
                // The ship sequence and the animStep2 cycle run only when sergeantTurnRoll is a
                // multiple of 15 (0, 15, 30…). At any other value randomizeDelay and drawSparkB run
                // instead. sergeantTurnRoll starts at 4.
                if (sergeantTurnRoll % 15 == 0) {
                    drawShipSequence(g);
                    drawSparkA(g);
                    // step cycles 0..4
                    if (animStep2 < 4) {
                        animStep2 = (byte) (animStep2 + 1);
                    } else {
                        animStep2 = 0;
                    }

                    // While a slide is finishing, the delay is rerolled only when both the cycle
                    // and the slide are on their last step; otherwise it is rerolled as soon as
                    // the cycle reaches 4.
                    if (finishing) {
                        if (animStep2 == 4 && slideStep == 3) {
                            randomizeDelay();
                            levelComplete = false;
                            finishing = false;
                        }
                    } else if (animStep2 == 4) {
                        randomizeDelay();
                        levelComplete = false;
                    }
                } else {
                    randomizeDelay();
                    drawSparkB(g);
                }
                // Adds any sergeant point owed while paused or any ship crossing, then draws both
                // pip rows.
                drawCounters(g);
                // The pip rows stop at 5, so larger counts are shown as digits instead.
                if (groundRecruitScore > 5) {
                    drawScoreDigits(g);
                }
                // Runs last so it sees the counts drawCounters just changed.
                checkEndCondition();
                break;

            // Releases the play sheets and loads the result panels (6 and 8) and slot 20. Every
            // branch below lasts four paints and, on leaving, resets both counters, frameCount and
            // the timer to 60.
            case GameThread.STATE_HIT_THE_GROUND_RESULT:
                gameMenuOpen = false;
                transitioning = false;
                images[4] = null;
                images[5] = null;
                if (images[5] != null) {
                    images[5] = null;
                }
                fillBackground(g, COLOR_WHITE);
                try {

                    // If either panel sheet is missing both are reloaded.
                    if (images[8] == null || images[6] == null) {
                        images[8] = Image.createImage("/" + 8 + ".png");
                        images[6] = Image.createImage("/" + 6 + ".png");
                    }
                } catch (Exception e) {
                }

                inHitTheGround = false;
                try {

                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }
                // In challengeMode this screen always shows the loss badge. Scores are loaded on the
                // second paint and the rank of savedScore is computed on the fourth, so the table is
                // in memory before ranking. A rank below 5 leads to state 39, any other rank to the
                // main menu.
                if (challengeMode) {
                    drawLossPanel(g);
                    drawLossBadge(g);
                    if (soundOn) {
                        playPlayer(3, 0, 1);
                    }

                    frameTicks++;
                    // The second paint loads the score table so that ranking can run on the
                    // fourth.
                    if (frameTicks == 2) {
                        scoreStore.loadScores();
                    }
                    if (frameTicks > 3) {
                        scoreStore.computeRank(savedScore);
                        if (scoreStore.rank < 5) {
                            gameThread.state = GameThread.STATE_NEW_RECORD;
                        } else {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                        }
                        images[8] = null;
                        images[6] = null;
                        groundSergeantScore = 0;
                        groundRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;
                }

                // With time up, the recruit needs a strictly higher count to win; a tie shows the
                // loss panel and returns to the main menu.
                if (gameThread.timer <= 0) {
                    if (groundSergeantScore < groundRecruitScore) {
                        drawWinPanel(g);
                        drawWinBadge(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            // A Hit the Ground win leads on to the Hand to Hand intro.
                            gameThread.state = GameThread.STATE_HAND_TO_HAND_INTRO;
                            images[8] = null;
                            images[6] = null;
                            groundSergeantScore = 0;
                            groundRecruitScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    } else {
                        drawLossPanel(g);
                        drawLossBadge(g);
                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                            images[8] = null;
                            images[6] = null;
                            groundSergeantScore = 0;
                            groundRecruitScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    }
                }


                // The opponent's limit is checked before groundRecruitScore's. If both counters stand
                // at 5 on the same paint, the screen goes to state 3 rather than on to state 20.
                if (groundSergeantScore == 5) {
                    drawLossPanel(g);
                    drawLossBadge(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        gameThread.state = GameThread.STATE_MAIN_MENU;
                        images[8] = null;
                        images[6] = null;
                        groundSergeantScore = 0;
                        groundRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;

                }
                // groundRecruitScore reaching 5 is the only non-timeout path from this screen to
                // state 20, the intro of the next play state.
                if (groundRecruitScore == 5) {
                    drawWinPanel(g);
                    drawWinBadge(g);

                    if (soundOn) {
                        playPlayer(3, 5, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        gameThread.state = GameThread.STATE_HAND_TO_HAND_INTRO;
                        images[8] = null;
                        images[6] = null;
                        groundSergeantScore = 0;
                        groundRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                }
                break;

            // Everything below except the timer and digits is drawn into backBuffer, and the whole
            // buffer is copied to the screen at the end.
            case GameThread.STATE_RACE_TO_THE_TOP:

                // Redrawing the background into backBuffer first clears the previous frame from
                // the buffer.
                drawBufferBackground();
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }
                // The helper order is fixed: the rows draw and step first, checkWin reads the new
                // steps, resetAfterRound consumes the end flags the animations set, and
                // drawHitCounters counts a result at most once.
                drawTopRow();
                animateFinish();
                drawBlockGrid();
                drawProjectileRow();
                drawBulletRow();
                checkWin(g);
                resetAfterRound();
                drawHitCounters();
                if (raceRecruitScore > 5) {
                    drawScoreDigits(g);
                }
                // Copies the finished buffer to the screen at the origin.
                g.drawImage(backgroundImage, 0, 0, 0);
                break;
            // Releases slot 4 and the race sheets 7 to 9 and loads the result panels; each branch
            // lasts four paints and then resets both race counts and the timer.
            case GameThread.STATE_RACE_TO_THE_TOP_RESULT:
                gameMenuOpen = false;
                transitioning = false;
                images[4] = null;
                // Slots 7, 8 and 9 are released here; slot 8 is reloaded just below as a result
                // panel sheet.
                for (int i = 7; i < 10; i++) {
                    images[i] = null;
                }
                fillBackground(g, COLOR_WHITE);
                try {
                    if (images[8] == null || images[6] == null) {
                        images[8] = Image.createImage("/" + 8 + ".png");
                        images[6] = Image.createImage("/" + 6 + ".png");
                    }
                } catch (Exception e) {
                }

                try {

                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }
                inRaceToTheTop = false;
                if (challengeMode) {
                    drawLossPanel(g);
                    drawLossBadge(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks == 2) {
                        scoreStore.loadScores();
                        System.out.println("eeee");
                    }
                    if (frameTicks > 3) {
                        scoreStore.computeRank(savedScore);
                        if (scoreStore.rank < 5) {
                            gameThread.state = GameThread.STATE_NEW_RECORD;
                        } else {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                        }
                        raceSergeantScore = 0;
                        raceRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;
                }

                if (gameThread.timer <= 0) {
                    // A timeout win needs a strictly higher recruit count; a tie counts as a loss.
                    if (raceSergeantScore < raceRecruitScore) {
                        drawWinPanel(g);
                        drawWinBadge(g);

                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            // A race win leads on to the Evasive Maneuvers intro.
                            gameThread.state = GameThread.STATE_EVASIVE_MANEUVERS_INTRO;
                            images[8] = null;
                            raceSergeantScore = 0;
                            raceRecruitScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    } else {
                        drawLossPanel(g);
                        drawLossBadge(g);

                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                            images[8] = null;
                            raceSergeantScore = 0;
                            raceRecruitScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    }
                }


                if (raceSergeantScore == 5) {
                    drawLossPanel(g);

                    drawLossBadge(g);

                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        gameThread.state = GameThread.STATE_MAIN_MENU;
                        raceSergeantScore = 0;
                        raceRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;

                }
                if (raceRecruitScore == 5) {
                    drawWinPanel(g);

                    drawWinBadge(g);

                    if (soundOn) {
                        playPlayer(3, 5, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        gameThread.state = GameThread.STATE_EVASIVE_MANEUVERS_INTRO;
                        images[8] = null;
                        raceRecruitScore = 0;
                        raceSergeantScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                }
                break;
            // The left and right icons appear only while their blink flags hold; resolveTurn runs
            // before the players are drawn so a finished turn rolls the next one first.
            case GameThread.STATE_EVASIVE_MANEUVERS:
                drawBackground3(g);
                drawPanel(g);
                if (blinking) {
                    drawLeftIcons(g);
                }
                if (fading) {
                    drawRightIcons(g);
                }
                resolveTurn();
                drawLeftPlayer(g);
                drawRightPlayer(g);
                // The first round is rolled when gameThread.timedTicks is 1; later rounds are
                // rolled by resolveTurn when a turn ends.
                if (gameThread.timedTicks == 1) {

                    rollLeftPattern();

                    rollRightPattern();

                    prepareRound();
                }
                // The animation order matters: strike, guard and selector each end by setting a
                // flag that resolveTurn reads on the next paint.
                drawRightStrike(g);
                drawLeftGuard(g);
                drawLeftStrike(g);
                animateSelector(g);
                drawRightGuard(g);
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }
                // Counts any event once, then draws the two pip rows.
                drawScorePips(g);
                if (evasiveRecruitScore > 5) {
                    drawScoreDigits(g);
                }


                break;
            // Seek and Destroy: columns, cards, a roll when idle, then scoring once the layout
            // finishes.
            case GameThread.STATE_SEEK_AND_DESTROY:

                drawBackground(g);
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }



                // drawSeekColumns animates the columns after a roll and then starts drawCardLayout
                // by setting layoutActive.
                drawSeekColumns(g);
                drawCardLayout(g);

                // From the third frame on, a new set of picks is rolled whenever all four still
                // hold 19.
                if (gameThread.frameCount > 2) {
                    if (oddCardColumn == 19 && pairFace == 19 && oddCardFace == 19 && seekSergeantRoll == 19) {
                        rollOddCardColumn();
                        resetAndRollOddCardFace();
                        rollPairFace();
                        rollSeekSergeant();
                        // animating2 starts the column animation in drawSeekColumns.
                        animating2 = true;
                    }
                }


                // outcomePending is consumed on this paint. The outcome is drawn once, then the
                // picks return to 19, so the check above rolls a fresh set on a later paint.
                if (outcomePending) {
                    drawRoundResult(g);
                    outcomePending = false;
                    oddCardColumn = 19;
                    pairFace = 19;
                    oddCardFace = 19;
                    seekSergeantRoll = 19;
                    updateTurnState();
                }
                drawSeekScoreMarks(g);
                // The marks show at most five, so above 10 points digits are drawn instead.
                if (seekRecruitScore > 10) {

                    drawScoreDigits(g);
                }
                break;
            // Releases slot 4 and sheets 13 to 17. Unlike the other result screens, the score
            // tests here use >= 5.
            case GameThread.STATE_EVASIVE_MANEUVERS_RESULT:
                gameMenuOpen = false;
                transitioning = false;
                images[4] = null;
                for (int i = 13; i < 18; i++) {
                    images[i] = null;
                }
                try {
                    if (images[8] == null || images[6] == null) {
                        images[8] = Image.createImage("/" + 8 + ".png");
                        images[6] = Image.createImage("/" + 6 + ".png");
                    }
                } catch (Exception e) {
                }
                try {

                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }
                inEvasiveManeuvers = false;
                fillBackground(g, COLOR_WHITE);
                if (challengeMode) {
                    drawLossPanel(g);
                    drawLossBadge(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks == 2) {
                        scoreStore.loadScores();
                    }
                    if (frameTicks > 3) {
                        scoreStore.computeRank(savedScore);
                        if (scoreStore.rank < 5) {
                            gameThread.state = GameThread.STATE_NEW_RECORD;
                        } else {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                        }
                        images[8] = null;
                        evasiveSergeantScore = 0;
                        evasiveRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;

                }


                if (gameThread.timer <= 0) {
                    if (evasiveSergeantScore < evasiveRecruitScore) {
                        drawWinPanel(g);
                        drawWinBadge(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            gameThread.state = GameThread.STATE_ARMS_DRILL_INTRO;
                            images[8] = null;
                            evasiveSergeantScore = 0;
                            evasiveRecruitScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    } else {
                        drawLossPanel(g);
                        drawLossBadge(g);
                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                            images[8] = null;
                            evasiveSergeantScore = 0;
                            evasiveRecruitScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    }
                }


                // The sergeant test comes first, so if both counts reach 5 together the loss panel
                // is shown.
                if (evasiveSergeantScore >= 5) {
                    drawLossPanel(g);
                    drawLossBadge(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }

                    frameTicks++;
                    if (frameTicks > 3) {
                        gameThread.state = GameThread.STATE_MAIN_MENU;
                        images[8] = null;
                        evasiveSergeantScore = 0;
                        evasiveRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;

                }
                if (evasiveRecruitScore >= 5) {
                    drawWinPanel(g);
                    drawWinBadge(g);

                    if (soundOn) {
                        playPlayer(3, 5, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        // An Evasive Maneuvers win leads on to the Arms Drill intro.
                        gameThread.state = GameThread.STATE_ARMS_DRILL_INTRO;
                        images[8] = null;
                        evasiveSergeantScore = 0;
                        evasiveRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                }
                break;
            // Releases the card sheets 10 to 12. This screen reloads the panel sheets only when
            // both are missing.
            case GameThread.STATE_SEEK_AND_DESTROY_RESULT:
                gameMenuOpen = false;
                transitioning = false;

                for (int i = 10; i < 13; i++) {
                    images[i] = null;
                }
                try {
                    if (images[8] == null && images[6] == null) {
                        images[8] = Image.createImage("/" + 8 + ".png");
                        images[6] = Image.createImage("/" + 6 + ".png");
                    }
                } catch (Exception e) {
                }

                try {
                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }
                inSeekAndDestroy = false;
                fillBackground(g, COLOR_WHITE);
                // frameCount is reset on every paint here, so no roll can start while this screen
                // shows.
                gameThread.frameCount = 0;
                if (challengeMode) {
                    drawLossPanel(g);
                    drawLossBadge(g);

                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks == 2) {
                        scoreStore.loadScores();
                    }
                    if (frameTicks > 3) {
                        scoreStore.computeRank(savedScore);
                        if (scoreStore.rank < 5) {
                            gameThread.state = GameThread.STATE_NEW_RECORD;
                        } else {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                        }
                        seekSergeantScore = 0;
                        seekRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                        images[8] = null;
                        // clearTurnState also empties the picks and answer keys, so a new
                        // challenge run starts without stale answers.
                        clearTurnState();
                    }
                    break;

                }


                if (gameThread.timer <= 0) {
                    // A timeout win needs more recruit points than sergeant points; a tie is a
                    // loss.
                    if (seekSergeantScore < seekRecruitScore) {
                        drawWinPanel(g);
                        drawWinBadge(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            gameThread.state = GameThread.STATE_RACE_TO_THE_TOP_INTRO;
                            images[8] = null;
                            seekSergeantScore = 0;
                            seekRecruitScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    } else {
                        drawLossPanel(g);
                        drawLossBadge(g);

                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                            images[8] = null;
                            seekSergeantScore = 0;
                            seekRecruitScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    }
                }


                // Seek and Destroy scores in points of two per mark, so its limit is 10.
                if (seekSergeantScore == 10) {
                    drawLossPanel(g);
                    drawLossBadge(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        gameThread.state = GameThread.STATE_MAIN_MENU;
                        images[8] = null;
                        seekSergeantScore = 0;
                        seekRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;
                }
                if (seekRecruitScore == 10) {
                    drawWinPanel(g);
                    drawWinBadge(g);
                    if (soundOn) {
                        playPlayer(3, 5, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        // A Seek and Destroy win leads on to the Race to the Top intro.
                        gameThread.state = GameThread.STATE_RACE_TO_THE_TOP_INTRO;
                        images[8] = null;
                        seekSergeantScore = 0;
                        seekRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                }
                break;
            // Arms Drill uses the same background as Seek and Destroy, with the middle column
            // animated and the outer columns idle.
            case GameThread.STATE_ARMS_DRILL:


                drawBackground(g);
                drawOuterColumns(g);
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }
                drawArmsColumn(g);
                drawDrop(g);
                // From the third frame on, a new target and sergeant roll start whenever both
                // still hold 19.
                if (gameThread.frameCount > 2) {
                    if (targetFace == 19 && armsSergeantRoll == 19) {
                        rollTargetFace();
                        rollArmsSergeant();
                        animating2 = true;
                    }
                }
                // drawDrop sets outcomePending on its last step; the outcome is scored once here
                // and both rolls go back to 19 so the next set is rolled on a later paint.
                if (outcomePending) {
                    updateShotOutcome(g);
                    outcomePending = false;
                    targetFace = 19;
                    armsSergeantRoll = 19;
                    updateScoreState();
                }
                drawScoreCounters(g);
                if (armsRecruitScore > 10) {
                    drawScoreDigits(g);
                }
                break;
            // Releases the card sheets and loads the panels; each branch lasts four paints.
            case GameThread.STATE_ARMS_DRILL_RESULT:
                gameMenuOpen = false;
                transitioning = false;
                for (int i = 10; i < 13; i++) {
                    images[i] = null;
                }
                fillBackground(g, COLOR_WHITE);
                try {
                    if (images[8] == null || images[6] == null) {
                        images[8] = Image.createImage("/" + 8 + ".png");
                        images[6] = Image.createImage("/" + 6 + ".png");
                    }
                } catch (Exception e) {
                }
                try {

                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }
                inArmsDrill = false;
                if (challengeMode) {
                    drawLossPanel(g);
                    drawLossBadge(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks == 2) {
                        scoreStore.loadScores();
                    }
                    if (frameTicks > 3) {
                        scoreStore.computeRank(savedScore);
                        if (scoreStore.rank < 5) {
                            gameThread.state = GameThread.STATE_NEW_RECORD;
                        } else {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                        }
                        armsSergeantScore = 0;
                        armsRecruitScore = 0;
                        frameTicks = 0;
                        images[8] = null;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;
                }

                if (gameThread.timer <= 0) {
                    if (armsSergeantScore < armsRecruitScore) {
                        drawWinPanel(g);
                        drawWinBadge(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            // An Arms Drill win leads on to the Hit the Ground intro.
                            gameThread.state = GameThread.STATE_HIT_THE_GROUND_INTRO;
                            images[8] = null;
                            armsSergeantScore = 0;
                            armsRecruitScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    } else {
                        drawLossPanel(g);
                        drawLossBadge(g);
                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                            images[8] = null;
                            armsSergeantScore = 0;
                            armsRecruitScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    }
                }


                if (armsSergeantScore == 10) {
                    drawLossPanel(g);
                    drawLossBadge(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        gameThread.state = GameThread.STATE_MAIN_MENU;
                        images[8] = null;
                        armsSergeantScore = 0;
                        armsRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;
                }
                if (armsRecruitScore == 10) {
                    drawWinPanel(g);
                    drawWinBadge(g);
                    if (soundOn) {
                        playPlayer(3, 5, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        gameThread.state = GameThread.STATE_HIT_THE_GROUND_INTRO;
                        images[8] = null;
                        armsSergeantScore = 0;
                        armsRecruitScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                }
                break;
            // Releases the panel sheet and loads the slot sheet 16 and the strike sheet 18 when
            // both are missing.
            case GameThread.STATE_HAND_TO_HAND:
                images[6] = null;
                try {
                    if (images[16] == null && images[18] == null) {
                        images[16] = Image.createImage("/" + 16 + ".png");
                        images[18] = Image.createImage("/" + 18 + ".png");
                    }
                } catch (Exception e) {
                }
                drawBackground3(g);
                // The slot chains advance only while animating2 holds. The lit cells are painted
                // on every frame.
                if (animating2) {
                    paintHighlights(g);
                    drawStageSlotsRight(g);
                    drawStageSlots(g);
                }
                paintSlot0Highlight(g);
                paintSlot1Highlight(g);
                paintSlot2Highlight(g);
                paintSlot3Highlight(g);
                paintSlot4Highlight(g);
                paintSlot5Highlight(g);
                paintSlot6Highlight(g);
                paintSlot7Highlight(g);
                paintSlot8Highlight(g);
                paintSlot9Highlight(g);
                paintSlot10Highlight(g);
                paintSlot11Highlight(g);
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }
                // From the second frame on, all twelve slots are rolled together whenever they all
                // hold 19, which resetState restores after each turn.
                if (gameThread.frameCount > 1) {
                    if (slot0Value == 19 && slot1Value == 19 && slot2Value == 19 && slot3Value == 19
                            && slot4Value == 19 && slot5Value == 19 && slot6Value == 19 && slot7Value == 19
                            && slot8Value == 19 && slot9Value == 19 && slot10Value == 19 && slot11Value == 19) {
                        rollFirstRecruitSlots();
                        rollLastRecruitSlots();
                        rollFirstSergeantSlots();
                        rollLastSergeantSlots();
                        animating2 = true;
                        firstFrame = false;
                    }
                }
                // updateHitState turns a finished chain into strike flags, the two strike draws
                // consume them, and resetState clears the slots once a strike frame has set
                // cycleDone or exitPending.
                updateHitState();
                drawStrikeFirst(g);
                drawStrikeSecond(g);
                resetState();
                paintCounters(g);
                // Runs after the counters so it sees this paint's points.
                checkLevelEnd();
                if (combatRecruitScore > 5) {
                    drawScoreDigits(g);
                }
                break;

            // Releases the play sheets and loads the panels and slot 20; each branch lasts four
            // paints.
            case GameThread.STATE_HAND_TO_HAND_RESULT:
                gameMenuOpen = false;
                transitioning = false;
                images[4] = null;
                images[15] = null;
                images[16] = null;
                images[18] = null;
                try {
                    if (images[6] == null) {
                        images[6] = Image.createImage("/" + 6 + ".png");
                    }
                } catch (Exception e) {
                }
                try {

                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }
                inHandToHand = false;
                try {

                    if (images[8] == null) {
                        images[8] = Image.createImage("/" + 8 + ".png");
                    }
                } catch (Exception e) {
                }
                fillBackground(g, COLOR_WHITE);
                if (challengeMode) {
                    drawLossPanel(g);
                    drawLossBadge(g);

                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks == 2) {
                        scoreStore.loadScores();
                    }
                    if (frameTicks > 3) {
                        scoreStore.computeRank(savedScore);

                        if (scoreStore.rank < 5) {
                            gameThread.state = GameThread.STATE_NEW_RECORD;
                        } else {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                        }
                        images[8] = null;
                        combatRecruitScore = 0;
                        combatSergeantScore = 0;
                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;
                }

                if (gameThread.timer <= 0) {
                    if (combatSergeantScore < combatRecruitScore) {
                        drawWinPanel(g);
                        drawWinBadge(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            // A Hand to Hand win leads to the final screen.
                            gameThread.state = GameThread.STATE_FINAL_SCREEN;
                            images[8] = null;
                            combatRecruitScore = 0;
                            combatSergeantScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    } else {
                        drawLossPanel(g);
                        drawLossBadge(g);
                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            gameThread.state = GameThread.STATE_MAIN_MENU;
                            images[8] = null;
                            combatRecruitScore = 0;
                            combatSergeantScore = 0;
                            frameTicks = 0;
                            gameThread.frameCount = 0;
                            gameThread.timer = 60;
                        }
                        break;
                    }
                }


                if (combatSergeantScore == 5) {
                    drawLossPanel(g);
                    drawLossBadge(g);

                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        gameThread.state = GameThread.STATE_MAIN_MENU;
                        images[8] = null;

                        combatRecruitScore = 0;
                        combatSergeantScore = 0;

                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                    break;

                }
                // On a win by points the sheets are released at once, and the panel and badge are
                // drawn only on the paint that leaves for the final screen.
                if (combatRecruitScore == 5) {
                    images[4] = null;
                    images[13] = null;
                    images[15] = null;
                    images[16] = null;
                    images[18] = null;

                    frameTicks++;
                    if (frameTicks > 3) {
                        drawWinPanel(g);
                        drawWinBadge(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }

                        gameThread.state = GameThread.STATE_FINAL_SCREEN;
                        images[8] = null;
                        combatRecruitScore = 0;
                        combatSergeantScore = 0;

                        frameTicks = 0;
                        gameThread.frameCount = 0;
                        gameThread.timer = 60;
                    }
                }
                break;
            // Shows the final image for eleven paints, then returns to the main menu and releases
            // it.
            case GameThread.STATE_FINAL_SCREEN:
                images[6] = null;
                try {
                    if (images[19] == null) {


                        images[19] = Image.createImage("/" + 19 + ".png");
                    }
                } catch (Exception e) {
                }
                if (soundOn) {
                    playPlayer(4, 9, 1);
                }
                frameTicks++;
                g.drawImage(images[19], 0, 0, 0);
                if (frameTicks > 10) {
                    gameThread.frameCount = 0;
                    gameThread.timer = 60;
                    frameTicks = 0;
                    gameThread.state = GameThread.STATE_MAIN_MENU;
                    images[19] = null;
                }
                break;

            // Each intro follows one pattern: set its score page, clear the other drills' flags,
            // load its sheets and slot 20, draw the play scene, then title for three paints and
            // countdown for four before switching to the play state.
            case GameThread.STATE_HAND_TO_HAND_INTRO:
                transitioning = true;
                scoreStore.page = 5;
                images[6] = null;
                images[8] = null;
                if (inEvasiveManeuvers) {
                    inEvasiveManeuvers = false;
                }
                if (inHitTheGround) {
                    inHitTheGround = false;
                }
                if (inArmsDrill) {
                    inArmsDrill = false;
                }
                if (inRaceToTheTop) {
                    inRaceToTheTop = false;
                }
                if (inSeekAndDestroy) {
                    inSeekAndDestroy = false;
                }
                try {
                    // Loads slots 4 and 15 only when both are missing.
                    if (images[15] == null && images[4] == null) {
                        images[4] = Image.createImage("/" + 4 + ".png");
                        images[15] = Image.createImage("/" + 15 + ".png");
                    }
                } catch (Exception e) {
                }

                try {
                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }

                inHandToHand = true;
                drawBackground3(g);

                drawStrikeFirst(g);
                drawStrikeSecond(g);


                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }
                frameTicks++;

                // Paints 1 to 3 draw the title; paints 4 to 7 draw the countdown and start player
                // 0.
                if (frameTicks <= 3) {
                    drawMissionTitle(g);
                } else if (frameTicks > 3 && frameTicks <= 7) {
                    if (soundOn) {
                        playPlayer(1, 0, 1);
                    }
                    drawCountdown(g);
                }

                // On the seventh paint the soft-key commands are added, slot 20 is released and
                // the play state begins.
                if (frameTicks >= 7) {
                    images[20] = null;
                    addCommand(menuCommand);
                    addCommand(pauseCommand);
                    setCommandListener(this);
                    gameThread.state = GameThread.STATE_HAND_TO_HAND;

                    frameTicks = 0;
                }
                break;
            // Race to the Top intro: score page 1, sheets 4 and 7 to 9.
            case GameThread.STATE_RACE_TO_THE_TOP_INTRO:
                transitioning = true;
                scoreStore.page = 1;
                if (inEvasiveManeuvers) {
                    inEvasiveManeuvers = false;
                }
                if (inHandToHand) {
                    inHandToHand = false;
                }

                if (inHitTheGround) {
                    inHitTheGround = false;
                }
                if (inArmsDrill) {
                    inArmsDrill = false;
                }

                if (inSeekAndDestroy) {
                    inSeekAndDestroy = false;
                }
                images[6] = null;
                try {
                    if (images[4] == null) {
                        images[4] = Image.createImage("/" + 4 + ".png");
                    }
                    // Sheets 7, 8 and 9 are loaded one by one, each only if missing; a failure
                    // stops the loop at that slot.
                    for (int i = 7; i < 10; i++) {
                        if (images[i] == null) {
                            images[i] = Image.createImage("/" + i + ".png");
                        }
                    }

                } catch (Exception e) {
                }
                try {
                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }
                inRaceToTheTop = true;
                drawBackground3(g);
                drawTopRow();
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }
                animateFinish();
                drawBlockGrid();
                drawProjectileRow();
                drawBulletRow();
                frameTicks++;

                if (frameTicks <= 3) {
                    drawMissionTitle(g);
                } else if (frameTicks > 3 && frameTicks <= 7) {
                    if (soundOn) {
                        playPlayer(1, 0, 1);
                    }
                    drawCountdown(g);
                }

                if (frameTicks >= 7) {
                    addCommand(menuCommand);
                    addCommand(pauseCommand);
                    setCommandListener(this);
                    images[20] = null;
                    gameThread.state = GameThread.STATE_RACE_TO_THE_TOP;

                    frameTicks = 0;
                }
                break;
            // Seek and Destroy intro: score page 0, card sheets 10 to 12.
            case GameThread.STATE_SEEK_AND_DESTROY_INTRO:
                transitioning = true;
                images[8] = null;
                images[6] = null;
                scoreStore.page = 0;
                if (inEvasiveManeuvers) {
                    inEvasiveManeuvers = false;
                }
                if (inHandToHand) {
                    inHandToHand = false;
                }
                if (inHitTheGround) {
                    inHitTheGround = false;
                }

                if (inArmsDrill) {
                    inArmsDrill = false;
                }

                if (inRaceToTheTop) {
                    inRaceToTheTop = false;
                }
                try {
                    for (int i = 10; i < 13; i++) {
                        if (images[i] == null) {
                            images[i] = Image.createImage("/" + i + ".png");
                        }
                    }
                } catch (Exception e) {
                }

                try {

                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }

                inSeekAndDestroy = true;
                drawBackground(g);
                drawSeekColumns(g);
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }

                frameTicks++;

                if (frameTicks <= 3) {
                    drawMissionTitle(g);
                } else if (frameTicks > 3 && frameTicks <= 7) {
                    if (soundOn) {
                        playPlayer(1, 0, 1);
                    }
                    drawCountdown(g);
                }

                if (frameTicks >= 7) {
                     gameThread.state = GameThread.STATE_SEEK_AND_DESTROY;
                    addCommand(menuCommand);
                    addCommand(pauseCommand);
                    setCommandListener(this);
                   
                    images[20] = null;
                    frameTicks = 0;
                }
                break;
            // Evasive Maneuvers intro: score page 2, sheets 4 and 13 to 17.
            case GameThread.STATE_EVASIVE_MANEUVERS_INTRO:
                  transitioning = true;
                scoreStore.page = 2;
                if (inHandToHand) {
                    inHandToHand = false;
                }
                if (inHitTheGround) {
                    inHitTheGround = false;
                }

                if (inArmsDrill) {
                    inArmsDrill = false;
                }
                if (inRaceToTheTop) {
                    inRaceToTheTop = false;
                }
                if (inSeekAndDestroy) {
                    inSeekAndDestroy = false;
                }
                images[8] = null;
                images[6] = null;

                try {
                    if (images[4] == null) {
                        images[4] = Image.createImage("/" + 4 + ".png");
                    }
                    for (int i = 13; i < 18; i++) {
                        if (images[i] == null) {
                            images[i] = Image.createImage("/" + i + ".png");
                        }
                    }

                } catch (Exception e) {
                }
                try {

                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }
                inEvasiveManeuvers = true;
                drawBackground3(g);
                drawPanel(g);
                drawLeftPlayer(g);
                drawRightPlayer(g);
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }

                frameTicks++;

                if (frameTicks <= 3) {
                    drawMissionTitle(g);
                } else if (frameTicks > 3 && frameTicks <= 7) {
                    if (soundOn) {
                        playPlayer(1, 0, 1);
                    }
                    drawCountdown(g);
                }

                if (frameTicks >= 7) {
                    addCommand(menuCommand);
                    addCommand(pauseCommand);
                     setCommandListener(this);
                   
                    images[20] = null;
                    gameThread.state = GameThread.STATE_EVASIVE_MANEUVERS;
                    frameTicks = 0;
                }
                break;

            // Hit the Ground intro: score page 4, sheets 4 and 5.
            case GameThread.STATE_HIT_THE_GROUND_INTRO:
                transitioning = true;
              
                scoreStore.page = 4;
                if (inEvasiveManeuvers) {
                    inEvasiveManeuvers = false;
                }
                if (inHandToHand) {
                    inHandToHand = false;
                }

                if (inArmsDrill) {
                    inArmsDrill = false;
                }
                if (inRaceToTheTop) {
                    inRaceToTheTop = false;
                }
                if (inSeekAndDestroy) {
                    inSeekAndDestroy = false;
                }
                images[6] = null;
                try {

                    for (int i = 4; i < 6; i++) {
                        if (images[i] == null) {
                            images[i] = Image.createImage("/" + i + ".png");

                        }
                    }
                } catch (Exception e) {
                }
                try {

                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }

                images[8] = null;
                drawBackground3(g);
                drawBlinkingShip(g);
                // Draws the standing figure from sheet 5 at the centre, the same spot the spark
                // frames use during play.
                drawFrame(g, centerX - 9, centerY + 1, images[5], 40, 0, 31, 53, 1);
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }
                frameTicks++;
                if (frameTicks <= 3) {
                    drawMissionTitle(g);
                } else if (frameTicks > 3 && frameTicks <= 7) {
                    if (soundOn) {
                        playPlayer(1, 0, 1);
                    }
                    drawCountdown(g);
                }

                if (frameTicks >= 7) {
                    addCommand(menuCommand);
                    addCommand(pauseCommand);
                     setCommandListener(this);
                    
                    images[20] = null;
                    gameThread.state = GameThread.STATE_HIT_THE_GROUND;

                    frameTicks = 0;
                }
                // Set on every intro paint, after the state check.
                inHitTheGround = true;
                break;
            // Arms Drill intro: score page 3, card sheets 10 to 12.
            case GameThread.STATE_ARMS_DRILL_INTRO:
                transitioning = true;
  
                scoreStore.page = 3;
                if (inEvasiveManeuvers) {
                    inEvasiveManeuvers = false;
                }
                if (inHandToHand) {
                    inHandToHand = false;
                }
                if (inHitTheGround) {
                    inHitTheGround = false;
                }
                if (inRaceToTheTop) {
                    inRaceToTheTop = false;
                }
                if (inSeekAndDestroy) {
                    inSeekAndDestroy = false;
                }
                images[6] = null;
                try {

                    for (int i = 10; i < 13; i++) {
                        if (images[i] == null) {
                            images[i] = Image.createImage("/" + i + ".png");
                        }
                    }
                } catch (Exception e) {
                }
                try {

                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }
                inArmsDrill = true;
                drawBackground(g);
                drawOuterColumns(g);
                drawArmsColumn(g);
                if (!challengeMode) {
                    drawBlankTimer(g);
                } else {
                    drawTimerDigits(g);
                }


                frameTicks++;
                if (frameTicks <= 3) {
                    drawMissionTitle(g);
                } else if (frameTicks > 3 && frameTicks <= 7) {
                    if (soundOn) {
                        playPlayer(1, 0, 1);
                    }
                    drawCountdown(g);
                }
                if (frameTicks >= 7) {
                    gameThread.state = GameThread.STATE_ARMS_DRILL;
                    addCommand(menuCommand);
                    addCommand(pauseCommand);
                    setCommandListener(this);
                    images[20] = null;
                    frameTicks = 0;
                }
                break;


            // Opens on the last selected row, with a Back command that returns according to
            // gameMenuOpen.
            case GameThread.STATE_SCORE_MENU:
                scoreMenu = new List("Score", List.IMPLICIT, gameNamesShuffled, null);
                scoreMenu.setCommandListener(this);
                scoreMenu.setSelectedIndex(scoreSelection, true);
                display.setCurrent(scoreMenu);
                scoreBackCommand = new Command("Back", Command.SCREEN, 1);
                scoreMenu.addCommand(scoreBackCommand);
                scoreMenu.setCommandListener(this);
                break;


            // Shows a text notice for four paints, then returns to the main menu.
            case GameThread.STATE_NO_DATA:
                frameTicks++;
                g.drawString("NO Data", centerX - 20, centerY - 5, 0);
                if (frameTicks > 3) {
                    gameThread.state = GameThread.STATE_MAIN_MENU;
                    frameTicks = 0;
                }
                break;
            // Reloads the background sheet of the current drill (4 or 10), since Help Controls may
            // have released it while this menu was open.
            case GameThread.STATE_GAME_MENU:
               gameMenuOpen =  true;
                if (inHitTheGround || inHandToHand || inEvasiveManeuvers || inRaceToTheTop) {
                    if (images[4] == null) {
                        try {
                            images[4] = Image.createImage("/" + 4 + ".png");
                        } catch (Exception e) {
                        }
                    }
                }
                if (inArmsDrill || inSeekAndDestroy) {
                    if (images[10] == null) {
                        try {
                            images[10] = Image.createImage("/" + 10 + ".png");
                        } catch (Exception e) {
                        }
                    }
                }
                // The selected row comes from gameMenuSelection each time the list is rebuilt.
                gameMenu = new List("Game Menu", List.IMPLICIT, menuItems, null);
                gameMenu.setSelectedIndex(gameMenuSelection, true);
                gameMenu.setCommandListener(this);
                display.setCurrent(gameMenu);
                break;
            case GameThread.STATE_HELP_MENU:
                helpMenu = new List("HELP", List.IMPLICIT, helpItems, null);
                // helpMenuIndex restores the last choice in the help menu.
                helpMenu.setSelectedIndex(helpMenuIndex, true);
                helpMenu.setCommandListener(this);
                helpScreenBackCommand = new Command("Back", Command.SCREEN, 1);
                helpMenu.addCommand(helpScreenBackCommand);
                helpMenu.setCommandListener(this);
                display.setCurrent(helpMenu);
                break;
            // The list opens with the row that matches the current sound setting.
            case GameThread.STATE_SETTINGS:
                settingsMenu = new List("Setting", List.IMPLICIT, soundItems, null);
                settingsMenu.setCommandListener(this);
                if (soundOn) {
                    settingsMenu.setSelectedIndex(0, true);
                } else {
                    settingsMenu.setSelectedIndex(1, true);
                }
                display.setCurrent(settingsMenu);
                break;

            case GameThread.STATE_ABOUT:
                aboutForm = new Form("About");
                aboutForm.append("(c) Sample Studio 2004 \n\nSupport and Information  \nwww.samplestudio.example");
                aboutBackCommand = new Command("Back", Command.SCREEN, 1);
                aboutForm.addCommand(aboutBackCommand);
                aboutForm.setCommandListener(this);
                display.setCurrent(aboutForm);
                break;


            // Loads the five entries of scoreStore.page and lists them; names and scores must hold
            // at least five entries.
            case GameThread.STATE_HIGH_SCORE:
                scoreStore.loadScores();
                highScoreForm = new Form("High Score");
                highScoreForm.append("NAME");
                highScoreForm.append("        SCORE\n");
                for (int i = 0; i < 5; i++) {
                    highScoreForm.append(scoreStore.names[i]);

                    highScoreForm.append("            " + scoreStore.scores[i]);
                    highScoreForm.append(" \n");
                }
                okCommand = new Command("back", Command.SCREEN, 1);
                highScoreForm.addCommand(okCommand);
                highScoreForm.setCommandListener(this);
                display.setCurrent(highScoreForm);
                break;
            case GameThread.STATE_HELP_OVERVIEW:
                System.gc();
                helpForm = new Form("Help");
                helpForm.append("Live the challenging life of a Marine Recruit. Endure grueling drills by pressing keys 1, 2 and 3. See if you have the skills to win against a sadistic Drill Sergeant in this six game package. ");
                backCommand = new Command("Back", Command.SCREEN, 1);
                helpForm.addCommand(backCommand);
                helpForm.setCommandListener(this);
                display.setCurrent(helpForm);
                break;
            case GameThread.STATE_HELP_INSTRUCTIONS:
                System.gc();
                instructionsForm = new Form("Help");
                instructionsForm.append("Play the role of a Recruit in a Marine Boot Camp. Get five points in each drill to advance to the next exercise. The game will be over if the Drill Sergeant gets five points before you do.\n1. Seek and Destroy\nThree assassins will appear, each one represented by Keys 1, 2, and 3. One killer will be different from the rest. Shoot him as quickly as you can by pressing the corresponding key. Successfully shooting him twice in a row will get you one point. A point will be deducted if you press the wrong key. \n2. Race to the Top\nThe recruit is on the left, the Drill Sergeant on the right. Climb and race to the top of the pile by pressing Key 1 and 3. If you press Key 1 or Key 3 twice in succession, the trainee will not move. If you press the key again when the recruit is on the top, he will fall to the cactus below. Whoever gets to the top first wins and gets a point. You then race again with a higher stack of boxes. \n3. Evasive Maneuvers\nMissiles will be shot from left,  middle and right. Avoid these missiles by pressingKeys 1, 2 or 3. If you press wrong or fail to avoid them, the Drill Sergeant gets one point.\n4. Arms Drill\nThere are three killers dressed in different clothes. Press Key 1, 2 or 3 to kill them. Get one point if you kill two killers. Lose a point if you press the wrong key.\n5. Hit the Ground\nMake the Recruit crawl by pressing Key 1 and Key 3. If you press Key 1 or Key 3 twice, the Recruit will not move. When the Drill Sergeant turns, the Recruit should not move; he will lose a point if he does. The Recruit gets one point after he passes one screen. \n6. Hand to Hand Combat\nA set of as much as 6 numbers will appear on the top of the screen. Press the corresponding keys in the shortest time possible. Get one point if you press the correct set of numbers.\n\nChallenge Mode: Choose any of the 6 Boot Camp games. The game will be over if the Drill Sergeant scores before you do. Play any game as many times as you can until you fail. The number of successful attempts you made will be kept in the High Score list. ");
                backCommand = new Command("Back", Command.SCREEN, 1);
                instructionsForm.addCommand(backCommand);
                instructionsForm.setCommandListener(this);
                display.setCurrent(instructionsForm);
                break;
            // Releases the background sheet of the current drill; the game menu reloads it when
            // the user comes back.
            case GameThread.STATE_HELP_CONTROLS:
                if (inHitTheGround || inHandToHand || inEvasiveManeuvers || inRaceToTheTop) {
                    images[4] = null;
                }
                if (inArmsDrill || inSeekAndDestroy) {
                    images[10] = null;
                }
                System.gc();
                controlsForm = new Form("Help");
                controlsForm.append("Left Soft Key: \nconfirm/call out sub-menu.\nRight Soft Key:\npause\nKeys 1, 2, and 3: \nAction.");
                backCommand = new Command("Back", Command.SCREEN, 1);
                controlsForm.addCommand(backCommand);
                controlsForm.setCommandListener(this);
                display.setCurrent(controlsForm);
                break;
            case GameThread.STATE_HELP_BLANK:
                System.gc();
                blankForm = new Form("Help");
                blankForm.append("");
                backCommand = new Command("Back", Command.SCREEN, 1);
                blankForm.addCommand(backCommand);
                blankForm.setCommandListener(this);
                display.setCurrent(blankForm);
                break;

            // The six drills in gameNames order, opening on the last picked row.
            case GameThread.STATE_CHALLENGE_MENU:
                gameListMenu = new List("Game Menu", List.IMPLICIT, gameNames, null);
                gameListMenu.setSelectedIndex(scoreSelection, true);
                gameListMenu.setCommandListener(this);
                modeBackCommand = new Command("Back", Command.SCREEN, 1);
                gameListMenu.addCommand(modeBackCommand);
                gameListMenu.setCommandListener(this);
                display.setCurrent(gameListMenu);
                break;

            case GameThread.STATE_PLAY_MENU:
                modeMenu = new List("Play Menu", List.IMPLICIT, modeItems, null);
                // modeMenuIndex is the index restored in the mode list: 0 Story, 1 Challenge.
                modeMenu.setSelectedIndex(modeMenuIndex, true);
                modeMenu.setCommandListener(this);
                display.setCurrent(modeMenu);
                playBackCommand = new Command("Back", Command.SCREEN, 1);
                modeMenu.addCommand(playBackCommand);
                modeMenu.setCommandListener(this);
                break;
            // All six suspended play states draw the same red box with a bold PAUSE label; on a
            // 128 by 128 canvas the box covers x 34 to 99 and y 54 to 75.
            case GameThread.STATE_SEEK_AND_DESTROY_PAUSED:
            case GameThread.STATE_RACE_TO_THE_TOP_PAUSED:
            case GameThread.STATE_EVASIVE_MANEUVERS_PAUSED:
            case GameThread.STATE_ARMS_DRILL_PAUSED:
            case GameThread.STATE_HIT_THE_GROUND_PAUSED:
            case GameThread.STATE_HAND_TO_HAND_PAUSED:
                g.setColor(COLOR_RED);
                g.fillRect(getWidth() / 2 - 30, getHeight() / 2 - 10, 66, 22);
                g.setColor(COLOR_BLACK);
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawString("PAUSE", getWidth() / 2 + 4, getHeight() / 2 - 4, Graphics.HCENTER | Graphics.TOP);
                break;
        }
    }

    /**
     * Hit the Ground flag set by drawSlideIn on its last step. While it holds, each drawCounters
     * call adds a sergeant point; drawSparkB and drawShipSequence clear it.
     */
    boolean paused = false;
    boolean bulletRowPending = false; // Set to advance the bullet row on the next draw
    // Set while the ship flash frames are being drawn
    public boolean shipFlashing = false;

    // an end-of-round animation is running
    boolean animating = false;
    /**
     * Set when the recruit passes the top; drawBulletRow then ends the race with bossDefeated2
     * instead of the turn animation.
     */
    boolean bonusFlag = false;
    /**
     * Set by checkWin when the sergeant wins or the recruit overshoots; it picks the end
     * animations in both row draws.
     */
    boolean sergeantWonRace = false;

    int layoutVariant = 3;            // Selects the block grid and row offsets
    int sergeantStep = 1;             // The sergeant's step up the pile

    /**
     * Frame counters of the two badges, stepped before each draw through 1, 2, 3, 0.
     */
    int winBadgeFrame = 0;
    int lossBadgeFrame = 0;

    int extraCount = 0;

/**
 * The clip is reset to the whole canvas first, so the fill covers the screen whatever clip the
 * previous draw left.
 */
private void fillBackground(Graphics graphics, int color) {
    graphics.setClip(0, 0, getWidth(), getHeight());
    graphics.setColor(color);
    graphics.fillRect(0, 0, getWidth(), getHeight());
}

/**
 * White screen with image 0 centred on both axes.
 */
private void drawLoadingScreen(Graphics graphics) {
    fillBackground(graphics, COLOR_WHITE);
    graphics.drawImage(images[0], (getWidth()) / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
}

/**
 * White screen with image 1 drawn at the top-left corner.
 */
private void drawIntro(Graphics graphics) {
    fillBackground(graphics, COLOR_WHITE);
    // The image is pinned to the top-left corner.
    graphics.drawImage(images[(1)], 0, 0, Graphics.TOP | Graphics.LEFT);

}

/**
 * White screen with image 2 at the top-left corner, used by the title state.
 */
private void drawBackground2(Graphics graphics) {
    fillBackground(graphics, COLOR_WHITE);
    graphics.drawImage(images[(2)], 0, 0, Graphics.TOP | Graphics.LEFT);
}

/**
 * Digits are 5 by 7 cells of sheet 3 at source x 5 * digit. Timer 47 draws tens 4 from x 20 at
 * centerX - 3 and units 7 from x 35 at centerX + 4. Timer 0 to 9 draws one digit; below 0 or above
 * 60 draws nothing.
 */
private void drawTimerDigits(Graphics graphics) {
    if (gameThread.timer >= 0 && gameThread.timer < 10) {
        drawFrame(graphics, centerX + 4, centerY + 55, images[(3)], 5 * gameThread.timer, 0, 5, 7, 0);
    } else if (gameThread.timer > 9 && gameThread.timer <= 60) {
        drawFrame(graphics, (centerX - 7) + 4, centerY + 55, images[(3)], 5 * (gameThread.timer / 10), 0, 5, 7, 0);
        drawFrame(graphics, centerX + 4, centerY + 55, images[(3)], 5 * (gameThread.timer % 10), 0, 5, 7, 0);
    }
}

/**
 * Draws the same fixed cell in both digit places, used in story runs where the timer is not shown.
 */
private void drawBlankTimer(Graphics graphics) {
    drawFrame(graphics, (centerX - 7) + 4, centerY + 55, images[(3)], 0x28, 0, 5, 7, 0);
    drawFrame(graphics, centerX + 4, centerY + 55, images[(3)], 0x28, 0, 5, 7, 0);
}

/**
 * Draws the text at the eight one-pixel offsets around the point in outlineColor, then once in
 * color on top, giving an outline. The font is set here for all nine calls.
 */
public void drawOutlinedText(Graphics graphics, int x, int y, String text, int outlineColor,
        int color, int anchor) {
    graphics.setColor(outlineColor);
    graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    // Draw outline (shadow)
    graphics.drawString(text, x + 1, y, anchor);
    graphics.drawString(text, x - 1, y, anchor);
    graphics.drawString(text, x, y + 1, anchor);
    graphics.drawString(text, x, y - 1, anchor);
    graphics.drawString(text, x + 1, y + 1, anchor);
    graphics.drawString(text, x - 1, y - 1, anchor);
    graphics.drawString(text, x + 1, y - 1, anchor);
    graphics.drawString(text, x - 1, y + 1, anchor);
    graphics.setColor(color);
    graphics.drawString(text, x, y, anchor);
}

/**
 * Draws the countdown panel from slot 20 and one label over it; the index is stepped before it is
 * read.
 */
private void drawCountdown(Graphics graphics) {
    graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
    graphics.drawImage(images[(20)], centerX - 30, centerY - 10, 0);
    String[] labels = {
        "start",
        "3",
        "2",
        "1"
    };
    countdownIndex = (countdownIndex < 3) ? countdownIndex + 1 : 0;
    graphics.drawString(labels[countdownIndex], centerX + 4, (centerY - (1 * 6)) - 2, Graphics.HCENTER | Graphics.TOP);
}

/**
 * Fills the screen black and draws the current intro's drill name in white with a red outline; a
 * state not listed leaves only the black fill.
 */
private void drawMissionTitle(Graphics graphics) {
    graphics.setColor(COLOR_BLACK);
    graphics.fillRect(0, 0, getWidth(), getHeight());
    switch (gameThread.state) {
        case GameThread.STATE_HAND_TO_HAND_INTRO:
            drawOutlinedText(graphics, centerX, centerY, "Hand to Hand Combat", COLOR_RED, COLOR_WHITE, Graphics.HCENTER | Graphics.TOP);
            break;
        case GameThread.STATE_RACE_TO_THE_TOP_INTRO:
            drawOutlinedText(graphics, centerX, centerY, "Race to the Top", COLOR_RED, COLOR_WHITE, Graphics.HCENTER | Graphics.TOP);
            break;
        case GameThread.STATE_SEEK_AND_DESTROY_INTRO:
            drawOutlinedText(graphics, centerX, centerY, "Seek and Destroy", COLOR_RED, COLOR_WHITE, Graphics.HCENTER | Graphics.TOP);
            break;
        case GameThread.STATE_EVASIVE_MANEUVERS_INTRO:
            drawOutlinedText(graphics, centerX, centerY, "Evasive Maneuvers", COLOR_RED, COLOR_WHITE, Graphics.HCENTER | Graphics.TOP);
            break;
        case GameThread.STATE_COMBAT_PRACTISE_INTRO:
            drawOutlinedText(graphics, centerX, centerY, "Actual Combat Practise", COLOR_RED, COLOR_WHITE, Graphics.HCENTER | Graphics.TOP);
            break;
        case GameThread.STATE_HIT_THE_GROUND_INTRO:
            drawOutlinedText(graphics, centerX, centerY, "Hit the Ground", COLOR_RED, COLOR_WHITE, Graphics.HCENTER | Graphics.TOP);
            break;
        case GameThread.STATE_ARMS_DRILL_INTRO:
            drawOutlinedText(graphics, centerX, centerY, "Arms Drill", COLOR_RED, COLOR_WHITE, Graphics.HCENTER | Graphics.TOP);
            break;
    }
}

/**
 * Draws two fixed cells and then the digits of every counter past its pip limit. Single digits use
 * 4-pixel frames at source x 4 * n, so groundRecruitScore 7 draws one digit from x 28 at centerX -
 * 34.
 */
private void drawScoreDigits(Graphics graphics) {
    if (groundRecruitScore > 5 || raceRecruitScore > 5 || cursorIndex > 10 || evasiveRecruitScore > 5 || seekRecruitScore > 10 ||
            armsRecruitScore > 10 || combatRecruitScore > 5) {
        drawFrame(graphics, centerX - 49, centerY + 56, images[(3)], 0x32, 0, 7, 5, 0);
        drawFrame(graphics, centerX - 41, centerY + 56, images[(21)], 0x28, 0, 4, 5, 14);
        // Single digits use 4-pixel frames at x = 4 * n; groundRecruitScore 23 draws the tens
        // from x 8 and the units from x 12.
        if (groundRecruitScore >= 6 && groundRecruitScore < 10) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 4 * groundRecruitScore, 0, 4, 5, 14);
        } else if (groundRecruitScore > 9 && groundRecruitScore <= 60) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 4 * (groundRecruitScore / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 4 * (groundRecruitScore % 10), 0, 4, 5,
                    14);
        }
        if (raceRecruitScore >= 6 && raceRecruitScore < 10) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 4 * raceRecruitScore, 0, 4, 5, 14);
        } else if (raceRecruitScore > 9 && raceRecruitScore <= 60) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 4 * (raceRecruitScore / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 4 * (raceRecruitScore % 10), 0, 4, 5,
                    14);
        }
        if (evasiveRecruitScore >= 6 && evasiveRecruitScore < 10) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 4 * evasiveRecruitScore, 0, 4, 5, 14);
        } else if (evasiveRecruitScore > 9 && evasiveRecruitScore <= 60) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 4 * (evasiveRecruitScore / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 4 * (evasiveRecruitScore % 10), 0, 4, 5,
                    14);
        }
        if (combatRecruitScore >= 6 && combatRecruitScore < 10) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 4 * combatRecruitScore, 0, 4, 5, 14);
        } else if (combatRecruitScore > 9 && combatRecruitScore <= 60) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 4 * (combatRecruitScore / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 4 * (combatRecruitScore % 10), 0, 4, 5,
                    14);
        }
        if (cursorIndex >= 0xC && cursorIndex < 20) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 2 * cursorIndex, 0, 4, 5, 14);
        } else if (cursorIndex > 0x12 && cursorIndex <= 120) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 2 * (cursorIndex / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 2 * (cursorIndex % 10), 0, 4, 5,
                    14);
        }
        if (seekRecruitScore >= 0xC && seekRecruitScore < 20) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 2 * seekRecruitScore, 0, 4, 5, 14);
        } else if (seekRecruitScore > 0x12 && seekRecruitScore <= 120) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 2 * (seekRecruitScore / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 2 * (seekRecruitScore % 10), 0, 4, 5, 14);
        }

        if (armsRecruitScore >= 0xC && armsRecruitScore < 20) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 2 * armsRecruitScore, 0, 4, 5, 14);
        } else if (armsRecruitScore > 0x12 && armsRecruitScore <= 120) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 2 * (armsRecruitScore / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 2 * (armsRecruitScore % 10), 0, 4, 5,
                    14);
        }

    }
}

/**
 * Four-frame loop that alternates two cells of sheet 8; it starts on element 1 because the frame
 * is stepped before drawing.
 */
private void drawWinBadge(Graphics graphics) {
    final int[] srcX;
    final int[] srcY;
    final int[] srcW;

    srcX = new int[]{
        0x58,
        0x5B,
        0x58,
        0x5B
    };
    srcY = new int[] {
        0,
        0x29,
        0,
        0x29
    };
    srcW = new int[]{
        0x25,
        0x22,
        0x25,
        0x22
    };
    winBadgeFrame = winBadgeFrame < 3 ? winBadgeFrame + 1 : 0;
    drawFrame(graphics, getWidth() / 2 - 16, getHeight() / 2 + 3, images[8], srcX[winBadgeFrame], srcY[winBadgeFrame],
            srcW[winBadgeFrame], 0x29, 4);

}

/**
 * Alternates two 28 by 41 cells from sheet 8, at source x 0 and 28, row 41.
 */
private void drawLossBadge(Graphics graphics) {
    final int[] srcX;

    srcX = new int[]{
        0,
        0x1C,
        0,
        0x1C
    };
    lossBadgeFrame = lossBadgeFrame < 3 ? lossBadgeFrame + 1 : 0;
    drawFrame(graphics, getWidth() / 2 - 16, getHeight() / 2 + 3, images[8], srcX[lossBadgeFrame], 0x29, 0x1C, 0x29,
            4);

}

/**
 * Draws sheet 4 as the full background at the origin.
 */
private void drawBackground3(Graphics graphics) {
    graphics.drawImage(images[4], 0, 0, Graphics.TOP | Graphics.LEFT);
}

/**
 * A flash shows two frames on two paints and then clears shipFlashing. Without a flash the resting
 * ship is drawn, unless the countdown blink is drawing it instead.
 */
private void drawBlinkingShip(Graphics graphics) {

    if (shipFlashing) {
        if (!drawLocked) {
            switch (flashStep) {
                case 0:
                    drawFrame(graphics, this.shipX, centerY + 10, images[5], 0, 0x10, 0x29, 0x10, 1);
                    flashStep++;
                    break;
                case 1:
                    drawFrame(graphics, this.shipX, centerY + 10, images[5], 0, 0, 0x28, 0x10, 1);
                    flashStep = 0;
                    shipFlashing = false;
                    break;
            }
        }
    } else if (!countdownActive) {
        drawFrame(graphics, this.shipX, centerY + 10, images[5], 0, 0, 0x28, 0x10, 1);
    }
}

/**
 * Alternates the normal and the mirrored spark frame on successive paints.
 */
private void drawSparkA(Graphics graphics) {
    switch (sparkFrame) {
        case 0:
            drawFrame(graphics, centerX - 9, centerY + 1, images[5], 0x47, 0, 0x1D, 0x35, 1);
            sparkFrame++;
            break;
        case 1:
            drawTiledRow(graphics, centerX - 9, centerY + 1, images[5], 0x47, 0, 0x1D, 0x35);
            sparkFrame = 0;
            break;
    }
}

/**
 * Same alternation as drawSparkA with a different frame, and it also clears paused so no further
 * sergeant points are added.
 */
private void drawSparkB(Graphics graphics) {
    switch (sparkFrame2) {
        case 0:
            drawFrame(graphics, centerX - 9, centerY + 1, images[5], 0x28, 0, 0x1F, 0x35, 1);
            sparkFrame2++;
            break;
        case 1:
            drawTiledRow(graphics, centerX - 9, centerY + 1, images[5], 0x28, 0, 0x1F, 0x35);
            sparkFrame2 = 0;
            break;
    }
    paused = false;
}

/**
 * With firstFrame set and no flash, only the counters are drawn. Otherwise drawing is locked, the
 * effect plays and the blink and slide animations advance one step each.
 */
private void drawShipSequence(Graphics graphics) {

    if (!shipFlashing && firstFrame) {
        paused = false;
        drawCounters(graphics);
    } else {
        drawLocked = true;
        if (soundOn) {
            playPlayer(2, 4, 1);
        }
        drawBlinkAnimation(graphics);
        drawSlideIn(graphics);
    }
}

/**
 * Four steps, stepped before drawing, so a run from 0 draws rows 33, 0, 33 and then row 16 on the
 * last step, which ends the countdown blink and unlocks drawing.
 */
void drawBlinkAnimation(Graphics graphics) {
    countdownActive = true;
    firstFrame = false;

    final byte[] srcY;
    srcY = new byte[]{0x10, 0x21, 0, 0x21};
    final byte[] srcH;
    srcH = new byte[]{0x11, 0x14, 0x10, 0x14};
    blinkStep = (blinkStep < 3) ? (byte) (blinkStep + 1) : 0;
    drawFrame(graphics, this.shipX, centerY + 10, images[5], 0, srcY[blinkStep], 0x28, srcH[blinkStep], 1);

    if (blinkStep == 3) {
    countdownActive = false;
    drawLocked = false;
    }
}

/**
 * Picks 0 to 29; only 0 and 15 start the ship sequence.
 */
private void randomizeDelay() {
    sergeantTurnRoll = Math.abs(random.nextInt()) % 30;
}

/**
 * The slide alternates between centerX + 15 and centerX - 10. Step 3 sets paused, marks the level
 * step done and returns the ship to -20.
 */
private void drawSlideIn(Graphics graphics) {
    finishing = true;
    firstFrame = false;

    final int[] slideX;
    slideX = new int[]{
        -10,
        15,
        -10,
        15
    };
    slideStep = (slideStep < 3) ? slideStep + 1 : 0;
    drawFrame(graphics, centerX + slideX[(slideStep)], centerY - 10, images[(5)], 100, 0, 18, 16, 1);

    if (slideStep == 3) {
        paused = true;
        levelComplete = true;
        shipX = -20;
    }

}

/**
 * While paused, one sergeant point is added per call; otherwise a ship at or past x 120 is counted
 * and moved back to -20. Then both counts are drawn as up to five 7 by 5 pips.
 */
private void drawCounters(Graphics graphics) {

    if (paused) {
        groundSergeantScore++;
    } else {
        // Once the ship has passed x = 120 it restarts at -20; a crossing counts toward
        // groundRecruitScore only when drawing is not locked.
        if (shipX >= 120) {
            if (!drawLocked) {
                groundRecruitScore++;
                if (soundOn) {
                    playPlayer(2, 5, 1);
                }
            }
            shipX = -20;
        }
    }

    // Sergeant pips grow leftwards from centerX + 45 in 7-pixel steps; a count of 3 lands at
    // centerX + 45, + 38 and + 31.
    switch (groundSergeantScore) {
        case 1:
            drawFrame(graphics, centerX + 45, centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            break;
        case 2:
            for (int index = 0; index < 2; index++) {
                drawFrame(graphics, (centerX + 45) - (index * 7), centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            }
            break;
        case 3:
            for (int index = 0; index < 3; index++) {
                drawFrame(graphics, (centerX + 45) - (index * 7), centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            }
            break;
        case 4:
            for (int index = 0; index < 4; index++) {
                drawFrame(graphics, (centerX + 45) - (index * 7), centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            }
            break;
        case 5:
            for (int index = 0; index < 5; index++) {
                drawFrame(graphics, (centerX + 45) - (index * 7), centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            }
            break;
    }
    // Recruit pips grow rightwards from centerX - 49; a count of 0 or above 5 draws none.
    switch (groundRecruitScore) {
        case 1:
            drawFrame(graphics, centerX - 49, centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            break;
        case 2:
            for (int index = 0; index < 2; index++) {
                drawFrame(graphics, (centerX - 49) + (index * 7), centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            }
            break;
        case 3:
            for (int index = 0; index < 3; index++) {
                drawFrame(graphics, (centerX - 49) + (index * 7), centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            }
            break;
        case 4:
            for (int index = 0; index < 4; index++) {
                drawFrame(graphics, (centerX - 49) + (index * 7), centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            }
            break;
        case 5:
            for (int index = 0; index < 5; index++) {
                drawFrame(graphics, (centerX - 49) + (index * 7), centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            }
            break;

    }

}

/**
 * Story runs end on timeout or when either count reaches exactly 5.
 */
private void checkEndCondition() {
    if (!challengeMode) {
        if (gameThread.timer <= 0 || groundSergeantScore == 5 || groundRecruitScore == 5) {
            gameThread.state = GameThread.STATE_HIT_THE_GROUND_RESULT;

        }
    } else {
        // In challenge mode the first enemy hit ends the round, and the ships passed so far are kept in
        // savedScore.
        if (groundSergeantScore == 1) {
            gameThread.state = GameThread.STATE_HIT_THE_GROUND_RESULT;
            savedScore = groundRecruitScore;
        }
    }
}

/**
 * Both panels come from sheet 6: the win panel from rows 0 to 29 and the loss panel from rows 30
 * to 59, each 104 wide.
 */
private void drawWinPanel(Graphics graphics) {
    drawFrame(graphics, centerX - 55, centerY - 35, (images[6]), 0, 0, 104, 0x1E, 2);
}

private void drawLossPanel(Graphics graphics) {
    drawFrame(graphics, centerX - 55, centerY - 35, images[6], 0, 0x1E, 104, 0x1E, 2);
}

/**
 * Redraws background sheet 4 into the off-screen buffer.
 */
private void drawBufferBackground() {
    backBuffer.drawImage(images[4], 0, 0, Graphics.TOP | Graphics.LEFT);
}

/**
 * Sets layoutVariant to 3 or 4, which chooses the next pile.
 */
private void randomizeVariant() {
    layoutVariant = Math.abs(random.nextInt()) % 2 + 3;
}

/**
 * Draws a stepped pile into the buffer. Variant 3 has 5 rows, row i holding 5 - i blocks, each row
 * 9 right and 15 up from the one below; row 1, block 0 lands at centerX - 33, centerY + 21.
 */
private void drawBlockGrid() {
    if (layoutVariant % 3 == 0) {
        for (int i = 0; i < 5; i++) {
            for (int index = 0; index < 5 - i; index++) {
                drawFrameImage(backBuffer, (centerX - 42) + (i * 9) + (index * 18), (centerY + 36) - (i * 15),
                        (images[7]), 0x16, 0, 0x12, 0x13, 3);

            }
        }
    } else {
        if (layoutVariant % 4 == 0) {
            for (int i = 0; i < 4; i++) {
                for (int index = 0; index < 4 - i; index++) {
                    drawFrameBuffered((centerX - 34) + (i * 9) + (index * 18), (centerY + 36) - (i * 15), images[7], 0x16, 0, 0x12, 0x13,
                            3);

                }
            }
        } else {
            if (layoutVariant % 5 == 0) {
                for (int i = 0; i < 3; i++) {
                    for (int index = 0; index < 3 - i; index++) {
                        drawFrameBuffered((centerX - 29) + (i * 9) + (index * 18), (centerY + 36) - (i * 15), images[7], 0x16, 0, 0x12, 0x13,
                                3);

                    }
                }
            }
        }
    }
}

/**
 * Two staggered rows of seven 19 by 35 tiles across the screen, the second shifted 9 right and 5
 * down.
 */
private void drawTopRow() {
    for (int index = 0; index < 7; index++) {
        drawFrameBuffered(0 + (index * 19), centerY, images[7], 0, 0, 0x13, 0x23, 3);
    }
    for (int index = 0; index < 7; index++) {
        drawFrameBuffered(9 + (index * 19), centerY + 5, images[7], 0, 0, 0x13, 0x23, 3);
    }
}

/**
 * Draws the sergeant either on the step frame when a step is pending, in its resting spot when no
 * result is animating, or in one of the end animations.
 */
private void drawProjectileRow() {

    if (sergeantStepPending) {
        int[] srcX;

        srcX = new int[]{0, 0x20};
        int[] srcW;
        srcW = new int[]{0x1F, 0x1E};
        projectileStep = (projectileStep < 0) ? (byte) (projectileStep + 1) : 0;
        final int[] stepX = {cellWidthAlt * sergeantStep, cellWidth * sergeantStep};
        final int[] stepY = {cellHeightAlt * sergeantStep, cellHeight * sergeantStep};

        // For variant 3 the step frame lands at centerX + 31 - 9 * sergeantStep, 72 - 14 *
        // sergeantStep; the other variants start 8 or 24 pixels further left.
        if (layoutVariant % 3 == 0) {
            drawFrameBuffered((centerX + 0x1F) - stepX[projectileStep], 0x48 - stepY[projectileStep],
                    images[9], srcX[projectileStep], 0, srcW[projectileStep], 0x2D, 5);

        } else {
            if (layoutVariant % 4 == 0) {
                drawFrameBuffered(((centerX + 0x1F) - 8) - stepX[projectileStep],
                        0x48 - stepY[projectileStep], images[9], srcX[projectileStep],
                        0, srcW[projectileStep], 0x2D,
                        5);

            } else {
                if (layoutVariant % 5 == 0) {
                    drawFrameBuffered(((centerX + 0x1F) - 24) - stepX[projectileStep],
                            0x48 - stepY[projectileStep], images[9], srcX[projectileStep],
                            0, srcW[projectileStep], 0x2D, 5);

                }
            }
        }
        sergeantStepPending = false;
        // Raising sergeantStep after the draw keeps the resting sprite in place: with sergeantStep 1
        // the step draws 9 left and 14 up, then sergeantStep becomes 2 and the resting branch uses
        // sergeantStep - 1 = 1
        // for the same 9 and 14.
        sergeantStep++;
    } else {
        // The resting spot is one step lower than the step frame, since sergeantStep was raised
        // after the last step draw.
        if (!animating) {
            if (layoutVariant % 3 == 0) {
                drawFrameBuffered((centerX + 0x1F) - cellWidth * (sergeantStep - 1), 0x48 - cellHeight * (sergeantStep - 1), (images[9]), 0, 0, 0x1C, 0x2D, 5);

            } else {
                if (layoutVariant % 4 == 0) {
                    drawFrameBuffered(((centerX + 0x1F) - 8) - cellWidth * (sergeantStep - 1),
                            0x48 - cellHeight * (sergeantStep - 1), images[(9)], 0, 0, 0x1C, 0x2D, 5);

                } else {
                    if (layoutVariant % 5 == 0) {
                        drawFrameBuffered(((centerX + 0x1F) - 24) - cellWidth * (sergeantStep - 1),
                                0x48 - cellHeight * (sergeantStep - 1), images[(9)], 0, 0, 0x1C, 0x2D, 5);

                    }
                }
            }
        } else {
            // While the recruit has fallen, only the idle flash runs; otherwise the sergeant's
            // flash follows whichever side won.
            if (bossDefeated2) {
               animateRightFlashIdle();
            } else {
               if (sergeantWonRace && !(recruitWonRace == true)) {
                  if (!bossDefeated2 && bestScoreShown) {
                      animateRightFlashIdle();
                      bestScoreShown = false;
                  } else {
                      animateRightFlash();
                  }
               } else {
                    if (!(sergeantWonRace == true) && recruitWonRace) {
                        animateLeftFlash();
                    }
                }
           }
       }
   }
}

/**
 * Draws the recruit on its step frame, in its resting spot, or in an end animation, in the same
 * three-way split as drawProjectileRow.
 */
private void drawBulletRow() {

    if (bulletRowPending) {

        final int[] srcW;
        final int[] srcX;
        final int[] stepX, stepY;
        srcX = new int[]{
            0x1C,
            0
        };
        stepX = new int[]{
            cellWidthAlt * recruitStep,
            cellWidth * recruitStep
        };

        stepY = new int[]{
            cellHeightAlt * recruitStep,
            cellHeight * recruitStep
        };
        srcW = new int[]{
            0x1E,
            0x1C
        };

        // The index is reset to 0 whenever it is not negative, so the arrays above are read at
        // element 0: source x 0x1C, width 0x1E and the Alt cell size scaled by recruitStep.
        shotStepIndex = (shotStepIndex < 0) ? shotStepIndex + 1 : 0;
        if (layoutVariant % 3 == 0) {
            drawFrameBuffered(8 + stepX[shotStepIndex], 0x4D - stepY[shotStepIndex],
                    images[8], srcX[shotStepIndex], 0,
                    srcW[shotStepIndex], 0x29, 4);

        } else {
            if (layoutVariant % 4 == 0) {
                drawFrameBuffered(16 + stepX[shotStepIndex], 0x4D - stepY[shotStepIndex],
                        images[8], srcX[shotStepIndex], 0,
                        srcW[shotStepIndex], 0x29, 4);

            } else {
                if (layoutVariant % 5 == 0) {
                    drawFrameBuffered(24 + stepX[shotStepIndex], 0x4D - stepY[shotStepIndex],
                            images[8], srcX[shotStepIndex], 0,
                            srcW[shotStepIndex], 0x29, 4);

                }
            }
        }
        // One step per request; bonusTimer is reset each time the recruit lands on the top step of
        // the current pile.
        recruitStep++;
        // The reset recruitStep is one past the row count of the grid drawn for that variant: 5 rows
        // for 3, 4 rows for 4, 3 rows for 5.
        if (layoutVariant % 3 == 0 && recruitStep == 6) {
            bonusTimer = 0;
        }
        if (layoutVariant % 4 == 0 && recruitStep == 5) {
            bonusTimer = 0;

        }
        if (layoutVariant % 5 == 0 && recruitStep == 4) {
            bonusTimer = 0;
        }
        // Cleared so the row advances once per request and recruitStep is not increased again on
        // the next draw.
        bulletRowPending = false;
    } else {
        // The resting spot is 8 + 9 * (recruitStep - 1), 77 - 14 * (recruitStep - 1) for variant
        // 3; the others start 8 or 16 pixels further right.
        if (!animating) {
            if (layoutVariant % 3 == 0) {
                drawFrameBuffered(8 + (cellWidth * (recruitStep - 1)), 0x4D - (cellHeight * (recruitStep - 1)), (images[(8)]), 0, 0, 0x1C, 0x29, 4);

            } else {
                if (layoutVariant % 4 == 0) {
                    drawFrameBuffered(16 + (cellWidth * (recruitStep - 1)), 0x4D - (cellHeight * (recruitStep - 1)), (images[(8)]), 0, 0, 0x1C, 0x29, 4);

                } else {
                    if (layoutVariant % 5 == 0) {
                        drawFrameBuffered(24 + (cellWidth * (recruitStep - 1)), 0x4D - (cellHeight * (recruitStep - 1)), (images[(8)]), 0, 0, 0x1C, 0x29, 4);

                    }
                }
            }
        } else {
            // After a sergeant win the recruit plays its turn animation, which sets cycleDone,
            // unless it fell from past the top, which sets bossDefeated2 instead. sergeantWonRace
            // is cleared here after one step.
            if (sergeantWonRace && !(recruitWonRace == true)) {
                if (layoutVariant % 3 == 0) {
                    if (recruitStep == 7 && bonusFlag) {
                        bossDefeated2 = true;
                        bonusFlag = false;
                    } else {
                        animateLeftTurn();
                    }
                    sergeantWonRace = false;
                } else {
                    if (layoutVariant % 4 == 0) {
                        if (recruitStep == 6) {
                            bossDefeated2 = true;
                            bonusFlag = false;

                        } else {
                            animateLeftTurn();
                        }
                        sergeantWonRace = false;

                    } else {
                        if (layoutVariant % 5 == 0) {
                            if (recruitStep == 5) {
                                bossDefeated2 = true;
                                bonusFlag = false;
                            } else {
                                animateLeftTurn();
                            }
                            sergeantWonRace = false;
                        }
                    }
                }
            } else {
                // After a recruit win the recruit plays its right turn, which sets exitPending.
                if (recruitWonRace && !sergeantWonRace) {
                    animateRightTurn();
                    recruitWonRace = false;
                }
            }
        }
    }
}


    /**
     * Set on the last frame of animateLeftFlash and animateRightFlash; resetAfterRound and
     * resolveTurn pair them with cycleDone or exitPending.
     */
    boolean dead = false;
    boolean dealerReady = false;

    /**
     * The icon rolls draw from random and prepareRound from altRandom, so draws on one never shift
     * the other's sequence.
     */
    // Random source for delays and layout variants
    /** Random number generator. */
    private static Random random = new Random();
    public static Random altRandom = new Random();

    boolean guarding = false;
    /**
     * Passed as the frame index to drawFrameBuffered, where 0 selects sheet 3.
     */
    private static final int TOP_LEFT = 0;
    boolean initialized = false;
    int stepCounter = 0;
    Form setupForm;
    Form inputForm = null;
    TextField inputField = null;
    private int tickCount = 0;
    /**
     * Same five entries as menuItems.
     */
    public static final String[] PAUSE_MENU_ITEMS = {"Resume Game", "Setup", "Help", "Return Menu", "Quit"};
    int menuIndex = 0;
    /**
     * Set when the recruit passes the top; animateFinish runs while it holds and resetAfterRound
     * clears it.
     */
    boolean bonusPending = false;

    /**
     * Flags a win, a loss or a bonus from the current positions of both sides.
     */
    private void checkWin(Graphics graphics) {
        if (layoutVariant % 3 == 0) {
            // Each divisor has its own sergeantStep threshold, one lower per branch: 6 here, 5 for
            // "% 4" and 4 for "% 5". A recruitStep equal to that threshold is pulled back one step, so
            // recruitStep 6 becomes 5 here.
            if (sergeantStep >= 6) {
                if (recruitStep == 6) recruitStep = 5;
                animating = true;
                sergeantWonRace = true;
                if (soundOn) playPlayer(2, 4, 1);
            } else if (recruitStep == 6) {
                bonusTimer++;
                sergeantStepPending = false;
                if (bonusTimer > 1) {
                    animating = true;
                    if (soundOn) playPlayer(2, 5, 1);
                    recruitWonRace = true;
                }
            } else if (recruitStep == 7) {
                animating = true;
                sergeantStepPending = false;
                sergeantWonRace = true;
                if (soundOn) playPlayer(2, 4, 1);
                bonusFlag = true;
                bonusPending = true;
                bestScoreShown = true;
            }
        } else if (layoutVariant % 4 == 0) {
            if (sergeantStep >= 5) {
                if (recruitStep == 5) recruitStep = 4;
                animating = true;
                sergeantWonRace = true;
                if (soundOn) playPlayer(2, 4, 1);
            } else if (recruitStep == 5) {
                bonusTimer++;
                sergeantStepPending = false;
                if (bonusTimer > 1) {
                    animating = true;
                    recruitWonRace = true;
                    if (soundOn) playPlayer(2, 5, 1);
                }
            } else if (recruitStep == 6) {
                animating = true;
                sergeantStepPending = false;
                sergeantWonRace = true;
                bonusFlag = true;
                bonusPending = true;
                bestScoreShown = true;
                if (soundOn) playPlayer(2, 4, 1);
            }
        } else if (layoutVariant % 5 == 0) {
            if (sergeantStep >= 4) {
                if (recruitStep == 4) recruitStep = 3;
                animating = true;
                if (soundOn) playPlayer(2, 4, 1);
                sergeantWonRace = true;
            } else if (recruitStep == 4) {
                bonusTimer++;
                sergeantStepPending = false;
                if (bonusTimer > 1) {
                    if (soundOn) playPlayer(2, 5, 1);
                    animating = true;
                    recruitWonRace = true;
                }
            } else if (recruitStep == 5) {
                if (soundOn) playPlayer(2, 4, 1);
                animating = true;
                sergeantStepPending = false;
                sergeantWonRace = true;
                bonusFlag = true;
                bonusPending = true;
                bestScoreShown = true;
            }
        }
    }

    /**
     * The draw point climbs one step per recruitStep. recruitStep 1 gives (10, 77), and recruitStep 3
     * gives (10 + 2 * 9, 77 - 2 * 14) = (28, 49) with the default cell size.
     */
    private void animateLeftTurn() {
        // Four-frame loop; the last frame marks the cycle as done.
        final int[] srcX = { 0, 28, 0, 28 };
        final int srcY = 41;
        final int srcW = 28;
        final int srcH = 41;
        final int layer = 4;
        int dstX = 10 + cellWidth * (recruitStep - 1);
        int dstY = 77 - cellHeight * (recruitStep - 1);
        if (leftFrame < 3) leftFrame++; else leftFrame = 0;
        drawFrameBuffered(dstX, dstY, images[8], srcX[leftFrame], srcY, srcW, srcH, layer);
        if (leftFrame == 3) cycleDone = true;
    }

    /**
     * Four-frame loop three pixels left of the left turn; recruitStep 2 draws at (16, 63).
     */
    private void animateRightTurn() {
        // Four-frame loop; the last frame sets exitPending.
        final int[] srcX = { 88, 91, 88, 91 };
        final int[] srcY = {  0, 41,  0, 41 };
        final int[] srcW = { 37, 34, 37, 34 };
        final int   srcH = 41;
        final int layer = 4;
        int dstX = 10 + cellWidth * (recruitStep - 1) - 3;
        int dstY = 77 - cellHeight * (recruitStep - 1);
        if (rightFrame < 3) rightFrame++; else rightFrame = 0;
        drawFrameBuffered(dstX, dstY, images[8], srcX[rightFrame], srcY[rightFrame], srcW[rightFrame], srcH, layer);
        if (rightFrame == 3) exitPending = true;
    }

    /**
     * Runs only while bonusPending is set. Three calls draw three sparks at fixed offsets from the
     * recruitStep position, then set bonusAnimationDone, which resetAfterRound takes as the end of
     * the bonus. At recruitStep 1 they land at (18, 89), (18, 137) and (18, 72).
     */
    private void animateFinish() {
        if(bonusPending)
        {
        switch (sparkStep)
        {
             case 0:
                  drawFrameBuffered(18 + cellWidth * (recruitStep - 1), 77 - cellHeight * (recruitStep - 1) + 12,
                          images[8], 58, 0, 30, 41, 4);
                  sparkStep++;
                break;
             case 1:
                 drawFrameBuffered(18 + cellWidth * (recruitStep - 1), 77 - cellHeight * (recruitStep - 1) + 60,
                         images[8], 57, 41, 34, 39, 4);
                 sparkStep++;
                 break;
            case 2:
                 drawFrameBuffered(18 + cellWidth * (recruitStep - 1), 77 - cellHeight * (recruitStep - 1) - 5,
                         images[8], 57, 41, 34, 39, 4);
                 sparkStep=0;
                 bonusAnimationDone = true;
                break;
        }
        }
    }

    private void animateLeftFlash() {
        // Four-frame loop; the last frame sets dead.
        final int[] srcX = { 63, 96, 63, 96 };
        final int srcY = 0;
        final int srcW = 31;
        final int srcH = 45;
        final int layer = 5;
        // Moves left as sergeantStep rises: sergeantStep 1 gives centerX + 31 and sergeantStep 3
        // gives centerX + 13. y follows 72 - 14 * (sergeantStep - 1).
        int dstX = centerX + 31 - cellWidth * (sergeantStep - 1);
        int dstY = 72 - cellHeight * (sergeantStep - 1);
        if (flashA < 3) flashA++; else flashA = 0;
        drawFrameBuffered(dstX, dstY, images[9], srcX[flashA], srcY, srcW, srcH, layer);
        if (flashA == 3) dead = true;
    }

    private void animateRightFlash() {
        // Four-frame loop; the last frame sets dealerReady.
        final int[] srcX = {   0, 129,   0, 129 };
        final int srcY = 0;
        final int srcW = 31;
        final int[] srcH = {  45,  44,  45,  44 };
        final int layer = 5;
        // Mirror of animateLeftFlash, moving right as sergeantStep rises: sergeantStep 1 gives
        // centerX - 55 and sergeantStep 3 gives centerX - 37.
        int dstX = centerX - 55 + cellWidth * (sergeantStep - 1);
        int dstY = 72 - cellHeight * (sergeantStep - 1);
        if (flashB < 3) flashB++; else flashB = 0;
        drawFrameBuffered(dstX, dstY, images[9], srcX[flashB], srcY, srcW, srcH[flashB], layer);
        if (flashB == 3) dealerReady = true;
    }

    /**
     * Shares flashB with animateRightFlash and uses five frames, so flashB can reach 4; the next
     * animateRightFlash call then wraps it to 0.
     */
    private void animateRightFlashIdle() {
        // Five-frame loop that sets no end flag.
        final int[] srcX = {   0, 129,   0, 129,   0 };
        final int[] srcH = {  45,  44,  45,  44,  45 };
        final int srcY = 0;
        final int srcW = 31;
        final int layer = 5;
        int dstX = centerX + 31 - cellWidth * (sergeantStep - 1);
        int dstY = 72 - cellHeight * (sergeantStep - 1);
        if (flashB < 4) flashB++; else flashB = 0;
        drawFrameBuffered(dstX, dstY, images[9], srcX[flashB], srcY, srcW, srcH[flashB], layer);
    }

    private void resetAfterRound() {
        // Each branch waits for both halves of a result. The win pair is cycleDone and
        // dealerReady, the loss pair is exitPending and dead, and bonusAnimationDone alone ends a
        // bonus. Until both flags of a pair are set, nothing is reset.
        if (cycleDone && dealerReady)
        {
            animating = false;
            animating = false;
            recruitStep = 1;
            sergeantStep = 1;
            sergeantWonRace = false;
            cycleDone = false;
            dealerReady = false;
            // A new pile is chosen and resultCounted cleared so the next result counts once, then
            // the game-end check runs.
            randomizeVariant();
            resultCounted = false;
            checkRoundEnd();
        }
        else if (exitPending && dead)
        {
            animating = false;
            recruitWonRace = false;
            recruitStep = 1;
            sergeantStep = 1;
            recruitWonRace = false;
            exitPending = false;
            dead = false;
            randomizeVariant();
            resultCounted = false;
            checkRoundEnd();
        }
        else if (bonusAnimationDone)
        {
            animating = false;
            sergeantWonRace = false;
            recruitStep=1;
            sergeantStep=1;
            bonusAnimationDone = false;
            bonusPending=false;
            randomizeVariant();
            resultCounted = false;
            checkRoundEnd();
        }
    }

    /**
     * Draws sergeant pips leftwards from centerX + 45 and recruit pips rightwards from centerX -
     * 49 into the buffer.
     */
    private void drawHitCounters() {
        // resultCounted lets each result add exactly one mark, however many frames are drawn while
        // sergeantWonRace or recruitWonRace stays set.
        if (sergeantWonRace  && !resultCounted) {
            raceSergeantScore = raceSergeantScore +1;
            resultCounted = true;
        }
        else if(recruitWonRace && !resultCounted)
        {
            raceRecruitScore = raceRecruitScore + 1;
            resultCounted = true;
        }
        // Counts of 0 or above 5 draw no sergeant pips.
        switch (raceSergeantScore) {
            case 1:
                drawFrameBuffered(centerX + 45 + 0 * 7 , centerY + 57, images[3], 50, 0, 7, 5, TOP_LEFT);
                break;
            case 2:
                for (int a = 0; a < 2; a++) {
                    drawFrameBuffered(centerX + 45 - 7 * a, centerY + 57, images[3], 50, 0, 7, 5, TOP_LEFT);
                }
                break;
            case 3:
                for (int a = 0; a < 3; a++) {
                    drawFrameBuffered(centerX + 45 - 7 * a, centerY + 57, images[3], 50, 0, 7, 5, TOP_LEFT);
                }
                break;
            case 4:
                for (int a = 0; a < 4; a++){
                    drawFrameBuffered(centerX + 45 - 7 * a, centerY + 57, images[3], 50, 0, 7, 5, TOP_LEFT);
                }
                break;
            case 5:
                for (int a = 0; a < 5; a++) {
                    drawFrameBuffered(centerX + 45 - 7 * a , centerY + 57, images[3], 50, 0, 7, 5, TOP_LEFT);
                }
            default:
                // Do Nothing
                break;
        }
        switch (raceRecruitScore) {
            case 1:
                drawFrameBuffered(centerX - 49 + 0 * 7, centerY + 57, images[3], 50, 0, 7, 5, TOP_LEFT);
                break;
            case 2:
                for (int a = 0; a < 2; a++) {
                    drawFrameBuffered(centerX - 49 + 7 * a, centerY + 57, images[3], 50, 0, 7, 5, TOP_LEFT);
                }
                break;
            case 3:
                for (int a = 0; a < 3; a++) {
                    drawFrameBuffered(centerX - 49 + 7 * a, centerY + 57, images[3], 50, 0, 7, 5, TOP_LEFT);
                }
                break;
            case 4:
                for (int a = 0; a < 4; a++){
                    drawFrameBuffered(centerX - 49 + 7 * a, centerY + 57, images[3], 50, 0, 7, 5, TOP_LEFT);
                }
                break;
            case 5:
                for (int a = 0; a < 5; a++) {
                    drawFrameBuffered(centerX - 49 + 7 * a , centerY + 57, images[3], 50, 0, 7, 5, TOP_LEFT);
                }
                break;
            default:
                // Do Nothing
                break;
        }
    }

    /**
     * Five marks on either side end the game, which is the most drawHitCounters can show. In
     * challengeMode the first win ends it, and the losses so far are kept in savedScore.
     */
    private void checkRoundEnd() {
        if(challengeMode == false)
        {
            if(gameThread.timer <= 0 || raceSergeantScore == 5 || raceRecruitScore == 5 )
            {
                gameThread.state = GameThread.STATE_RACE_TO_THE_TOP_RESULT;
            }
        }
        else if (challengeMode == true) {
            if (raceSergeantScore == 1) {
                gameThread.state = GameThread.STATE_RACE_TO_THE_TOP_RESULT;
                savedScore = raceRecruitScore;
            }
        }
    }

    private void drawBackground(Graphics graphics) {
        // Full-screen background image.
        graphics.drawImage(images[10], 0, 0, 0);
    }

    /**
     * Sets blinking so the left icons are drawn for three paints.
     */
    private void rollLeftPattern() {
        // Picks 3, 4 or 5 at random.
        leftRoll = Math.abs(random.nextInt()) % 3 + 3;
        blinking = true;
    }

    private void rollRightPattern() {
        // Picks 3, 4 or 5 at random.
        rightRoll = Math.abs(random.nextInt()) % 3 + 3;
        fading = true;
    }

    /**
     * Uses altRandom, so it does not shift the icon rolls.
     */
    private void prepareRound() {
        // Picks 0, 1 or 2 at random.
        randomSide = Math.abs(altRandom.nextInt())%3;
    }

    private void drawPanel(Graphics graphics) {
        // Top bar, drawn in two halves.
        drawFrame(graphics, 0, 0, images[16], 0, 0, 64, 17, 11);
        drawFrame(graphics, 64, 0, images[16], 0, 17, 63, 17, 11);
    }

    /**
     * The order of tests matters. A pending flash is drawn once and cleared first. Otherwise
     * leftIconsDone with no strike or penalty starts the guard animation through hintShown, and a
     * strike or penalty arms drawLeftStrike or drawRightStrike.
     */
    private void drawLeftPlayer(Graphics graphics) {
        if(flashing)
        {
            // The flash frame is drawn normally for moveDir 1 and mirrored for -1 and 0.
            if (moveDir == 1){
                drawFrame(graphics, 16 + cellSpacing * moveDir, 39,images[13],0, 0, 38, 75, 8);
            }
            else if (moveDir == -1 || moveDir == 0){
                drawTiledRow(graphics, 16 + cellSpacing * moveDir, 39,images[13],0, 0, 38, 75);
            }
            flashing = false;
        }
        else if(leftIconsDone && !gameThread.choseFirst && !gameThread.choseOther)
        {
            hintShown= true;
            drawLeftStatic(graphics);
        }
        else if(gameThread.choseFirst)
        {
            drawLeftStatic(graphics);
            leftStriking = true;
        }
        else if(gameThread.choseOther)
        {
            drawLeftStatic(graphics);
            penaltyPending = true;
        }
        else
        {
            // Idle pose: upper body at y 39 and legs at y 75 from sheet 15.
            drawFrame(graphics, 16,39,images[15],0, 0, 38, 38, 10);
            drawFrame(graphics, 16, 75, images[15],0, 38, 31, 40, 10);
        }
    }

    /**
     * Two-frame attack when attackPending holds, otherwise the static icon with its follow-up
     * flag, or the idle pose.
     */
    private void drawRightPlayer(Graphics graphics) {
        if (attackPending)
        {
            // Two frames. The first is at home x 81 and the second is shifted by cellSpacing *
            // sergeantMoveDir, for example 81 + 15 * 2 = 111 when sergeantMoveDir is 2.
            switch(attackFrame)
            {
                case 0:
                    drawFrame(graphics, 81,38,images[15],38, 0, 30, 37, 10);
                    drawFrame(graphics, 81,72,images[15],38, 37, 31, 42, 10);
                    attackFrame++;
                    break;
                case 1:
                    drawFrame(graphics, 81 + cellSpacing * sergeantMoveDir,38,images[15],38, 0, 30, 37, 10);
                    drawFrame(graphics, 81 + cellSpacing * sergeantMoveDir,72,images[15],38, 37, 31, 42, 10);
                    attackFrame = 0;
                    attackPending = false;
                    break;
                default:
                    // Do Nothing
            }
        }
        else if(rightPending)
        {
            drawRightStatic(graphics);
            pendingShot = true;

        }
        else if(alarmOn)
        {
            drawRightStatic(graphics);
            dropping = true;
        }

        else
        {
             drawFrame(graphics, 81,38,images[15],38, 0, 30, 37, 10);
             drawFrame(graphics, 81,72,images[15],38, 37, 31, 42, 10);
        }

    }

    /**
     * Three-call cycle. A roll of 3, 4 or 5 picks x 0, 22 or 42, and for those values exactly one
     * remainder test matches. The initial roll of 0 also matches the first test. The last call
     * sets leftIconsDone, which drawLeftPlayer needs before it can start the guard animation.
     */
    private void drawLeftIcons(Graphics graphics)
    {
        int leftX = 0;
        int guardX = 22;
        int rightX = 42;
        int y = 16;

        switch(leftIconStep)
        {
            case 0:
                leftVisible = false;
                if(leftRoll % 3 == 0)
                {
                    drawFrame(graphics, leftX, y, images[14],31, 0, 18, 28, 9);
                }
                else if(leftRoll % 4 == 0)
                {
                    drawFrame(graphics, guardX, y, images[14],31, 0, 18, 28, 9);

                }
                else if(leftRoll % 5 == 0)
                {
                    drawFrame(graphics, rightX, y, images[14],31, 0, 18, 28, 9);
                }
                leftIconStep = leftIconStep + 1;
                break;
            case 1:
                if(leftRoll % 3 == 0)
                {
                    drawFrame(graphics, leftX, y, images[14],31, 0, 18, 28, 9);
                }
                else if(leftRoll % 4 == 0)
                {
                    drawFrame(graphics, guardX, y, images[14],31, 0, 18, 28, 9);
                }
                else if(leftRoll % 5 == 0)
                {
                    drawFrame(graphics, rightX, y, images[14],31, 0, 18, 28, 9);
                }
                leftIconStep = leftIconStep+ 1;
                break;
            case 2:
                if(leftRoll % 3 == 0)
                {
                    drawFrame(graphics, leftX, y, images[14],31, 0, 18, 28, 9);

                }
                else if(leftRoll % 4 == 0)
                {
                    drawFrame(graphics, guardX, y, images[14],31, 0, 18, 28, 9);
                }
                else if(leftRoll % 5 == 0)
                {
                    drawFrame(graphics, rightX, y, images[14],31, 0, 18, 28, 9);
                }
                if(leftVisible  == false)
                {
                    leftVisible =true;
                }
                leftIconsDone = true;
                blinking = false;
                leftIconStep = 0;
                break;
            default:
                // Do Nothing
        }
    }

    /**
     * Same three-call cycle as drawLeftIcons at x 65, 86 or 106; the last call clears fading.
     */
    private void drawRightIcons(Graphics graphics)
    {
        int leftX = 65;
        int guardX = 86;
        int rightX = 106;
        int y = 16;

        switch(rightIconStep)
        {
            case 0:
                hudDirty = false;
                if(rightRoll % 3 == 0)
                {
                    drawFrame(graphics, leftX, y, images[14],31, 0, 18, 28, 9);

                }
                else if(rightRoll % 4 == 0)
                {
                    drawFrame(graphics, guardX, y, images[14],31, 0, 18, 28, 9);
                }
                else if(rightRoll % 5 == 0)
                {
                    drawFrame(graphics, rightX, y, images[14],31, 0, 18, 28, 9);
                }
                rightIconStep = rightIconStep + 1;
                break;
            case 1:
                if(rightRoll % 3 == 0)
                {
                    drawFrame(graphics, leftX, y, images[14],31, 0, 18, 28, 9);
                }
                else if(rightRoll % 4 == 0)
                {
                    drawFrame(graphics, guardX, y, images[14],31, 0, 18, 28, 9);
                }
                else if(rightRoll % 5 == 0)
                {
                    drawFrame(graphics, rightX, y, images[14],31, 0, 18, 28, 9);
                }
                rightIconStep = rightIconStep+ 1;
                break;
            case 2:
                if(rightRoll % 3 == 0)
                {
                    drawFrame(graphics, leftX, y, images[14],31, 0, 18, 28, 9);

                }
                else if(rightRoll % 4 == 0)
                {
                    drawFrame(graphics, guardX, y, images[14],31, 0, 18, 28, 9);
                }
                else if(rightRoll % 5 == 0)
                {
                    drawFrame(graphics, rightX, y, images[14],31, 0, 18, 28, 9);
                }
                fading = false;
                if(hudDirty == false)
                {
                    hudDirty =true;
                }
                rightIconStep = 0;
                break;
            default:
                // Do Nothing
        }
    }

    /**
     * Larger 31 by 28 icon at y 82; a roll of 3, 4 or 5 picks x 0, 13 or 32.
     */
    private void drawLeftStatic(Graphics graphics)
    {
        int leftX = 0;
        int guardX = 13;
        int rightX = 32;
        int y = 82;

            if(leftRoll % 3 == 0)
            {
                drawFrame(graphics, leftX, y, images[14],0, 0, 31, 28, 9);

            }
            else if(leftRoll % 4 == 0)
            {
                drawFrame(graphics, guardX, y, images[14],0, 0, 31, 28, 9);
            }
            else if(leftRoll % 5 == 0)
            {
                drawFrame(graphics, rightX, y, images[14],0, 0, 31, 28, 9);

            }
    }

    /**
     * Same as drawLeftStatic at x 52, 65 or 84.
     */
    private void drawRightStatic(Graphics graphics)
    {
        int leftX = 52;
        int guardX = 65;
        int rightX = 84;
        int y = 82;
        if(rightRoll % 3 == 0)
        {
            drawFrame(graphics, leftX, y, images[14],0, 0, 31, 28, 9);

        }
        else if(rightRoll % 4 == 0)
        {
            drawFrame(graphics, guardX, y, images[14],0, 0, 31, 28, 9);
        }
        else if(rightRoll % 5 == 0)
        {
            drawFrame(graphics, rightX, y, images[14],0, 0, 31, 28, 9);

        }
    }

    private void drawLeftStrike(Graphics graphics)
    {
        // Four-frame animation; the last frame clears the strike and sets cycleDone.
        if (leftStriking)
        {
            switch(leftStrikeFrame)
            {
                case 0:
                    drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[15],0, 0, 38, 38, 10);
                    drawFrame(graphics, 16 + cellSpacing * moveDir, 75, images[15],0, 38, 31, 40, 10);
                    leftStrikeFrame++;
                    break;
                case 1:
                    // While dropping holds, frames 1 and 3 draw the upper body two pixels lower.
                    if(dropping)
                    {
                        drawFrame(graphics, 16 + cellSpacing * moveDir,41,images[15],0, 0, 38, 38, 10);
                    }
                    else
                    {
                        drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[15],0, 0, 38, 38, 10);
                    }
                    drawFrame(graphics, 16 + cellSpacing * moveDir, 75, images[15],0, 38, 31, 40, 10);
                    leftStrikeFrame++;
                    break;
                case 2:
                    drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[15],0, 0, 38, 38, 10);
                    drawFrame(graphics, 16 + cellSpacing * moveDir, 75, images[15],0, 38, 31, 40, 10);
                    leftStrikeFrame++;
                    break;
                case 3:
                    if(dropping)
                    {
                        drawFrame(graphics, 16 + cellSpacing * moveDir,41,images[15],0, 0, 38, 38, 10);
                    }
                    else
                    {
                        drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[15],0, 0, 38, 38, 10);
                    }
                    drawFrame(graphics, 16 + cellSpacing * moveDir, 75, images[15],0, 38, 31, 40, 10);
                    leftStrikeFrame = 0;
                    // Clearing choseFirst here stops drawLeftPlayer from arming leftStriking again
                    // next frame. cycleDone pairs with dealerReady in resetAfterRound.
                    gameThread.choseFirst =false;
                    leftStriking = false;
                    cycleDone = true;
                    leftIconsDone = false;
                    blocked = false;
                    sergeantPointCounted = false;
                    break;
                default:
                    //Do Nothing
            }

        }

    }

    /**
     * Four frames of the penalty sprite from sheet 13; the last frame clears choseOther and
     * penaltyPending and sets exitPending.
     */
    private void drawRightStrike(Graphics graphics)
    {
        if (penaltyPending)
        {
            switch(rightStrikeFrame)
            {
                case 0:
                    if (moveDir == 1 || moveDir == 0)
                    {
                        drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[13],38, 0, 36, 75, 8);
                    }
                    else if (moveDir == -1)
                    {
                        drawTiledRow(graphics,16 + cellSpacing * moveDir,39,images[13],38, 0, 36, 75);
                    }
                    rightStrikeFrame++;
                    break;
                case 1:
                    if (moveDir == 1 || moveDir == 0)
                    {
                        drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[13],38, 0, 36, 75, 8);
                    }
                    else if (moveDir == -1)
                    {
                        drawTiledRow(graphics, 16 + cellSpacing * moveDir,39,images[13],38, 0, 36, 75);
                    }
                    rightStrikeFrame++;
                    break;
                case 2:
                    if (moveDir == 1 || moveDir == 0)
                    {
                        drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[13],38, 0, 36, 75, 8);
                    }
                    else if (moveDir == -1)
                    {
                        drawTiledRow(graphics, 16 + cellSpacing * moveDir,39,images[13],38, 0, 36, 75);
                    }
                    rightStrikeFrame++;
                    break;
                case 3:
                    if (moveDir == 1 || moveDir == 0)
                    {
                        drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[13],38, 0, 36, 75, 8);
                    }
                    else if (moveDir == -1)
                    {
                        drawTiledRow(graphics, 16 + cellSpacing * moveDir,39,images[13],38, 0, 36, 75);
                    }
                    rightStrikeFrame=0;
                    gameThread.choseOther = false;
                    penaltyPending = false;
                    leftIconsDone = false;
                    exitPending = true;
                    sergeantPointCounted = false;
                    break;
                default:
                    // Do Nothing
            }
        }
    }

    /**
     * Four identical frames act as a delay; the last one sets dead and clears hintShown.
     */
    private void drawLeftGuard(Graphics graphics)
    {
        if (hintShown)
        {
            switch(leftGuardFrame)
            {
                case 0:
                    drawFrame(graphics, 16 ,39 ,images[13],0, 75, 38, 76, 8);
                    leftGuardFrame++;
                    break;
                case 1:
                    drawFrame(graphics, 16 ,39 ,images[13],0, 75, 38, 76, 8);
                    leftGuardFrame++;
                    break;
                case 2:
                    drawFrame(graphics, 16 ,39 ,images[13],0, 75, 38, 76, 8);
                    leftGuardFrame++;
                    break;
                case 3:
                    drawFrame(graphics, 16 ,39 ,images[13],0, 75, 38, 76, 8);
                    leftGuardFrame=0;
                    hintShown = false;
                    leftIconsDone = false;
                    dead = true;
                    sergeantPointCounted = false;
                    break;
                default:
                    // Do Nothing
            }
        }
    }

    /**
     * Four frames of the right body; frames 1 and 3 sit two pixels lower while a penalty or hint
     * is showing. The last frame sets dealerReady.
     */
    private void drawRightGuard(Graphics graphics)
    {
        if (pendingShot)
        {
            switch(rightGuardFrame)
            {
                case 0:
                    drawFrame(graphics, 81 + cellSpacing * sergeantMoveDir,38,images[15],38, 0, 30, 37, 10);
                    drawFrame(graphics,81 + cellSpacing * sergeantMoveDir, 72, images[15],38, 37, 31, 42, 10);
                    rightGuardFrame++;
                    break;
                case 1:
                    if(penaltyPending || hintShown)
                    {
                        drawFrame(graphics, 81 + cellSpacing * sergeantMoveDir,40,images[15],38, 0, 30, 37, 10);
                    }
                    else
                    {
                        drawFrame(graphics, 81 + cellSpacing * sergeantMoveDir,38,images[15],38, 0, 30, 37, 10);
                    }
                    drawFrame(graphics,81 + cellSpacing * sergeantMoveDir, 72, images[15],38, 37, 31, 42, 10);
                    rightGuardFrame++;
                    break;
                case 2:
                    drawFrame(graphics, 81 + cellSpacing * sergeantMoveDir,38,images[15],38, 0, 30, 37, 10);
                    drawFrame(graphics,81 + cellSpacing * sergeantMoveDir, 72, images[15],38, 37, 31, 42, 10);
                    rightGuardFrame++;
                    break;
                case 3:
                    if(penaltyPending || hintShown)
                    {
                        drawFrame(graphics, 81 + cellSpacing * sergeantMoveDir,40,images[15],38, 0, 30, 37, 10);
                    }
                    else
                    {
                        drawFrame(graphics, 81 + cellSpacing * sergeantMoveDir,38,images[15],38, 0, 30, 37, 10);
                    }
                    drawFrame(graphics,81 + cellSpacing * sergeantMoveDir, 72, images[15],38, 37, 31, 42, 10);
                    rightPending = false;
                    pendingShot = false;
                    rightGuardFrame = 0;
                    dealerReady = true;
                    break;
                default:
                    // Do Nothing
            }
        }
    }

	
	/**
	 * Set at the end of animateSelector; resolveTurn accepts it in place of dealerReady.
	 */
	boolean scrolling = false;


	boolean panelVisible = false;
	boolean upPressed = false;
	boolean leftPressed = false;

	/**
	 * 19 is the start value of the pick fields. States 12, 15 and 17 roll new picks only when all
	 * their fields hold it.
	 *
	 * Rolled values are compared against 0, 1 and 2. 19 matches none, so before a roll the idle
	 * columns are drawn and no indicator is shown.
	 *
	 * The starting values of 19 match none of the 0, 1 or 2 cases in drawCardLayout or
	 * drawRoundResult, so no cards are drawn and nothing is scored until the roll methods have
	 * run.
	 */
	int oddCardColumn = 19;
	int pairFace = 19;
	int oddCardFace = 19;
	int seekSergeantRoll = 19;
	boolean timedOut = false;
	int roundNumber = 0;
	int tick = 0;

	private void animateSelector(Graphics graphics)
	{
		// four frames of the drop animation, then the drop is finished
		if (dropping)
		{
			switch (selectorFrame)
			{
				case 0:
				// All four frames draw the same image, so the four steps only add delay. The x
				// position steps by cellSpacing, so sergeantMoveDir 2 gives 81 + 30 = 111.
				drawFrame(graphics,81 + (cellSpacing * sergeantMoveDir), 12 + 26, images[13], 43,75,31,76,8);
				selectorFrame++;
				break;
				case 1:
				drawFrame(graphics,81 + (cellSpacing * sergeantMoveDir), 12 + 26, images[13], 43,75,31,76,8);
				selectorFrame++;
				break;
				case 2:
				drawFrame(graphics,81 + (cellSpacing * sergeantMoveDir), 12 + 26, images[13], 43,75,31,76,8);
				selectorFrame++;
				break;
				case 3:
				drawFrame(graphics,81 + (cellSpacing * sergeantMoveDir), 12 + 26, images[13], 43,75,31,76,8);
				selectorFrame=0;
				// Clearing recruitPointCounted here lets drawScorePips count the next drop. Setting
				// scrolling lets resolveTurn finish a turn that is waiting on dealerReady or scrolling.
				alarmOn = false;
				dropping = false;
				recruitPointCounted = false;
				scrolling = true;
				break;
			}
		}		
	}

	/**
	 * Each of the six branches pairs one left end flag (cycleDone, exitPending, dead) with one
	 * right end flag (dealerReady, scrolling). The first full pair rolls the next round, clears
	 * both flags and checks for the end.
	 */
	void resolveTurn()
	{
		if(cycleDone && dealerReady)
		{
			// prepare a new round unless both counters are full
			if(evasiveRecruitScore!=5 || evasiveSergeantScore!=5)
			{				
				prepareRound();
				rollRightPattern();
				rollLeftPattern();
			}
			//reset status flags
			cycleDone=false;
			dealerReady=false;
			// The end check runs after the flags are cleared, so the state change is the last
			// thing the turn does.
			checkGameOver();
		}
		else if(cycleDone && scrolling)
		{
			if(evasiveRecruitScore!=5 || evasiveSergeantScore!=5)
			{				
				prepareRound();
				rollRightPattern();
				rollLeftPattern();				
			}			
			cycleDone=false;
			scrolling=false;
			checkGameOver();
		}
		
		else if(exitPending && dealerReady)
		{
			if(evasiveRecruitScore!=5 || evasiveSergeantScore!=5)
			{				
				prepareRound();
				rollRightPattern();
				rollLeftPattern();
			}
			exitPending=false;
			dealerReady=false;
			checkGameOver();
		}
		else if(exitPending && scrolling)
		{
			if(evasiveRecruitScore!=5 || evasiveSergeantScore!=5)
			{				
				prepareRound();
				rollRightPattern();
				rollLeftPattern();				
			}			
			exitPending=false;
			scrolling=false;
			checkGameOver();
		}
		
		
		else if(dead && dealerReady)
		{
			if(evasiveRecruitScore!=5 || evasiveSergeantScore!=5)
			{	
				prepareRound();				
				rollRightPattern();
				rollLeftPattern();
			}			
			dead=false;
			dealerReady=false;
			checkGameOver();
		}
		else if(dead && scrolling)
		{
			if(evasiveRecruitScore!=5 || evasiveSergeantScore!=5)
			{
				prepareRound();				
				rollRightPattern();
				rollLeftPattern();				
			}			
			dead=false;
			scrolling=false;
			checkGameOver();
		}		
	}
	
	/**
	 * Adds a recruit point once per drop and a sergeant point once per hint or penalty, then draws
	 * both rows of pips.
	 */
	private void drawScorePips(Graphics graphics)
	{
		// count each event only once, then draw both counters as pips
		if(dropping && !recruitPointCounted)
		{
			evasiveRecruitScore++;
			recruitPointCounted = true;
		}
		else if ((hintShown || penaltyPending) && !sergeantPointCounted)
		{
			evasiveSergeantScore++;
			sergeantPointCounted = true;
		}
		
				
				switch (evasiveSergeantScore)
				{
					case 1:
					// right-hand pips
					for(int k=0; k<1; k++)
					{
					drawFrame(graphics,centerX + 45 - (k * 7),57+ centerY, images[3], 50,0,7,5,0);
					}
					break;
					case 2:
					for(int k=0; k<2; k++)
					{
					drawFrame(graphics,centerX + 45 - (k * 7),57+ centerY, images[3], 50,0,7,5,0);
					}
					break;
					case 3:
					for(int k=0; k<3; k++)
					{
					drawFrame(graphics,centerX + 45 - (k * 7),57+ centerY, images[3], 50,0,7,5,0);
					}
					break;
					case 4:
					for(int k=0; k<4; k++)
					{
					drawFrame(graphics,centerX + 45 - (k * 7),57+ centerY, images[3], 50,0,7,5,0);
					}
					break;
					case 5:
					for(int k=0; k<5; k++)
					{
					drawFrame(graphics,centerX + 45 - (k * 7),57+ centerY, images[3], 50,0,7,5,0);
					}
					break;					
					default:
					break;
				}
						
			switch (evasiveRecruitScore)
			{
				case 1:
				// left-hand pips
				for(int k=0; k<1; k++)
				{				
				drawFrame(graphics,centerX - 49 + (k * 7),57+ centerY, images[3], 50,0,7,5,0);
				}
				break;
				case 2:
				for(int k=0; k<2; k++)
				{
				drawFrame(graphics,centerX - 49 + (k * 7),57+ centerY, images[3], 50,0,7,5,0);
				}
				break;
				case 3:
				for(int k=0; k<3; k++)
				{
				drawFrame(graphics,centerX - 49 + (k * 7),57+ centerY, images[3], 50,0,7,5,0);
				}
				break;
				case 4:
				for(int k=0; k<4; k++)
				{
				drawFrame(graphics,centerX - 49 + (k * 7),57+ centerY, images[3], 50,0,7,5,0);
				}
				break;
				case 5:
				for(int k=0; k<5; k++)
				{
				drawFrame(graphics,centerX - 49 + (k * 7),57+ centerY, images[3], 50,0,7,5,0);
				}
				break;
				default:
				break;
			}
		}
		
		private void checkGameOver()
		{
			if(!challengeMode)
			{
				// the game ends when time runs out or a counter is full
				if(gameThread.timer<=0 || evasiveSergeantScore>=5 || evasiveRecruitScore>=5)
				{
					gameThread.state = GameThread.STATE_EVASIVE_MANEUVERS_RESULT;
				}
			}
			else
			{
				// in this mode a single right-hand count ends the game
				if(evasiveSergeantScore>=1)
				{
					gameThread.state = GameThread.STATE_EVASIVE_MANEUVERS_RESULT;
					savedScore = evasiveRecruitScore;
				}
			}
		}		
				
	/**
	 * 0, 1 or 2: the column of the odd card.
	 */
	private void rollOddCardColumn()
	{
		oddCardColumn = Math.abs(random.nextInt()) % 3;
	}

	private void rollPairFace()
	{
		pairFace = Math.abs(random.nextInt()) % 3;
	}

	/**
	 * Clears the answer keys first, so a key pressed during the last layout is not counted for
	 * this one; oddCardFace is 0 or 1.
	 */
	private void resetAndRollOddCardFace()
	{
		//clear the answer keys
		gameThread.answerA = false;
		gameThread.answerB = false;
		gameThread.answerC = false;
		oddCardFace = Math.abs(random.nextInt()) % 2;
	}
		
	/**
	 * 0 to 3; paint only tests it against 19.
	 */
	private void rollSeekSergeant()
	{
		seekSergeantRoll = Math.abs(random.nextInt()) % 4;
	}
	
	/**
	 * The right key follows the odd card's position in drawCardLayout: oddCardColumn 0 puts it on the
	 * right (x 87) and wants answerC, 1 puts it on the left (x 5) and wants answerA, 2 puts it in
	 * the middle (x 46) and wants answerB.
	 */
	private void drawRoundResult(Graphics graphics)
	{
		// oddCardColumn tells which answer key is the right one for this layout
		if (gameThread.answer)
		{
			// gameThread.answer is set by drawCardLayout's middle step, so a right key seen there
			// scores without checking timedOut.
			drawIndicatorOn(graphics);
			if(soundOn)
			{			
				playPlayer(2,1,1);
			}							
			gameThread.answerC = false;
			seekRecruitScore++;
			gameThread.answer = false;
			gameThread.answerA = false;
			gameThread.answerB = false;
			gameThread.answerC = false;
		}
		else if(oddCardColumn==0)
		{
			// A timeout is checked before the keys, so any wrong key pressed in the same frame is
			// cleared without costing points. Each timeout adds one to seekSergeantScore.
			if(timedOut)
			{
				drawIndicatorOff(graphics);
				if(soundOn)
				{							
					playPlayer(2,2,1);
				}							
				if(timedOut)
				{
					timedOut = false;
				}
				if(gameThread.answerA)
				{
					gameThread.answerA = false;
				}				
				if(gameThread.answerB)
				{
					gameThread.answerB = false;
				}				
				seekSergeantScore++;				
			}
			else if(gameThread.answerC)
			{			
				if(soundOn)
				{			
					playPlayer(2,1,1);
				}							
				drawIndicatorOn(graphics);
				gameThread.answerC = false;
				seekRecruitScore++;
			}
			else if(gameThread.answerA || gameThread.answerB)
			{								
				if(soundOn)
				{			
					playPlayer(2,2,1);
				}										
				// a wrong answer costs two points
				if(seekRecruitScore>=2)
				{
					seekRecruitScore=seekRecruitScore-2;	
				}
				if(gameThread.answerA)
				{
					gameThread.answerA = false;
				}
				if(gameThread.answerB)
				{
					gameThread.answerB = false;
				}
			}
		}
		else if(oddCardColumn==1)
		{
			if(timedOut)
			{				
				if(soundOn)
				{							
					playPlayer(2,2,1);																	
				}
				drawIndicatorOff(graphics);
				if(timedOut)
				{
					timedOut = false;
				}
				if(gameThread.answerC)
				{
					gameThread.answerC = false;
				}
				if(gameThread.answerB)
				{
					gameThread.answerB = false;
				}
				seekSergeantScore++;
			}								
			else if(gameThread.answerA)
			{
				if(soundOn)
				{			
					playPlayer(2,1,1);
				}												
				drawIndicatorOn(graphics);
				gameThread.answerA = false;
				seekRecruitScore++;
			}
			else if(gameThread.answerC || gameThread.answerB)
			{
				// Same penalty as column 0: two points off while the count holds at least 2, so 1
				// stays 1.
				if(seekRecruitScore>=2)
				{
					seekRecruitScore=seekRecruitScore-2;
				}
				if(soundOn)																	
				{							
					playPlayer(2,2,1);					
				}												
				if(gameThread.answerC)
				{
					gameThread.answerC = false;
				}
				if(gameThread.answerB)
				{
					gameThread.answerB = false;
				}
			}								
		}
		else if(oddCardColumn==2)
		{
			if(timedOut)
			{
				if(soundOn)																	
				{							
					playPlayer(2,2,1);					
				}								
				drawIndicatorOff(graphics);
				if(timedOut)
				{
					timedOut = false;
				}
				if(gameThread.answerA)
				{
					gameThread.answerA = false;
				}
				if(gameThread.answerC)
				{
					gameThread.answerC = false;
				}
				seekSergeantScore++;
			}
			else if(gameThread.answerB)
			{
				if(soundOn)																	
				{							
					playPlayer(2,1,1);							
				}								
				drawIndicatorOn(graphics);
				gameThread.answerB = false;
				seekRecruitScore++;
			}
			else if(gameThread.answerC || gameThread.answerA)
			{
				if(seekRecruitScore>=2)
				{
					seekRecruitScore=seekRecruitScore-2;									
				}					
				if(soundOn)																	
				{							
					playPlayer(2,2,1);							
				}								
				if(gameThread.answerC)
				{
					gameThread.answerC = false;
				}
				if(gameThread.answerA)
				{
					gameThread.answerA = false;
				}
			}
		}
	}

	/*
	 * Draws the three cards over three frames; the odd card sits at the position
	 * chosen by oddCardColumn, and pairFace / oddCardFace pick the card faces.
	 */
	private void drawCardLayout(Graphics graphics)
	{
		if(layoutActive)
		{
			// pairFace gives the face of the matching pair (0, 36 or 72 in the fifth
			// argument). oddCardFace picks one of the two other faces for the odd card, so the
			// odd card never matches the pair. For example, pairFace 1 with oddCardFace 0
			// gives a pair at 36 and an odd card at 0.
			switch (layoutStep)
			{
				case 0:
				{
					if(oddCardColumn==0)
					{
						if(pairFace==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							// If oddCardFace is anything other than 0 or 1, the odd card is not
							// drawn.
							if(oddCardFace==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					else if(oddCardColumn==1)
					{
						if(pairFace==0)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace==1)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace ==2)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					else if(oddCardColumn==2)
					{
						if(pairFace==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace ==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					layoutStep++;
				}
				break;
				case 1:
				{
					// same layout; the right key held now counts as an answer
					if(oddCardColumn==0)
					{
						if(pairFace==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace ==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
						// The right key for column 0 is answerC; it must be held on this middle
						// step to count.
						if(gameThread.answerC)
						{
							gameThread.answer = true;
						}
					}
					else if(oddCardColumn==1)
					{
						if(pairFace==0)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace==1)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace ==2)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
						if(gameThread.answerA)
						{
							gameThread.answer = true;
						}
					}
					else if(oddCardColumn==2)
					{
						if(pairFace==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace ==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
						if(gameThread.answerB)
						{
							gameThread.answer = true;
						}
					}
					layoutStep++;			
				}
				break;
				case 2:
				{
					// last frame of the layout, then the cycle is done
					if(oddCardColumn==0)
					{
						if(pairFace==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace ==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					else if(oddCardColumn==1)
					{
						if(pairFace==0)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace==1)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace ==2)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					else if(oddCardColumn==2)
					{
						if(pairFace==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(pairFace ==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							if(oddCardFace==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(oddCardFace==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					// outcomePending is what lets paint score the outcome and roll the next picks.
					// Clearing layoutActive stops this method from drawing until a new layout is
					// requested.
					layoutStep=0;
					outcomePending = true;
					layoutActive=false;
					cardsDealt = false;
				}
				break;     		    			
			}			
		}
	}

	boolean sergeantHit = false;
	boolean recruitStriking = false;
	boolean sergeantStriking = false;


	// Animates all three columns while a choice is set, otherwise draws them idle
	private void drawSeekColumns(Graphics g) {

		if (oddCardColumn == 0 || oddCardColumn == 1 || oddCardColumn == 2) {
			if (!animating2) {

			} else {

				// The last two entries repeat, so the narrowest frame is held for an extra tick.
				// All three columns use the same frames.
				final int dx[] = { 5, 12, 13, 13 };
				final int dw[] = { 35, 22, 20, 20 };
				final int sx[] = { 0, 36, 57, 57 };

				// The step is advanced before drawing. A run starting from seekColumnStep 0 shows
				// frames 1, 2 and 3, and the next run wraps to 0 first. Example: at step 2 the
				// right column is drawn at x 82 + 13 = 95, 20 pixels wide, from source x 57.
				int step = seekColumnStep;

				if (step < 3) {
					step++;
				} else {
					step = 0;
				}

				seekColumnStep = step;

				drawFrame(g, 82 + dx[step], 21, images[11], // Right Outer
															// Column
						sx[step], 0, dw[step], 65, 6);

				drawFrame(g, 41 + dx[step], 21, images[11], // Middle Inner
																// Column
						sx[step], 0, dw[step], 65, 6);
				drawFrame(g, 0 + dx[step], 21, images[11], // Left Outer Column
						sx[step], 0, dw[step], 65, 6);
				// Finishing the animation hands over to drawDrop. layoutActive and cardsDealt stay
				// set until its third step clears them.
				if (step == 3) {
					layoutActive = true;
					cardsDealt = true;
					animating2 = false;
				}

			}
		} else {
			drawFrame(g, 87, 21, images[11], 0, 0, 35, 65, 6); // Right Outer Column
			drawFrame(g, 46, 21, images[11], 0, 0, 35, 65, 6); // Middle Inner Column
			drawFrame(g, 5, 21, images[11], 0, 0, 35, 65, 6); // Left Outer Column
		}
	}

	// Indicator on / off
	private void drawIndicatorOn(Graphics g) {
		if (oddCardColumn == 0) {
			drawFrame(g, 92, 33, images[12], 27, 0, 27, 39, 7); // Right Column

		}
		else if (oddCardColumn == 1) {
			drawFrame(g, 10, 33, images[12], 27, 0, 27, 39, 7); // Left Outer
																// Column

		}
		else if (oddCardColumn == 2) {
			drawFrame(g, 51, 33, images[12], 27, 0, 27, 39, 7); // Middle Inner
																// Column

		}

	}

	/**
	 * Same positions with the unlit cell at source x 0.
	 */
	private void drawIndicatorOff(Graphics g) {
		if (oddCardColumn == 0) {
			drawFrame(g, 92, 33, images[12], 0, 0, 27, 39, 7); // Right Column
		}
		else if (oddCardColumn == 1) {
			drawFrame(g, 10, 33, images[12], 0, 0, 27, 39, 7); // Left Outer
																// Column
		}
		else if (oddCardColumn == 2) {
			drawFrame(g, 51, 33, images[12], 0, 0, 27, 39, 7); // Middle Inner
																// Column
		}
	}

	/**
	 * Always lights the middle indicator, whatever the chosen column.
	 */
	private void drawCenterIndicatorOn(Graphics g) {
		drawFrame(g, 51, 33, images[12], 27, 0, 27, 39, 7); // Middle Inner
														// Column
	}

	/**
	 * Always lights the right indicator.
	 */
	private void drawRightIndicatorOn(Graphics g) {

		drawFrame(g, 92, 33, images[12], 27, 0, 27, 39, 7); // Right Column
	}

	// Marks for seekSergeantScore grow leftwards on the right, marks for seekRecruitScore
	// grow rightwards on the left
	private void drawSeekScoreMarks(final Graphics g) {

		// Integer division gives one mark per two points, so 7 points show 3 marks and 12 or more
		// show none.
		switch (seekSergeantScore / 2) {
		case 5:
			for (int i = 0; i < 5; i++) {
				drawFrame(g, centerX + 45 - 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;
		case 4:
			for (int i = 0; i < 4; i++) {
				drawFrame(g, centerX + 45 - 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;
		case 3:
			for (int i = 0; i < 3; i++) {
				drawFrame(g, centerX + 45 - 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;
		case 2:
			for (int i = 0; i < 2; i++) {
				drawFrame(g, centerX + 45 - 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;
		case 1:
			drawFrame(g, centerX + 45, centerY + 57, images[3],
					50, 0, 7, 5, 0);
			break;
		}

		switch (seekRecruitScore / 2) {
		case 5:

			for (int i = 0; i < 5; i++) {
				drawFrame(g, centerX - 49 + 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;

		case 4:

			for (int i = 0; i < 4; i++) {
				drawFrame(g, centerX - 49 + 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;

		case 3:

			for (int i = 0; i < 3; i++) {
				drawFrame(g, centerX - 49 + 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;

		case 2:

			for (int i = 0; i < 2; i++) {
				drawFrame(g, centerX - 49 + 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;

		case 1:
			drawFrame(g, centerX - 49, centerY + 57, images[3], 50, 0, 7, 5, 0);
			break;
		}
	}

	private void updateTurnState() {
		if (!challengeMode) {

			// Either counter reaching exactly 10 fills all five marks and ends the turn. In auto
			// mode two sergeant points end it and keep seekRecruitScore as the result.
			if (gameThread.timer <= 0 || seekSergeantScore == 10 || seekRecruitScore == 10) {
				gameThread.state = GameThread.STATE_SEEK_AND_DESTROY_RESULT;
			}
		}
		else {
			if (seekSergeantScore == 2) {
				gameThread.state = GameThread.STATE_SEEK_AND_DESTROY_RESULT;
				savedScore = seekRecruitScore;
			}
		}
	}

	/**
	 * Puts the Seek and Destroy turn back to its start: no picks, no layout, no answer.
	 */
	private void clearTurnState() {
		oddCardColumn = 19;
		pairFace = 19;
		oddCardFace = 19;
		seekSergeantRoll = 19;
		layoutStep = 0;
		layoutActive = false;
		cardsDealt = false;
		gameThread.answerA = false;
		gameThread.answerB = false;
		gameThread.answerC = false;
		gameThread.answer = false;
	}

	/**
	 * Also clears the penalty and shot flags, so a flag left from the previous turn is not scored
	 * for this one.
	 */
	private void rollTargetFace() {
		targetFace = Math.abs(random.nextInt()) % 3;

		penaltyPending = false;
		pendingShot = false;
	}

	/**
	 * 0, 1 or 2; paint only tests it against 19.
	 */
	private void rollArmsSergeant() {
		armsSergeantRoll = Math.abs(random.nextInt()) % 3;
	}

	/**
	 * Idle outer columns and the three key indicators along the top; the middle column is drawn by
	 * drawArmsColumn.
	 */
	private void drawOuterColumns(Graphics g) {
		drawFrame(g, 5, 21, images[11], // Left Outer Column
				0, 0, 35, 65, 6);

		drawFrame(g, 87, 21, images[11], // Right Outer Column
				0, 0, 35, 65, 6);

		// Top indicators
		drawFrame(g, 15, 3, images[12], 54, 18, 16, 9, 7); // Left Outer Column
		drawFrame(g, 56, 3, images[12], 54, 0, 16, 9, 7); // Middle Inner
															// Column
		drawFrame(g, 97, 3, images[12], 54, 9, 16, 9, 7); // Right Column
	}

	private void updateShotOutcome(Graphics g) {
		if (gameThread.strikeLanded) {
			armsRecruitScore++;
	
			if (soundOn) {
				playPlayer(2, 1, 1);
			}

			drawHitIndicatorOff(g);

			// Clearing leftStriking here keeps the last branch from counting the same strike a
			// second time, because drawDrop sets strikeLanded only while leftStriking is true.
			leftStriking = false;
			gameThread.strikeLanded = false;
		} 
		else if (penaltyPending || pendingShot) {
			if (soundOn) {
				playPlayer(2, 2, 1);
			}

			if (penaltyPending) {
				{
					// A penalty takes two points off armsRecruitScore while it holds at least two.
					// With five marks drawn for 10 points, that removes one mark.
					if (armsRecruitScore >= 2)
						armsRecruitScore -= 2;

					penaltyPending = false;
				}
			}

			if (pendingShot) {
				drawHitIndicatorOn(g);
				armsSergeantScore++;

				pendingShot = false;
			}
		} 
		else if (leftStriking) {
			armsRecruitScore++;
	
			if (soundOn) {
				playPlayer(2, 1, 1);
			}

			drawHitIndicatorOff(g);

			leftStriking = false;
		}
	}

	// Shows the middle column's result over three frames, then ends the cycle
	private void drawDrop(Graphics g) {

		if (layoutActive) {

			// Three calls per result, and the chosen frame shows on each. Its source x is 36 times
			// targetFace (0, 36, 72).
			switch (dropStep) {
		case 0:

			if (targetFace == 0) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						0, 66, 36, 66, 6);
			}
			else if (targetFace == 1) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						36, 66, 36, 66, 6);
			}
			else if (targetFace == 2) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						72, 66, 36, 66, 6);
			}

			
			dropStep++;
			break;

		case 1:
			if (targetFace == 0) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						0, 66, 36, 66, 6);
			}
			else if (targetFace == 1) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						36, 66, 36, 66, 6);
			}
			else if (targetFace == 2) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						72, 66, 36, 66, 6);
			}

			// A strike lands only on the middle step, and only while leftStriking holds.
			if (leftStriking) {
				gameThread.strikeLanded = true;
			}
			dropStep++;
			break;
		case 2:
			if (targetFace == 0) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						0, 66, 36, 66, 6);
			}
			else if (targetFace == 1) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						36, 66, 36, 66, 6);
			}
			else if (targetFace == 2) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						72, 66, 36, 66, 6);
			}

			// The last step resets dropStep for the next result and ends the cycle. A targetFace
			// outside 0..2 still advances the steps but draws nothing.
			dropStep = 0;
			outcomePending = true;
			layoutActive = false;
			cardsDealt = false;
			break;

			}

		}
	}
	
	/**
	 * Three-step animation of the middle column only: step 1 draws at x 53, 22 wide from source x
	 * 36.
	 */
	private void drawArmsColumn(Graphics g) {
		if (targetFace == 0 || targetFace == 1 || targetFace == 2) {
			if (!animating2) {
			} 
			else {
				final int dx[] = { 5, 12, 13 };
				final int dw[] = { 35, 22, 20 };
				final int sx[] = { 0, 36, 57 };
				int step = armsColumnStep;

				// Three-step version for the middle column only. Step 2 ends the animation the
				// same way as in drawSeekColumns.
				if (step < 2) {
					step++;
				} 
				else {
					step = 0;
				}

				armsColumnStep = step;

				drawFrame(g, 41 + dx[step], 21, images[11], // Middle Inner
																// Column
						sx[step], 0, dw[step], 65, 6);
				if (step == 2) {
					layoutActive = true;
					cardsDealt = true;
					animating2 = false;
				}
			}
		} 
		else {
		
			drawFrame(g, 46, 21, images[11], // Middle Inner Column
					0, 0, 35, 65, 6);
		}
	}
	
	/**
	 * Lit and unlit versions of the middle indicator, at source x 27 and 0.
	 */
	private void drawHitIndicatorOn(Graphics g) {
		drawFrame(g, 51, 33, images[12], 27, 0, 27, 39, 7); // Middle Inner
														// Column
	}
	
	private void drawHitIndicatorOff(Graphics g) {
		drawFrame(g, 51, 33, images[12], 0, 0, 27, 39, 7); // Middle Inner
														// Column
	}
	
	// Marks for armsSergeantScore grow leftwards on the right, marks for armsRecruitScore
	// grow rightwards on the left
	private void drawScoreCounters(Graphics g){
		switch (armsSergeantScore / 2) {
		case 5:
			for (int i = 0; i < 5; i++) {
				drawFrame(g, centerX + 45 - 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;
		case 4:
			for (int i = 0; i < 4; i++) {
				drawFrame(g, centerX + 45 - 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;
		case 3:
			for (int i = 0; i < 3; i++) {
				drawFrame(g, centerX + 45 - 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;
		case 2:
			for (int i = 0; i < 2; i++) {
				drawFrame(g, centerX + 45 - 7 * i, centerY + 57, images[3],
						50, 0, 7, 5, 0);
			}
			break;
		case 1:
			drawFrame(g, centerX + 45, centerY + 57, images[3],
					50, 0, 7, 5, 0);
			break;
		}

		switch (armsRecruitScore / 2) {
		case 5:
			for (int i = 0; i < 5; i++) {
				drawFrame(g, centerX - 49 + 7 * i, centerY + 57, images[3], 50,
						0, 7, 5, 0);
			}
			break;
		case 4:
			for (int i = 0; i < 4; i++) {
				drawFrame(g, centerX - 49 + 7 * i, centerY + 57, images[3], 50,
						0, 7, 5, 0);
			}
			break;
		case 3:
			for (int i = 0; i < 3; i++) {
				drawFrame(g, centerX - 49 + 7 * i, centerY + 57, images[3], 50,
						0, 7, 5, 0);
			}
			break;
		case 2:
			for (int i = 0; i < 2; i++) {
				drawFrame(g, centerX - 49 + 7 * i, centerY + 57, images[3], 50,
						0, 7, 5, 0);
			}
			break;
		case 1:
			drawFrame(g, centerX - 49, centerY + 57, images[3], 50, 0, 7, 5, 0);
			break;
		}
	}
	
	private void updateScoreState() {
		if (!challengeMode) {

			// Same end rule as updateTurnState, but it moves to state 16 and tracks
			// armsSergeantScore and armsRecruitScore.
			if (gameThread.timer <= 0 || armsSergeantScore == 10 || armsRecruitScore == 10) {
				gameThread.state = GameThread.STATE_ARMS_DRILL_RESULT;
			}
		}
		else {
			if (armsSergeantScore == 2) {
				gameThread.state = GameThread.STATE_ARMS_DRILL_RESULT;
				savedScore = armsRecruitScore;
			}
		}
	}
	
	/**
	 * Each of the twelve rolls is an independent 0, 1 or 2; the four methods together replace
	 * every 19.
	 */
	private void rollFirstRecruitSlots() {

		slot0Value = Math.abs(random.nextInt()) % 3;

		slot1Value = Math.abs(random.nextInt()) % 3;

		slot2Value = Math.abs(random.nextInt()) % 3;

	}
	
	private void rollLastRecruitSlots() {
		slot3Value = Math.abs(random.nextInt()) % 3;
		slot4Value = Math.abs(random.nextInt()) % 3;
		slot5Value = Math.abs(random.nextInt()) % 3;
	}

	private void rollFirstSergeantSlots() {
		slot6Value = Math.abs(random.nextInt()) % 3;
		slot7Value = Math.abs(random.nextInt()) % 3;
		slot8Value = Math.abs(random.nextInt()) % 3;
	}

	private void rollLastSergeantSlots() {
		slot9Value = Math.abs(random.nextInt()) % 3;
		slot10Value = Math.abs(random.nextInt()) % 3;
		slot11Value = Math.abs(random.nextInt()) % 3;

	}

	/**
	 * 0, 1 or 2; resetState leaves it unchanged.
	 */
	void rollCombatSergeant() {
		combatSergeantRoll = Math.abs(random.nextInt()) % 3;
	}
	
	private void drawStrikeFirst(Graphics g) {

		// This frame sets sergeantHit, which drawStrikeSecond then consumes to set cycleDone.
		if (recruitStriking) {
			drawFrame(g, 16, 39, images[18], 0, 0, 50, 76, 13);
			sergeantHit = true;
			recruitStriking = false;
		}
		else if (recruitHit) {
			// The recruitHit frame comes from an attack in updateHitState and ends in exitPending
			// rather than a cycle end.
			drawFrame(g, 16, 39, images[18], 50, 0, 44, 76, 13);
			recruitHit = false;
			exitPending = true;
		}
		else {
			drawFrame(g, 16, 39, images[15], 0, 0, 38, 38, 10);
			drawFrame(g, 16, 75, images[15], 0, 38, 31, 40, 10);
		}
	}

	/**
	 * Must run after drawStrikeFirst, so a sergeantHit set there is drawn and turned into
	 * cycleDone in the same paint, just before resetState clears the turn.
	 */
	private void drawStrikeSecond(Graphics g) {
		if (sergeantStriking) {

			drawFrame(g, 63, 38, images[18], 0, 76, 48, 76, 13);

			sergeantStriking = false;

		}
		else if (sergeantHit) {

			drawFrame(g, 81, 38, images[18], 50, 76, 50, 76, 13);
			sergeantHit = false;

			cycleDone = true;

		}
		else {
			drawFrame(g, 81, 38, images[15], 38, 0, 30, 37, 10);
			drawFrame(g, 81, 72, images[15], 38, 37, 31, 42, 10);
		}
	}
	
	private void updateHitState() {
		if (hitPending || attacking) {
			firstFrame = true;
			// A pending hit takes precedence. If an attack is also set, it is dropped and only
			// combatRecruitScore grows.
			if (hitPending) {

				recruitStriking = true;
				if (attacking) {

					attacking = false;
				}
				combatRecruitScore++;
				if (soundOn)
					playPlayer(2, 5, 1);
			}
			else if (attacking) {

				sergeantStriking = true;
				recruitHit = true;
				combatSergeantScore++;
				if (soundOn)
					playPlayer(2, 4, 1);

			}
			hitPending = false;
			attacking = false;
			// Restarting waitTicks at 0 restarts the timing of the sergeant's chain, which lights
			// at 1 to 6.
			gameThread.waitTicks = 0;

		}
	}
	
	// Each slot clears in turn when the current pick matches its rolled value
	private void drawStageSlots(Graphics g) {
		// Slots advance from slot3Armed to slot4Armed to slot5Armed to hitPending. Each needs the
		// pick flag for its rolled value: 0 needs pickedFirst, 1 pickedSecond, 2 pickedThird. A
		// cleared slot is not drawn, except the third slot at value 0, which draws its lit frame.
		if (slot3Value == 0) {
			if (slot3Armed && pickedFirst) {

				slot3Armed = false;
				slot3Lit = true;
				slot4Armed = true;

				pickedFirst = false;
				pickedSecond = false;
				pickedThird = false;
			}
			else
				drawFrame(g, 0, 17, images[16], 0, 0, 21, 17, 11);
		}
		else if (slot3Value == 1) {
			if (slot3Armed && pickedSecond) {

				slot3Armed = false;
				slot3Lit = true;
				slot4Armed = true;

				pickedFirst = false;
				pickedSecond = false;
				pickedThird = false;
			}
			else
				drawFrame(g, 0, 17, images[16], 21, 0, 21, 17, 11);

		}
		else if (slot3Value == 2) {
			if (slot3Armed && pickedThird) {

				slot3Armed = false;
				slot3Lit = true;
				slot4Armed = true;

				pickedFirst = false;
				pickedSecond = false;
				pickedThird = false;
			}
			else
				drawFrame(g, 0, 17, images[16], 42, 0, 21, 17, 11);

		}

		if (slot4Value == 0) {
			if (slot4Armed && pickedFirst) {

				slot4Lit = true;
				slot5Armed = true;
				slot4Armed = false;

				pickedFirst = false;
				pickedSecond = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 21, 17, images[16], 0, 0, 21, 17, 11);
		}
		else if (slot4Value == 1) {
			if (slot4Armed && pickedSecond) {

				slot4Lit = true;
				slot5Armed = true;
				slot4Armed = false;

				pickedFirst = false;
				pickedSecond = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 21, 17, images[16], 21, 0, 21, 17, 11);

		}
		else if (slot4Value == 2) {
			if (slot4Armed && pickedThird) {

				slot4Lit = true;
				slot5Armed = true;
				slot4Armed = false;

				pickedFirst = false;
				pickedSecond = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 21, 17, images[16], 42, 0, 21, 17, 11);

		}

		if (slot5Value == 0) {
			if (slot5Armed && pickedFirst) {

				drawFrame(g, 42, 17, images[16], 0, 17, 21, 17, 11);

				slot5Armed = false;
				slot5Lit = true;
				hitPending = true;

				pickedFirst = false;
				pickedSecond = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 42, 17, images[16], 0, 0, 21, 17, 11);

		}
		else if (slot5Value == 1) {
			if (slot5Armed && pickedSecond) {

				slot5Armed = false;
				slot5Lit = true;
				hitPending = true;

				pickedFirst = false;
				pickedSecond = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 42, 17, images[16], 21, 0, 21, 17, 11);

		}
		else if (slot5Value == 2) {
			if (slot5Armed && pickedThird) {

				slot5Armed = false;
				slot5Lit = true;
				hitPending = true;

				pickedFirst = false;
				pickedSecond = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 42, 17, images[16], 42, 0, 21, 17, 11);

		}
	}

	// Right-hand slots clear in turn as the wait counter reaches 4, 5 and 6
	private void drawStageSlotsRight(Graphics g){
		if (slot9Value == 0) {
			if (slot9Armed && gameThread.waitTicks == 4) {
				slot9Lit = true;
				slot10Armed = true;
				slot9Armed = false;
			}
			else
				drawFrame(g, 65, 17, images[16], 0, 0, 21, 17, 11);
		}
		else if (slot9Value == 1) {
			if (slot9Armed && gameThread.waitTicks == 4) {
				slot9Lit = true;
				slot10Armed = true;
				slot9Armed = false;
			}
			else
				drawFrame(g, 65, 17, images[16], 21, 0, 21, 17, 11);
		}
		else if (slot9Value == 2) {
			if (slot9Armed && gameThread.waitTicks == 4) {
				slot9Lit = true;
				slot10Armed = true;
				slot9Armed = false;
			}
			else
				drawFrame(g, 65, 17, images[16], 42, 0, 21, 17, 11);
		}

		if (slot10Value == 0) {
			if (slot10Armed && gameThread.waitTicks == 5) {
				slot10Lit = true;
				slot11Armed = true;
				slot10Armed = false;
			}
			else
				drawFrame(g, 86, 17, images[16], 0, 0, 21, 17, 11);
		}
		else if (slot10Value == 1) {
			if (slot10Armed && gameThread.waitTicks == 5) {
				slot10Lit = true;
				slot11Armed = true;
				slot10Armed = false;
			}
			else
				drawFrame(g, 86, 17, images[16], 21, 0, 21, 17, 11);
		}
		else if (slot10Value == 2) {
			if (slot10Armed && gameThread.waitTicks == 5) {
				slot10Lit = true;
				slot11Armed = true;
				slot10Armed = false;
			}
			else
				drawFrame(g, 86, 17, images[16], 42, 0, 21, 17, 11);
		}

		if (slot11Value == 0) {
			if (slot11Armed && gameThread.waitTicks == 6) {
				slot11Lit = true;
				slot11Armed = false;
				attacking = true;
			}
			else
				drawFrame(g, 107, 17, images[16], 0, 0, 21, 17, 11);
		}
		else if (slot11Value == 1) {
			if (slot11Armed && gameThread.waitTicks == 6) {
				slot11Lit = true;
				slot11Armed = false;
				attacking = true;
			}
			else

				drawFrame(g, 107, 17, images[16], 21, 0, 21, 17, 11);
		}

		else if (slot11Value == 2) {
			if (slot11Armed && gameThread.waitTicks == 6) {
				slot11Lit = true;
				slot11Armed = false;
				attacking = true;
			}
			else

				drawFrame(g, 107, 17, images[16], 42, 0, 21, 17, 11);
		}
	}

  /**
   * Armed and lit flags of the sergeant slots 6 to 11; their chain advances on waitTicks instead
   * of picks.
   */
  boolean slot6Armed = false;
  boolean slot7Armed = false;
  boolean slot8Armed = false;
  boolean slot9Armed = false;
  boolean slot10Armed = false;
  boolean slot11Armed = false;
  boolean slot6Lit = false;
  boolean slot7Lit = false;
  boolean slot8Lit = false;
  boolean slot9Lit = false;
  boolean slot10Lit = false;
  boolean slot11Lit = false;
  boolean redrawPending = false;

  /**
   * Draws the unlit cell of each chosen top-row slot and advances two chains. The first chain runs
   * slot0Armed, then slot1Armed, then slot2Armed, then slot3Armed. The second runs slot6Armed
   * through slot9Armed, timed by gameThread.waitTicks.
   */
  private void paintHighlights(Graphics g)
  {
    // A slot lights only when its chain stage is active and the picked flag matching the slot's
    // value is set. Every match clears all three picked flags, so one pick can advance the chain
    // at most one stage per call. That holds even though slot 1 is tested right after slot 0
    // has set slot1Armed.
    if (this.slot0Value == 0)
      if ((this.slot0Armed) && (this.pickedFirst))
      {
        this.slot0Lit = true;
        this.slot0Armed = false;
        this.slot1Armed = true;
        this.pickedFirst = false;
        this.pickedSecond = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 0, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.slot0Value == 1)
    {
      if ((this.slot0Armed) && (this.pickedSecond))
      {
        this.slot0Lit = true;
        this.slot0Armed = false;
        this.slot1Armed = true;
        this.pickedFirst = false;
        this.pickedSecond = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 0, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.slot0Value == 2)
    {
      if ((this.slot0Armed) && (this.pickedThird))
      {
        this.slot0Lit = true;
        this.slot0Armed = false;
        this.slot1Armed = true;
        this.pickedFirst = false;
        this.pickedSecond = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 0, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
    if (this.slot1Value == 0)
      if ((this.slot1Armed) && (this.pickedFirst))
      {
        this.slot1Lit = true;
        this.slot1Armed = false;
        this.slot2Armed = true;
        this.pickedFirst = false;
        this.pickedSecond = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 21, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.slot1Value == 1)
    {
      if ((this.slot1Armed) && (this.pickedSecond))
      {
        // The lit cell, row 17, is drawn here in the same frame the slot matches.
        // paintSlot1Highlight draws it in later frames while slot1Lit stays set.
        drawFrame(g, 21, 0, this.images[16], 21, 17, 21, 17, 11);
        this.slot1Lit = true;
        this.slot1Armed = false;
        this.slot2Armed = true;
        this.pickedFirst = false;
        this.pickedSecond = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 21, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.slot1Value == 2)
    {
      if ((this.slot1Armed) && (this.pickedThird))
      {
        drawFrame(g, 21, 0, this.images[16], 42, 17, 21, 17, 11);
        this.slot1Lit = true;
        this.slot1Armed = false;
        this.slot2Armed = true;
        this.pickedFirst = false;
        this.pickedSecond = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 21, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
    if (this.slot2Value == 0)
      if ((this.slot2Armed) && (this.pickedFirst))
      {
        drawFrame(g, 42, 0, this.images[16], 0, 17, 21, 17, 11);
        this.slot2Lit = true;
        this.slot2Armed = false;
        this.slot3Armed = true;
        this.pickedFirst = false;
        this.pickedSecond = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 42, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.slot2Value == 1)
    {
      if ((this.slot2Armed) && (this.pickedSecond))
      {
        drawFrame(g, 42, 0, this.images[16], 21, 17, 21, 17, 11);
        this.slot2Lit = true;
        this.slot2Armed = false;
        this.slot3Armed = true;
        this.pickedFirst = false;
        this.pickedSecond = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 42, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.slot2Value == 2)
    {
      if ((this.slot2Armed) && (this.pickedThird))
      {
        drawFrame(g, 42, 0, this.images[16], 42, 17, 21, 17, 11);
        this.slot2Lit = true;
        this.slot2Armed = false;
        this.slot3Armed = true;
        this.pickedFirst = false;
        this.pickedSecond = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 42, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
    // The value of slot6Value picks only which cell is drawn. Any of 0 to 2 qualifies, and lighting
    // depends on slot6Armed together with waitTicks being exactly 1. Stage two needs
    // waitTicks 2, and stage three needs 3.
    if (this.slot6Value == 0)
      if ((this.slot6Armed) && (this.gameThread.waitTicks == 1))
      {
        this.slot6Lit = true;
        this.slot7Armed = true;
        this.slot6Armed = false;
      }
      else
      {
        drawFrame(g, 65, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.slot6Value == 1)
    {
      if ((this.slot6Armed) && (this.gameThread.waitTicks == 1))
      {
        this.slot6Lit = true;
        this.slot7Armed = true;
        this.slot6Armed = false;
      }
      else
      {
        drawFrame(g, 65, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.slot6Value == 2)
    {
      if ((this.slot6Armed) && (this.gameThread.waitTicks == 1))
      {
        this.slot6Lit = true;
        this.slot7Armed = true;
        this.slot6Armed = false;
      }
      else
      {
        drawFrame(g, 65, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
    if (this.slot7Value == 0)
      if ((this.slot7Armed) && (this.gameThread.waitTicks == 2))
      {
        this.slot7Lit = true;
        this.slot8Armed = true;
        this.slot7Armed = false;
      }
      else
      {
        drawFrame(g, 86, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.slot7Value == 1)
    {
      if ((this.slot7Armed) && (this.gameThread.waitTicks == 2))
      {
        this.slot7Lit = true;
        this.slot8Armed = true;
        this.slot7Armed = false;
      }
      else
      {
        drawFrame(g, 86, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.slot7Value == 2)
    {
      if ((this.slot7Armed) && (this.gameThread.waitTicks == 2))
      {
        this.slot7Lit = true;
        this.slot8Armed = true;
        this.slot7Armed = false;
      }
      else
      {
        drawFrame(g, 86, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
    if (this.slot8Value == 0)
      if ((this.slot8Armed) && (this.gameThread.waitTicks == 3))
      {
        this.slot8Lit = true;
        this.slot9Armed = true;
        this.slot8Armed = false;
      }
      else
      {
        drawFrame(g, 107, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.slot8Value == 1)
    {
      if ((this.slot8Armed) && (this.gameThread.waitTicks == 3))
      {
        this.slot8Lit = true;
        this.slot9Armed = true;
        this.slot8Armed = false;
      }
      else
      {
        drawFrame(g, 107, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.slot8Value == 2)
    {
      if ((this.slot8Armed) && (this.gameThread.waitTicks == 3))
      {
        this.slot8Lit = true;
        this.slot9Armed = true;
        this.slot8Armed = false;
      }
      else
      {
        drawFrame(g, 107, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
  }

  /**
   * Each paintSlotNHighlight draws the lit cell (row 17 of sheet 16, source x 21 * value) at that
   * slot's position while its lit flag holds.
   */
  private void paintSlot0Highlight(Graphics g)
  {
    if (this.slot0Lit)
    {
      if (this.slot0Value == 0)
        drawFrame(g, 0, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot0Value == 1)
        drawFrame(g, 0, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot0Value == 2)
        drawFrame(g, 0, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 1 sits at x 21 in the top row.
   */
  private void paintSlot1Highlight(Graphics g)
  {
    if (this.slot1Lit)
    {
      if (this.slot1Value == 0)
        drawFrame(g, 21, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot1Value == 1)
        drawFrame(g, 21, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot1Value == 2)
        drawFrame(g, 21, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 2 sits at x 42 in the top row.
   */
  private void paintSlot2Highlight(Graphics g)
  {
    if (this.slot2Lit)
    {
      if (this.slot2Value == 0)
        drawFrame(g, 42, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot2Value == 1)
        drawFrame(g, 42, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot2Value == 2)
        drawFrame(g, 42, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 3 starts the second row at (0, 17).
   */
  private void paintSlot3Highlight(Graphics g)
  {
    if (this.slot3Lit)
    {
      if (this.slot3Value == 0)
        drawFrame(g, 0, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot3Value == 1)
        drawFrame(g, 0, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot3Value == 2)
        drawFrame(g, 0, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 4 sits at (21, 17).
   */
  private void paintSlot4Highlight(Graphics g)
  {
    if (this.slot4Lit)
    {
      if (this.slot4Value == 0)
        drawFrame(g, 21, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot4Value == 1)
        drawFrame(g, 21, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot4Value == 2)
        drawFrame(g, 21, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 5 sits at (42, 17) and ends the recruit chain.
   */
  private void paintSlot5Highlight(Graphics g)
  {
    if (this.slot5Lit)
    {
      if (this.slot5Value == 0)
        drawFrame(g, 42, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot5Value == 1)
        drawFrame(g, 42, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot5Value == 2)
        drawFrame(g, 42, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 6 starts the sergeant's top row at x 65.
   */
  private void paintSlot6Highlight(Graphics g)
  {
    if (this.slot6Lit)
    {
      if (this.slot6Value == 0)
        drawFrame(g, 65, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot6Value == 1)
        drawFrame(g, 65, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot6Value == 2)
        drawFrame(g, 65, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 7 sits at x 86 in the top row.
   */
  private void paintSlot7Highlight(Graphics g)
  {
    if (this.slot7Lit)
    {
      if (this.slot7Value == 0)
        drawFrame(g, 86, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot7Value == 1)
        drawFrame(g, 86, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot7Value == 2)
        drawFrame(g, 86, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 8 sits at x 107 in the top row.
   */
  private void paintSlot8Highlight(Graphics g)
  {
    if (this.slot8Lit)
    {
      if (this.slot8Value == 0)
        drawFrame(g, 107, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot8Value == 1)
        drawFrame(g, 107, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot8Value == 2)
        drawFrame(g, 107, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 9 starts the sergeant's second row at (65, 17).
   */
  private void paintSlot9Highlight(Graphics g)
  {
    if (this.slot9Lit)
    {
      if (this.slot9Value == 0)
        drawFrame(g, 65, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot9Value == 1)
        drawFrame(g, 65, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot9Value == 2)
        drawFrame(g, 65, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 10 sits at (86, 17).
   */
  private void paintSlot10Highlight(Graphics g)
  {
    if (this.slot10Lit)
    {
      if (this.slot10Value == 0)
        drawFrame(g, 86, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot10Value == 1)
        drawFrame(g, 86, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot10Value == 2)
        drawFrame(g, 86, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Slot 11 sits at (107, 17) and ends the sergeant chain.
   */
  private void paintSlot11Highlight(Graphics g)
  {
    if (this.slot11Lit)
    {
      if (this.slot11Value == 0)
        drawFrame(g, 107, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.slot11Value == 1)
        drawFrame(g, 107, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.slot11Value == 2)
        drawFrame(g, 107, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Acts only when cycleDone or exitPending is set, and clears both, so one request resets once.
   * It also sets gameThread.firstEntry and firstFrame back to true. combatSergeantScore,
   * combatRecruitScore, dropping, hintShown and penaltyPending are left as they are.
   */
  private void resetState() {
    if ((this.cycleDone) || (this.exitPending)) {
      this.slot0Value = 19;
      this.slot1Value = 19;
      this.slot2Value = 19;
      this.slot3Value = 19;
      this.slot4Value = 19;
      this.slot5Value = 19;
      this.slot6Value = 19;
      this.slot7Value = 19;
      this.slot8Value = 19;
      this.slot9Value = 19;
      this.slot10Value = 19;
      this.slot11Value = 19;
      this.slot0Armed = false;
      this.slot1Armed = false;
      this.slot2Armed = false;
      this.slot3Armed = false;
      this.slot4Armed = false;
      this.slot5Armed = false;
      this.slot6Armed = false;
      this.slot7Armed = false;
      this.slot8Armed = false;
      this.slot9Armed = false;
      this.slot10Armed = false;
      this.slot11Armed = false;
      this.slot0Lit = false;
      this.slot1Lit = false;
      this.slot2Lit = false;
      this.slot3Lit = false;
      this.slot4Lit = false;
      this.slot5Lit = false;
      this.slot6Lit = false;
      this.slot7Lit = false;
      this.slot8Lit = false;
      this.slot9Lit = false;
      this.slot10Lit = false;
      this.slot11Lit = false;
      this.cycleDone = false;
      this.exitPending = false;
      this.gameThread.firstEntry = true;
      this.gameThread.firstFrame = true;
    }
  }

  /**
   * These adds have no once-only guard, so they run on each paint while the flag holds. The pips
   * then follow the same layout as drawCounters.
   */
  private void paintCounters(Graphics g) {
    if (this.dropping)
      this.combatRecruitScore += 1;
    else if ((this.hintShown) || (this.penaltyPending))
      this.combatSergeantScore += 1;
    int i;
    // Hit pips are 7x5 cells from images[3] at (50, 0), drawn leftwards in 7-pixel steps from
    // centerX + 45. For combatSergeantScore 3, they land at centerX + 45, + 38 and + 31. A count
    // of 0, or one above 5, draws no pips.
    switch (this.combatSergeantScore)
    {
    case 1:
      drawFrame(g, this.centerX + 45, this.centerY + 57, this.images[3], 50, 0, 7, 5, 0);
      break;
    case 2:
      for (i = 0; i < 2; i++)
        drawFrame(g, this.centerX + 45 - 7 * i, this.centerY + 57, this.images[3], 50, 0, 7, 5, 0);
      break;
    case 3:
      for (i = 0; i < 3; i++)
        drawFrame(g, this.centerX + 45 - 7 * i, this.centerY + 57, this.images[3], 50, 0, 7, 5, 0);
      break;
    case 4:
      for (i = 0; i < 4; i++)
        drawFrame(g, this.centerX + 45 - 7 * i, this.centerY + 57, this.images[3], 50, 0, 7, 5, 0);
      break;
    case 5:
      for (i = 0; i < 5; i++)
        drawFrame(g, this.centerX + 45 - 7 * i, this.centerY + 57, this.images[3], 50, 0, 7, 5, 0);
      break;
    }

    // Bonus pips grow rightwards from centerX - 49. For combatRecruitScore 3, they land at
    // centerX - 49, - 42 and - 35.
    switch (this.combatRecruitScore)
    {
    case 1:
      drawFrame(g, this.centerX - 49, this.centerY + 57, this.images[3], 50, 0, 7, 5, 0);
      break;
    case 2:
      for (i = 0; i < 2; i++)
        drawFrame(g, this.centerX - 49 + 7 * i, this.centerY + 57, this.images[3], 50, 0, 7, 5, 0);
      break;
    case 3:
      for (i = 0; i < 3; i++)
        drawFrame(g, this.centerX - 49 + 7 * i, this.centerY + 57, this.images[3], 50, 0, 7, 5, 0);
      break;
    case 4:
      for (i = 0; i < 4; i++)
        drawFrame(g, this.centerX - 49 + 7 * i, this.centerY + 57, this.images[3], 50, 0, 7, 5, 0);
      break;
    case 5:
      for (i = 0; i < 5; i++)
        drawFrame(g, this.centerX - 49 + 7 * i, this.centerY + 57, this.images[3], 50, 0, 7, 5, 0);
      break;
    }
  }

  /**
   * Sets gameThread.state to 18 to end the level. The counters are compared with ==, so only a
   * count of exactly 5 (or exactly 1 in challengeMode) triggers the end.
   */
  private void checkLevelEnd()
  {
    if (!this.challengeMode)
    {
      if ((this.gameThread.timer <= 0) || (this.combatSergeantScore == 5) || (this.combatRecruitScore == 5))
      {
        this.gameThread.state = GameThread.STATE_HAND_TO_HAND_RESULT;
      }
    }
    else if (this.combatSergeantScore == 1)
    {
      // In challengeMode the timer and combatRecruitScore limit are ignored. The first hit ends the
      // level.
      this.gameThread.state = GameThread.STATE_HAND_TO_HAND_RESULT;
      this.savedScore = this.combatRecruitScore;
    }
  }

  //按frameIndex选图片, 把其(srcX,srcY)处w×h的区域画到(left,top)
  private void drawFrame(Graphics g, int left, int top, Image img, int srcX, int srcY, int w, int h, int frameIndex)
  {
    // The sheet comes from frameIndex, not from the img argument. The whole sheet is drawn at
    // (left - srcX, top - srcY) under a w by h clip, so only that window shows; drawIndicatorOn at
    // (92, 33) with source x 27 draws sheet 12 at x 65.
    switch (frameIndex)
    {
    case 0:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[3], left - srcX, top - srcY, 0);
      // The clip is put back to the full canvas so later draws are not cut off.
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 1:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[5], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 2:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[6], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 3:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[7], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 4:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[8], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 5:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[9], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 6:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[11], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 7:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[12], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 8:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[13], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 9:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[14], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 10:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[15], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 11:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[16], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 12:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[17], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 13:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[18], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
      break;
    case 14:
      g.setClip(left, top, w, h);
      g.drawImage(this.images[21], left - srcX, top - srcY, 0);
      g.setClip(0, 0, getWidth(), getHeight());
    }
  }

  /**
   * Same window blit as drawFrame, but into the off-screen buffer.
   */
  private void drawFrameBuffered(int left, int top, Image img, int srcX, int srcY, int w, int h, int frameIndex)
  {
    switch (frameIndex)
    {
    case 0:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[3], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 1:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[5], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 2:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[6], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 3:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[7], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 4:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[8], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 5:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[9], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 6:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[11], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 7:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[12], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 8:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[13], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 9:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[14], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 10:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[15], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 11:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[16], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 12:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[17], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 13:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[18], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
      break;
    case 14:
      this.backBuffer.setClip(left, top, w, h);
      this.backBuffer.drawImage(this.images[21], left - srcX, top - srcY, 0);
      this.backBuffer.setClip(0, 0, getWidth(), getHeight());
    }
  }

    boolean levelCleared = false;
    boolean isEnd = false;
    public boolean rushWarning = false;
    boolean warning = false;
    boolean timedBonusActive = false;
    boolean timedBonusDone = false;
    boolean wrongPressed = false;
    boolean playing = true;
    boolean rightEarned = false;
    boolean justAnsweredWrong = false;
    boolean bombAvailable = false;
    boolean layoutReady = false;
    boolean shootingMissile = false;
    boolean missileHit = false;
    boolean recordEntered = false;
    boolean recordSaved = false;
    boolean recordShown = false;
    private int dramaState = 0;
    int animTimer = 4;
    private byte killFlashTimer = 0;
    int scrollSpeed = 1;
    boolean bossActive = false;
    int lapIntervalA = 19;
    int lapIntervalB = 19;
    int lapIntervalC = 19;
    boolean showLeftButton = true;
    boolean showRightButton = true;
    boolean showCenterButton = true;
    boolean rightPressed = false;
    boolean centerPressed = false;
    boolean canMoveLeft = true;
    boolean canMoveRight = true;
    boolean canFire = true;
    boolean firingLeft = false;
    boolean firingRight = false;
    boolean firingCenter = false;
    int bonusScore = 0;
    int bonusTotal = 0;
    int cellSize = 15;
    boolean hitFlash = false;
    boolean bonusFlash = false;
    boolean missFlash = false;
    boolean levelUpFlash = false;
    int totalScoreAll = 0;
    boolean enemyAHit = false;
    boolean enemyBHit = false;
    boolean enemyCHit = false;
    boolean enemyDHit = false;
    boolean shieldUp = false;
    boolean shieldBroken = false;
    boolean lapStarted = false;
    boolean lapFinished = false;
    boolean itemAShown = false;
    boolean itemBShown = false;
    boolean itemCShown = false;
    boolean itemDShown = false;
    boolean itemEShown = false;
    boolean itemFShown = false;
    boolean itemATaken = false;
    boolean itemBTaken = false;
    boolean itemCTaken = false;
    boolean itemDTaken = false;
    boolean itemETaken = false;
    boolean itemFTaken = false;
    boolean laneABlocked = false;
    boolean laneBBlocked = false;
    boolean laneCBlocked = false;
    boolean laneDBlocked = false;
    boolean laneEBlocked = false;
    boolean laneFBlocked = false;
    boolean laneAClear = false;
    boolean laneBClear = false;
    boolean laneCClear = false;
    boolean laneDClear = false;
    boolean laneEClear = false;
    boolean laneFClear = false;
    boolean allLanesClear = false;
    boolean allItemsTaken = false;
    boolean vibrationOn = true;
    boolean muted = false;
    /**
     * Recruit race points. drawHitCounters adds one per result, and 5 ends the game.
     */
    int raceRecruitScore = 0;
    Command command;
    TextField textField = null;
    int sparkAnimFrame = 0;
    int fuseAnimFrame = 0;
    boolean helpShown = false;
    boolean menuShown = false;
    boolean pauseShown = false;
    boolean rankShown = false;
    boolean scoreShown = false;
    boolean titleShown = false;
    /**
     * Hit the Ground sergeant points, one per paused call of drawCounters.
     */
    int groundSergeantScore = 0;
    boolean countdownStarted = false;
    boolean countdownDone = false;
    boolean goShown = false;
    boolean finishShown = false;
    boolean timeUp = false;
    boolean redrawAll = false;
    boolean backgroundDirty = true;
    int group = 0;
    boolean raceWarningShown = false;
    boolean goldShown = false;
    int keyCodeA = 19;
    boolean leftHeld = false;
    boolean rightHeld = false;
    // HUD counters
    int groundRecruitScore = 0;
    int animFrameCounter = 0;
    int lapTimeA = 19;
    int lapTimeB = 19;
    int lapTimeC = 19;
    boolean upHeld = false;
    boolean anyKeyHeld = false;
    int hitsReceived = 0;
    int rBtnIndex = 0;
    private volatile int fps = 0;

    /**
     * Same frame-index-to-sheet mapping as drawFrame on the given Graphics; an unknown index draws
     * nothing.
     */
    private void drawFrameImage(Graphics g, int x0, int y0, Image image, int sx, int sy, int width, int height, int col) {
        switch (col) {
        case 0: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[3], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 1: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[5], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 2: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[6], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 3: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[7], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 4: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[8], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 5: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[9], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 6: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[11], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 7: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[12], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 8: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[13], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 9: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[14], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 10: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[15], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 11: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[16], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 12: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[17], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 13: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[18], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        case 14: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[21], x0 - sx, y0 - sy, 0);
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        }
        default:
            break;
        }
    }

    // Moves the current state to its suspended counterpart when the canvas is hidden.
    protected void hideNotify() {
        // Only these six states have a suspended counterpart; any other state is left as it is and
        // transitioning stays unchanged.
        switch (gameThread.state) {
        case GameThread.STATE_HIT_THE_GROUND:
            gameThread.state = GameThread.STATE_HIT_THE_GROUND_PAUSED;
            gameThread.transitioning = true;
            break;
        case GameThread.STATE_RACE_TO_THE_TOP:
            gameThread.state = GameThread.STATE_RACE_TO_THE_TOP_PAUSED;
            gameThread.transitioning = true;
            break;
        case GameThread.STATE_EVASIVE_MANEUVERS:
            gameThread.state = GameThread.STATE_EVASIVE_MANEUVERS_PAUSED;
            gameThread.transitioning = true;
            break;
        case GameThread.STATE_SEEK_AND_DESTROY:
            gameThread.state = GameThread.STATE_SEEK_AND_DESTROY_PAUSED;
            gameThread.transitioning = true;
            break;
        case GameThread.STATE_ARMS_DRILL:
            gameThread.state = GameThread.STATE_ARMS_DRILL_PAUSED;
            gameThread.transitioning = true;
            break;
        case GameThread.STATE_HAND_TO_HAND:
            gameThread.state = GameThread.STATE_HAND_TO_HAND_PAUSED;
            gameThread.transitioning = true;
            break;
        default:
            break;
        }
    }

    // Draws the region one column at a time, mirrored horizontally.
    private void drawTiledRow(Graphics g, int x0, int y0, Image image, int sx, int sy, int width, int height) {
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        for (int i = 0; i < width; i++) {
            g.setClip(x0 + i, y0, 1, height);
            g.drawImage(image, x0 + i - sx - width + i + 1, y0 - sy, 0);
        }
        // Restores a clip of the saved width and height at the origin.
        g.setClip(0, 0, clipW, clipH);
    }

    /**
     * Synchronized so the write is made under this object's lock.
     */
    public synchronized void setRunning(boolean running) {
        this.running = running;
    }

    public void stopRunning() {
        setRunning(false);
    }

    /**
     * Puts this canvas and the shared game thread state back to new-game values, ending with input
     * accepted (firstFrame), firstEntry set, transitioning cleared and the timer at 60.
     */
    void resetAllState() {
        paused = false;
        sergeantStepPending = false;
        levelCleared = false;
        isEnd = false;
        rushWarning = false;
        warning = false;
        timedBonusActive = false;
        timedBonusDone = false;
        wrongPressed = false;
        playing = true;
        rightEarned = false;
        justAnsweredWrong = false;
        bombAvailable = false;
        blocked = false;
        layoutReady = false;
        shootingMissile = false;
        missileHit = false;
        shipX = -20;
        cellWidth = 9;
        cellHeight = 14;
        cellWidthAlt = 9;
        cellHeightAlt = 14;
        scoreIndex = 0;
        raceSergeantScore = 0;
        frameTicks = 0;
        dramaState = 0;
        animTimer = 4;
        // Starting at 3, the first drop in animateSelector draws its last frame and ends on its
        // first call.
        selectorFrame = 3;
        killFlashTimer = 0;
        sergeantStep = 1;
        scrollSpeed = 1;
        bossActive = false;
        weaponTypeA = 2;
        weaponTypeB = 3;
        weaponTypeC = 4;
        lapIntervalA = 19;
        lapIntervalB = 19;
        lapIntervalC = 19;
        showLeftButton = true;
        showRightButton = true;
        showCenterButton = true;
        leftPressed = false;
        rightPressed = false;
        centerPressed = false;
        canMoveLeft = true;
        canMoveRight = true;
        canFire = true;
        firingLeft = false;
        firingRight = false;
        firingCenter = false;
        slot4Armed = false;
        savedScore = 0;
        combatRecruitScore = 0;
        gameThread.crawlArmed = false;
        gameThread.climbArmed = false;
        bonusScore = 0;
        bonusTotal = 0;
        cellSize = 15;
        hitFlash = false;
        bonusFlash = false;
        missFlash = false;
        levelUpFlash = false;
        totalScoreAll = 0;
        enemyAHit = false;
        enemyBHit = false;
        enemyCHit = false;
        enemyDHit = false;
        shieldUp = false;
        shieldBroken = false;
        lapStarted = false;
        lapFinished = false;
        itemAShown = false;
        itemBShown = false;
        itemCShown = false;
        itemDShown = false;
        itemEShown = false;
        itemFShown = false;
        itemATaken = false;
        itemBTaken = false;
        itemCTaken = false;
        itemDTaken = false;
        itemETaken = false;
        itemFTaken = false;
        laneABlocked = false;
        laneBBlocked = false;
        laneCBlocked = false;
        laneDBlocked = false;
        laneEBlocked = false;
        laneFBlocked = false;
        laneAClear = false;
        laneBClear = false;
        laneCClear = false;
        laneDClear = false;
        laneEClear = false;
        laneFClear = false;
        allLanesClear = false;
        allItemsTaken = false;
        // Sound is turned back on by a new game, whatever the settings list chose.
        soundOn = true;
        vibrationOn = true;
        muted = false;
        raceRecruitScore = 0;
        scoreMultiplier = 0;
        soundOn = true;
        vibrationOn = true;
        muted = false;
        raceRecruitScore = 0;
        scoreMultiplier = 0;
        sparkAnimFrame = 0;
        fuseAnimFrame = 0;
        helpShown = false;
        menuShown = false;
        pauseShown = false;
        resultShown = false;
        rankShown = false;
        scoreShown = false;
        titleShown = false;
        recordEntered = false;
        recordSaved = false;
        recordShown = false;
        groundSergeantScore = 0;
        leftIconStep = 0;
        countdownStarted = false;
        countdownDone = false;
        goShown = false;
        finishShown = false;
        timeUp = false;
        firstFrame = true;
        redrawAll = false;
        backgroundDirty = true;
        group = 0;
        sergeantMoveDir = 0;
        raceWarningShown = false;
        goldShown = false;
        keyCodeA = 19;
        pairFace = 19;
        oddCardFace = 19;
        leftHeld = false;
        rightHeld = false;
        groundRecruitScore = 0;
        combatSergeantScore = 0;
        targetFace = 19;
        armsSergeantRoll = 19;
        armsRecruitScore = 0;
        animFrameCounter = 0;
        lapTimeA = 19;
        lapTimeB = 19;
        lapTimeC = 19;
        upHeld = false;
        downHeld = false;
        fireHeld = false;
        anyKeyHeld = false;
        hitsReceived = 0;
        rBtnIndex = 0;
        // gameThread's key, answer and step flags are cleared here too, since the drills read them
        // on their first paint.
        gameThread.key3Pressed = false;
        gameThread.choseFirst = false;
        gameThread.choseOther = false;
        gameThread.strikeLanded = false;
        gameThread.replayRequested = false;
        gameThread.waitTicks = 0;
        gameThread.stepCounter = 0;
        gameThread.exitRequested = false;
        gameThread.answer = false;
        gameThread.frameCount = 0;
        gameThread.key1Pressed = false;
        gameThread.key2Pressed = false;
        gameThread.answerA = gameThread.answerB = false;
        gameThread.answerC = false;
        gameThread.timedTicks = 0;
        gameThread.bonusScore = 0;
        gameThread.firstFrame = true;
        gameThread.firstEntry = true;
        gameThread.transitioning = false;
        keyCodeA = 19;
        pairFace = 19;
        oddCardFace = 19;
        seekSergeantRoll = 19;
        gameThread.wrongCount = 0;
        // Each game starts with 60 on the timer.
        gameThread.timer = 60;
    }

    /**
     * Moves the drawing origin 7 pixels up; the shift stays on this Graphics for later draws.
     */
    private void translateHud(Graphics g) {
        g.translate(0, -7);
    }

    // Inserts a new entry at its rank and shifts the lower entries down one place.
    void insertRecord(String name, int score) {
        // rank counts from 1, so rank is a 0-based slot; a rank of 5 or more means the score
        // did not place and nothing is changed or saved.
        int rank = this.scoreStore.rank - 1;
        if (rank < 5) {
            for (int i = 4; i > rank; i--) {
                this.scoreStore.names[i] = this.scoreStore.names[i - 1];
                this.scoreStore.scores[i] = this.scoreStore.scores[i - 1];
                // Record ids are page * 5 + slot + 1, so page 2, slot 0 is record 11; each
                // shifted entry is written back as soon as it moves.
                this.scoreStore.updateEntry(ScoreStore.RECORD_NAME, this.scoreStore.page * 5 + i + 1, this.scoreStore.names[i], this.scoreStore.scores[i]);
            }
            // After the shift the new entry goes into its own slot and is written to record page *
            // 5 + rank + 1.
            this.scoreStore.names[rank] = name;
            this.scoreStore.scores[rank] = score;
            this.scoreStore.updateEntry(ScoreStore.RECORD_NAME, this.scoreStore.page * 5 + rank + 1, name, score);
            return;
        }
    }

    /**
     * Shows the name form and polls it through gameThread.pause(1) until it reports confirmed, so
     * the calling thread waits here. playerName is read after the loop and must hold the entered
     * name by then.
     */
    void promptNewRecord() {
        NameEntryForm entryForm = new NameEntryForm(this, "new record", "new record\uff01");
        entryForm.nameField.setString("");
        display.setCurrent(entryForm);
        // Waits until the name entry form is closed.
        while (!entryForm.confirmed) {
            try {
                gameThread.pause(1);
            } catch (Exception e) {}
        }
        // Stores the name with the challenge result, then returns to the main menu.
        insertRecord(playerName, savedScore);
        gameThread.state = GameThread.STATE_MAIN_MENU;
        display.setCurrent(this);
    }

    /**
     * Only which is used: it starts midiPlayers[which]. A null slot or a start failure is printed,
     * and fps is set to 0.
     */
    void playPlayer(int frames, int which, int interval) {
        try {
            this.midiPlayers[which].start();
        } catch (Exception e) {
            System.out.println("e=" + e);
            fps = 0;
        }
    }
}
