import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class GameCanvas extends Canvas implements CommandListener {
    // =========================
    // Declarations
    // =========================

    // Shared game state (timer and current screen)
    private GameThread gameState = null;

    // --- Boolean control flags ---
    boolean paused = false;
    boolean gameOver = false;
    /**
     * Cleared in drawBulletRow right after the row advances, so each request moves the row exactly
     * once.
     */
    boolean bulletRowPending = false; // Set to advance the bullet row on the next draw
    // Set while the ship flash frames are being drawn
    public boolean flashing2 = false;

    boolean animating = false;
    boolean bonusFlag = false;
    boolean roundWon = false;
    boolean gameOver2 = false;
    boolean firstFrame = true;
    boolean levelComplete = false;

    // Positional offsets for rendering
    public int offsetY = -20;             // Horizontal position of the sliding ship sprite
    /**
     * Per-row step for the resting bullet and projectile sprites; the Alt pair is used for the
     * frame drawn on the step that advances them.
     */
    public int cellWidth = 9;
    public int cellHeight = 14;
    public int cellWidthAlt = 9;
    public int cellHeightAlt = 14;

    // HUD counters
    private int leftCounter = 0;
    private int enemyHits = 0;
    private int hitsTaken = 0;

    // Random source for delays and layout variants
    private static Random random = new Random();

    // --- Animation configuration ---
    int animSpeed = 4;
    /**
     * Tested by modulo 3, 4 and 5; randomizeVariant only sets 3 or 4.
     */
    int layoutVariant = 3;            // Selects the block grid and row offsets
    int phase = 1;                    // Bullet row progression
    int level = 1;                    // Projectile row progression
    boolean boss = false;

    int cursorIndex = 0;
    int cellSpacing = 15;

    // --- Boolean control flags ---
    boolean flashing = false;
    boolean climbing = false;
    boolean downHeld = false;
    boolean started = false;

    // --- Drawing constants ---
    private static final int IDLE = 0;
    private static final int COLOR_WHITE = 0xFFFFFF;

    // Sprite sheets and backgrounds
    private Image[] images = new Image[22];

    int centerX;
    int centerY;

    // Menu elements used for commands and text entry
    List menuList;
    Command okCommand;
    TextField nameField = null;
    private int lastKey = 0;
    boolean soundOn = true;                  // Whether sounds are played
    boolean autoMode = false;
    boolean commandsOn = false;

    // Menu items
    public static final String[] menuItems = {
        "Resume Game","Setup","Help","Return Menu","Quit"
    };

    // Help text shown in the help page
    public static final String helpText = "Press the Left Key and Right Key to maneuver the spacecraft in those directions." +
    "Use Key 5 to fire weapon." +
    "Irregular shapes will appear during gameplay." +
    "To get points,you need to change these shapes into squares by filling them up." +
    "You can also choose to steer your craft away from these irregular shapes." +
    "If your spacecraft gets hit by these shapes the game will be over.";


    // Graphics target for the buffered drawing
    private Graphics backBuffer;

    // =========================
    // Variables
    // =========================

    int countdownIndex = 0;       // Index to countdown animation
    int badgeFrameA = 0;
    int badgeFrameB = 0;

    private int flashStep = 0;        // Step counter for flashing effect

    byte sparkFrame = (byte) 0;
    byte sparkFrame2 = 0;
    boolean drawLocked = false; // Flag to lock drawing
    byte blinkStep = 0;          // Blink step index
    boolean countdownActive = false;

    private int slideStep = 0;       // Step for sliding effect
    boolean finishing = false;
    byte projectileStep = 0;

    boolean bestScoreShown = false;
    int shotStepIndex = 0;
    boolean bossDefeated2 = false;
    int bonusTimer = 0;

    int hitCooldown = 0;
    int missileCounter = 0;
    int killerCounter = 0;

    int extraCount = 0;
    int animFrame = 0;
    int explodeCount = 0;
    int attempts = 0;

    int dragY = 0;

    int index = 0;

    int hitsCount = 0;

    int savedScore = 0;              // Score kept when the auto mode ends

    int limitA = 20-1;
    int limitZ = 20-1;

    int limitY = 20-1;

    int limitW = 20-1;

    int limitU = 20-1;

    int bonusCount = 0;

    private volatile boolean running = false;


private void fillBackground(Graphics graphics, int color) {
    graphics.setClip(0, 0, getWidth(), getHeight());
    graphics.setColor(color);
    graphics.fillRect(0, 0, getWidth(), getHeight());
}

private void drawLoadingScreen(Graphics graphics) {
    fillBackground(graphics, COLOR_WHITE);
    // HCENTER | VCENTER centers the image on the screen.
    graphics.drawImage(images[0], (getWidth()) / 2, getHeight() / 2, 2 | 1);
}

private void drawIntro(Graphics graphics) {
    fillBackground(graphics, COLOR_WHITE);
    // 20 is TOP | LEFT, so the image is pinned to the top-left corner.
    graphics.drawImage(images[(1)], 0, 0, 20);

}

private void drawBackground2(Graphics graphics) {
    fillBackground(graphics, COLOR_WHITE);
    graphics.drawImage(images[(2)], 0, 0, 20);
}

private void drawHitCounter(Graphics graphics) {
    // Each digit is 5 pixels wide in the strip, so digit d is read from x = 5 * d; timer 37 reads
    // 15 for the tens and 35 for the units. Values above 60 or below 0 draw nothing.
    if (gameState.timer >= 0 && gameState.timer < 10) {
        drawFrame(graphics, centerX + 4, centerY + 55, images[(3)], 5 * gameState.timer, 0, 5, 7, 0);
    } else if (gameState.timer > 9 && gameState.timer <= 60) {
        drawFrame(graphics, (centerX - 7) + 4, centerY + 55, images[(3)], 5 * (gameState.timer / 10), 0, 5, 7, 0);
        drawFrame(graphics, centerX + 4, centerY + 55, images[(3)], 5 * (gameState.timer % 10), 0, 5, 7, 0);
    }
}

private void drawEmptyCounter(Graphics graphics) {
    // Both digit slots show the same frame, read from source x 0x28.
    drawFrame(graphics, (centerX - 7) + 4, centerY + 55, images[(3)], 0x28, 0, 5, 7, 0);
    drawFrame(graphics, centerX + 4, centerY + 55, images[(3)], 0x28, 0, 5, 7, 0);
}

public void drawOutlinedText(Graphics graphics, int x, int y, String text, int outlineColor,
        int color, int anchor) {
    graphics.setColor(outlineColor);
    // Proportional face, plain style, small size.
    graphics.setFont(Font.getFont(64, 0, 8));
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

private void drawCountdown(Graphics graphics) {
    graphics.setFont(Font.getFont(64, 1, 8));
    graphics.drawImage(images[(20)], centerX - 30, centerY - 10, 0);
    String[] labels = {
        "start",
        "3",
        "2",
        "1"
    };
    // The index is advanced before drawing, so the first call shows "3" rather than "start", and
    // the labels cycle 3, 2, 1, start.
    countdownIndex = (countdownIndex < 3) ? countdownIndex + 1 : 0;
    graphics.drawString(labels[countdownIndex], centerX + 4, (centerY - (1 * 6)) - 2, 1 | 0x10);
}

private void drawMissionTitle(Graphics graphics) {
    graphics.setColor(0);
    graphics.fillRect(0, 0, getWidth(), getHeight());
    // Only states 20 to 26 have a title; any other state leaves a black screen with no text.
    switch (gameState.state) {
        case 20:
            drawOutlinedText(graphics, centerX, centerY, "Hand to Hand Combat", 16711680, 16777215, 1 | 0x10);
            break;
        case 21:
            drawOutlinedText(graphics, centerX, centerY, "Race to the Top", 16711680, 16777215, 1 | 0x10);
            break;
        case 22:
            drawOutlinedText(graphics, centerX, centerY, "Seek and Destroy", 16711680, 16777215, 1 | 0x10);
            break;
        case 23:
            drawOutlinedText(graphics, centerX, centerY, "Evasive Maneuvers", 16711680, 16777215, 1 | 0x10);
            break;
        case 24:
            drawOutlinedText(graphics, centerX, centerY, "Actual Combat Practise", 16711680, 16777215, 1 | 0x10);
            break;
        case 25:
            drawOutlinedText(graphics, centerX, centerY, "Hit the Ground", 16711680, 16777215, 1 | 0x10);
            break;
        case 26:
            drawOutlinedText(graphics, centerX, centerY, "Arms Drill", 16711680, 16777215, 1 | 0x10);
            break;
    }
}

private void drawScoreDigits(Graphics graphics) {
    // The digits are drawn only when some counter is past its pip range; every counter draws into
    // the same slot, so a later one overdraws an earlier one.
    if (leftCounter > 5 || hitsTaken > 5 || cursorIndex > 10 || explodeCount > 5 || dragY > 10 ||
            hitsCount > 10 || bonusCount > 5) {
        drawFrame(graphics, centerX - 49, centerY + 56, images[(3)], 0x32, 0, 7, 5, 0);
        drawFrame(graphics, centerX - 41, centerY + 56, images[(21)], 0x28, 0, 4, 5, 14);
        // Single digits use 4-pixel frames at x = 4 * n; leftCounter 23 draws the tens from x 8
        // and the units from x 12.
        if (leftCounter >= 6 && leftCounter < 10) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 4 * leftCounter, 0, 4, 5, 14);
        } else if (leftCounter > 9 && leftCounter <= 60) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 4 * (leftCounter / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 4 * (leftCounter % 10), 0, 4, 5,
                    14);
        }
        if (hitsTaken >= 6 && hitsTaken < 10) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 4 * hitsTaken, 0, 4, 5, 14);
        } else if (hitsTaken > 9 && hitsTaken <= 60) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 4 * (hitsTaken / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 4 * (hitsTaken % 10), 0, 4, 5,
                    14);
        }
        if (explodeCount >= 6 && explodeCount < 10) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 4 * explodeCount, 0, 4, 5, 14);
        } else if (explodeCount > 9 && explodeCount <= 60) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 4 * (explodeCount / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 4 * (explodeCount % 10), 0, 4, 5,
                    14);
        }
        if (bonusCount >= 6 && bonusCount < 10) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 4 * bonusCount, 0, 4, 5, 14);
        } else if (bonusCount > 9 && bonusCount <= 60) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 4 * (bonusCount / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 4 * (bonusCount % 10), 0, 4, 5,
                    14);
        }
        // These counters start at 12; the first branch covers 12 to 19, so the second branch draws
        // only 20 to 120, and the frames step 2 pixels for each digit.
        if (cursorIndex >= 0xC && cursorIndex < 20) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 4 * cursorIndex, 0, 4, 5, 14);
        } else if (cursorIndex > 0x12 && cursorIndex <= 120) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 2 * (cursorIndex / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 2 * (cursorIndex % 10), 0, 4, 5,
                    14);
        }
        if (dragY >= 0xC && dragY < 20) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 2 * dragY, 0, 4, 5, 14);
        } else if (dragY > 0x12 && dragY <= 120) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 2 * (dragY / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 2 * (dragY % 10), 0, 4, 5, 14);
        }

        if (hitsCount >= 0xC && hitsCount < 20) {
            drawFrame(graphics, (centerX - 41) + 7, centerY + 56, images[(21)], 2 * hitsCount, 0, 4, 5, 14);
        } else if (hitsCount > 0x12 && hitsCount <= 120) {
            drawFrame(graphics, centerX - 38, centerY + 56, images[(21)], 2 * (hitsCount / 10), 0, 4, 5, 14);
            drawFrame(graphics, (centerX - 38) + 7, centerY + 56, images[(21)], 2 * (hitsCount % 10), 0, 4, 5,
                    14);
        }

    }
}

