import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements CommandListener {
	private GameThread gameThread = null;

	Player[] midiPlayers = new Player[10];

	boolean levelComplete = false;
	boolean cycleDone = false;
	boolean exitPending = false;
	boolean dirty2 = false;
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

	public GameCanvas(GameThread gameThread, bishiMIDlet midlet) {
		this.gameThread = gameThread;

		this.midlet = midlet;
		scoreStore = new ScoreStore();
		backgroundImage = Image.createImage(getWidth(), getHeight());
		backBuffer = backgroundImage.getGraphics();

		// fill an empty score table with default entries
		if (scoreStore.countRecords("gradeH4") == 0) {
			// Seeds 35 default rows. Each row is first saved and then overwritten with tags[i] and
			// weights[i] under the 1-based number i + 1. Both arrays must therefore hold at least
			// 35 items.
			for (int i = 0; i < 35; i++) {
				scoreStore.saveEntry("gradeH4", "Gamma", 0);
				scoreStore.updateEntry("gradeH4", i + 1,
						scoreStore.tags[i], scoreStore.weights[i]);
			}
		}

		// A failed image load is only printed. The slots it did not reach stay null. Because
		// centerX and centerY are set after the loads, a throw also leaves both at 0.
		try {
			loadImages();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.midlet = midlet;
		display = Display.getDisplay(midlet);

		// Loads /mid/0.mid through /mid/9.mid into slots 0 to 9. A missing resource or a player
		// that fails to build is only logged, which leaves that slot null. Anything that plays
		// from midiPlayers must check for null.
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

	public void commandAction(Command comm, Displayable disp) {
		// Routing these commands through keyPressed sends a command and the matching soft key
		// press down the same path in gameThread.
		if (comm == menuCommand) {
			// left soft key
			keyPressed(-6);
		}

		if (comm == pauseCommand) {
			// right soft key
			keyPressed(-7);
		}

		// Each branch matches both the screen and the command. Every list is set to null once it
		// is used, so a later event from a stale list cannot match again, and the list can be
		// collected before it is rebuilt.
		if ((disp == mainMenu) && (comm == List.SELECT_COMMAND)) {
			mainMenuIndex = mainMenu.getSelectedIndex();

			switch (mainMenu.getSelectedIndex()) {
			case 0:
				// Releases image slots 0–1 and 4–18 before a new game. Slots 2, 3 and 19–21 are
				// kept, and loadImages fills slots 3, 20 and 21.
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
				// All game state is reset before the state change, so the next frame does not see
				// values left over from an earlier game.
				resetAllState();
				gameThread.state = 115;
				display.setCurrent(this);
				repaint();
				break;
			case 1:
				gameThread.state = 106;
				display.setCurrent(this);
				repaint();
				break;
			case 2:
				gameThread.state = 105;
				display.setCurrent(this);
				repaint();
				break;
			case 3:
				gameThread.state = 40;
				display.setCurrent(this);
				repaint();
				break;
			case 4:
				gameThread.state = 107;
				display.setCurrent(this);
				repaint();
				break;
			case 5:
				midlet.notifyDestroyed();
				break;
			}
			mainMenu = null;
			System.gc();
		} else if ((disp == difficultyMenu) && (comm == List.SELECT_COMMAND)) {
			difficultyIndex = difficultyMenu.getSelectedIndex();

			switch (difficultyMenu.getSelectedIndex()) {
			case 0:
				gameThread.state = 110;
				display.setCurrent(this);
				repaint();
				break;
			case 1:

				gameThread.state = 111;
				display.setCurrent(this);
				repaint();
				break;
			case 2:

				gameThread.state = 112;
				display.setCurrent(this);
				repaint();
				break;
			case 3:

				gameThread.state = 113;
				display.setCurrent(this);
				repaint();
				break;
			}
			difficultyMenu = null;
			System.gc();
		} else if ((disp == difficultyMenu) && (comm == helpScreenBackCommand)) {

			difficultyMenu = null;
			helpScreenBackCommand = null;
			// Leaving a sub-screen returns to state 104 when commandsOn is set, otherwise to state
			// 3. Several back handlers below use the same rule.
			if (commandsOn == false) {
				gameThread.state = 3;
			} else {
				gameThread.state = 104;
			}
			display.setCurrent(this);
			repaint();
		} else if ((disp == levelMenu) && (comm == List.SELECT_COMMAND)) {
			scoreSelection = levelMenu.getSelectedIndex();

			switch (levelMenu.getSelectedIndex()) {
			case 0:
				// The score page always equals the selected row, 0 to 5, so levelMenu must list
				// exactly six entries in page order.
				scoreStore.page = 0;

				gameThread.state = 108;
				display.setCurrent(this);
				repaint();

				break;
			case 1:
				scoreStore.page = 1;

				gameThread.state = 108;
				display.setCurrent(this);
				repaint();

				break;
			case 2:
				scoreStore.page = 2;

				gameThread.state = 108;
				display.setCurrent(this);
				repaint();

				break;
			case 3:
				scoreStore.page = 3;

				gameThread.state = 108;
				display.setCurrent(this);
				repaint();

				break;
			case 4:
				scoreStore.page = 4;

				gameThread.state = 108;
				display.setCurrent(this);
				repaint();

				break;
			case 5:
				scoreStore.page = 5;

				gameThread.state = 108;
				display.setCurrent(this);
				repaint();
				break;

			}
			levelMenu = null;
		} else if ((disp == levelMenu) && (comm == scoreBackCommand)) {

			levelMenu = null;
			scoreBackCommand = null;
			if (commandsOn == false) {
				gameThread.state = 3;
			} else {
				gameThread.state = 104;
			}
			display.setCurrent(this);
			repaint();

		} else if ((disp == modeMenu) && (comm == List.SELECT_COMMAND)) {

			lastKey = modeMenu.getSelectedIndex();
			// Lists entered from modeMenu clear autoMode, and those entered from gameListMenu set
			// it. The same state number, such as 22, can therefore be reached in either mode.
			autoMode = false;
			switch (modeMenu.getSelectedIndex()) {
			case 0:
				gameThread.state = 22;
				display.setCurrent(this);
				repaint();
				break;
			case 1:

				gameThread.state = 114;
				display.setCurrent(this);
				repaint();
				break;
			}
			modeMenu = null;
		} else if ((disp == modeMenu) && (comm == playBackCommand)) {

			difficultyMenu = null;
			playBackCommand = null;
			if (commandsOn == false) {
				gameThread.state = 3;
			} else {
				gameThread.state = 104;
			}
			display.setCurrent(this);
			repaint();

		} else if ((disp == gameListMenu) && (comm == modeBackCommand)) {

			gameListMenu = null;
			modeBackCommand = null;
			if (commandsOn == false) {
				gameThread.state = 115;
			} else {
				gameThread.state = 115;
			}
			display.setCurrent(this);
			repaint();

		} else if ((disp == gameListMenu) && (comm == List.SELECT_COMMAND)) {
			scoreSelection = gameListMenu.getSelectedIndex();
			autoMode = true;
			switch (gameListMenu.getSelectedIndex()) {
			case 0:
				gameThread.state = 22;
				display.setCurrent(this);
				repaint();
				break;
			case 1:

				gameThread.state = 23;
				display.setCurrent(this);
				repaint();
				break;
			case 2:

				gameThread.state = 21;
				display.setCurrent(this);
				repaint();
				break;
			case 3:

				gameThread.state = 26;
				display.setCurrent(this);
				repaint();
				break;
			case 4:

				gameThread.state = 20;
				display.setCurrent(this);
				repaint();
				break;
			case 5:

				gameThread.state = 25;
				display.setCurrent(this);
				repaint();
				break;
			}
			gameListMenu = null;
		} else if ((disp == blankForm) && (comm == backCommand)) {

			blankForm = null;
			backCommand = null;
			// Every help sub-form returns to state 105, the same state that opens the help screens
			// from the main menu.
			gameThread.state = 105;
			display.setCurrent(this);
			repaint();
		} else if ((disp == helpForm) && (comm == backCommand)) {

			helpForm = null;
			backCommand = null;
			gameThread.state = 105;
			display.setCurrent(this);
			repaint();
		} else if ((disp == controlsForm) && (comm == backCommand)) {

			controlsForm = null;
			backCommand = null;
			gameThread.state = 105;
			display.setCurrent(this);
			repaint();
		} else if ((disp == instructionsForm) && (comm == backCommand)) {

			instructionsForm = null;
			backCommand = null;
			gameThread.state = 105;
			display.setCurrent(this);
			repaint();
		} else if ((disp == menuList) && (comm == List.SELECT_COMMAND)) {

			if (menuList.getSelectedIndex() == 0) {
				soundOn = true;
			} else if (menuList.getSelectedIndex() == 1) {
				soundOn = false;
			}
			if (listMode == 1) {
				if (commandsOn == false) {
					gameThread.state = 3;
				} else {
					gameThread.state = 104;
				}
			} else {
				if (commandsOn == false) {
					gameThread.state = 3;
				} else {
					gameThread.state = 104;
				}
			}
			menuList = null;
			display.setCurrent(this);
			repaint();

		} else if ((disp == aboutForm) && (comm == aboutBackCommand)) {

			aboutForm = null;
			aboutBackCommand = null;
			if (commandsOn == false) {
				gameThread.state = 3;
			} else {
				gameThread.state = 104;
			}
			display.setCurrent(this);
			repaint();
		} else if ((disp == highScoreForm) && (comm == okCommand)) {

			highScoreForm = null;
			okCommand = null;
			if (commandsOn == false) {
				gameThread.state = 40;
			} else {
				gameThread.state = 40;
			}
			display.setCurrent(this);
			repaint();
		}

		// This test runs after the chain above, so it sees any state that chain just set. The name
		// form is read only while the state is 279. Its item 0 must be a TextField, or the cast
		// throws.
		if (gameThread.state == 279) {

			if (disp == currentForm) {
				if (comm == submitCommand) {
					playerName = ((javax.microedition.lcdui.TextField) currentForm
							.get(0)).getString();
					// A trimmed name must be at least three characters long. A shorter one leaves
					// the state at 279 and the form stays on screen, so the player can try again.
					if (playerName.trim().length() > 2) {
						gameThread.state = 300;
						javax.microedition.lcdui.Display.getDisplay(midlet)
								.setCurrent(this);
					}

				} else if (comm == skipCommand) {
					// Skipping stores eight spaces rather than an empty name, so later code that
					// reads playerName always gets a non-empty string.
					playerName = "        ";
					gameThread.state = 3;
					javax.microedition.lcdui.Display.getDisplay(midlet)
							.setCurrent(this);
				}
			}
		} else if (disp == gameMenu) {

			if (comm == List.SELECT_COMMAND) {
				switch (gameMenu.getSelectedIndex()) {
				case 0:
					// These checks are not exclusive. Each true flag overwrites the state set
					// before it, so when several are set, the last one checked (hitFlagG) wins.
					// When none is set, the state stays as it was.
					if (flag == true)
						gameThread.state = 11;
					if (hitFlagA == true)
						gameThread.state = 17;
					if (hitFlagP == true)
						gameThread.state = 4;
					if (hitFlagX == true)
						gameThread.state = 15;
					if (hitFlagI == true)
						gameThread.state = 6;
					if (hitFlagG == true)
						gameThread.state = 12;
					display.setCurrent(this);
					repaint();
					break;
				case 1:
					gameThread.state = 106;
					display.setCurrent(this);
					repaint();
					break;
				case 2:
					gameThread.state = 105;
					display.setCurrent(this);
					// Resuming to help or to the main menu from the in-game menu sets listMode to
					// 1.
					listMode = 1;
					repaint();
					break;
				case 3:
					gameThread.state = 3;
					display.setCurrent(this);
					listMode = 1;
					repaint();
					break;
				case 4:
					midlet.notifyDestroyed();
					break;
				}
				gameMenu = null;
			}
		}
		// Runs on every command, including commands that matched no branch.
		System.gc();
	}

	/**
	 * Only slots 3, 20 and 21 are loaded here. Any other slot is null until some other code fills
	 * it.
	 */
	private void loadImages() throws Exception {

		images[3] = Image.createImage("/3.png");
		images[20] = Image.createImage("/20.png");
		images[21] = Image.createImage("/21.png");

		// Integer halves of the canvas size. For example, a width of 176 gives 88 and a width of
		// 175 gives 87.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
	}

	/**
	 * Key handling lives entirely in gameThread. Soft-key commands arrive here as the codes -6 and
	 * -7.
	 */
	protected void keyPressed(int keyCode) {

		gameThread.keyPressed(keyCode);

	}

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

	int level = 0;
	int cursorIndex = 0;
	int leftRoll = 0;
	int rightRoll = 0;
	int cellSpacing = 15;

	boolean flashing = false;
	boolean blinking = false;
	boolean fading = false;

	boolean pendingShot = false;

	int cellIndex = 0;

	boolean bossDefeated = false;
	boolean bonusActive = false;
	boolean bonusCollected = false;
	boolean attackPending = false;
	boolean dropping = false;
	boolean animating2 = false;

	boolean pickedFirst = false;
	boolean doubleShot = false;
	boolean pickedThird = false;
	boolean invincible = false;
	boolean magnetOn = false;
	boolean freezeOn = false;
	boolean rageMode = false;
	boolean comboActive = false;
	boolean comboReady = false;
	boolean drawHud = false;
	boolean bounced = false;
	boolean drawTimer = false;
	boolean drawBanner = false;
	boolean drawRecruit = false;
	boolean climbing = false;
	boolean slot0Lit = false;
	boolean flying = false;
	boolean diving = false;
	boolean sliding = false;
	boolean rolling = false;
	boolean ducking = false;
	boolean drawMissiles = false;
	boolean downPressed = false;
	boolean drawNumbers = false;
	boolean downHeld = false;
	boolean fireHeld = false;
	boolean started = false;
	boolean attacking = false;
	boolean hitPending = false;

	private static final int MARGIN_LEFT = 20;

	private static final int MARGIN_TOP = 24;

	private static final int TILE_SMALL = 17;

	private static final int TILE_LARGE = 33;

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
	 */
	private Image[] images = new Image[22];

	boolean musicEnabledA = true;
	boolean musicEnabledB = true;

	boolean imagesLoaded = false;

	int introTimer = 0;
	int introStep = 0;

	int centerX;
	int centerY;

	public int offsetY = -20;

	public int cellWidth = 9, cellHeight = 14;
	public int cellWidthAlt = 9, cellHeightAlt = 14;

	private int leftCounter = 0;

	private int enemyHits = 0;

	private int hitsTaken = 0;

	private int frameCounter = 0;

	/**
	 * rand is shared by every instance because it is static. rand2 is public, so other classes can
	 * draw from it as well.
	 */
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
	 */
	private static final Command menuCommand = new Command("menu",
			javax.microedition.lcdui.Command.SCREEN, 1);
	private static final Command pauseCommand = new Command("pause",
			javax.microedition.lcdui.Command.SCREEN, 1);

	bishiMIDlet midlet;

	/**
	 * Declared volatile so that a write from one thread is seen by the game thread.
	 */
	private volatile boolean running = false;
	private volatile int errorCode = 0;

	// for scoring
	byte[] scoreDigits = new byte[7];

	int scratchIndex = 0;
	ScoreStore scoreStore;
	RecordStore recordStore;
	int scoreIndex = 0;
	private Graphics backBuffer;
	Image backgroundImage;

	int countdownIndex = 0;
	int tryFrame = 0;
	int oFrame = 0;
	private int flashStep = 0;
	byte sparkFrame = 0;
	byte sparkFrame2 = 0;
	boolean drawLocked = false;
	byte blinkStep = 0;
	boolean countdownActive = false;
	private int slideStep = 0;
	boolean finishing = false;
	byte projectileStep = 0;
	boolean bestScoreShown = false;
	int shotStepIndex = 0;
	boolean bossDefeated2 = false;
	int bonusTimer = 0;
	int leftFrame = 0;
	int rightFrame = 0;
	int sparkStep = 0;
	int flashA = 0;
	int flashB = 0;
	int flashC = 0;
	boolean cheatsOn = false;
	boolean debugMode = false;
	int randomSide = 0;
	int moveDir = 0;
	int stageScore = 0;
	boolean hintShown = false;
	boolean leftStriking = false;
	boolean penaltyPending = false;
	int attackFrame = 0;
	boolean rightPending = false;
	boolean alarmOn = false;
	int animFrame2 = 0;
	boolean leftVisible = true;
	boolean creditsVisible = false;
	int rightStep = 0;
	boolean hudDirty = true;
	int hitCooldown = 0;
	int missileCounter = 0;
	int killerCounter = 0;
	int doFrame = 0;
	int animFrame = 0;
	int nextState = 0;
	int explodeCount = 0;
	boolean blocked = false;
	boolean busy = false;
	int columnChoice = 19;
	int keyCodeB = 19;
	int keyCodeC = 19;
	int keyCodeD = 19;
	boolean rightReady = false;
	int layoutStep = 0;
	int animStepA = 0;
	boolean layoutActive = false;
	boolean dragging = false;
	int attempts = 0;
	int dragY = 0;
	int keyCodeE = 19;
	int keyCodeF = 19;
	int dropStep = 0;
	int animStepB = 0;
	int index = 0;
	int hitsCount = 0;
	int savedScore = 0;
	int keyCodeG = 19;
	int keyCodeH = 19;
	int keyCodeI = 19;

	int p4 = 19;
	int p5 = 19;
	int p6 = 19;
	int limitA = 19;
	int limitZ = 19;
	int limitY = 19;
	int limitW = 19;
	int limitU = 19;
	int p12 = 19;
	int pickG = 19;

	boolean gameOver = false;
	boolean drawResult = false;
	boolean resultShown = false;
	boolean resultPending = false;
	int resultTimer = 0;
	int resultStep = 0;

	int animSpeed = 4;
	int animStep = 3;
	private byte animStep2 = 0;
	int phase = 1;
	int level2 = 1;
	boolean boss = false;

	private Display display;

	private int mainMenuIndex = 0;

	private int difficultyIndex = 0;

	private int lastKey = 0;

	private int scoreSelection = 0;
	private int gameMenuSelection = 0;
	boolean transitioning = false;
	boolean soundOn = true;
	private int listMode = 1;

	int selectedB = 0;
	boolean choiceMade = false;
	boolean menuOpen = true;

	boolean autoMode = false;

	boolean hitFlagG = false;

	boolean hitFlagX = false;

	boolean flag = false;
	boolean hitFlagA = false;

	boolean hitFlagP = false;

	boolean hitFlagI = false;

	boolean hitFlagB = false;

	// ** Menu stuffs

	boolean commandsOn = false;

	/**
	 * The order must match the cases for mainMenu in commandAction. Index 5 ("Quit") calls
	 * notifyDestroyed, and index 3 ("High Score") sets state 40.
	 */
	public final static String[] mainMenuItems = { "Start Game", "Settings",
			"Game Help", "High Score", "About", "Quit" };
	public final static String[] modeItems = { "Story Mode", "Challenge Mode" };

	/**
	 * The order must match the cases for gameMenu. Index 0 resumes through the hit flags and index
	 * 4 quits.
	 */
	public final static String[] menuItems = { "Resume Game", "Setup",
			"Help", "Return Menu", "Quit" };
	/**
	 * Row 0 turns sound on and row 1 turns it off. commandAction tests those two indices directly.
	 */
	public final static String[] soundItems = { "Sound On", "Sound Off" };
	public final static String[] helpItems = { "Game Overview",
			"Play Instruction", "Game Controls" };
	public final static String[] singleGameNames = { "Seek and Destroy" };
	public final static String[] twoItemNames = new String[2];
	public final static String[] threeItemNames = new String[3];
	public final static String[] fourItemNames = new String[4];
	public final static String[] fiveItemNames = new String[5];
	public final static String[] sixItemNames = new String[6];
	public final static String[] gameNames = { "Seek and Destroy",
			"Evasive Maneuvers ", "Race to the Top", "Arms Drill",
			"Hand to Hand Combat", "Hit the Ground" };
	public final static String[] gameNamesShuffled = { "Seek and Destroy",
			"Race to the Top ", "Evasive Maneuvers", "Arms Drill",
			"Hit the Ground", "Hand to Hand Combat" };
	// ** Text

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
	List mainMenu;
	List menuList;
	List gameMenu;
	List modeMenu;
	List difficultyMenu;
	List gameListMenu;
	List levelMenu;

	Form aboutForm;
	Form highScoreForm;
	Form helpForm;
	Form controlsForm;
	Form instructionsForm;
	Form blankForm;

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
	 * The name-entry form. commandAction reads item 0 of this form as the name TextField.
	 */
	Form currentForm = null;

	Command submitCommand = null;
	Command skipCommand = null;

	TextField nameField = null;

	boolean inputEnabled = true;

	public final static String EMPTY_STRING = "";

}
