import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * One canvas draws every game screen and also puts up the LCDUI menus and forms. game.state
 * chooses what paint does, and this class is the CommandListener for all of them.
 */
public class GameCanvas extends Canvas implements CommandListener {

    /**
     * paint dereferences game on every call, so it must be set before the canvas is first shown.
     */
    private GameEngine game = null;
    boolean gameOver = false;
    boolean optionFlag = false;
    boolean gameOver2 = false;
    boolean firstFrame = true;
    boolean levelComplete = false;
    boolean isPlaying = false;
    boolean overload = false;
    /**
     * -20 is the value state 4 watches to raise firstFrame again.
     */
    public int offsetY = -20;
    private int leftCounter = 0;
    private int enemyHits = 0;
    private int hitsTaken = 0;
    private int frameCounter = 0;
    int animSpeed = 4;
    private byte animStep2 = 0;
    boolean boss = false;
    boolean musicOn = true;
    boolean active = true;
    int level2 = 0;
    int cellSpacing = 15;
    boolean flashing = false;
    boolean blinking = false;
    boolean fading = false;
    boolean cycleDone = false;
    boolean stateFlag = false;
    boolean bounced = false;
    boolean timerOn = false;
    boolean showBanner = false;
    boolean showRecruit = false;
    boolean climbing = false;
    boolean drawMissiles = false;
    boolean downPressed = false;
    boolean drawNumbers = false;
    boolean downHeld = false;
    boolean started = false;
    boolean attacking = false;
    private static final int COLOR_RED = 0xFF0000;
    private static final int COLOR_BLACK = 0;
    private static final int COLOR_WHITE = 0xFFFFFF;
    /**
     * Slot n holds resource "/n.png". A slot is null until some screen loads it and again after
     * release. Groups in use: 0 and 2 for the splash screens, 4–5 for state 25, 7–9 for state 21,
     * 10–12 for states 22 and 26, 13–17 for state 23, 4, 15, 16 and 18 for states 20 and 17, 6 and
     * 8 for result panels, 19 for the final screen, 20 for intro and result panels.
     */
    private Image images[] = new Image[22];
    boolean imagesLoaded = false;
    int frameTicks = 0;
    int centerX, centerY;
    List mainMenu, menuList, gameMenu, modeMenu, difficultyMenu, gameListMenu, levelMenu;
    Form form;
    Form aboutForm, highScoreForm, helpForm, controlsForm,
            instructionsForm, blankForm;
    Command backCommand, aboutBackCommand, okCommand, backCommand2, helpScreenBackCommand,
            playBackCommand, scoreBackCommand, modeBackCommand;
    Form currentForm = null;
    /**
     * Shared by every instance and re-added at each intro. A second add of the same command to a
     * screen does nothing.
     */
    private static final Command menuCommand = new Command("menu", Command.SCREEN, 1);
    private static final Command pauseCommand = new Command("pause", Command.SCREEN, 1);
    TextField nameField = null;
    private Display display;
    private int mainMenuIndex = 0;
    private int difficultyIndex = 0;
    private int lastKey = 0;
    private int scoreSelection = 0;
    private int gameMenuSelection = 0;
    boolean transitioning = false;
    boolean soundOn = true;
    boolean autoMode = false;
    boolean hitFlagG = false;
    boolean hitFlagX = false;
    boolean flag = false;
    boolean hitFlagA = false;
    boolean hitFlagP = false;
    boolean hitFlagI = false;
    boolean commandsOn = false;
    /**
     * List indices refer to these positions, so their order is part of the menu contract.
     */
    public static final String[] mainMenuItems = {"Start Game", "Settings", "Game Help", "High Score", "About", "Quit"};
    public static final String[] modeItems = {"Story Mode", "Challenge Mode"};
    public static final String[] menuItems = {"Resume Game", "Setup", "Help", "Return Menu", "Quit"};
    public static final String[] soundItems = {"Sound On", "Sound Off"};
    public static final String[] helpItems = {"Game Overview", "Play Instruction", "Game Controls"};
    public static final String[] gameNames = {"Seek and Destroy", "Evasive Maneuvers ", "Race to the Top",
        "Arms Drill", "Hand to Hand Combat", "Hit the Ground"};
    public static final String[] gameNamesShuffled = {"Seek and Destroy", "Race to the Top ", "Evasive Maneuvers",
        "Arms Drill", "Hit the Ground", "Hand to Hand Combat"};
    public static final String helpText = "Press the Left Key and Right Key to maneuver the spacecraft in those directions." + "Use Key 5 to fire weapon." + "Irregular shapes will appear during gameplay." + "To get points,you need to change these shapes into squares by filling them up." + "You can also choose to steer your craft away from these irregular shapes." + "If your spacecraft gets hit by these shapes the game will be over.";
    public static final String EMPTY_STRING = "";
    int scoreMultiplier = 0;
    ScoreStore scoreStore;
    Image backgroundImage = null;
    boolean countdownActive = false;
    private int slideStep = 0;
    boolean finishing = false;
    int animFrame2 = 0;
    int missileCounter = 0;
    int killerCounter = 0;
    int animFrame = 0;
    int nextState = 0;
    int explodeCount = 0;
    /**
     * 19 is the start value of the pick fields. States 12, 15 and 17 roll new picks only when all
     * their fields hold it.
     */
    int columnChoice = 19;
    int keyCodeB = 19;
    int keyCodeC = 19;
    int keyCodeD = 19;
    boolean moveRight = false;
    int attempts = 0;
    int dragY = 0;
    int keyCodeE = 19;
    int keyCodeF = 19;
    int animStepB = 0;
    int index = 0;
    int hitsCount = 0;
    int savedScore = 0;
    int keyCodeG = 19;
    int keyCodeH = 19;
    int keyCodeI = 19;
    int keyCodeJ = 19;
    int keyCodeK = 19;
    int keyCodeL = 19;
    int limitA = 19;
    int limitZ = 19;
    int limitY = 19;
    int limitW = 19;
    int limitU = 19;
    int keyCodeM = 19;
    boolean dirty = false;
    int bonusCount = 0;
    int hitCount = 0;
    private volatile boolean running = false;