private void drawAnimatedBadgeA(Graphics graphics) {
    final int[] CLIPPED_;
    final int[] CLIPPED_TOP_Y;
    final int[] CLIPPED_WIDTHS;

    CLIPPED_ = new int[]{
        0x58,
        0x5B,
        0x58,
        0x5B
    };
    CLIPPED_TOP_Y = new int[] {
        0,
        0x29,
        0,
        0x29
    };
    CLIPPED_WIDTHS = new int[]{
        0x25,
        0x22,
        0x25,
        0x22
    };
    // The frame is advanced before drawing and wraps after 3, so the badge alternates between two
    // clips on each call.
    badgeFrameA = badgeFrameA < 3 ? badgeFrameA + 1 : 0;
    drawFrame(graphics, getWidth() / 2 - 16, getHeight() / 2 + 3, images[8], CLIPPED_[badgeFrameA], CLIPPED_TOP_Y[badgeFrameA],
            CLIPPED_WIDTHS[badgeFrameA], 0x29, 4);

}

private void drawAnimatedBadgeB(Graphics graphics) {
    final int[] CLIPPED_1;

    CLIPPED_1 = new int[]{
        0,
        0x1C,
        0,
        0x1C
    };
    badgeFrameB = badgeFrameB < 3 ? badgeFrameB + 1 : 0;
    drawFrame(graphics, getWidth() / 2 - 16, getHeight() / 2 + 3, images[8], CLIPPED_1[badgeFrameB], 0x29, 0x1C, 0x29,
            4);

}

