import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each Story Mode drill played from its intro through GameThread and GameCanvas.paint, keys
 * pressed through the canvas as a player who reads the board would.
 */
public class StoryTest {
	private static final int[] KEYS = { Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3 };
	private GameCanvas canvas;
	private GameThread thread;
	private int lastFrame = -1;

	@Before
	public void fastFrames() {
		GameThread.FRAME_DELAY = 100;
	}

	@After
	public void normalFrames() {
		GameThread.FRAME_DELAY = 500;
	}

	private void begin(int intro) throws Exception {
		thread = Emulator.intro(intro);
		canvas = Emulator.canvas();
	}

	/** True once for each frame the thread has counted and painted since the last call. */
	private boolean newFrame() throws InterruptedException {
		if (thread.frameCount == lastFrame) {
			return false;
		}
		Thread.sleep(20);
		lastFrame = thread.frameCount;
		return true;
	}

	/** Shoots the odd card of the three, once they are dealt. */
	static void shoot(GameCanvas canvas, GameThread thread) {
		// the odd card stands right (0), left (1) or middle (2)
		if (canvas.cardsDealt && !thread.answerA && !thread.answerB && !thread.answerC) {
			canvas.keyPressed(KEYS[(canvas.oddCardColumn + 2) % 3]);
		}
	}

	/** One step up the pile with 1 then 3, stopping at its top. */
	private static void climb(GameCanvas canvas) {
		// the 5-row pile (variant 3) is topped at recruitStep 6, the 4-row one at recruitStep 5
		int top = canvas.layoutVariant % 3 == 0 ? 6 : 5;
		if (!canvas.animating && !canvas.bulletRowPending && canvas.recruitStep < top) {
			canvas.keyPressed(Canvas.KEY_NUM1);
			canvas.keyPressed(Canvas.KEY_NUM3);
		}
	}

	@Test
	public void seekAndDestroyWinLeadsToRaceToTheTop() throws Exception {
		begin(22);
		int end = Emulator.playWhile(120000, () -> shoot(canvas, thread), 22, 12, 14);
		assertEquals(21, end);
	}

	@Test
	public void raceToTheTopWinLeadsToEvasiveManeuvers() throws Exception {
		begin(21);
		int end = Emulator.playWhile(60000, () -> climb(canvas), 21, 6, 7);
		assertEquals(23, end);
	}

	@Test
	public void recruitOnTopOfTheFourRowPileWinsTheRace() throws Exception {
		begin(21);
		canvas.layoutVariant = 4; // the 4-row pile, topped at recruitStep 5
		canvas.recruitStep = 5;
		Emulator.waitFor("the race's point", 30000,
				() -> canvas.raceRecruitScore + (Integer) Emulator.field(canvas, "raceSergeantScore") > 0);
		assertEquals("the recruit's point", 1, canvas.raceRecruitScore);
	}

	@Test
	public void everyDrillPlayedWithoutKeysIsLost() throws Exception {
		// intro, play and result states of each drill
		int[][] drills = { { 22, 12, 14 }, { 21, 6, 7 }, { 23, 11, 13 }, { 26, 15, 16 }, { 25, 4, 5 }, { 20, 17, 18 } };
		for (int[] drill : drills) {
			begin(drill[0]);
			assertEquals("drill from intro " + drill[0], 3, Emulator.playWhile(120000, () -> {
			}, drill));
		}
	}

	@Test
	public void evasiveManeuversWinLeadsToArmsDrill() throws Exception {
		begin(23);
		int end = Emulator.playWhile(120000, () -> {
			if (!canvas.leftVisible) {
				int roll = canvas.leftRoll;
				canvas.keyPressed(roll % 3 == 0 ? Canvas.KEY_NUM1 : roll % 4 == 0 ? Canvas.KEY_NUM2 : Canvas.KEY_NUM3);
			}
		}, 23, 11, 13);
		assertEquals(26, end);
	}

	@Test
	public void armsDrillWinLeadsToHitTheGround() throws Exception {
		begin(26);
		int end = Emulator.playWhile(60000, () -> {
			if (canvas.cardsDealt && !canvas.leftStriking && !canvas.penaltyPending) {
				canvas.keyPressed(KEYS[canvas.targetFace]);
			}
		}, 26, 15, 16);
		assertEquals(25, end);
	}

	@Test
	public void armsDrillPenaltyAfterOneStrikeKeepsTheStrike() throws Exception {
		begin(26);
		Emulator.waitFor("a column", 30000, () -> canvas.cardsDealt);
		canvas.keyPressed(KEYS[canvas.targetFace]);
		Emulator.waitFor("the strike", 30000, () -> canvas.armsRecruitScore == 1);
		Emulator.waitFor("the next column", 30000, () -> canvas.cardsDealt);
		canvas.keyPressed(KEYS[(canvas.targetFace + 1) % 3]); // a wrong key
		Emulator.waitFor("the penalty", 30000, () -> !canvas.penaltyPending);
		assertEquals(1, canvas.armsRecruitScore);
	}

	@Test
	public void hitTheGroundWinLeadsToHandToHandCombat() throws Exception {
		begin(25);
		int end = Emulator.playWhile(60000, () -> {
			// crawl only while the sergeant is not about to turn
			if (newFrame() && canvas.firstFrame && canvas.sergeantTurnRoll % 15 != 0) {
				canvas.keyPressed(Canvas.KEY_NUM1);
				canvas.keyPressed(Canvas.KEY_NUM3);
			}
		}, 25, 4, 5);
		assertEquals(20, end);
	}

	@Test
	public void handToHandCombatWinShowsFinalScreenThenMainMenu() throws Exception {
		begin(20);
		int end = Emulator.playWhile(60000, () -> {
			// the recruit's six slots light in order, each on the key of its rolled value
			if (newFrame() && !canvas.firstFrame) {
				int[] picks = { canvas.slot0Value, canvas.slot1Value, canvas.slot2Value, canvas.slot3Value,
						canvas.slot4Value, canvas.slot5Value };
				boolean[] lit = { canvas.slot0Lit, canvas.slot1Lit, canvas.slot2Lit, canvas.slot3Lit, canvas.slot4Lit,
						canvas.slot5Lit };
				for (int i = 0; i < picks.length; i++) {
					if (!lit[i]) {
						canvas.keyPressed(KEYS[picks[i]]);
						break;
					}
				}
			}
		}, 20, 17, 18);
		assertEquals(19, end);
		assertEquals(3, Emulator.playWhile(20000, () -> {
		}, 19));
	}
}