    // Renders the screen that belongs to the engine's current state.
    protected void paint(Graphics g) {
        // Each call runs one step of the current state. A value written to game.state here takes
        // effect on the next paint.
        switch (game.getState()) {
            case 0:
                // A failed load is swallowed and leaves the slot null. Because of the null check,
                // the next paint tries again.
                try {

                    if (images[0] == null) {
                        images[0] = Image.createImage("/" + 0 + ".png");
                    }
                } catch (Exception e) {
                }
                drawLoadingScreen(g);
                frameTicks++;

                // frameTicks is raised first, so the switch comes on the fourth paint. The splash
                // image is dropped and a collection requested before the next screen loads its own
                // image.
                if (frameTicks > 3) {
                    game.state = 2;
                    images[0] = null;
                    System.gc();
                    frameTicks = 0;
                }
                break;


            case 2:
                // The sound call runs on every paint of this screen, not only the first.
                if (soundOn) {
                    playPlayer(1, 3, 1);
                }
                images[1] = null;
                try {

                    if (images[2] == null) {
                        images[2] = Image.createImage("/" + 2 + ".png");
                    }
                } catch (Exception e) {
                }
                drawBackground2(g);
                frameTicks++;
                // Same four-paint hold as the splash. Image 2 is dropped before the main menu is
                // built.
                if (frameTicks > 3) {
                    game.state = 3;
                    images[2] = null;
                    System.gc();
                    frameTicks = 0;
                }
                break;

            case 3:
                commandsOn = false;
                // A new List is built on each paint of this state. Once setCurrent shows it, the
                // canvas is off screen and stops being painted. mainMenuIndex restores the last
                // selection.
                mainMenu = new List("Main Menu", List.IMPLICIT, mainMenuItems, null);
                mainMenu.setSelectedIndex(mainMenuIndex, true);
                mainMenu.setCommandListener(this);
                display.setCurrent(mainMenu);
                break;

            case 4:
                drawBackground3(g);

                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
                }
                drawLeftPlayer(g);
                // offsetY starts at -20. Whenever it is back at that value, firstFrame is raised
                // again.
                if (offsetY == -20) {
                    firstFrame = true;
                }
                // The ship sequence and the animStep2 cycle run only when animSpeed is a multiple
                // of 15 (0, 15, 30…). At any other value randomizeDelay and drawSparkB run
                // instead. animSpeed starts at 4.
                if (animSpeed % 15 == 0) {
                    drawShipSequence(g);
                    drawSparkA(g);
                    // step cycles 0..4
                    if (animStep2 < 4) {
                        animStep2 = (byte) (animStep2 + 1);
                    } else {
                        animStep2 = 0;
                    }

                    // While finishing, a completed cycle must also coincide with slideStep 3
                    // before levelComplete and finishing are cleared. Otherwise any cycle reaching
                    // 4 clears levelComplete on its own.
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
                drawCounters(g);
                if (leftCounter > 5) {
                    drawScoreDigits(g);
                }
                checkEndCondition();
                break;

            case 5:
                commandsOn = false;
                transitioning = false;
                // Release the images loaded by state 25 for this drill. Only images 6, 8 and 20
                // are needed on the result screen.
                images[4] = null;
                images[5] = null;
                if (images[5] != null) {
                    images[5] = null;
                }
                fillBackground(g, COLOR_WHITE);
                try {

                    // The two result panels load together, and both are reloaded whenever either
                    // one is missing.
                    if (images[8] == null || images[6] == null) {
                        images[8] = Image.createImage("/" + 8 + ".png");
                        images[6] = Image.createImage("/" + 6 + ".png");
                    }
                } catch (Exception e) {
                }

                hitFlagP = false;
                try {

                    if (images[20] == null) {
                        images[20] = Image.createImage("/" + 20 + ".png");
                    }
                } catch (Exception e) {
                }
                // In autoMode this screen always shows badge B. Scores are loaded on the second
                // paint and the rank of savedScore is computed on the fourth, so the table is in
                // memory before ranking. A rank below 5 leads to state 39, any other rank to the
                // main menu.
                if (autoMode) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);
                    if (soundOn) {
                        playPlayer(3, 0, 1);
                    }

                    frameTicks++;
                    if (frameTicks == 2) {
                        scoreStore.loadScores();
                    }
                    if (frameTicks > 3) {
                        scoreStore.computeRank(savedScore);
                        if (scoreStore.rank < 5) {
                            game.state = 39;
                        } else {
                            game.state = 3;
                        }
                        images[8] = null;
                        images[6] = null;
                        enemyHits = 0;
                        leftCounter = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;
                }

                // On timeout the round is settled by comparing the two counters. A tie takes the
                // else branch, back to the main menu. This check runs before the limit checks
                // below, so once the timer is out the comparison decides.
                if (game.timer <= 0) {
                    if (enemyHits < leftCounter) {
                        drawPanelTop(g);
                        drawAnimatedBadgeA(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        // frameTicks is raised before the test, so the switch happens on the
                        // fourth paint. Badge and sound repeat on each of those four paints. Every
                        // exit resets the round counters, frameTicks, game.frameCount and the 60
                        // timer, so the next state starts a fresh round; a new exit path must
                        // reset the same set.
                        if (frameTicks > 3) {
                            game.state = 20;
                            images[8] = null;
                            images[6] = null;
                            enemyHits = 0;
                            leftCounter = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    } else {
                        drawPanelHighlight(g);
                        drawAnimatedBadgeB(g);
                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 3;
                            images[8] = null;
                            images[6] = null;
                            enemyHits = 0;
                            leftCounter = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    }
                }


                // The opponent's limit is checked before leftCounter's. If both counters stand at
                // 5 on the same paint, the screen goes to state 3 rather than on to state 20.
                if (enemyHits == 5) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 3;
                        images[8] = null;
                        images[6] = null;
                        enemyHits = 0;
                        leftCounter = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;

                }
                // leftCounter reaching 5 is the only non-timeout path from this screen to state
                // 20, the intro of the next play state.
                if (leftCounter == 5) {
                    drawPanelTop(g);
                    drawAnimatedBadgeA(g);

                    if (soundOn) {
                        playPlayer(3, 5, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 20;
                        images[8] = null;
                        images[6] = null;
                        enemyHits = 0;
                        leftCounter = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                }
                break;

            case 6:

                drawBufferBackground();
                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
                }
                drawTopRow();
                animateFinish();
                drawBlockGrid();
                drawProjectileRow();
                drawBulletRow();
                checkWin(g);
                resetAfterRound();
                drawHitCounters();
                if (hitsTaken > 5) {
                    drawScoreDigits(g);
                }
                // Drawn at the top-left corner (anchor 0) after everything else in this state, so
                // it lies over whatever was painted to g above.
                g.drawImage(backgroundImage, 0, 0, 0);
                break;
            case 7:
                commandsOn = false;
                transitioning = false;
                // Release image 4 and images 7–9, loaded by state 21.
                images[4] = null;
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
                hitFlagI = false;
                if (autoMode) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);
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
                            game.state = 39;
                        } else {
                            game.state = 3;
                        }
                        frameCounter = 0;
                        hitsTaken = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;
                }

