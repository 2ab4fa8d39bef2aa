import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Canvas holding the HUD state: twelve selection slots drawn from the sheet in images[16], hit and
 * bonus pips, and the level-end check.
 */
public class GameCanvas extends Canvas
  implements CommandListener
{
  /**
   * Stays null until assigned elsewhere; paintHighlights, resetState and checkLevelEnd dereference
   * it, so it must be set before any of them runs.
   */
  private GameThread gameState = null;
  boolean cycleDone = false;
  boolean exitPending = false;
  boolean musicOn = true;
  int level2 = 0;
  boolean dropping = false;
  boolean pickedFirst = false;
  boolean doubleShot = false;
  boolean pickedThird = false;
  boolean invincible = false;
  boolean magnetOn = false;
  boolean freezeOn = false;
  boolean rageMode = false;
  boolean comboActive = false;
  boolean comboReady = false;
  boolean pendingStageOne = false;
  boolean pendingStageTwo = false;
  boolean pendingStageThree = false;
  boolean pendingStageFour = false;
  boolean pendingStageFive = false;
  boolean pendingStageSix = false;
  boolean slot0Lit = false;
  boolean flying = false;
  boolean diving = false;
  boolean sliding = false;
  boolean rolling = false;
  boolean ducking = false;
  boolean slot3Lit = false;
  boolean slot4Lit = false;
  boolean slot5Lit = false;
  boolean slot6Lit = false;
  boolean slot7Lit = false;
  boolean slot8Lit = false;
  private static final int COLOR_RED = 0xff0000;
  private Image[] images = new Image[22];
  int centerX;
  int centerY;
  Command okCommand;
  Command backCommand2;
  TextField nameField = null;
  boolean soundOn = true;
  boolean autoMode = false;
  boolean flag = false;
  private Graphics backBuffer;
  boolean hintShown = false;
  boolean penaltyPending = false;
  int nextState = 0;
  boolean redrawPending = false;
  int index = 0;
  int savedScore = 0;
  /**
   * 19 means no choice. Only 0, 1 and 2 select a cell, so any other value makes that slot draw
   * nothing. resetState puts all twelve back to 19.
   */
  int keyCodeG = 19;//搭配槽1选中块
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
  int hitCount = 0;
  int bonusCount = 0;

  /**
   * Draws the unlit cell of each chosen top-row slot and advances two chains. The first chain runs
   * invincible, then magnetOn, then freezeOn, then rageMode. The second runs pendingStageOne
   * through pendingStageFour, timed by gameState.waitTicks.
   */
  private void paintHighlights(Graphics g)
  {
    // A slot lights only when its chain stage is active and the picked flag matching the slot's
    // value is set. Every match clears all three picked flags, so one pick can advance the chain
    // at most one stage per call. That holds even though slot H is tested right after G has set
    // magnetOn.
    if (this.keyCodeG == 0)
      if ((this.invincible) && (this.pickedFirst))
      {
        this.slot0Lit = true;
        this.invincible = false;
        this.magnetOn = true;
        this.pickedFirst = false;
        this.doubleShot = false;
        this.pickedThird = false;
      }
      else
      {
        // Unlit cells are in row 0 of the sheet, at column 21 * value: 0, 21 or 42. Each cell is
        // 21x17.
        drawFrame(g, 0, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.keyCodeG == 1)
    {
      if ((this.invincible) && (this.doubleShot))
      {
        this.slot0Lit = true;
        this.invincible = false;
        this.magnetOn = true;
        this.pickedFirst = false;
        this.doubleShot = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 0, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.keyCodeG == 2)
    {
      if ((this.invincible) && (this.pickedThird))
      {
        this.slot0Lit = true;
        this.invincible = false;
        this.magnetOn = true;
        this.pickedFirst = false;
        this.doubleShot = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 0, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
    if (this.keyCodeH == 0)
      if ((this.magnetOn) && (this.pickedFirst))
      {
        this.flying = true;
        this.magnetOn = false;
        this.freezeOn = true;
        this.pickedFirst = false;
        this.doubleShot = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 21, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.keyCodeH == 1)
    {
      if ((this.magnetOn) && (this.doubleShot))
      {
        // The lit cell, row 17, is drawn here in the same frame the slot matches.
        // paintSlot1Highlight draws it in later frames while flying stays set.
        drawFrame(g, 21, 0, this.images[16], 21, 17, 21, 17, 11);
        this.flying = true;
        this.magnetOn = false;
        this.freezeOn = true;
        this.pickedFirst = false;
        this.doubleShot = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 21, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.keyCodeH == 2)
    {
      if ((this.magnetOn) && (this.pickedThird))
      {
        drawFrame(g, 21, 0, this.images[16], 42, 17, 21, 17, 11);
        this.flying = true;
        this.magnetOn = false;
        this.freezeOn = true;
        this.pickedFirst = false;
        this.doubleShot = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 21, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
    if (this.keyCodeI == 0)
      if ((this.freezeOn) && (this.pickedFirst))
      {
        drawFrame(g, 42, 0, this.images[16], 0, 17, 21, 17, 11);
        this.diving = true;
        this.freezeOn = false;
        this.rageMode = true;
        this.pickedFirst = false;
        this.doubleShot = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 42, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.keyCodeI == 1)
    {
      if ((this.freezeOn) && (this.doubleShot))
      {
        drawFrame(g, 42, 0, this.images[16], 21, 17, 21, 17, 11);
        this.diving = true;
        this.freezeOn = false;
        this.rageMode = true;
        this.pickedFirst = false;
        this.doubleShot = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 42, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.keyCodeI == 2)
    {
      if ((this.freezeOn) && (this.pickedThird))
      {
        drawFrame(g, 42, 0, this.images[16], 42, 17, 21, 17, 11);
        this.diving = true;
        this.freezeOn = false;
        this.rageMode = true;
        this.pickedFirst = false;
        this.doubleShot = false;
        this.pickedThird = false;
      }
      else
      {
        drawFrame(g, 42, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
    // The value of limitA picks only which cell is drawn. Any of 0 to 2 qualifies, and lighting
    // depends on pendingStageOne together with waitTicks being exactly 1. Stage two needs
    // waitTicks 2, and stage three needs 3.
    if (this.limitA == 0)
      if ((this.pendingStageOne) && (this.gameState.waitTicks == 1))
      {
        this.slot3Lit = true;
        this.pendingStageTwo = true;
        this.pendingStageOne = false;
      }
      else
      {
        drawFrame(g, 65, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.limitA == 1)
    {
      if ((this.pendingStageOne) && (this.gameState.waitTicks == 1))
      {
        this.slot3Lit = true;
        this.pendingStageTwo = true;
        this.pendingStageOne = false;
      }
      else
      {
        drawFrame(g, 65, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.limitA == 2)
    {
      if ((this.pendingStageOne) && (this.gameState.waitTicks == 1))
      {
        this.slot3Lit = true;
        this.pendingStageTwo = true;
        this.pendingStageOne = false;
      }
      else
      {
        drawFrame(g, 65, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
    if (this.limitZ == 0)
      if ((this.pendingStageTwo) && (this.gameState.waitTicks == 2))
      {
        this.slot4Lit = true;
        this.pendingStageThree = true;
        this.pendingStageTwo = false;
      }
      else
      {
        drawFrame(g, 86, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.limitZ == 1)
    {
      if ((this.pendingStageTwo) && (this.gameState.waitTicks == 2))
      {
        this.slot4Lit = true;
        this.pendingStageThree = true;
        this.pendingStageTwo = false;
      }
      else
      {
        drawFrame(g, 86, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.limitZ == 2)
    {
      if ((this.pendingStageTwo) && (this.gameState.waitTicks == 2))
      {
        this.slot4Lit = true;
        this.pendingStageThree = true;
        this.pendingStageTwo = false;
      }
      else
      {
        drawFrame(g, 86, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
    if (this.limitY == 0)
      if ((this.pendingStageThree) && (this.gameState.waitTicks == 3))
      {
        this.slot5Lit = true;
        this.pendingStageFour = true;
        this.pendingStageTwo = false;
      }
      else
      {
        drawFrame(g, 107, 0, this.images[16], 0, 0, 21, 17, 11);
      }
    else if (this.limitY == 1)
    {
      if ((this.pendingStageThree) && (this.gameState.waitTicks == 3))
      {
        this.slot5Lit = true;
        this.pendingStageFour = true;
        this.pendingStageTwo = false;
      }
      else
      {
        drawFrame(g, 107, 0, this.images[16], 21, 0, 21, 17, 11);
      }
    }
    else if (this.limitY == 2)
    {
      if ((this.pendingStageThree) && (this.gameState.waitTicks == 3))
      {
        this.slot5Lit = true;
        this.pendingStageFour = true;
        this.pendingStageTwo = false;
      }
      else
      {
        drawFrame(g, 107, 0, this.images[16], 42, 0, 21, 17, 11);
      }
    }
  }

  /**
   * Each paintSlotNHighlight draws the lit row-17 cell for one grid position once its flag is set.
   * Flags stay set until resetState, so the lit cell is redrawn every frame. A value outside 0 to
   * 2 draws nothing even when the flag is set.
   */
  private void paintSlot0Highlight(Graphics g)
  {
    if (this.slot0Lit)
    {
      if (this.keyCodeG == 0)
        drawFrame(g, 0, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.keyCodeG == 1)
        drawFrame(g, 0, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.keyCodeG == 2)
        drawFrame(g, 0, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  private void paintSlot1Highlight(Graphics g)
  {
    if (this.flying)
    {
      if (this.keyCodeH == 0)
        drawFrame(g, 21, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.keyCodeH == 1)
        drawFrame(g, 21, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.keyCodeH == 2)
        drawFrame(g, 21, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  private void paintSlot2Highlight(Graphics g)
  {
    if (this.diving)
    {
      if (this.keyCodeI == 0)
        drawFrame(g, 42, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.keyCodeI == 1)
        drawFrame(g, 42, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.keyCodeI == 2)
        drawFrame(g, 42, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Second-row slots sit at y = 17, directly under the first row.
   */
  private void paintSlot3Highlight(Graphics g)
  {
    if (this.sliding)
    {
      if (this.p4 == 0)
        drawFrame(g, 0, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.p4 == 1)
        drawFrame(g, 0, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.p4 == 2)
        drawFrame(g, 0, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  private void paintSlot4Highlight(Graphics g)
  {
    if (this.rolling)
    {
      if (this.p5 == 0)
        drawFrame(g, 21, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.p5 == 1)
        drawFrame(g, 21, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.p5 == 2)
        drawFrame(g, 21, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  private void paintSlot5Highlight(Graphics g)
  {
    if (this.ducking)
    {
      if (this.p6 == 0)
        drawFrame(g, 42, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.p6 == 1)
        drawFrame(g, 42, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.p6 == 2)
        drawFrame(g, 42, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * The right-hand block starts at x = 65. The left block ends at 63, so there is a 2-pixel gap
   * between the blocks.
   */
  private void paintSlot6Highlight(Graphics g)
  {
    if (this.slot3Lit)
    {
      if (this.limitA == 0)
        drawFrame(g, 65, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.limitA == 1)
        drawFrame(g, 65, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.limitA == 2)
        drawFrame(g, 65, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  private void paintSlot7Highlight(Graphics g)
  {
    if (this.slot4Lit)
    {
      if (this.limitZ == 0)
        drawFrame(g, 86, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.limitZ == 1)
        drawFrame(g, 86, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.limitZ == 2)
        drawFrame(g, 86, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  private void paintSlot8Highlight(Graphics g)
  {
    if (this.slot5Lit)
    {
      if (this.limitY == 0)
        drawFrame(g, 107, 0, this.images[16], 0, 17, 21, 17, 11);
      else if (this.limitY == 1)
        drawFrame(g, 107, 0, this.images[16], 21, 17, 21, 17, 11);
      else if (this.limitY == 2)
        drawFrame(g, 107, 0, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  private void paintSlot9Highlight(Graphics g)
  {
    if (this.slot6Lit)
    {
      if (this.limitW == 0)
        drawFrame(g, 65, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.limitW == 1)
        drawFrame(g, 65, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.limitW == 2)
        drawFrame(g, 65, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  private void paintSlot10Highlight(Graphics g)
  {
    if (this.slot7Lit)
    {
      if (this.limitU == 0)
        drawFrame(g, 86, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.limitU == 1)
        drawFrame(g, 86, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.limitU == 2)
        drawFrame(g, 86, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  private void paintSlot11Highlight(Graphics g)
  {
    if (this.slot8Lit)
    {
      if (this.p12 == 0)
        drawFrame(g, 107, 17, this.images[16], 0, 17, 21, 17, 11);
      else if (this.p12 == 1)
        drawFrame(g, 107, 17, this.images[16], 21, 17, 21, 17, 11);
      else if (this.p12 == 2)
        drawFrame(g, 107, 17, this.images[16], 42, 17, 21, 17, 11);
    }
  }

  /**
   * Acts only when cycleDone or exitPending is set, and clears both, so one request resets once.
   * It also sets gameState.firstEntry and firstFrame back to true. hitCount, bonusCount, dropping,
   * hintShown and penaltyPending are left as they are.
   */
  private void resetState() {
    if ((this.cycleDone) || (this.exitPending)) {
      this.keyCodeG = 19;
      this.keyCodeH = 19;
      this.keyCodeI = 19;
      this.p4 = 19;
      this.p5 = 19;
      this.p6 = 19;
      this.limitA = 19;
      this.limitZ = 19;
      this.limitY = 19;
      this.limitW = 19;
      this.limitU = 19;
      this.p12 = 19;
      this.invincible = false;
      this.magnetOn = false;
      this.freezeOn = false;
      this.rageMode = false;
      this.comboActive = false;
      this.comboReady = false;
      this.pendingStageOne = false;
      this.pendingStageTwo = false;
      this.pendingStageThree = false;
      this.pendingStageFour = false;
      this.pendingStageFive = false;
      this.pendingStageSix = false;
      this.slot0Lit = false;
      this.flying = false;
      this.diving = false;
      this.sliding = false;
      this.rolling = false;
      this.ducking = false;
      this.slot3Lit = false;
      this.slot4Lit = false;
      this.slot5Lit = false;
      this.slot6Lit = false;
      this.slot7Lit = false;
      this.slot8Lit = false;
      this.cycleDone = false;
      this.exitPending = false;
      this.gameState.firstEntry = true;
      this.gameState.firstFrame = true;
    }
  }

  /**
   * Each call adds at most one to a counter. dropping takes priority: while it is set, hintShown
   * and penaltyPending add nothing. A flag left set through several calls keeps adding one per
   * call.
   */
  private void paintCounters(Graphics g) {
    if (this.dropping)
      this.bonusCount += 1;
    else if ((this.hintShown) || (this.penaltyPending))
      this.hitCount += 1;
    int i;
    // Hit pips are 7x5 cells from images[3] at (50, 0), drawn leftwards in 7-pixel steps from
    // centerX + 45. For hitCount 3, they land at centerX + 45, + 38 and + 31. A count of 0, or one
    // above 5, draws no pips.
    switch (this.hitCount)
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

    // Bonus pips grow rightwards from centerX - 49. For bonusCount 3, they land at centerX - 49, -
    // 42 and - 35.
    switch (this.bonusCount)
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
   * Sets gameState.state to 18 to end the level. The counters are compared with ==, so only a
   * count of exactly 5 (or exactly 1 in autoMode) triggers the end.
   */
  private void checkLevelEnd()
  {
    if (!this.autoMode)
    {
      // In normal play the level ends when the timer runs out, or when either counter reaches 5,
      // the same count at which the pip row is full.
      if ((this.gameState.timer <= 0) || (this.hitCount == 5) || (this.bonusCount == 5))
      {
        this.gameState.state = 18;
      }
    }
    else if (this.hitCount == 1)
    {
      // In autoMode the timer and bonusCount limit are ignored. The first hit ends the level.
      this.gameState.state = 18;
      // savedScore is written only on this path, holding the bonus count reached before the first
      // hit.
      this.savedScore = this.bonusCount;
    }
  }

  //按frameIndex选图片, 把其(srcX,srcY)处w×h的区域画到(left,top)
  private void drawFrame(Graphics g, int left, int top, Image img, int srcX, int srcY, int w, int h, int frameIndex)
  {
    // The sheet comes from frameIndex: 0 gives images[3], 1 to 5 give images[5] to [9], 6 to 13
    // give images[11] to [18], and 14 gives images[21]. Any other index draws nothing.
    switch (frameIndex)
    {
    case 0:
      // Clipping to the target rectangle and offsetting the whole sheet by (-srcX, -srcY) copies
      // one region. For example, left 21, top 0, srcX 42, srcY 17 clips to (21, 0, 21, 17) and
      // draws the sheet at (-21, -17), so sheet pixel (42, 17) lands at (21, 0). Anchor 0 is taken
      // as top-left.
      g.setClip(left, top, w, h);
      g.drawImage(this.images[3], left - srcX, top - srcY, 0);
      // The clip is reset to the full canvas, not restored, so any clip the caller had set is lost
      // after this call.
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
   * Same region copy as drawFrame, with the same frameIndex mapping, but drawn into backBuffer.
   * backBuffer must be non-null before the call. The clip is reset to the canvas size, not the
   * buffer's size.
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
}
