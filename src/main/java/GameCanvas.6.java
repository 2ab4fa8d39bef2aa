import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements CommandListener {

	private GameThread gameState = null;

	boolean gameOver2 = false;
	boolean firstFrame = true;
	boolean cycleDone = false;
	boolean exitPending = false;
	boolean helpVisible = false;

	private int frameCounter = 0;

	private static Random random = new Random();

	boolean active = true;
	boolean pendingShot = false;

	boolean animating2 = false;

	boolean pickedFirst = false;
	boolean doubleShot = false;
	boolean pickedThird = false;

	boolean rageMode = false;
	boolean comboActive = false;
	boolean comboReady = false;

	boolean drawBanner = false;
	boolean drawRecruit = false;
	boolean climbing = false;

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

	private static final int COLOR_RED = 0xff0000;
	private Image[] images = new Image[22];
	int centerX;
	int centerY;

	Form form;
	Command okCommand;

	TextField nameField = null;

	boolean soundOn = true;
	boolean autoMode = false;

	public static final String EMPTY_STRING = "";

	// RMS
	RecordStore recordStore;

	boolean leftStriking = false;
	boolean penaltyPending = false;
	int animFrame2 = 0;
	/**
	 * Rolled values are compared against 0, 1 and 2. 19 matches none, so before a roll the idle
	 * columns are drawn and no indicator is shown.
	 */
	int columnChoice = 19;
	int animStepA = 0;
	boolean layoutActive = false;
	boolean dragging = false;
	int attempts = 0;

	int dragY = 0;
	int keyCodeE = 19;
	int keyCodeF = 19;
	int dropStep = 0;

	int animStepB = 0;
	// ScoreBoard
	int index = 0;
	int hitsCount = 0;
	int savedScore = 0;

	/**
	 * As with columnChoice, 19 matches no rolled value, so slots using these draw nothing before
	 * their first roll.
	 */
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

	boolean dirty = false;
	boolean reserved1 = false;
	boolean reserved2 = false;
	boolean reserved3 = false;

	int hitCount = 0;
	int bonusCount = 0;

	// Animates all three columns while a choice is set, otherwise draws them idle
	private void drawSequenceA(Graphics g) {

		if (columnChoice == 0 || columnChoice == 1 || columnChoice == 2) {
			// While a choice is set but no animation runs, no column is drawn here.
			if (!animating2) {

			} else {

				// The last two entries repeat, so the narrowest frame is held for an extra tick.
				// The three array sets are identical, one per column.
				final int dx[] = { 5, 12, 13, 13 };
				final int dw[] = { 35, 22, 20, 20 };
				final int sx[] = { 0, 36, 57, 57 };

				final int dx1[] = { 5, 12, 13, 13 };
				final int dw1[] = { 35, 22, 20, 20 };
				final int sx1[] = { 0, 36, 57, 57 };

				final int dx2[] = { 5, 12, 13, 13 };
				final int dw2[] = { 35, 22, 20, 20 };
				final int sx2[] = { 0, 36, 57, 57 };

				int step = 0;

				// The step is advanced before drawing. A run starting from animStepA 0 shows
				// frames 1, 2 and 3, and the next run wraps to 0 first. Example: at step 2 the
				// right column is drawn at x 82 + 13 = 95, 20 pixels wide, from source x 57.
				step = animStepA;

				if (step < 3) {
					step++;
				} else {
					step = 0;
				}

				animStepA = step;

				drawFrame(g, 82 + dx[step], 21, images[11], // Right Outer
															// Column
						sx[step], 0, dw[step], 65, 6);

				drawFrame(g, 41 + dx1[step], 21, images[11], // Middle Inner
																// Column
						sx1[step], 0, dw1[step], 65, 6);
				drawFrame(g, 0 + dx2[step], 21, images[11], // Left Outer Column
						sx2[step], 0, dw2[step], 65, 6);
				// Finishing the animation hands over to drawDrop. layoutActive and dragging stay
				// set until its third step clears them.
				if (step == 3) {
					layoutActive = true;
					dragging = true;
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
		if (columnChoice == 0) {
			drawFrame(g, 92, 33, images[12], 27, 0, 27, 39, 7); // Right Column

		}
		else if (columnChoice == 1) {
			drawFrame(g, 10, 33, images[12], 27, 0, 27, 39, 7); // Left Outer
																// Column

		}
		else if (columnChoice == 2) {
			drawFrame(g, 51, 33, images[12], 27, 0, 27, 39, 7); // Middle Inner
																// Column

		}

	}

	private void drawIndicatorOff(Graphics g) {
		if (columnChoice == 0) {
			drawFrame(g, 92, 33, images[12], 0, 0, 27, 39, 7); // Right Column
		}
		else if (columnChoice == 1) {
			drawFrame(g, 10, 33, images[12], 0, 0, 27, 39, 7); // Left Outer
																// Column
		}
		else if (columnChoice == 2) {
			drawFrame(g, 51, 33, images[12], 0, 0, 27, 39, 7); // Middle Inner
																// Column
		}
	}

	private void drawCenterIndicatorOn(Graphics g) {
		drawFrame(g, 51, 33, images[12], 27, 0, 27, 39, 7); // Middle Inner
														// Column
	}

	private void drawRightIndicatorOn(Graphics g) {

		drawFrame(g, 92, 33, images[12], 27, 0, 27, 39, 7); // Right Column
	}

	// Marks for attempts grow leftwards on the right, marks for dragY grow
	// rightwards on the left
	private void drawCounters2(final Graphics g) {

		// Each mark stands for two points, so 10 draws five marks and 7 draws three. Values from
		// 12 up match no case and draw none.
		switch (attempts / 2) {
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

		// Left-hand marks start at centerX - 49 and step right by 7, the mark width.
		switch (dragY / 2) {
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
		if (!autoMode) {

			// Either counter reaching exactly 10 fills all five marks and ends the turn. In auto
			// mode two attempts end it and keep dragY as the result.
			if (gameState.timer <= 0 || attempts == 10 || dragY == 10) {
				gameState.state = 14;
			}
		}
		else {
			if (attempts == 2) {
				gameState.state = 14;
				savedScore = dragY;
			}
		}
	}

	private void rollRowA() {
		// Drawing code matches this against 0, 1 and 2 only; any other value draws no result frame
		// in drawDrop.
		keyCodeE = Math.abs(random.nextInt()) % 3;

		// A fresh roll drops any penalty or shot left pending from the last round, so
		// updateShotOutcome does not apply it to the new one.
		penaltyPending = false;
		pendingShot = false;
	}

	private void rollRowB() {
		keyCodeF = Math.abs(random.nextInt()) % 3;
	}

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
		// Branch order sets priority: a requested hint wins over a penalty or pending shot, and
		// those win over a plain strike. Each call applies at most one of the three outcomes.
		if (gameState.hintRequested) {
			hitsCount++;
	
			if (soundOn) {
				playPlayer(2, 1, 1);
			}

			drawHitIndicatorOff(g);

			// Clearing leftStriking here keeps the last branch from counting the same strike a
			// second time, because drawDrop sets hintRequested only while leftStriking is true.
			leftStriking = false;
			gameState.hintRequested = false;
		} 
		else if (penaltyPending || pendingShot) {
			if (soundOn) {
				playPlayer(2, 2, 1);
			}

			if (penaltyPending) {
				{
					// A penalty takes two points off hitsCount unless it is zero. With five marks
					// drawn for 10 points, that removes one mark.
					if (hitsCount != 0)
						hitsCount -= 2;

					penaltyPending = false;
				}
			}

			if (pendingShot) {
				drawHitIndicatorOn(g);
				index++;

				pendingShot = false;
			}
		} 
		else if (leftStriking) {
			hitsCount++;
	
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
			// keyCodeE (0, 36, 72).
			switch (dropStep) {
		case 0:

			if (keyCodeE == 0) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						0, 66, 36, 66, 6);
			}
			else if (keyCodeE == 1) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						36, 66, 36, 66, 6);
			}
			else if (keyCodeE == 2) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						72, 66, 36, 66, 6);
			}

			
			dropStep++;
			break;

		case 1:
			if (keyCodeE == 0) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						0, 66, 36, 66, 6);
			}
			else if (keyCodeE == 1) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						36, 66, 36, 66, 6);
			}
			else if (keyCodeE == 2) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						72, 66, 36, 66, 6);
			}

			// The hint is requested on the middle step, so updateShotOutcome can score it before
			// the cycle ends.
			if (leftStriking) {
				gameState.hintRequested = true;
			}
			dropStep++;
			break;
		case 2:
			if (keyCodeE == 0) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						0, 66, 36, 66, 6);
			}
			else if (keyCodeE == 1) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						36, 66, 36, 66, 6);
			}
			else if (keyCodeE == 2) {
				drawFrame(g, 46, 21, images[11], // Middle Inner Column
						72, 66, 36, 66, 6);
			}

			// The last step resets dropStep for the next result and ends the cycle. A keyCodeE
			// outside 0..2 still advances the steps but draws nothing.
			dropStep = 0;
			cycleDone = true;
			layoutActive = false;
			dragging = false;
			break;

			}

		}
	}
	
	private void drawSequenceB(Graphics g) {
		if (keyCodeE == 0 || keyCodeE == 1 || keyCodeE == 2) {
			if (!animating2) {
			} 
			else {
				final int dx[] = { 5, 12, 13 };
				final int dw[] = { 35, 22, 20 };
				final int sx[] = { 0, 36, 57 };
				int step = 0;
				step = animStepB;

				// Three-step version for the middle column only. Step 2 ends the animation the
				// same way as in drawSequenceA.
				if (step < 2) {
					step++;
				} 
				else {
					step = 0;
				}

				animStepB = step;

				drawFrame(g, 41 + dx[step], 21, images[11], // Middle Inner
																// Column
						sx[step], 0, dw[step], 65, 6);
				if (step == 2) {
					layoutActive = true;
					dragging = true;
					animating2 = false;
				}
			}
		} 
		else {
		
			drawFrame(g, 46, 21, images[11], // Middle Inner Column
					0, 0, 35, 65, 6);
		}
	}
	
	private void drawHitIndicatorOn(Graphics g) {
		drawFrame(g, 51, 33, images[12], 27, 0, 27, 39, 7); // Middle Inner
														// Column
	}
	
	private void drawHitIndicatorOff(Graphics g) {
		drawFrame(g, 51, 33, images[12], 0, 0, 27, 39, 7); // Middle Inner
														// Column
	}
	
	// Marks for index grow leftwards on the right, marks for hitsCount grow
	// rightwards on the left
	private void drawScoreCounters(Graphics g){
		switch (index / 2) {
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

		switch (hitsCount / 2) {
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
		if (!autoMode) {

			// Same end rule as updateTurnState, but it moves to state 16 and tracks index and
			// hitsCount.
			if (gameState.timer <= 0 || index == 10 || hitsCount == 10) {
				gameState.state = 16;
			}
		}
		else {
			if (index == 2) {
				gameState.state = 16;
				savedScore = hitsCount;
			}
		}
	}
	
	private void rollPicksC() {

		keyCodeG = Math.abs(random.nextInt()) % 3;

		keyCodeH = Math.abs(random.nextInt()) % 3;

		keyCodeI = Math.abs(random.nextInt()) % 3;

	}
	
	private void rollPicksD() {
		p4 = Math.abs(random.nextInt()) % 3;
		p5 = Math.abs(random.nextInt()) % 3;
		p6 = Math.abs(random.nextInt()) % 3;
	}

	private void rollPicksE() {
		limitA = Math.abs(random.nextInt()) % 3;
		limitZ = Math.abs(random.nextInt()) % 3;
		limitY = Math.abs(random.nextInt()) % 3;
	}

	private void rollPicksF() {
		limitW = Math.abs(random.nextInt()) % 3;
		limitU = Math.abs(random.nextInt()) % 3;
		p12 = Math.abs(random.nextInt()) % 3;

	}

	void rollPickG() {
		pickG = Math.abs(random.nextInt()) % 3;
	}
	
	private void drawStrikeFirst(Graphics g) {

		// This frame sets reserved1, which drawStrikeSecond then consumes to set cycleDone.
		if (reserved2) {
			drawFrame(g, 16, 39, images[18], 0, 0, 50, 76, 13);
			reserved1 = true;
			reserved2 = false;
		}
		else if (dirty) {
			// The dirty frame comes from an attack in updateHitState and ends in exitPending
			// rather than a cycle end.
			drawFrame(g, 16, 39, images[18], 50, 0, 44, 76, 13);
			dirty = false;
			exitPending = true;
		}
		else {
			drawFrame(g, 16, 39, images[15], 0, 0, 38, 38, 10);
			drawFrame(g, 16, 75, images[15], 0, 38, 31, 40, 10);
		}
	}

	private void drawStrikeSecond(Graphics g) {
		if (reserved3) {

			drawFrame(g, 63, 38, images[18], 0, 76, 48, 76, 13);

			reserved3 = false;

		}
		else if (reserved1) {

			drawFrame(g, 81, 38, images[18], 50, 76, 50, 76, 13);
			reserved1 = false;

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
			// bonusCount grows.
			if (hitPending) {

				reserved2 = true;
				if (attacking) {

					attacking = false;
				}
				bonusCount++;
				if (soundOn)
					playPlayer(2, 5, 1);
			}
			else if (attacking) {

				reserved3 = true;
				dirty = true;
				hitCount++;
				if (soundOn)
					playPlayer(2, 4, 1);

			}
			hitPending = false;
			attacking = false;
			// Resetting waitTicks restarts the 4, 5, 6 count that drawStageSlotsRight waits on.
			gameState.waitTicks = 0;

		}
	}
	
	// Each slot clears in turn when the current pick matches its rolled value
	private void drawStageSlots(Graphics g) {
		// Slots advance from rageMode to comboActive to comboReady to hitPending. Each needs the
		// pick flag for its rolled value: 0 needs pickedFirst, 1 doubleShot, 2 pickedThird. A
		// cleared slot is not drawn, except the third slot at value 0, which draws its lit frame.
		if (p4 == 0) {
			if (rageMode && pickedFirst) {

				rageMode = false;
				sliding = true;
				comboActive = true;

				// Clearing all three picks makes one pick advance at most one slot, so the next
				// slot cannot also advance in the same call.
				pickedFirst = false;
				doubleShot = false;
				pickedThird = false;
			}
			else
				drawFrame(g, 0, 17, images[16], 0, 0, 21, 17, 11);
		}
		else if (p4 == 1) {
			if (rageMode && doubleShot) {

				rageMode = false;
				sliding = true;
				comboActive = true;

				pickedFirst = false;
				doubleShot = false;
				pickedThird = false;
			}
			else
				drawFrame(g, 0, 17, images[16], 21, 0, 21, 17, 11);

		}
		else if (p4 == 2) {
			if (rageMode && pickedThird) {

				rageMode = false;
				sliding = true;
				comboActive = true;

				pickedFirst = false;
				doubleShot = false;
				pickedThird = false;
			}
			else
				drawFrame(g, 0, 17, images[16], 42, 0, 21, 17, 11);

		}

		if (p5 == 0) {
			if (comboActive && pickedFirst) {

				rolling = true;
				comboReady = true;
				comboActive = false;

				pickedFirst = false;
				doubleShot = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 21, 17, images[16], 0, 0, 21, 17, 11);
		}
		else if (p5 == 1) {
			if (comboActive && doubleShot) {

				rolling = true;
				comboReady = true;
				comboActive = false;

				pickedFirst = false;
				doubleShot = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 21, 17, images[16], 21, 0, 21, 17, 11);

		}
		else if (p5 == 2) {
			if (comboActive && pickedThird) {

				rolling = true;
				comboReady = true;
				comboActive = false;

				pickedFirst = false;
				doubleShot = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 21, 17, images[16], 42, 0, 21, 17, 11);

		}

		if (p6 == 0) {
			if (comboReady && pickedFirst) {

				drawFrame(g, 42, 17, images[16], 0, 17, 21, 17, 11);

				comboReady = false;
				ducking = true;
				hitPending = true;

				pickedFirst = false;
				doubleShot = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 42, 17, images[16], 0, 0, 21, 17, 11);

		}
		else if (p6 == 1) {
			if (comboReady && doubleShot) {

				comboReady = false;
				ducking = true;
				hitPending = true;

				pickedFirst = false;
				doubleShot = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 42, 17, images[16], 21, 0, 21, 17, 11);

		}
		else if (p6 == 2) {
			if (comboReady && pickedThird) {

				comboReady = false;
				ducking = true;
				hitPending = true;

				pickedFirst = false;
				doubleShot = false;
				pickedThird = false;

			}
			else
				drawFrame(g, 42, 17, images[16], 42, 0, 21, 17, 11);

		}
	}

	// Right-hand slots clear in turn as the wait counter reaches 4, 5 and 6
	private void drawStageSlotsRight(Graphics g){
		// The rolled value here only chooses the frame (source x 0, 21 or 42). Advancing depends
		// on waitTicks alone, and each stage needs a different count, so one call advances at most
		// one stage.
		if (limitW == 0) {
			if (drawBanner && gameState.waitTicks == 4) {
				downHeld = true;
				drawRecruit = true;
				drawBanner = false;
			}
			else
				drawFrame(g, 65, 17, images[16], 0, 0, 21, 17, 11);
		}
		else if (limitW == 1) {
			if (drawBanner && gameState.waitTicks == 4) {
				downHeld = true;
				drawRecruit = true;
				drawBanner = false;
			}
			else
				drawFrame(g, 65, 17, images[16], 21, 0, 21, 17, 11);
		}
		else if (limitW == 2) {
			if (drawBanner && gameState.waitTicks == 4) {
				downHeld = true;
				drawRecruit = true;
				drawBanner = false;
			}
			else
				drawFrame(g, 65, 17, images[16], 42, 0, 21, 17, 11);
		}

		if (limitU == 0) {
			if (drawRecruit && gameState.waitTicks == 5) {
				fireHeld = true;
				climbing = true;
				drawRecruit = false;
			}
			else
				drawFrame(g, 86, 17, images[16], 0, 0, 21, 17, 11);
		}
		else if (limitU == 1) {
			if (drawRecruit && gameState.waitTicks == 5) {
				fireHeld = true;
				climbing = true;
				drawRecruit = false;
			}
			else
				drawFrame(g, 86, 17, images[16], 21, 0, 21, 17, 11);
		}
		else if (limitU == 2) {
			if (drawRecruit && gameState.waitTicks == 5) {
				fireHeld = true;
				climbing = true;
				drawRecruit = false;
			}
			else
				drawFrame(g, 86, 17, images[16], 42, 0, 21, 17, 11);
		}

		// Reaching waitTicks 6 sets attacking, which updateHitState turns into a strike and a
		// waitTicks reset.
		if (p12 == 0) {
			if (climbing && gameState.waitTicks == 6) {
				started = true;
				climbing = false;
				attacking = true;
			}
			else
				drawFrame(g, 107, 17, images[16], 0, 0, 21, 17, 11);
		}
		else if (p12 == 1) {
			if (climbing && gameState.waitTicks == 6) {
				started = true;
				climbing = false;
				attacking = true;
			}
			else

				drawFrame(g, 107, 17, images[16], 21, 0, 21, 17, 11);
		}

		else if (p12 == 2) {
			if (climbing && gameState.waitTicks == 6) {
				started = true;
				climbing = false;
				attacking = true;
			}
			else

				drawFrame(g, 107, 17, images[16], 42, 0, 21, 17, 11);
		}
	}

}