private void drawBackground3(Graphics graphics) {
    graphics.drawImage(images[4], 0, 0, 20);
}

private void drawBlinkingShip(Graphics graphics) {

    if (flashing2) {
        // While drawing is locked, nothing is drawn and the flash step does not advance, so the
        // flash waits until the lock clears.
        if (!drawLocked) {
            switch (flashStep) {
                case 0:
                    drawFrame(graphics, this.offsetY, centerY + 10, images[5], 0, 0x10, 0x29, 0x10, 1);
                    flashStep++;
                    break;
                case 1:
                    // The second flash frame draws the normal sprite and ends the flash, so a
                    // flash always lasts exactly two draws.
                    drawFrame(graphics, this.offsetY, centerY + 10, images[5], 0, 0, 0x28, 0x10, 1);
                    flashStep = 0;
                    flashing2 = false;
                    break;
            }
        }
    } else if (!countdownActive) {
        drawFrame(graphics, this.offsetY, centerY + 10, images[5], 0, 0, 0x28, 0x10, 1);
    }
}

private void drawSparkA(Graphics graphics) {
    switch (sparkFrame) {
        case 0:
            drawFrame(graphics, centerX - 9, centerY + 1, images[5], 0x47, 0, 0x1D, 0x35, 1);
            sparkFrame++;
            break;
        case 1:
            drawTiledRow(graphics, centerX - 9, centerY + 1, images[5], 0x47, 0, 0x1D, 0x35);
            sparkFrame = (byte) (0);
            break;
    }
}