                if (game.timer <= 0) {
                    if (frameCounter < hitsTaken) {
                        drawPanelTop(g);
                        drawAnimatedBadgeA(g);

                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 23;
                            images[8] = null;
                            frameCounter = 0;
                            hitsTaken = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    } else {
                        drawPanelHighlight(g);
                        drawAnimatedBadgeB(g);

                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 3;
                            images[8] = null;
                            frameCounter = 0;
                            hitsTaken = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    }
                }


                if (frameCounter == 5) {
                    drawPanelHighlight(g);

                    drawAnimatedBadgeB(g);

                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 3;
                        frameCounter = 0;
                        hitsTaken = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;

                }
                if (hitsTaken == 5) {
                    drawPanelTop(g);

                    drawAnimatedBadgeA(g);

                    if (soundOn) {
                        playPlayer(3, 5, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 23;
                        images[8] = null;
                        hitsTaken = 0;
                        frameCounter = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                }
                break;
            case 11:
                drawBackground3(g);
                drawPanel(g);
                if (blinking) {
                    drawLeftIcons(g);
                }
                if (fading) {
                    drawRightIcons(g);
                }
                resolveTurn();
                drawRecruit(g);
                drawRightPlayer(g);
                // The three rolls run only on a paint where game.timedTicks equals 1, not on every
                // paint.
                if (game.timedTicks == 1) {

                    rollLeftPattern();

                    rollRightPattern();

                    rollSide();
                }
                drawRightStrike(g);
                drawLeftGuard(g);
                drawLeftStrike(g);
                animateSelector(g);
                drawRightGuard(g);
                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
                }
                drawScorePips(g);
                if (explodeCount > 5) {
                    drawScoreDigits(g);
                }


                break;
            case 12:

                drawBackground(g);
                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
                }



                drawSequenceA(g);
                drawCardLayout(g);

