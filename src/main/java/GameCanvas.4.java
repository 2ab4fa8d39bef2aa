import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class GameCanvas extends Canvas implements CommandListener {
    private GameThread gameState = null;

    boolean gameOver = false;
    boolean animating = false;  // an end-of-round animation is running
    boolean bonusFlag = false;
    boolean roundWon = false;
    boolean gameOver2 = false;
    boolean cycleDone = false;
    boolean exitPending = false;
    boolean dead = false;
    boolean dealerReady = false;
    boolean dirty2 = false;     // bonus animation finished

    public int cellWidth = 9;   // horizontal offset per step
    public int cellHeight = 14; // vertical offset per step
    private int hitsTaken = 0;
    private int frameCounter = 0;
    /**
     * The icon rolls draw from random and rollSide from altRandom, so draws on one never shift the
     * other's sequence.
     */
    private static Random random = new Random();
    public static Random altRandom = new Random();

    int animStep = 3;
    int phase = 1;
    int level = 1;
    boolean active = true;
    int leftRoll = 0;          // random value for the left icon pattern
    int rightRoll = 0;         // random value for the right icon pattern
    int cellSpacing = 15;
    boolean flashing = false;
    boolean blinking = false;
    boolean fading = false;
    boolean pendingShot = false;
    int cellIndex = 0;
    boolean attackPending = false;
    boolean dropping = false;
    boolean bounced = false;
    boolean drawRecruit = false;
    boolean downHeld = false;
    boolean attacking = false;
    boolean guarding = false;
    private static final int TOP_LEFT = 0;
    private Image[] images = new Image[22];
    boolean initialized = false;
    int stepCounter = 0;
    int centerX;
    int centerY;
    Form setupForm;
    Form helpForm;
    Command okCommand;
    Command backCommand;
    Form inputForm = null;
    TextField inputField = null;
    private int tickCount = 0;
    boolean soundOn = true;
    boolean autoMode = false;
    public static final String[] PAUSE_MENU_ITEMS = {"Resume Game", "Setup", "Help", "Return Menu", "Quit"};
    int menuIndex = 0;
    boolean bestScoreShown = false;
    boolean bonusPending = false;
    int bonusTimer = 0;
    int leftFrame = 0;
    int rightFrame = 0;
    int sparkStep = 0;
    int flashA = 0;
    int flashB = 0;
    boolean debugMode = false;  // set once the current result has been counted
    int randomSide = 0;
    int moveDir = 0;
    boolean hintShown = false;
    boolean leftStriking = false;
    boolean penaltyPending = false;
    int attackFrame = 0;
    boolean rightPending = false;
    boolean dropPending = false;
    int animFrame2 = 0;        // left icon animation step
    boolean leftVisible = true;
    boolean creditsVisible = false;
    int rightStep = 0;         // right icon animation step
    boolean hudDirty = true;
    int hitCooldown = 0;
    int missileCounter = 0;
    int killerCounter = 0;
    int doFrame = 0;
    int nextState = 0;
    boolean blocked = false;
    boolean busy = false;
    int animStepB = 0;
    int index = 0;
    int savedScore = 0;
    boolean dirty = false;
    private volatile boolean running = false;

    /**
     * Flags a win, a loss or a bonus from the current positions of both sides.
     */
    private void checkWin(Graphics graphics) {
        // The divisor tests run in order, so a step divisible by more than one goes to the first
        // match. Steps 12 and 15 take the "% 3" branch and 20 takes "% 4". A step divisible by
        // none of 3, 4 or 5, such as 7, flags nothing.
        if (animStep % 3 == 0) {
            // Each divisor has its own level threshold, one lower per branch: 6 here, 5 for "% 4"
            // and 4 for "% 5". A phase equal to that threshold is pulled back one step, so phase 6
            // becomes 5 here.
            if (level >= 6) {
                if (phase == 6) phase = 5;
                animating = true;
                roundWon = true;
                if (soundOn) playPlayer(2, 4, 1);
            } else if (phase == 6) {
                // A first matching call only counts; the loss starts on the second. bonusTimer is
                // not reset in this method.
                bonusTimer++;
                gameOver = false;
                if (bonusTimer > 1) {
                    animating = true;
                    if (soundOn) playPlayer(2, 5, 1);
                    gameOver2 = true;
                }
            } else if (phase == 7) {
                animating = true;
                gameOver = false;
                roundWon = true;
                if (soundOn) playPlayer(2, 4, 1);
                bonusFlag = true;
                bonusPending = true;
                bestScoreShown = true;
            }
        } else if (animStep % 4 == 0) {
            if (level >= 5) {
                if (phase == 5) phase = 4;
                animating = true;
                roundWon = true;
                if (soundOn) playPlayer(2, 4, 1);
            } else if (phase == 5) {
                bonusTimer++;
                gameOver = false;
                if (bonusTimer > 1) {
                    animating = true;
                    gameOver2 = true;
                    if (soundOn) playPlayer(2, 5, 1);
                }
            } else if (phase == 6) {
                animating = true;
                gameOver = false;
                roundWon = true;
                bonusFlag = true;
                bonusPending = true;
                bestScoreShown = true;
                if (soundOn) playPlayer(2, 4, 1);
            }
        } else if (animStep % 5 == 0) {
            if (level >= 4) {
                if (phase == 4) phase = 3;
                animating = true;
                if (soundOn) playPlayer(2, 4, 1);
                roundWon = true;
            } else if (phase == 4) {
                bonusTimer++;
                gameOver = false;
                if (bonusTimer > 1) {
                    if (soundOn) playPlayer(2, 5, 1);
                    animating = true;
                    gameOver2 = true;
                }
            } else if (phase == 5) {
                if (soundOn) playPlayer(2, 4, 1);
                animating = true;
                gameOver = false;
                roundWon = true;
                bonusFlag = true;
                bonusPending = true;
                bestScoreShown = true;
            }
        }
    }

    /**
     * The draw point climbs one step per phase. Phase 1 gives (10, 77), and phase 3 gives (10 + 2
     * * 9, 77 - 2 * 14) = (28, 49) with the default cell size.
     */
    private void animateLeftTurn() {
        // Four-frame loop; the last frame marks the cycle as done.
        final int[] srcX = { 0, 28, 0, 28 };
        final int srcY = 41;
        final int srcW = 28;
        final int srcH = 41;
        final int layer = 4;
        int dstX = 10 + cellWidth * (phase - 1);
        int dstY = 77 - cellHeight * (phase - 1);
        // The counter advances before drawing, so from 0 the frames shown are 1, 2, 3, 0 and so
        // on. cycleDone is set on the third call, and only resetAfterRound clears it.
        if (leftFrame < 3) leftFrame++; else leftFrame = 0;
        int i = leftFrame;
        drawFrameBuffered(dstX, dstY, images[8], srcX[i], srcY, srcW, srcH, layer);
        if (leftFrame == 3) cycleDone = true;
    }

    private void animateRightTurn() {
        // Four-frame loop; the last frame sets exitPending.
        final int[] srcX = { 88, 91, 88, 91 };
        final int[] srcY = {  0, 41,  0, 41 };
        final int[] srcW = { 37, 34, 37, 34 };
        final int   srcH = 41;
        final int layer = 4;
        // Same position rule as animateLeftTurn, three pixels further left.
        int dstX = 10 + cellWidth * (phase - 1) - 3;
        int dstY = 77 - cellHeight * (phase - 1);
        if (rightFrame < 3) rightFrame++; else rightFrame = 0;
        int i = rightFrame;
        drawFrameBuffered(dstX, dstY, images[8], srcX[i], srcY[i], srcW[i], srcH, layer);
        if (rightFrame == 3) exitPending = true;
    }

    /**
     * Runs only while bonusPending is set. Three calls draw three sparks at fixed offsets from the
     * phase position, then set dirty2, which resetAfterRound takes as the end of the bonus. At
     * phase 1 they land at (18, 89), (18, 137) and (18, 72).
     */
    private void animateFinish() {
        if(bonusPending)
        {
        switch (sparkStep)
        {
             case 0:
                  final int x3 = 18;
                  final int y3 =  12;
                  final int width3 = 30;
                  final int height3 = 41;
                  final int anchorId3 = 4;
                  int dstX3 = x3 + cellWidth * (phase - 1);
                  int dstY3 = 77 - cellHeight * (phase - 1)+y3;

                  drawFrameBuffered(dstX3,dstY3,images[8],58,0,width3,height3,anchorId3);

                   sparkStep++;
                break;
             case 1:
                 int x4 = 18;
                 int y4 =  60;
                 int width4 = 34;
                 int height4 = 39;
                 int anchorId4 = 4;
                 int dstX4 = x4 + cellWidth * (phase - 1);
                 int dstY4 = 77 - cellHeight * (phase - 1)+y4;
                 drawFrameBuffered(dstX4,dstY4,images[8],57,41,width4,height4,anchorId4);

                  sparkStep++;
                 break;
            case 2:
                 int x5 = 18;
                 int y5 =  -5;
                 int width5 = 34;
                 int height5 = 39;
                 int anchorId5 = 4;
                 int dstX5 = x5 + cellWidth * (phase - 1);
                 int dstY5 = 77 - cellHeight * (phase - 1)+y5;
                 drawFrameBuffered(dstX5,dstY5,images[8],57,41,width5,height5,anchorId5);

                 sparkStep=0;
                 dirty2 = true;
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
        // Moves left as level rises: level 1 gives centerX + 31 and level 3 gives centerX + 13. y
        // follows 72 - 14 * (level - 1).
        int dstX = centerX + 31 - cellWidth * (level - 1);
        int dstY = 72 - cellHeight * (level - 1);
        if (flashA < 3) flashA++; else flashA = 0;
        int i = flashA;
        drawFrameBuffered(dstX, dstY, images[9], srcX[i], srcY, srcW, srcH, layer);
        if (flashA == 3) dead = true;
    }

    private void animateRightFlash() {
        // Four-frame loop; the last frame sets dealerReady.
        final int[] srcX = {   0, 129,   0, 129 };
        final int srcY = 0;
        final int srcW = 31;
        final int[] srcH = {  45,  44,  45,  44 };
        final int layer = 5;
        // Mirror of animateLeftFlash, moving right as level rises: level 1 gives centerX - 55 and
        // level 3 gives centerX - 37.
        int dstX = centerX - 55 + cellWidth * (level - 1);
        int dstY = 72 - cellHeight * (level - 1);
        // flashB is shared with animateRightFlashIdle, which can leave it at 4. Since 4 fails the
        // "< 3" test it wraps to 0, so the index stays inside these four-entry arrays.
        if (flashB < 3) flashB++; else flashB = 0;
        int i = flashB;
        drawFrameBuffered(dstX, dstY, images[9], srcX[i], srcY, srcW, srcH[i], layer);
        if (flashB == 3) dealerReady = true;
    }

    /**
     * Uses flashB like animateRightFlash but counts up to 4, and draws at animateLeftFlash's
     * position. It never sets dealerReady, so it cannot end a round by itself.
     */
    private void animateRightFlashIdle() {
        // Five-frame loop that sets no end flag.
        final int[] srcX = {   0, 129,   0, 129,   0 };
        final int[] srcH = {  45,  44,  45,  44,  45 };
        final int srcY = 0;
        final int srcW = 31;
        final int layer = 5;
        int dstX = centerX + 31 - cellWidth * (level - 1);
        int dstY = 72 - cellHeight * (level - 1);
        if (flashB < 4) flashB++; else flashB = 0;
        int i = flashB;
        drawFrameBuffered(dstX, dstY, images[9], srcX[i], srcY, srcW, srcH[i], layer);
    }

    private void resetAfterRound() {
        // Each branch waits for both halves of a result. The win pair is cycleDone and
        // dealerReady, the loss pair is exitPending and dead, and dirty2 alone ends a bonus. Until
        // both flags of a pair are set, nothing is reset.
        if (cycleDone && dealerReady)
        {
            animating = false;
            animating = false;
            phase = 1;
            level = 1;
            roundWon = false;
            cycleDone = false;
            dealerReady = false;
            randomizeVariant();
            // Cleared so drawHitCounters counts the next result. checkRoundEnd runs last so it
            // sees the totals of the round just ended.
            debugMode = false;
            checkRoundEnd();
        }
        else if (exitPending && dead)
        {
            animating = false;
            gameOver2 = false;
            phase = 1;
            level = 1;
            gameOver2 = false;
            exitPending = false;
            dead = false;
            randomizeVariant();
            debugMode = false;
            checkRoundEnd();
        }
        else if (dirty2)
        {
            animating = false;
            roundWon = false;
            phase=1;
            level=1;
            dirty2 = false;
            bonusPending=false;
            randomizeVariant();
            debugMode = false;
            checkRoundEnd();
        }
    }

    private void drawHitCounters() {
        // debugMode lets each result add exactly one mark, however many frames are drawn while
        // roundWon or gameOver2 stays set.
        if (roundWon  && !debugMode) {
            frameCounter = frameCounter +1;
            debugMode = true;
        }
        else if(gameOver2 && !debugMode)
        {
            hitsTaken = hitsTaken + 1;
            debugMode = true;
        }
        // Win marks grow leftward from centerX + 45 in 7-pixel steps, so three marks sit at +45,
        // +38 and +31. Counts above 5 draw nothing.
        switch (frameCounter) {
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
        // Loss marks grow rightward from centerX - 49, so three marks sit at -49, -42 and -35.
        switch (hitsTaken) {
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
     * Needs gameState assigned, since it starts as null. Five marks on either side end the game,
     * which is the most drawHitCounters can show. In autoMode the first win ends it, and the
     * losses so far are kept in savedScore.
     */
    private void checkRoundEnd() {
        if(autoMode == false)
        {
            if(gameState.timer <= 0 || frameCounter == 5 || hitsTaken == 5 )
            {
                gameState.state = 7;
            }
        }
        else if (autoMode == true) {
            if (frameCounter == 1) {
                gameState.state = 7;
                savedScore = hitsTaken;
            }
        }
    }

    private void drawBackground(Graphics graphics) {
        // Full-screen background image.
        graphics.drawImage(images[10], 0, 0, 0);
    }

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

    private void rollSide() {
        // Picks 0, 1 or 2 at random.
        randomSide = Math.abs(altRandom.nextInt())%3;
    }

    private void drawPanel(Graphics graphics) {
        // Top bar, drawn in two halves.
        drawFrame(graphics, 0, 0, images[16], 0, 0, 64, 17, 11);
        // The second half is taken from source row 17 and drawn at x 64, so the two halves span
        // 127 pixels.
        drawFrame(graphics, 64, 0, images[16], 0, 17, 63, 17, 11);
    }

    /**
     * The order of tests matters. A pending flash is drawn once and cleared first. Otherwise
     * creditsVisible with no strike or penalty starts the guard animation through hintShown, and a
     * strike or penalty arms drawLeftStrike or drawRightStrike.
     */
    private void drawLeftPlayer(Graphics graphics) {
        if(flashing)
        {
            // moveDir is expected to be -1, 0 or 1. Any other value draws nothing this frame, but
            // flashing is still cleared.
            if (moveDir == 1){
                drawFrame(graphics, 16 + cellSpacing * moveDir, 39,images[13],0, 0, 38, 75, 8);
            }
            else if (moveDir == -1 || moveDir == 0){
                drawTiledRow(graphics, 16 + cellSpacing * moveDir, 39,images[13],0, 0, 38, 75);
            }
            flashing = false;
        }
        else if(creditsVisible && !gameState.strike && !gameState.penalty)
        {
            hintShown= true;
            drawLeftStatic(graphics);
        }
        else if(gameState.strike)
        {
            drawLeftStatic(graphics);
            leftStriking = true;
        }
        else if(gameState.penalty)
        {
            drawLeftStatic(graphics);
            penaltyPending = true;
        }
        else
        {
            // Idle figure in two parts from images[15]: a 38x38 top at y 39 and a 31x40 lower part
            // at y 75.
            drawFrame(graphics, 16,39,images[15],0, 0, 38, 38, 10);
            drawFrame(graphics, 16, 75, images[15],0, 38, 31, 40, 10);
        }
    }

    private void drawRightPlayer(Graphics graphics) {
        if (attackPending)
        {
            // Two frames. The first is at home x 81 and the second is shifted by cellSpacing *
            // cellIndex, for example 81 + 15 * 2 = 111 when cellIndex is 2.
            switch(attackFrame)
            {
                case 0:
                    drawFrame(graphics, 81,38,images[15],38, 0, 30, 37, 10);
                    drawFrame(graphics, 81,72,images[15],38, 37, 31, 42, 10);
                    attackFrame++;
                    break;
                case 1:
                    drawFrame(graphics, 81 + cellSpacing * cellIndex,38,images[15],38, 0, 30, 37, 10);
                    drawFrame(graphics, 81 + cellSpacing * cellIndex,72,images[15],38, 37, 31, 42, 10);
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
        else if(dropPending)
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
     * sets creditsVisible, which drawLeftPlayer needs before it can start the guard animation.
     */
    private void drawLeftIcons(Graphics graphics)
    {
        int leftX = 0;
        int guardX = 22;
        int rightX = 42;
        int y = 16;

        switch(animFrame2)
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
                animFrame2 = animFrame2 + 1;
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
                animFrame2 = animFrame2+ 1;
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
                creditsVisible = true;
                blinking = false;
                animFrame2 = 0;
                break;
            default:
                // Do Nothing
        }
    }

    /**
     * Same three-call cycle for the right side, with x 65, 86 or 106 for rolls 3, 4 or 5. hudDirty
     * is false during the cycle and true again after the last call.
     */
    private void drawRightIcons(Graphics graphics)
    {
        int leftX = 65;
        int guardX = 86;
        int rightX = 106;
        int y = 16;

        switch(rightStep)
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
                rightStep = rightStep + 1;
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
                rightStep = rightStep+ 1;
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
                rightStep = 0;
                break;
            default:
                // Do Nothing
        }
    }

    /**
     * A roll of 3, 4 or 5 gives x 0, 13 or 32 at y 82. A roll divisible by none of 3, 4 or 5 draws
     * nothing.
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
     * Right-side counterpart: x 52, 65 or 84 for rolls 3, 4 or 5.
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
            switch(hitCooldown)
            {
                case 0:
                    drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[15],0, 0, 38, 38, 10);
                    drawFrame(graphics, 16 + cellSpacing * moveDir, 75, images[15],0, 38, 31, 40, 10);
                    hitCooldown++;
                    break;
                case 1:
                    // On the second and fourth frames the top part drops 2 pixels, to y 41, while
                    // dropping is set.
                    if(dropping)
                    {
                        drawFrame(graphics, 16 + cellSpacing * moveDir,41,images[15],0, 0, 38, 38, 10);
                    }
                    else
                    {
                        drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[15],0, 0, 38, 38, 10);
                    }
                    drawFrame(graphics, 16 + cellSpacing * moveDir, 75, images[15],0, 38, 31, 40, 10);
                    hitCooldown++;
                    break;
                case 2:
                    drawFrame(graphics, 16 + cellSpacing * moveDir,39,images[15],0, 0, 38, 38, 10);
                    drawFrame(graphics, 16 + cellSpacing * moveDir, 75, images[15],0, 38, 31, 40, 10);
                    hitCooldown++;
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
                    hitCooldown = 0;
                    // Clearing strike here stops drawLeftPlayer from arming leftStriking again
                    // next frame. cycleDone pairs with dealerReady in resetAfterRound.
                    gameState.strike =false;
                    leftStriking = false;
                    cycleDone = true;
                    creditsVisible = false;
                    blocked = false;
                    busy = false;
                    break;
                default:
                    //Do Nothing
            }

        }

    }

    /**
     * Four-frame animation armed by drawLeftPlayer on a penalty. The counter advances even when
     * moveDir is outside -1 to 1 and nothing is drawn. The last frame clears the penalty and sets
     * exitPending, which resetAfterRound pairs with dead.
     */
    private void drawRightStrike(Graphics graphics)
    {
        if (penaltyPending)
        {
            switch(missileCounter)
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
                    missileCounter++;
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
                    missileCounter++;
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
                    missileCounter++;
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
                    missileCounter=0;
                    gameState.penalty = false;
                    penaltyPending = false;
                    creditsVisible = false;
                    exitPending = true;
                    busy = false;
                    break;
                default:
                    // Do Nothing
            }
        }
    }

    /**
     * Four identical frames while hintShown is set. The last sets dead, which resetAfterRound
     * pairs with exitPending.
     */
    private void drawLeftGuard(Graphics graphics)
    {
        if (hintShown)
        {
            switch(killerCounter)
            {
                case 0:
                    drawFrame(graphics, 16 ,39 ,images[13],0, 75, 38, 76, 8);
                    killerCounter++;
                    break;
                case 1:
                    drawFrame(graphics, 16 ,39 ,images[13],0, 75, 38, 76, 8);
                    killerCounter++;
                    break;
                case 2:
                    drawFrame(graphics, 16 ,39 ,images[13],0, 75, 38, 76, 8);
                    killerCounter++;
                    break;
                case 3:
                    drawFrame(graphics, 16 ,39 ,images[13],0, 75, 38, 76, 8);
                    killerCounter=0;
                    hintShown = false;
                    creditsVisible = false;
                    dead = true;
                    busy = false;
                    break;
                default:
                    // Do Nothing
            }
        }
    }

    /**
     * Four frames while pendingShot is set. The last sets dealerReady, which resetAfterRound pairs
     * with cycleDone.
     */
    private void drawRightGuard(Graphics graphics)
    {
        if (pendingShot)
        {
            switch(doFrame)
            {
                case 0:
                    drawFrame(graphics, 81 + cellSpacing * cellIndex,38,images[15],38, 0, 30, 37, 10);
                    drawFrame(graphics,81 + cellSpacing * cellIndex, 72, images[15],38, 37, 31, 42, 10);
                    doFrame++;
                    break;
                case 1:
                    // On the second and fourth frames the top part drops 2 pixels, to y 40, while
                    // the left side's penalty or guard animation runs.
                    if(penaltyPending || hintShown)
                    {
                        drawFrame(graphics, 81 + cellSpacing * cellIndex,40,images[15],38, 0, 30, 37, 10);
                    }
                    else
                    {
                        drawFrame(graphics, 81 + cellSpacing * cellIndex,38,images[15],38, 0, 30, 37, 10);
                    }
                    drawFrame(graphics,81 + cellSpacing * cellIndex, 72, images[15],38, 37, 31, 42, 10);
                    doFrame++;
                    break;
                case 2:
                    drawFrame(graphics, 81 + cellSpacing * cellIndex,38,images[15],38, 0, 30, 37, 10);
                    drawFrame(graphics,81 + cellSpacing * cellIndex, 72, images[15],38, 37, 31, 42, 10);
                    doFrame++;
                    break;
                case 3:
                    if(penaltyPending || hintShown)
                    {
                        drawFrame(graphics, 81 + cellSpacing * cellIndex,40,images[15],38, 0, 30, 37, 10);
                    }
                    else
                    {
                        drawFrame(graphics, 81 + cellSpacing * cellIndex,38,images[15],38, 0, 30, 37, 10);
                    }
                    drawFrame(graphics,81 + cellSpacing * cellIndex, 72, images[15],38, 37, 31, 42, 10);
                    // Clearing rightPending stops drawRightPlayer from arming pendingShot again
                    // next frame.
                    rightPending = false;
                    pendingShot = false;
                    doFrame = 0;
                    dealerReady = true;
                    break;
                default:
                    // Do Nothing
            }
        }
    }

}
