import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements CommandListener {

    private GameThread gameState = null;
    Player[] midiPlayers = new Player[10];
    boolean paused = false;
    boolean gameOver = false;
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
    boolean blocked = false;
    boolean layoutReady = false;
    boolean shootingMissile = false;
    boolean missileHit = false;
    String recordName = "";
    boolean recordEntered = false;
    boolean recordSaved = false;
    boolean recordShown = false;
    /**
     * These starting values are set again in resetAllState; a change here must be made there too,
     * or a new game would start with different values from the first one.
     */
    public int offsetY = -20;
    public int cellWidth = 9;
    public int cellHeight = 14;
    public int cellWidthAlt = 9;
    public int cellHeightAlt = 14;
    private int scoreIndex = 0;
    private int frameCounter = 0;
    private int frameTicks = 0;
    private int dramaState = 0;
    int animTimer = 4;
    int animFrame = 3;
    private byte killFlashTimer = 0;
    int level = 1;
    int scrollSpeed = 1;
    boolean bossActive = false;
    int weaponTypeA = 2;
    int weaponTypeB = 3;
    int weaponTypeC = 4;
    int lapIntervalA = 19;
    int lapIntervalB = 19;
    int lapIntervalC = 19;
    boolean showLeftButton = true;
    boolean showRightButton = true;
    boolean showCenterButton = true;
    boolean leftPressed = false;
    boolean rightPressed = false;
    boolean centerPressed = false;
    boolean canMoveLeft = true;
    boolean canMoveRight = true;
    boolean canFire = true;
    boolean firingLeft = false;
    boolean firingRight = false;
    boolean firingCenter = false;
    boolean comboActive = false;
    int savedScore = 0;
    int bonusCount = 0;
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
    private Image[] images = new Image[22];
    boolean soundOn = true;
    boolean vibrationOn = true;
    boolean muted = false;
    int hitsTaken = 0;
    int scoreMultiplier = 0;
    Form form;
    Command command;
    TextField textField = null;
    private Display display;
    int sparkAnimFrame = 0;
    HighScores highScores;
    int fuseAnimFrame = 0;
    boolean helpShown = false;
    boolean menuShown = false;
    boolean pauseShown = false;
    boolean resultShown = false;
    boolean rankShown = false;
    boolean scoreShown = false;
    boolean titleShown = false;
    int enemyHits = 0;
    int animFrame2 = 0;
    boolean countdownStarted = false;
    boolean countdownDone = false;
    boolean goShown = false;
    boolean finishShown = false;
    boolean timeUp = false;
    boolean firstFrame = true;
    boolean redrawAll = false;
    boolean backgroundDirty = true;
    int group = 0;
    int cellIndex = 0;
    boolean raceWarningShown = false;
    boolean goldShown = false;
    int keyCodeA = 19;
    int keyCodeB = 19;
    int keyCodeC = 19;
    int keyCodeD = 19;
    boolean leftHeld = false;
    boolean rightHeld = false;
    int leftCounter = 0;
    int hitCount = 0;
    int keyCodeE = 19;
    int keyCodeF = 19;
    int hitsCount = 0;
    int animFrameCounter = 0;
    int recordScore = 0;
    int lapTimeA = 19;
    int lapTimeB = 19;
    int lapTimeC = 19;
    boolean upHeld = false;
    boolean downHeld = false;
    boolean fireHeld = false;
    boolean anyKeyHeld = false;
    int hitsReceived = 0;
    int rBtnIndex = 0;
    private volatile boolean running = false;
    private volatile int fps = 0;

    /**
     * Draws the width by height sub-region at (sx, sy) of the sheet chosen by col at (x0, y0). The
     * clip limits drawing to that region, and shifting the sheet by -sx, -sy lines the region up
     * with it. col 0 to 14 map to fixed image slots that skip 4, 10, 19 and 20; any other value
     * draws nothing.
     */
    private void drawFrameImage(Graphics g, int x0, int y0, Image image, int sx, int sy, int width, int height, int col) {
        switch (col) {
        case 0: {
            g.setClip(x0, y0, width, height);
            g.drawImage(this.images[3], x0 - sx, y0 - sy, 0);
            // Restores a clip covering the whole canvas so later drawing is not cut to this cell.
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
        // suspended stays unchanged. gameState must be set before the canvas is first hidden.
        switch (gameState.state) {
        case 4:
            gameState.state = 276;
            gameState.suspended = true;
            break;
        case 6:
            gameState.state = 273;
            gameState.suspended = true;
            break;
        case 11:
            gameState.state = 274;
            gameState.suspended = true;
            break;
        case 12:
            gameState.state = 272;
            gameState.suspended = true;
            break;
        case 15:
            gameState.state = 275;
            gameState.suspended = true;
            break;
        case 17:
            gameState.state = 277;
            gameState.suspended = true;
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
            // A one-pixel-wide clip is needed so that only the single chosen column of the image
            // lands on screen in each pass.
            g.setClip(x0 + i, y0, 1, height);
            // Each pass draws one column, and the x offset works out to source column sx + width -
            // 1 - i, so the strip comes out mirrored; with width 4 and sx 0, screen column 0 shows
            // source column 3 and column 3 shows source column 0.
            g.drawImage(image, x0 + i - sx - width + i + 1, y0 - sy, 0);
        }
        g.setClip(0, 0, clipW, clipH);
    }

    /**
     * running is volatile so the game loop thread sees a change made from another thread without
     * locking.
     */
    public synchronized void setRunning(boolean running) {
        this.running = running;
    }

    public void stopRunning() {
        setRunning(false);
    }

    /**
     * Puts this canvas and the shared game thread state back to new-game values, ending with input
     * accepted, newGame set, suspension cleared and the timer at 60. gameState must be non-null.
     */
    void resetAllState() {
        paused = false;
        gameOver = false;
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
        offsetY = -20;
        cellWidth = 9;
        cellHeight = 14;
        cellWidthAlt = 9;
        cellHeightAlt = 14;
        scoreIndex = 0;
        frameCounter = 0;
        frameTicks = 0;
        dramaState = 0;
        animTimer = 4;
        animFrame = 3;
        killFlashTimer = 0;
        level = 1;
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
        comboActive = false;
        savedScore = 0;
        bonusCount = 0;
        gameState.firstKeyHeld = false;
        gameState.secondKeyHeld = false;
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
        soundOn = true;
        vibrationOn = true;
        muted = false;
        hitsTaken = 0;
        scoreMultiplier = 0;
        soundOn = true;
        vibrationOn = true;
        muted = false;
        hitsTaken = 0;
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
        enemyHits = 0;
        animFrame2 = 0;
        countdownStarted = false;
        countdownDone = false;
        goShown = false;
        finishShown = false;
        timeUp = false;
        firstFrame = true;
        redrawAll = false;
        backgroundDirty = true;
        group = 0;
        cellIndex = 0;
        raceWarningShown = false;
        goldShown = false;
        keyCodeA = 19;
        keyCodeB = 19;
        keyCodeC = 19;
        leftHeld = false;
        rightHeld = false;
        leftCounter = 0;
        hitCount = 0;
        keyCodeE = 19;
        keyCodeF = 19;
        hitsCount = 0;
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
        gameState.key3Pressed = false;
        gameState.choseFirst = false;
        gameState.choseOther = false;
        gameState.hintRequested = false;
        gameState.replayRequested = false;
        gameState.waitTicks = 0;
        gameState.stepCounter = 0;
        gameState.exitRequested = false;
        gameState.answerShown = false;
        gameState.frameCount = 0;
        gameState.leftKeyPressed = false;
        gameState.rightKeyPressed = false;
        gameState.fireKeyPressed = false;
        gameState.softKeyPressed = false;
        gameState.timedTicks = 0;
        gameState.bonusScore = 0;
        gameState.acceptInput = true;
        gameState.newGame = true;
        gameState.suspended = false;
        keyCodeA = 19;
        keyCodeB = 19;
        keyCodeC = 19;
        keyCodeD = 19;
        gameState.wrongCount = 0;
        gameState.timer = 60;
    }

    private void translateHud(Graphics g) {
        // Graphics translations add up, so each call moves the origin 7 pixels further up until
        // the caller shifts it back.
        g.translate(0, -7);
    }

    // Inserts a new entry at its rank and shifts the lower entries down one place.
    void insertRecord(String name, int score) {
        // newRank counts from 1, so rank is a 0-based slot; a rank of 5 or more means the score
        // did not place and nothing is changed or saved.
        int rank = this.highScores.newRank - 1;
        if (rank < 5) {
            // Walks upward from the bottom slot so each entry is copied down before the slot above
            // overwrites it; whatever held slot 4 drops off the table.
            for (int i = 4; i > rank; i--) {
                this.highScores.names[i] = this.highScores.names[i - 1];
                this.highScores.scores[i] = this.highScores.scores[i - 1];
                // Record ids are table * 5 + slot + 1, so table 2, slot 0 is record 11; each
                // shifted entry is written back as soon as it moves.
                this.highScores.saveRecord("gradeH4", this.highScores.table * 5 + i + 1, this.highScores.names[i], this.highScores.scores[i]);
            }
            this.highScores.names[rank] = name;
            this.highScores.scores[rank] = score;
            this.highScores.saveRecord("gradeH4", this.highScores.table * 5 + rank + 1, name, score);
            return;
        }
    }

    void promptNewRecord() {
        NameEntryForm entryForm = new NameEntryForm(this, "new record", "new record\uff01");
        entryForm.nameField.setString("");
        display.setCurrent(entryForm);
        // Waits until the name entry form is closed.
        while (!entryForm.done) {
            try {
                gameState.delay(1);
            } catch (Exception e) {}
        }
        // Inserts the record before the state switches to 3 and the canvas is shown again.
        insertRecord(recordName, recordScore);
        gameState.state = 3;
        display.setCurrent(this);
    }

    void playPlayer(int frames, int which, int interval) {
        try {
            // which must be 0 to 9 to fit midiPlayers. An empty slot makes start throw a
            // NullPointerException, which is caught here like any other failure.
            this.midiPlayers[which].start();
        } catch (Exception e) {
            System.out.println("e=" + e);
            // A failed start prints the exception and sets fps to 0 instead of passing the error
            // on.
            fps = 0;
        }
    }
}