                if (game.frameCount > 2) {
                    // The four pick fields start at 19 and are set back to 19 once a result has
                    // been shown. New picks are rolled only when all four hold 19, so one set
                    // stays in place until its outcome is drawn.
                    if (columnChoice == 19 && keyCodeB == 19 && keyCodeC == 19 && keyCodeD == 19) {
                        rollColumn();
                        resetAndRollSide();
                        rollRow();
                        rollSlot();
                        cycleDone = true;
                    }
                }


                // isPlaying is consumed on this paint. The outcome is drawn once, then the picks
                // return to 19, so the check above rolls a fresh set on a later paint.
                if (isPlaying) {
                    drawRoundResult(g);
                    isPlaying = false;
                    columnChoice = 19;
                    keyCodeB = 19;
                    keyCodeC = 19;
                    keyCodeD = 19;
                    updateTurnState();
                }
                drawCounters2(g);
                if (dragY > 10) {

                    drawScoreDigits(g);
                }
                break;
            case 13:
                commandsOn = false;
                transitioning = false;
                // Release image 4 and images 13–17, loaded by state 23.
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
                flag = false;
                fillBackground(g, COLOR_WHITE);
                if (autoMode) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);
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
                            game.state = 39;
                        } else {
                            game.state = 3;
                        }
                        images[8] = null;
                        nextState = 0;
                        explodeCount = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;

                }


                if (game.timer <= 0) {
                    if (nextState < explodeCount) {
                        drawPanelTop(g);
                        drawAnimatedBadgeA(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 26;
                            images[8] = null;
                            nextState = 0;
                            explodeCount = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    } else {
                        drawPanelHighlight(g);
                        drawAnimatedBadgeB(g);
                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 3;
                            images[8] = null;
                            nextState = 0;
                            explodeCount = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    }
                }


                if (nextState >= 5) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }

                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 3;
                        images[8] = null;
                        nextState = 0;
                        explodeCount = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;

                }
                if (explodeCount >= 5) {
                    drawPanelTop(g);
                    drawAnimatedBadgeA(g);

                    if (soundOn) {
                        playPlayer(3, 5, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 26;
                        images[8] = null;
                        nextState = 0;
                        explodeCount = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                }
                break;
            case 14:
                commandsOn = false;
                transitioning = false;

                // Release images 10–12, loaded by state 22.
                for (int i = 10; i < 13; i++) {
                    images[i] = null;
                }
                try {
                    // Here the two panels load only when both slots are null.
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
                hitFlagG = false;
                fillBackground(g, COLOR_WHITE);
                // frameCount is cleared on every paint of this screen, not only on exit.
                game.frameCount = 0;
                if (autoMode) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);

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
                            game.state = 39;
                        } else {
                            game.state = 3;
                        }
                        attempts = 0;
                        dragY = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                        images[8] = null;
                        clearTurnState();
                    }
                    break;

                }


                if (game.timer <= 0) {
                    if (attempts < dragY) {
                        drawPanelTop(g);
                        drawAnimatedBadgeA(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 21;
                            images[8] = null;
                            attempts = 0;
                            dragY = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    } else {
                        drawPanelHighlight(g);
                        drawAnimatedBadgeB(g);

                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 3;
                            images[8] = null;
                            attempts = 0;
                            dragY = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    }
                }


                if (attempts == 10) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 3;
                        images[8] = null;
                        attempts = 0;
                        dragY = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;
                }
                if (dragY == 10) {
                    drawPanelTop(g);
                    drawAnimatedBadgeA(g);
                    if (soundOn) {
                        playPlayer(3, 5, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 21;
                        images[8] = null;
                        attempts = 0;
                        dragY = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                }
                break;
            case 15:


                drawBackground(g);
                drawFrame(g);
                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
                }
                drawSequenceB(g);
                drawDrop(g);
                if (game.frameCount > 2) {
                    // Same rule as state 12, with two fields: a new pair is rolled only when both
                    // are back at 19.
                    if (keyCodeE == 19 && keyCodeF == 19) {
                        rollRowA();
                        rollRowB();
                        cycleDone = true;
                    }
                }
                // The outcome is drawn for this one paint, then both picks return to 19 so a new
                // pair can be rolled.
                if (isPlaying) {
                    updateShotOutcome(g);
                    isPlaying = false;
                    keyCodeE = 19;
                    keyCodeF = 19;
                    updateScoreState();
                }
                drawScoreCounters(g);
                if (hitsCount > 10) {
                    drawScoreDigits(g);
                }
                break;
            case 16:
                commandsOn = false;
                transitioning = false;
                // Release images 10–12, loaded by state 26.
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
                hitFlagX = false;
                if (autoMode) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);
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
                            game.state = 39;
                        } else {
                            game.state = 3;
                        }
                        index = 0;
                        hitsCount = 0;
                        frameTicks = 0;
                        images[8] = null;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;
                }

                if (game.timer <= 0) {
                    if (index < hitsCount) {
                        drawPanelTop(g);
                        drawAnimatedBadgeA(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 25;
                            images[8] = null;
                            index = 0;
                            hitsCount = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    } else {
                        drawPanelHighlight(g);
                        drawAnimatedBadgeB(g);
                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 3;
                            images[8] = null;
                            index = 0;
                            hitsCount = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    }
                }


                if (index == 10) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);
                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 3;
                        images[8] = null;
                        index = 0;
                        hitsCount = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;
                }
                if (hitsCount == 10) {
                    drawPanelTop(g);
                    drawAnimatedBadgeA(g);
                    if (soundOn) {
                        playPlayer(3, 5, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 25;
                        images[8] = null;
                        index = 0;
                        hitsCount = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                }
                break;
            case 17:
                images[6] = null;
                try {
                    // Both images load only when both slots are null.
                    if (images[16] == null && images[18] == null) {
                        images[16] = Image.createImage("/" + 16 + ".png");
                        images[18] = Image.createImage("/" + 18 + ".png");
                    }
                } catch (Exception e) {
                }
                drawBackground3(g);
                if (cycleDone) {
                    drawBanner(g);
                    drawRoundCue(g);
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
                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
                }
                // The first roll waits until game.frameCount exceeds 1 (2 in states 12 and 15).
                // Every exit path resets frameCount to 0, so each new round waits again.
                if (game.frameCount > 1) {
                    // All twelve of these fields start at 19. The four rolls run only when every
                    // one of them holds 19 again, so picks already in place are never rolled over
                    // mid-round.
                    if (keyCodeG == 19 && keyCodeH == 19 && keyCodeI == 19 && keyCodeJ == 19 && keyCodeK == 19 && keyCodeL == 19 && limitA == 19 && limitZ == 19 && limitY == 19
                            && limitW == 19 && limitU == 19 && keyCodeM == 19) {
                        rollPicksC();
                        rollPicksD();
                        rollPicksE();
                        rollPicksF();
                        cycleDone = true;
                        firstFrame = false;
                    }
                }
                updateHitState();
                drawStrikeFirst(g);
                drawStrikeSecond(g);
                resetState();
                paintCounters(g);
                checkLevelEnd();
                if (hitCount > 5) {
                    drawScoreDigits(g);
                }
                break;

            case 18:
                commandsOn = false;
                transitioning = false;
                // Release the images loaded by state 20 for this drill.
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
                hitFlagA = false;
                try {

                    if (images[8] == null) {
                        images[8] = Image.createImage("/" + 8 + ".png");
                    }
                } catch (Exception e) {
                }
                fillBackground(g, 0xFFFFFF);
                if (autoMode) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);

                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks == 2) {
                    }
                    // Here nothing runs on the second paint, so computeRank works with whatever
                    // scoreStore last loaded.
                    if (frameTicks > 3) {
                        scoreStore.computeRank(savedScore);

                        if (scoreStore.rank < 5) {
                            game.state = 39;
                        } else {
                            game.state = 3;
                        }
                        images[8] = null;
                        bonusCount = 0;
                        hitCount = 0;
                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;
                }

                if (game.timer <= 0) {
                    if (bonusCount < hitCount) {
                        drawPanelTop(g);
                        drawAnimatedBadgeA(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 19;
                            images[8] = null;
                            bonusCount = 0;
                            hitCount = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    } else {
                        drawPanelHighlight(g);
                        drawAnimatedBadgeB(g);
                        if (soundOn) {
                            playPlayer(3, 6, 1);
                        }
                        frameTicks++;
                        if (frameTicks > 3) {
                            game.state = 3;
                            images[8] = null;
                            bonusCount = 0;
                            hitCount = 0;
                            frameTicks = 0;
                            game.frameCount = 0;
                            game.timer = 60;
                        }
                        break;
                    }
                }


                if (bonusCount == 5) {
                    drawPanelHighlight(g);
                    drawAnimatedBadgeB(g);

                    if (soundOn) {
                        playPlayer(3, 6, 1);
                    }
                    frameTicks++;
                    if (frameTicks > 3) {
                        game.state = 3;
                        images[8] = null;

                        bonusCount = 0;
                        hitCount = 0;

                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                    break;

                }
                // The images are released at once. The panel, badge and sound are produced only on
                // the paint that reaches frameTicks 4, the same paint that switches to state 19.
                if (hitCount == 5) {
                    images[4] = null;
                    images[13] = null;
                    images[15] = null;
                    images[16] = null;
                    images[18] = null;

                    frameTicks++;
                    if (frameTicks > 3) {
                        drawPanelTop(g);
                        drawAnimatedBadgeA(g);
                        if (soundOn) {
                            playPlayer(3, 5, 1);
                        }

                        game.state = 19;
                        images[8] = null;
                        bonusCount = 0;
                        hitCount = 0;

                        frameTicks = 0;
                        game.frameCount = 0;
                        game.timer = 60;
                    }
                }
                break;
            case 19:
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
                // The final screen stays for 11 paints, with its sound on each. Then the counters
                // and timer are reset and play returns to the main menu.
                if (frameTicks > 10) {
                    game.frameCount = 0;
                    game.timer = 60;
                    frameTicks = 0;
                    game.state = 3;
                    images[19] = null;
                }
                break;

            case 20:
                // True for the whole intro. Every result screen sets it back to false.
                transitioning = true;
                // scoreStore.page selects the score slot for this drill. Each intro sets its own
                // value: 20→5, 21→1, 22→0, 23→2, 25→4, 26→3.
                scoreStore.page = 5;
                images[6] = null;
                images[8] = null;
                // Clear the drill markers of the other games. The one for this drill is set below,
                // so exactly one stays on. States 104 and 112 read these markers to decide whether
                // images[4] or images[10] is reloaded or released. Each guarded clear acts the
                // same as a plain assignment.
                if (flag) {
                    flag = false;
                }
                if (hitFlagP) {
                    hitFlagP = false;
                }
                if (hitFlagX) {
                    hitFlagX = false;
                }
                if (hitFlagI) {
                    hitFlagI = false;
                }
                if (hitFlagG) {
                    hitFlagG = false;
                }
                try {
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

                // Marker for this drill, set after the clears so it is the only one left on.
                hitFlagA = true;
                drawBackground3(g);

                drawStrikeFirst(g);
                drawStrikeSecond(g);


                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
                }
                frameTicks++;

                // Intro timeline: paints 1–3 show the mission title, and paints 4–7 show the
                // countdown with its sound. On paint 7 the commands are attached and the play
                // state begins.
                if (frameTicks <= 3) {
                    drawMissionTitle(g);
                } else if (frameTicks > 3 && frameTicks <= 7) {
                    if (soundOn) {
                        playPlayer(1, 0, 1);
                    }
                    drawCountdown(g);
                }

                // This runs on the same paint as the last countdown frame. frameTicks goes back to
                // 0 so the play state counts from scratch.
                if (frameTicks >= 7) {
                    images[20] = null;
                    // menuCommand and pauseCommand are static and shared by every intro. Adding a
                    // command that a Displayable already holds has no effect, so repeating this on
                    // each intro does not duplicate them.
                    addCommand(menuCommand);
                    addCommand(pauseCommand);
                    setCommandListener(this);
                    game.state = 17;

                    frameTicks = 0;
                }
                break;
            case 21:
                transitioning = true;
                scoreStore.page = 1;
                if (flag) {
                    flag = false;
                }
                if (hitFlagA) {
                    hitFlagA = false;
                }

                if (hitFlagP) {
                    hitFlagP = false;
                }
                if (hitFlagX) {
                    hitFlagX = false;
                }

                if (hitFlagG) {
                    hitFlagG = false;
                }
                images[6] = null;
                try {
                    if (images[4] == null) {
                        images[4] = Image.createImage("/" + 4 + ".png");
                    }
                    // If one image in this loop fails, the rest of the loop is skipped for this
                    // paint. The null checks make the next paint carry on from the gap.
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
                // Marker for this drill, set after the other markers were cleared.
                hitFlagI = true;
                drawBackground3(g);
                drawTopRow();
                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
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
                    game.state = 6;

                    frameTicks = 0;
                }
                break;
            case 22:
                transitioning = true;
                images[8] = null;
                images[6] = null;
                scoreStore.page = 0;
                if (flag) {
                    flag = false;
                }
                if (hitFlagA) {
                    hitFlagA = false;
                }
                if (hitFlagP) {
                    hitFlagP = false;
                }

                if (hitFlagX) {
                    hitFlagX = false;
                }

                if (hitFlagI) {
                    hitFlagI = false;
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

                // Marker for this drill, set after the other markers were cleared.
                hitFlagG = true;
                drawBackground(g);
                drawSequenceA(g);
                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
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
                     game.state = 12;
                    addCommand(menuCommand);
                    addCommand(pauseCommand);
                    setCommandListener(this);
                   
                    images[20] = null;
                    frameTicks = 0;
                }
                break;
            case 23:
                  transitioning = true;
                scoreStore.page = 2;
                if (hitFlagA) {
                    hitFlagA = false;
                }
                if (hitFlagP) {
                    hitFlagP = false;
                }

                if (hitFlagX) {
                    hitFlagX = false;
                }
                if (hitFlagI) {
                    hitFlagI = false;
                }
                if (hitFlagG) {
                    hitFlagG = false;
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
                // Marker for this drill. Unlike the others it is the field named flag.
                flag = true;
                drawBackground3(g);
                drawPanel(g);
                drawRecruit(g);
                drawRightPlayer(g);
                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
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
                    game.state = 11;
                    frameTicks = 0;
                }
                break;

            case 25:
                transitioning = true;
              
                scoreStore.page = 4;
                if (flag) {
                    flag = false;
                }
                if (hitFlagA) {
                    hitFlagA = false;
                }

                if (hitFlagX) {
                    hitFlagX = false;
                }
                if (hitFlagI) {
                    hitFlagI = false;
                }
                if (hitFlagG) {
                    hitFlagG = false;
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
                drawLeftPlayer(g);
                // Draws part of images[5], placed relative to the screen centre.
                drawImageRegion(g, centerX - 9, centerY + 1, images[5], 40, 0, 31, 53, 1);
                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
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
                    game.state = 4;

                    frameTicks = 0;
                }
                // Marker for this drill. It is set after the state switch, so it holds on every
                // paint of the intro including the last.
                hitFlagP = true;
                break;
            case 26:
                transitioning = true;
  
                scoreStore.page = 3;
                if (flag) {
                    flag = false;
                }
                if (hitFlagA) {
                    hitFlagA = false;
                }
                if (hitFlagP) {
                    hitFlagP = false;
                }
                if (hitFlagI) {
                    hitFlagI = false;
                }
                if (hitFlagG) {
                    hitFlagG = false;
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
                // Marker for this drill, set after the other markers were cleared.
                hitFlagX = true;
                drawBackground(g);
                drawFrame(g);
                drawSequenceB(g);
                if (!autoMode) {
                    drawEmptyCounter(g);
                } else {
                    drawHitCounter(g);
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
                    game.state = 15;
                    addCommand(menuCommand);
                    addCommand(pauseCommand);
                    setCommandListener(this);
                    images[20] = null;
                    frameTicks = 0;
                }
                break;


            case 40:
                // gameNamesShuffled lists the games in a different order from gameNames: entries 1
                // and 2 are swapped, and so are 4 and 5. Both this list and the one in state 114
                // restore scoreSelection, so the same index names a different game here than
                // there.
                levelMenu = new List("Score", List.IMPLICIT, gameNamesShuffled, null);
                levelMenu.setCommandListener(this);
                levelMenu.setSelectedIndex(scoreSelection, true);
                display.setCurrent(levelMenu);
                scoreBackCommand = new Command("Back", Command.SCREEN, 1);
                levelMenu.addCommand(scoreBackCommand);
                levelMenu.setCommandListener(this);
                break;


            case 41:
                frameTicks++;
                g.drawString("NO Data", centerX - 20, centerY - 5, 0);
                // Shown for four paints, then back to the main menu.
                if (frameTicks > 3) {
                    game.state = 3;
                }
                break;
            case 104:
               commandsOn =  true;
                // State 112 releases images[4] or images[10] according to these markers. They are
                // reloaded here before the game menu can resume play. A failed load leaves the
                // slot null.
                if (hitFlagP || hitFlagA || flag || hitFlagI) {
                    if (images[4] == null) {
                        try {
                            images[4] = Image.createImage("/" + 4 + ".png");
                        } catch (Exception e) {
                        }
                    }
                }
                if (hitFlagX || hitFlagG) {
                    if (images[10] == null) {
                        try {
                            images[10] = Image.createImage("/" + 10 + ".png");
                        } catch (Exception e) {
                        }
                    }
                }
                gameMenu = new List("Game Menu", List.IMPLICIT, menuItems, null);
                // gameMenuSelection restores the last choice in the pause menu.
                gameMenu.setSelectedIndex(gameMenuSelection, true);
                gameMenu.setCommandListener(this);
                display.setCurrent(gameMenu);
                break;
            case 105:
                difficultyMenu = new List("HELP", List.IMPLICIT, helpItems, null);
                // difficultyIndex restores the last choice in the help menu.
                difficultyMenu.setSelectedIndex(difficultyIndex, true);
                difficultyMenu.setCommandListener(this);
                helpScreenBackCommand = new Command("Back", Command.SCREEN, 1);
                difficultyMenu.addCommand(helpScreenBackCommand);
                difficultyMenu.setCommandListener(this);
                display.setCurrent(difficultyMenu);
                break;
            case 106:
                menuList = new List("Setting", List.IMPLICIT, soundItems, null);
                menuList.setCommandListener(this);
                // The selection mirrors soundOn: index 0 is "Sound On", index 1 "Sound Off".
                if (soundOn) {
                    menuList.setSelectedIndex(0, true);
                } else {
                    menuList.setSelectedIndex(1, true);
                }
                display.setCurrent(menuList);
                break;

            case 107:
                aboutForm = new Form("About");
                aboutForm.append("(c) Sample Studio 2004 \n\nSupport and Information  \nwww.samplestudio.example");
                aboutBackCommand = new Command("Back", Command.SCREEN, 1);
                aboutForm.addCommand(aboutBackCommand);
                aboutForm.setCommandListener(this);
                display.setCurrent(aboutForm);
                break;


            case 108:
                // Scores are loaded before the form is built. The loop reads exactly five entries,
                // so names and scores must each hold at least five.
                scoreStore.loadScores();
                highScoreForm = new Form("High Score");
                highScoreForm.append("NAME");
                highScoreForm.append("        SCORE\n");
                for (int i = 0; i < 5; i++) {
                    highScoreForm.append(scoreStore.names[i]);

                    // Each row is the name, then padding and the score, then a line break.
                    highScoreForm.append("            " + scoreStore.scores[i]);
                    highScoreForm.append(" \n");
                }
                okCommand = new Command("back", Command.SCREEN, 1);
                highScoreForm.addCommand(okCommand);
                highScoreForm.setCommandListener(this);
                display.setCurrent(highScoreForm);
                break;
            case 110:
                // Ask for a collection before allocating the long help text.
                System.gc();
                helpForm = new Form("Help");
                helpForm.append("Live the challenging life of a Marine Recruit. Endure grueling drills by pressing keys 1, 2 and 3. See if you have the skills to win against a sadistic Drill Sergeant in this six game package. ");
                backCommand = new Command("Back", Command.SCREEN, 1);
                helpForm.addCommand(backCommand);
                helpForm.setCommandListener(this);
                display.setCurrent(helpForm);
                break;
            case 111:
                System.gc();
                instructionsForm = new Form("Help");
                instructionsForm.append("Play the role of a Recruit in a Marine Boot Camp. Get five points in each drill to advance to the next exercise. The game will be over if the Drill Sergeant gets five points before you do.\n1. Seek and Destroy\nThree assassins will appear, each one represented by Keys 1, 2, and 3. One killer will be different from the rest. Shoot him as quickly as you can by pressing the corresponding key. Successfully shooting him twice in a row will get you one point. A point will be deducted if you press the wrong key. \n2. Race to the Top\nThe recruit is on the left, the Drill Sergeant on the right. Climb and race to the top of the pile by pressing Key 1 and 3. If you press Key 1 or Key 3 twice in succession, the trainee will not move. If you press the key again when the recruit is on the top, he will fall to the cactus below. Whoever gets to the top first wins and gets a point. You then race again with a higher stack of boxes. \n3. Evasive Maneuvers\nMissiles will be shot from left,  middle and right. Avoid these missiles by pressingKeys 1, 2 or 3. If you press wrong or fail to avoid them, the Drill Sergeant gets one point.\n4. Arms Drill\nThere are three killers dressed in different clothes. Press Key 1, 2 or 3 to kill them. Get one point if you kill two killers. Lose a point if you press the wrong key.\n5. Hit the Ground\nMake the Recruit crawl by pressing Key 1 and Key 3. If you press Key 1 or Key 3 twice, the Recruit will not move. When the Drill Sergeant turns, the Recruit should not move; he will lose a point if he does. The Recruit gets one point after he passes one screen. \n6. Hand to Hand Combat\nA set of as much as 6 numbers will appear on the top of the screen. Press the corresponding keys in the shortest time possible. Get one point if you press the correct set of numbers.\n\nChallenge Mode: Choose any of the 6 Boot Camp games. The game will be over if the Drill Sergeant scores before you do. Play any game as many times as you can until you fail. The number of successful attempts you made will be kept in the High Score list. ");
                backCommand = new Command("Back", Command.SCREEN, 1);
                instructionsForm.addCommand(backCommand);
                instructionsForm.setCommandListener(this);
                display.setCurrent(instructionsForm);
                break;
            case 112:
                // Release the current drill's main image before building the help form. State 104
                // reloads it when the game menu comes back.
                if (hitFlagP || hitFlagA || flag || hitFlagI) {
                    images[4] = null;
                }
                if (hitFlagX || hitFlagG) {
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
            case 113:
                System.gc();
                blankForm = new Form("Help");
                blankForm.append("");
                backCommand = new Command("Back", Command.SCREEN, 1);
                blankForm.addCommand(backCommand);
                blankForm.setCommandListener(this);
                display.setCurrent(blankForm);
                break;

            case 114:
                int i = 0;
                int multiplier = this.scoreMultiplier;
                
                // This list uses gameNames, whose order differs from gameNamesShuffled in state
                // 40, yet it restores the same scoreSelection index.
                gameListMenu = new List("Game Menu", List.IMPLICIT, gameNames, null);
                gameListMenu.setSelectedIndex(scoreSelection, true);
                gameListMenu.setCommandListener(this);
                modeBackCommand = new Command("Back", Command.SCREEN, 1);
                gameListMenu.addCommand(modeBackCommand);
                gameListMenu.setCommandListener(this);
                display.setCurrent(gameListMenu);
                break;

            case 115:
                modeMenu = new List("Play Menu", List.IMPLICIT, modeItems, null);
                // lastKey is the index restored in the mode list: 0 Story, 1 Challenge.
                modeMenu.setSelectedIndex(lastKey, true);
                modeMenu.setCommandListener(this);
                display.setCurrent(modeMenu);
                playBackCommand = new Command("Back", Command.SCREEN, 1);
                modeMenu.addCommand(playBackCommand);
                modeMenu.setCommandListener(this);
                break;
            // All six pause states share one overlay. Nothing else is painted in them, only the
            // red box and its label.
            case 272:
            case 273:
            case 274:
            case 275:
            case 276:
            case 277:
                g.setColor(COLOR_RED);
                // The box is 66 wide and starts 30 left of centre, so it spans w/2-30 to w/2+36.
                // On a 176-pixel-wide screen that is x 58 to 124. It is 22 tall from h/2-10.
                g.fillRect(getWidth() / 2 - 30, getHeight() / 2 - 10, 66, 22);
                g.setColor(0x000000);
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                // HCENTER at w/2+4 puts the label one pixel right of the box centre, which is
                // w/2+3.
                g.drawString("PAUSE", getWidth() / 2 + 4, getHeight() / 2 - 4, Graphics.HCENTER | Graphics.TOP);
                break;
        }
    }
}