private void drawSparkB(Graphics graphics) {
    switch (sparkFrame2) {
        case 0:
            drawFrame(graphics, centerX - 9, centerY + 1, images[5], 0x28, 0, 0x1F, 0x35, 1);
            sparkFrame2++;
            break;
        case 1:
            drawTiledRow(graphics, centerX - 9, centerY + 1, images[5], 0x28, 0, 0x1F, 0x35);
            sparkFrame2 = (byte) (0);
            break;
    }
    // Each spark draw clears the pause, so play resumes on the next counter update.
    paused = false;
}

private void drawShipSequence(Graphics graphics) {

    // On the first frame, while no flash is pending, only the counters are drawn; otherwise
    // drawing is locked and the blink and slide play.
    if (!flashing2 && firstFrame) {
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

void drawBlinkAnimation(Graphics graphics) {
    countdownActive = true;
    firstFrame = false;

    final byte[] CLIPPED_H;
    CLIPPED_H = new byte[]{0x10, 0x21, 0, 0x21};
    final byte[] HEIGHT;
    HEIGHT = new byte[]{0x11, 0x14, 0x10, 0x14};
    // The step is advanced before drawing, so from 0 the frames run 1, 2, 3 and the locks clear on
    // the third call.
    blinkStep = (blinkStep < 3) ? (byte) (blinkStep + 1) : 0;
    drawFrame(graphics, this.offsetY, centerY + 10, images[5], 0, CLIPPED_H[blinkStep], 0x28, HEIGHT[blinkStep], 1);

    // countdownActive and drawLocked stay set until this last frame, so the idle ship and counter
    // updates are held back during the blink.
    if (blinkStep == 3) {
    countdownActive = false;
    drawLocked = false;
    }
}

private void randomizeDelay() {
    // Gives a non-negative value below 30 for every nextInt() result except Integer.MIN_VALUE.
    animSpeed = Math.abs(random.nextInt()) % 30;
}

private void drawSlideIn(Graphics graphics) {
    finishing = true;
    firstFrame = false;

    final int[] CLIPPED_G;
    CLIPPED_G = new int[]{
        -10,
        15,
        -10,
        15
    };
    // The slide x alternates between 10 left and 15 right of center, so the sprite jitters while
    // it slides in.
    slideStep = (slideStep < 3) ? slideStep + 1 : 0;
    drawFrame(graphics, centerX + CLIPPED_G[(slideStep)], centerY - 10, images[(5)], 100, 0, 18, 16, 1);

    // The third step ends the slide: play pauses, the level is marked complete and the ship
    // returns to its start at -20.
    if (slideStep == 3) {
        paused = true;
        levelComplete = true;
        offsetY = -20;
    }

}

private void drawCounters(Graphics graphics) {

    // While paused, every call adds one enemy hit, so how many frames stay paused decides how many
    // hits are counted.
    if (paused) {
        enemyHits++;
    } else {
        // Once the ship has passed x = 120 it restarts at -20; a crossing counts toward
        // leftCounter only when drawing is not locked.
        if (offsetY >= 120) {
            if (!drawLocked) {
                leftCounter++;
                if (soundOn) {
                    playPlayer(2, 5, 1);
                }
            }
            offsetY = -20;
        }
    }

    // Only counts 1 to 5 draw pips; 0 and anything above 5 draw nothing.
    switch (enemyHits) {
        case 1:
            drawFrame(graphics, centerX + 45, centerY + 57, images[(3)], 0x32, 0, 7, 5, 0);
            break;
        case 2:
            // Enemy pips grow leftward from centerX + 45 in 7-pixel steps; left pips grow
            // rightward from centerX - 49.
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
    switch (leftCounter) {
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

private void checkEndCondition() {
    if (!autoMode) {
        // Any of these ends the round: the timer running out, or either counter reaching the 5
        // pips the HUD can show.
        if (gameState.timer <= 0 || enemyHits == 5 || leftCounter == 5) {
            gameState.state = 5;

        }
    } else {
        // In auto mode the first enemy hit ends the round, and the ships passed so far are kept in
        // savedScore.
        if (enemyHits == 1) {
            gameState.state = 5;
            savedScore = leftCounter;
        }
    }
}

private void drawPanelTop(Graphics graphics) {
    drawFrame(graphics, centerX - 55, centerY - 35, (images[6]), 0, 0, 104, 0x1E, 2);
}

private void drawPanelHighlight(Graphics graphics) {
    drawFrame(graphics, centerX - 55, centerY - 35, images[6], 0, 0x1E, 104, 0x1E, 2);
}

private void drawBufferBackground() {
    backBuffer.drawImage(images[4], 0, 0, 20);
}

private void randomizeVariant() {
    // nextInt() % 2 is 0, 1 or -1, so after abs and + 3 the variant is always 3 or 4.
    layoutVariant = Math.abs(random.nextInt()) % 2 + 3;
}

private void drawBlockGrid() {
    // The variant is tested with modulo, so any multiple of 3 selects the 5-row grid before the 4
    // and 5 checks run.
    if (layoutVariant % 3 == 0) {
        // Each row has one block fewer and is shifted 9 right and 15 up, giving 5 + 4 + 3 + 2 + 1
        // = 15 blocks; the 4-row and 3-row grids hold 10 and 6.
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

private void drawTopRow() {
    for (int index = 0; index < 7; index++) {
        drawFrameBuffered(0 + (index * 19), centerY, images[7], 0, 0, 0x13, 0x23, 3);
    }
    // The second row is shifted 9 right and 5 down so its blocks sit staggered against the first
    // row.
    for (int index = 0; index < 7; index++) {
        drawFrameBuffered(9 + (index * 19), centerY + 5, images[7], 0, 0, 0x13, 0x23, 3);
    }
}

private void drawProjectileRow() {

    if (gameOver) {
        int[] RED_RESUME_NORMAL;

        RED_RESUME_NORMAL = new int[]{0, 0x20};
        int[] SRC_X_GREEN_RESUME;
        SRC_X_GREEN_RESUME = new int[]{0x1F, 0x1E};
        // Because the step is reset to 0 whenever it is not negative, this draw always uses
        // element 0 of the arrays below: source x 0, width 0x1F and the Alt cell size.
        projectileStep = (projectileStep < 0) ? (byte) (projectileStep + 1) : 0;
        final int[] CLIPPED_TOP_X_GREEN = {cellWidthAlt * level, cellWidth * level};
        final int[] CLIPPED_W = {cellHeightAlt * level, cellHeight * level};

        if (layoutVariant % 3 == 0) {
            drawFrameBuffered((centerX + 0x1F) - CLIPPED_TOP_X_GREEN[projectileStep], 0x48 - CLIPPED_W[projectileStep],
                    images[9], RED_RESUME_NORMAL[projectileStep], 0, SRC_X_GREEN_RESUME[projectileStep], 0x2D, 5);

        } else {
            if (layoutVariant % 4 == 0) {
                drawFrameBuffered(((centerX + 0x1F) - 8) - CLIPPED_TOP_X_GREEN[projectileStep],
                        0x4D - CLIPPED_W[projectileStep], images[9], RED_RESUME_NORMAL[projectileStep],
                        0, SRC_X_GREEN_RESUME[projectileStep], 0x2D,
                        5);

            } else {
                if (layoutVariant % 5 == 0) {
                    drawFrameBuffered(((centerX + 0x1F) - 24) - CLIPPED_TOP_X_GREEN[projectileStep],
                            0x48 - CLIPPED_W[projectileStep], images[9], RED_RESUME_NORMAL[projectileStep],
                            0, SRC_X_GREEN_RESUME[projectileStep], 0x2D, 5);

                }
            }
        }
        // Cleared here so the advancing step is drawn for a single frame only; later frames fall
        // through to the resting or animating branches.
        gameOver = false;
        // Raising level after the draw keeps the resting sprite in place: with level 1 the step
        // draws 9 left and 14 up, then level becomes 2 and the resting branch uses level - 1 = 1
        // for the same 9 and 14.
        level++;
    } else {
        if (!animating) {
            if (layoutVariant % 3 == 0) {
                drawFrameBuffered((centerX + 0x1F) - cellWidth * (level - 1), 0x48 - cellHeight * (level - 1), (images[9]), 0, 0, 0x1C, 0x2D, 5);

            } else {
                if (layoutVariant % 4 == 0) {
                    drawFrameBuffered(((centerX + 0x1F) - 8) - cellWidth * (level - 1),
                            0x48 - cellHeight * (level - 1), images[(9)], 0, 0, 0x1C, 0x2D, 5);

                } else {
                    if (layoutVariant % 5 == 0) {
                        drawFrameBuffered(((centerX + 0x1F) - 24) - cellWidth * (level - 1),
                                0x48 - cellHeight * (level - 1), images[(9)], 0, 0, 0x1C, 0x2D, 5);

                    }
                }
            }
        } else {
            if (bossDefeated2) {
               animateRightFlashIdle();
            } else {
               if (roundWon && !(gameOver2 == true)) {
                  // bestScoreShown is consumed here, so the idle flash replaces the right flash
                  // for one frame only.
                  if (!bossDefeated2 && bestScoreShown) {
                      animateRightFlashIdle();
                      bestScoreShown = false;
                  } else {
                      animateRightFlash();
                  }
               } else {
                    if (!(roundWon == true) && gameOver2) {
                        animateLeftFlash();
                    }
                }
           }
       }
   }
}

private void drawBulletRow() {

    if (bulletRowPending) {

        final int[] CLIPPED_WIDTH;
        final int[] CLIPPED_RED;
        final int[] CLIPPED_TOP_X, CLIPPED_TOP_Y;
        CLIPPED_RED = new int[]{
            0x1C,
            0
        };
        CLIPPED_TOP_X = new int[]{
            cellWidthAlt * phase,
            cellWidth * phase
        };

        CLIPPED_TOP_Y = new int[]{
            cellHeightAlt * phase,
            cellHeight * phase
        };
        CLIPPED_WIDTH = new int[]{
            0x1E,
            0x1C
        };

        // The index is reset to 0 whenever it is not negative, so the arrays above are read at
        // element 0: source x 0x1C, width 0x1E and the Alt cell size scaled by phase.
        shotStepIndex = (shotStepIndex < 0) ? shotStepIndex + 1 : 0;
        if (layoutVariant % 3 == 0) {
            drawFrameBuffered(8 + CLIPPED_TOP_X[shotStepIndex], 0x4D - CLIPPED_TOP_Y[shotStepIndex],
                    images[8], CLIPPED_RED[shotStepIndex], 0,
                    CLIPPED_WIDTH[shotStepIndex], 0x29, 4);

        } else {
            if (layoutVariant % 4 == 0) {
                drawFrameBuffered(16 + CLIPPED_TOP_X[shotStepIndex], 0x4D - CLIPPED_TOP_Y[shotStepIndex],
                        images[8], CLIPPED_RED[shotStepIndex], 0,
                        CLIPPED_WIDTH[shotStepIndex], 0x29, 4);

            } else {
                if (layoutVariant % 5 == 0) {
                    drawFrameBuffered(24 + CLIPPED_TOP_X[shotStepIndex], 0x4D - CLIPPED_TOP_Y[shotStepIndex],
                            images[8], CLIPPED_RED[shotStepIndex], 0,
                            CLIPPED_WIDTH[shotStepIndex], 0x29, 4);

                }
            }
        }
        phase++;
        // The reset phase is one past the row count of the grid drawn for that variant: 5 rows for
        // 3, 4 rows for 4, 3 rows for 5.
        if (layoutVariant % 3 == 0 && phase == 6) {
            bonusTimer = 0;
        }
        if (layoutVariant % 4 == 0 && phase == 5) {
            bonusTimer = 0;

        }
        if (layoutVariant % 5 == 0 && phase == 4) {
            bonusTimer = 0;
        }
        // Cleared so the row advances once per request and phase is not increased again on the
        // next draw.
        bulletRowPending = false;
    } else {
        if (!animating) {
            if (layoutVariant % 3 == 0) {
                drawFrameBuffered(8 + (cellWidth * (phase - 1)), 0x4D - (cellHeight * (phase - 1)), (images[(8)]), 0, 0, 0x1C, 0x29, 4);

            } else {
                if (layoutVariant % 4 == 0) {
                    drawFrameBuffered(16 + (cellWidth * (phase - 1)), 0x4D - (cellHeight * (phase - 1)), (images[(8)]), 0, 0, 0x1C, 0x29, 4);

                } else {
                    if (layoutVariant % 5 == 0) {
                        drawFrameBuffered(24 + (cellWidth * (phase - 1)), 0x4D - (cellHeight * (phase - 1)), (images[(8)]), 0, 0, 0x1C, 0x29, 4);

                    }
                }
            }
        } else {
            if (roundWon && !(gameOver2 == true)) {
                if (layoutVariant % 3 == 0) {
                    if (phase == 7 && bonusFlag) {
                        bossDefeated2 = true;
                        bonusFlag = false;
                    } else {
                        animateLeftTurn();
                    }
                    // Cleared on both paths so a won round triggers either the defeat flag or one
                    // left turn, never both and never twice.
                    roundWon = false;
                } else {
                    if (layoutVariant % 4 == 0) {
                        if (phase == 6) {
                            bossDefeated2 = true;
                            bonusFlag = false;

                        } else {
                            animateLeftTurn();
                        }
                        roundWon = false;

                    } else {
                        if (layoutVariant % 5 == 0) {
                            if (phase == 5) {
                                bossDefeated2 = true;
                                bonusFlag = false;
                            } else {
                                animateLeftTurn();
                            }
                            roundWon = false;
                        }
                    }
                }
            } else {
                if (gameOver2 && !roundWon) {
                    animateRightTurn();
                    // Cleared after one turn so the right turn plays once per game-over signal.
                    gameOver2 = false;
                }
            }
        }
    }
}

}
