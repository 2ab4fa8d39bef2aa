/*
 * Runs the game as one background loop plus a key handler, and the two share the public state code
 * and a set of flags with the GameCanvas model. keyPressed turns number keys into flags or field
 * changes on the model for the current mini-game. It sends the left soft key to the game menu, and
 * the right soft key toggles between a play state and its paused state. run loops: it counts down
 * the timer in play states, sets sergeant or attack flags on the model from random rolls, repaints
 * the model and sleeps for a delay that depends on the state. setModel must be called before start
 * or any key press, because both methods use the model without null checks.
 */
import javax.microedition.lcdui.Canvas;

public class GameThread implements Runnable {
	/**
	 * State codes are not contiguous.
	 */
	protected static final int STATE_SPLASH = 0;
	protected static final int STATE_INTRO = 1;
	protected static final int STATE_TITLE = 2;
	protected static final int STATE_MAIN_MENU = 3;
	protected static final int STATE_HIT_THE_GROUND = 4;
	protected static final int STATE_RACE_TO_THE_TOP = 6;
	protected static final int STATE_QUIZ_A = 9;
	protected static final int STATE_HIT_THE_GROUND_RESULT = 5;
	protected static final int STATE_RACE_TO_THE_TOP_RESULT = 7;
	protected static final int STATE_CHOICE = 10;
	protected static final int STATE_EVASIVE_MANEUVERS = 11;
	protected static final int STATE_SEEK_AND_DESTROY = 12;
	protected static final int STATE_SEEK_AND_DESTROY_RESULT = 14;
	protected static final int STATE_ARMS_DRILL = 15;
	protected static final int STATE_ARMS_DRILL_RESULT = 16;
	protected static final int STATE_EVASIVE_MANEUVERS_RESULT = 13;
	protected static final int STATE_HAND_TO_HAND = 17;
	protected static final int STATE_HAND_TO_HAND_RESULT = 18;
	protected static final int STATE_FINAL_SCREEN = 19;
	public static final int STATE_GAME_MENU = 104;
	public static final int STATE_HELP_MENU = 105;
	public static final int STATE_SETTINGS = 106;
	public static final int STATE_ABOUT = 107;
	public static final int STATE_HIGH_SCORE = 108;
	public static final int STATE_PAUSE_MENU = 109;
	public static final int STATE_HELP_OVERVIEW = 110;
	public static final int STATE_HELP_INSTRUCTIONS = 111;
	public static final int STATE_HELP_CONTROLS = 112;
	public static final int STATE_HELP_BLANK = 113;
	public static final int STATE_CHALLENGE_MENU = 114;
	public static final int STATE_PLAY_MENU = 115;
	public static final int STATE_HAND_TO_HAND_INTRO = 20;
	public static final int STATE_RACE_TO_THE_TOP_INTRO = 21;
	public static final int STATE_SEEK_AND_DESTROY_INTRO = 22;
	public static final int STATE_EVASIVE_MANEUVERS_INTRO = 23;
	public static final int STATE_COMBAT_PRACTISE_INTRO = 24;
	public static final int STATE_HIT_THE_GROUND_INTRO = 25;
	public static final int STATE_ARMS_DRILL_INTRO = 26;
	public static final int STATE_SEEK_AND_DESTROY_PAUSED = 272;
	public static final int STATE_RACE_TO_THE_TOP_PAUSED = 273;
	public static final int STATE_EVASIVE_MANEUVERS_PAUSED = 274;
	public static final int STATE_ARMS_DRILL_PAUSED = 275;
	public static final int STATE_HIT_THE_GROUND_PAUSED = 276;
	public static final int STATE_HAND_TO_HAND_PAUSED = 277;
	public static final int STATE_PREVIEW_END = 278;
	public static final int STATE_NAME_FORM = 279;
	public static final int STATE_FADE_OUT = 300;
	public static final int STATE_FADE_IN = 301;
	public static final int STATE_HOLD = 302;
	public static final int STATE_NEW_RECORD = 39;
	public static final int STATE_SCORE_MENU = 40;
	public static final int STATE_NO_DATA = 41;

	/**
	 * Current state code. keyPressed and the run loop both read and write it, and it is public, so
	 * other classes can set it too.
	 */
	public int state = STATE_SPLASH;
	private Thread thread;
	public boolean crawlArmed = false;
	public boolean climbArmed = false;
	/**
	 * Default sleep in milliseconds between loop passes for every state that has no delay of its
	 * own. It is static, so all instances share it.
	 */
	public static int FRAME_DELAY = 500;
	public int tickCount = 0;
	private GameCanvas model = null;
	int frameCount = 0;
	/**
	 * Starts at 60 and drops by one on every third pass in a play state. At the 300 ms Evasive
	 * Maneuvers delay, that is at least 900 ms per step.
	 */
	int timer = 60;
	int elapsedTicks = 0;
	/**
	 * Raw key codes compared directly with keyPressed's argument to detect the left and right soft
	 * keys.
	 */
	final int KEY_LEFT_SOFT = -6;
	final int KEY_RIGHT_SOFT = -7;
	/**
	 * Set by NUM1 to NUM3 in QUIZ_A. Nothing in this class clears them.
	 */
	boolean key1Pressed = false;
	boolean key2Pressed = false;
	boolean key3Pressed = false;
	public int bonusScore = 0;
	int wrongCount = 0;
	boolean choseFirst = false;
	boolean choseOther = false;
	int timedTicks = 0;
	/**
	 * Set by NUM1 to NUM3 in SEEK_AND_DESTROY once cards are dealt. Nothing in this class clears
	 * them.
	 */
	boolean answerA = false;
	boolean answerB = false;
	boolean answerC = false;
	boolean answer = false;
	boolean strikeLanded = false;
	boolean replayRequested = false;
	boolean exitRequested = false;
	int stepCounter = 0;
	int waitTicks = 0;
	/**
	 * Consumed by the first Hand to Hand key press after the model's firstFrame clears.
	 */
	boolean firstEntry = true;
	/**
	 * The loop's own first-hit flag for Hand to Hand. It is separate from model.firstFrame, which
	 * gates entry to that branch.
	 */
	boolean firstFrame = true;
	/**
	 * run checks this only once, on entry, and returns at once if it is already true. The loop
	 * never reads it again.
	 */
	boolean transitioning = false;
	/**
	 * The state that Seek and Destroy's pause goes back to: SEEK_AND_DESTROY unless QUIZ_A was
	 * left for it.
	 */
	int seekPauseReturnState = STATE_SEEK_AND_DESTROY;
	ScoreStore scores = new ScoreStore();

	/**
	 * Must run before start or any key press, because keyPressed and run use the model without
	 * null checks.
	 */
	public void setModel(GameCanvas model) {
		this.model = model;
	}

	private void setState(int s) {
		state = s;
	}

	public int getState() {
		return state;
	}

	/**
	 * A second call reuses the same Thread object, and Thread.start throws
	 * IllegalThreadStateException on a thread that was already started.
	 */
	public void start() {
		if (thread == null) {
			thread = new Thread(this);
		}
		thread.start();
	}

	/**
	 * sleep is static, so this always sleeps the calling thread. An interrupt or any other
	 * exception just ends the pause early.
	 */
	protected void pause(int millis) {
		try {
			thread.sleep(millis);
		} catch (Exception ex) {
		}
	}

	/**
	 * The right soft key flips between a play state and its paired screen, setting transitioning
	 * on the way out and clearing it on the way back. Seek and Destroy's pause returns to the
	 * state it was entered from, QUIZ_A or SEEK_AND_DESTROY.
	 */
	protected void keyPressed(int keyCode) {
		// Only the case for the state at entry runs. A key that changes state here is not handled
		// again under the new state in the same call, and states without a case ignore every key.
		switch (state) {
			case STATE_HIT_THE_GROUND:
				// NUM1 arms and NUM3 fires only if armed; NUM3 always disarms. Each 1-then-3 adds
				// 20 to shipX.
				if (keyCode == Canvas.KEY_NUM1 && this.model.firstFrame) {
					crawlArmed = true;
				} else if (keyCode == Canvas.KEY_NUM3 && this.model.firstFrame) {
					if (crawlArmed) {
						model.shipX += 20;
						model.shipFlashing = true;
					}
					crawlArmed = false;
				}
				// The left soft key leaves for the game menu without setting transitioning, so no
				// pause state records where to return.
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_GAME_MENU;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_HIT_THE_GROUND_PAUSED;
				}
				break;
			case STATE_RACE_TO_THE_TOP:
				// Both keys are ignored while model.animating is true. Unlike Hit the Ground, NUM3
				// with nothing armed changes nothing, so the presses 1, 1, 3 request exactly one
				// bullet row.
				if (keyCode == Canvas.KEY_NUM1 && !model.animating) {
					climbArmed = true;
				} else if (keyCode == Canvas.KEY_NUM3 && !model.animating && climbArmed) {
					climbArmed = false;
					model.bulletRowPending = true;
				}
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_GAME_MENU;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_RACE_TO_THE_TOP_PAUSED;
				}
				break;
			case STATE_QUIZ_A:
				// Number keys register only while the model shows help or a menu, or is ready. The
				// flags then stay true until other code clears them.
				if (model.helpVisible || (model.showingMenu || model.ready)) {
					if (keyCode == Canvas.KEY_NUM1)
						key1Pressed = true;
					else if (keyCode == Canvas.KEY_NUM2) {
						key2Pressed = true;
					} else if (keyCode == Canvas.KEY_NUM3) {
						key3Pressed = true;
					}
				}
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_GAME_MENU;
				}
				// Quiz A has no pause state of its own, so it borrows Seek and Destroy's and
				// records QUIZ_A so that the return press restores it.
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					seekPauseReturnState = STATE_QUIZ_A;
					state = STATE_SEEK_AND_DESTROY_PAUSED;
				}
				break;
			case STATE_EVASIVE_MANEUVERS:
				// A key counts only while leftVisible is false, and every accepted key sets it
				// true, so one choice registers per round until other code clears the flag. The
				// first of 3, 4 and 5 that divides leftRoll picks the correct key: NUM1, NUM2 or
				// NUM3. For example, leftRoll 12 is divisible by 3, so NUM1 is correct. A roll
				// divisible by none of them accepts no key.
				if (model.leftVisible == false) {
					if ((model.leftRoll % 3) == 0) {
						if (keyCode == Canvas.KEY_NUM1) {
							model.moveDir = 1;
							model.flashing = true;
							choseFirst = true;
							if (this.model.soundOn)
								this.model.playPlayer(2, 1, 1);
							model.leftVisible = true;
						} else if (keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.KEY_NUM3) {
							model.moveDir = -1;
							model.flashing = true;
							if (model.soundOn) {
								model.playPlayer(2, 2, 1);
							}
							choseOther = true;
							model.leftVisible = true;
						}
					} else if ((model.leftRoll % 4) == 0) {
						if (keyCode == Canvas.KEY_NUM2) {
							model.moveDir = 1;
							model.flashing = true;
							if (model.soundOn) {
								model.playPlayer(2, 1, 1);
							}
							choseFirst = true;
							model.leftVisible = true;
						} else if (keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM3) {
							model.moveDir = 0;
							model.flashing = true;
							if (model.soundOn) {
								model.playPlayer(2, 2, 1);
							}
							choseOther = true;
							model.leftVisible = true;
						}
					} else if ((model.leftRoll % 5) == 0) {
						if (keyCode == Canvas.KEY_NUM3) {
							model.moveDir = -1;
							model.flashing = true;
							if (model.soundOn) {
								model.playPlayer(2, 1, 1);
							}
							choseFirst = true;
							model.leftVisible = true;
						} else if (keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2) {
							model.moveDir = 1;
							model.flashing = true;
							if (model.soundOn) {
								model.playPlayer(2, 2, 1);
							}
							choseOther = true;
							model.leftVisible = true;
						}
					}
				}
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_GAME_MENU;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_EVASIVE_MANEUVERS_PAUSED;
				}
				break;
			case STATE_ARMS_DRILL:
				if (model.cardsDealt) {
					// targetFace 0, 1 or 2 picks which key (NUM1, NUM2 or NUM3) sets leftStriking;
					// the other two set penaltyPending. Other values ignore keys.
					if (model.targetFace == 0) {
						if (keyCode == Canvas.KEY_NUM1) {
							model.leftStriking = true;
						} else if (keyCode == Canvas.KEY_NUM2) {
							model.penaltyPending = true;
						} else if (keyCode == Canvas.KEY_NUM3) {
							model.penaltyPending = true;
						}
					} else if (model.targetFace == 1) {
						if (keyCode == Canvas.KEY_NUM1) {
							model.penaltyPending = true;
						} else if (keyCode == Canvas.KEY_NUM2) {
							model.leftStriking = true;
						} else if (keyCode == Canvas.KEY_NUM3) {
							model.penaltyPending = true;
						}
					} else if (model.targetFace == 2) {
						if (keyCode == Canvas.KEY_NUM1) {
							model.penaltyPending = true;
						} else if (keyCode == Canvas.KEY_NUM2) {
							model.penaltyPending = true;
						} else if (keyCode == Canvas.KEY_NUM3) {
							model.leftStriking = true;
						}
					}
				}
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_GAME_MENU;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_ARMS_DRILL_PAUSED;
				}
				break;
			case STATE_SEEK_AND_DESTROY:
				// The answer flags are only ever set here. After a first key, a different key can
				// set a second flag alongside it.
				if (model.cardsDealt) {
					if (keyCode == Canvas.KEY_NUM1) {
						answerA = true;
					} else if (keyCode == Canvas.KEY_NUM2) {
						answerB = true;
					} else if (keyCode == Canvas.KEY_NUM3) {
						answerC = true;
					}
				}
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_GAME_MENU;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_SEEK_AND_DESTROY_PAUSED;
				}
				break;
			case STATE_HAND_TO_HAND:
				// slot0Armed is set once, on the first key after firstFrame clears; firstEntry is
				// never reset here.
				if (!model.firstFrame) {
					if (firstEntry) {
						model.slot0Armed = true;
						firstEntry = false;
					}
					if (keyCode == Canvas.KEY_NUM1) {
						model.pickedFirst = true;
					} else if (keyCode == Canvas.KEY_NUM2) {
						model.pickedSecond = true;
					} else if (keyCode == Canvas.KEY_NUM3) {
						model.pickedThird = true;
					}
				}
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_GAME_MENU;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_HAND_TO_HAND_PAUSED;
				}
				break;
			case STATE_RACE_TO_THE_TOP_PAUSED:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = STATE_RACE_TO_THE_TOP;
				}
				break;
			case STATE_SEEK_AND_DESTROY_PAUSED:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					// Resetting the return state after use makes a later pause from Seek and
					// Destroy itself come back to SEEK_AND_DESTROY rather than QUIZ_A.
					state = seekPauseReturnState;
					seekPauseReturnState = STATE_SEEK_AND_DESTROY;
				}
				break;
			case STATE_HIT_THE_GROUND_PAUSED:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = STATE_HIT_THE_GROUND;
				}
				break;
			case STATE_ARMS_DRILL_PAUSED:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = STATE_ARMS_DRILL;
				}
				break;
			// On the high score screen only the right soft key acts, moving to the score menu.
			case STATE_HIGH_SCORE:
				if (keyCode == KEY_RIGHT_SOFT) {
					state = STATE_SCORE_MENU;
				}
				break;
			case STATE_EVASIVE_MANEUVERS_PAUSED:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = STATE_EVASIVE_MANEUVERS;
				}
				break;
			case STATE_HAND_TO_HAND_PAUSED:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = STATE_HAND_TO_HAND;
				}
				break;
		}
	}

	/**
	 * Each pass updates timers and random events for the current state, repaints the model and
	 * sleeps. The loop ends only when an exception escapes. It is then printed and the thread
	 * finishes.
	 */
	public void run() {
		if (transitioning)
			return;
		try {
			while (true) {
				// promptNewRecord is called on every pass for as long as the state stays
				// NEW_RECORD.
				if (state == STATE_NEW_RECORD) {
					model.promptNewRecord();
				} else if ((state == STATE_HIT_THE_GROUND) || (state == STATE_RACE_TO_THE_TOP) ||
						(state == STATE_QUIZ_A) || (state == STATE_SEEK_AND_DESTROY) ||
						(state == STATE_ARMS_DRILL) || (state == STATE_HAND_TO_HAND) ||
						(state == STATE_EVASIVE_MANEUVERS)) {
					// frameCount counts only in play states. The timer falls on passes 3, 6, 9 and
					// so on, so the starting 60 lasts 180 play passes.
					frameCount++;
					if ((frameCount % 3) == 0) {
						timer--;
					}
				}
				// A roll happens only while nothing animates and recruitStep is below 6, and
				// tickCount advances only then. For example, if every roll lands in the residue
				// branch, ticks 2, 4 and 6 set the flag.
				if ((state == STATE_RACE_TO_THE_TOP) && (!model.animating) && (model.recruitStep < 6)) {
					tickCount++;
					// Residues 0, 3, 6 and 9 (about 4 in 10) set sergeantStepPending on even ticks; the
					// rest set it on ticks divisible by 3. It is never cleared here.
					if (Math.abs(GameCanvas.altRandom.nextInt()) % 10 % 3 == 0) {
						if (tickCount % 2 == 0) {
							model.sergeantStepPending = true;
						}
					} else if (tickCount % 3 == 0) {
						model.sergeantStepPending = true;
					}
				}
				// timedTicks counts every Evasive Maneuvers pass. While hudDirty is false,
				// randomSide and rightRoll choose the sergeant's move, and setting hudDirty stops
				// further rolls until other code clears it. rightRoll is tested against 3, then 4,
				// then 5, so 12 takes the 3 branch. For randomSide 0, 1 or 2, a roll divisible by
				// none still sets attackPending and hudDirty. Any other randomSide sets nothing.
				if (state == STATE_EVASIVE_MANEUVERS) {
					timedTicks++;
					if (!model.hudDirty) {
						if (model.randomSide == 0) {
							model.attackPending = true;
							if (model.rightRoll % 3 == 0) {
								model.sergeantMoveDir = 1;
								model.rightPending = true;
							} else if (model.rightRoll % 4 == 0) {
								model.sergeantMoveDir = 1;
								model.rightPending = true;
							} else if (model.rightRoll % 5 == 0) {
								model.sergeantMoveDir = 1;
								model.alarmOn = true;
							}
							model.hudDirty = true;
						} else if (model.randomSide == 1) {
							if (model.rightRoll % 3 == 0) {
								model.sergeantMoveDir = -1;
								model.alarmOn = true;
							} else if (model.rightRoll % 4 == 0) {
								model.sergeantMoveDir = 1;
								model.rightPending = true;
							} else if (model.rightRoll % 5 == 0) {
								model.sergeantMoveDir = 1;
								model.alarmOn = true;
							}
							model.attackPending = true;
							model.hudDirty = true;
						} else if (model.randomSide == 2) {
							model.attackPending = true;
							if (model.rightRoll % 3 == 0) {
								model.sergeantMoveDir = -1;
								model.alarmOn = true;
							} else if (model.rightRoll % 4 == 0) {
								model.sergeantMoveDir = 1;
								model.rightPending = true;
							} else if (model.rightRoll % 5 == 0) {
								model.sergeantMoveDir = -1;
								model.rightPending = true;
							}
							model.hudDirty = true;
						}
					}
				}
				// stepCounter is shared with ARMS_DRILL and HAND_TO_HAND and is not reset on a state
				// change. While seekSergeantRoll is 1 or 2, counts 0-3 set timedOut and count 4 wraps
				// to 1.
				if (state == STATE_SEEK_AND_DESTROY) {
					if (model.cardsDealt) {
						if ((model.seekSergeantRoll == 1) || (model.seekSergeantRoll == 2)) {
							if (stepCounter <= 3) {
								model.timedOut = true;
							} else {
								stepCounter = 0;
							}
							stepCounter++;
						} else if (stepCounter != 0) {
							stepCounter--;
						} else {
							stepCounter = 0;
						}
					}
				}
				// This branch never increments stepCounter. With armsSergeantRoll 1 it sets
				// pendingShot while the counter is 2 or less and resets the counter to 0 above 2.
				// With any other roll it counts down to 0.
				if (state == STATE_ARMS_DRILL) {
					if (model.cardsDealt == true) {
						if (model.armsSergeantRoll == 1) {
							if (stepCounter <= 2) {
								model.pendingShot = true;
							} else {
								stepCounter = 0;
							}
						} else if (stepCounter != 0) {
							stepCounter--;
						} else {
							stepCounter = 0;
						}
					}
				}
				// rollCombatSergeant runs every pass. firstFrame is cleared after one hit and never set
				// again here, so slot6Armed is raised at most once.
				if ((state == STATE_HAND_TO_HAND) && (!model.firstFrame)) {
					model.rollCombatSergeant();
					if ((model.combatSergeantRoll == 1) || (model.combatSergeantRoll == 2)) {
						if (firstFrame) {
							if (stepCounter <= 1) {
								model.slot6Armed = true;
								stepCounter++;
							} else {
								stepCounter = 0;
							}
							firstFrame = false;
						}
						// waitTicks counts every pass with roll 1 or 2, including those after the
						// one-time arming above.
						waitTicks++;
					} else if (stepCounter != 0) {
						stepCounter--;
					} else {
						stepCounter = 0;
					}
				}
				// Collection is requested and the model repainted once per pass, after every state
				// update above.
				System.gc();
				model.repaint();
				// Intros hold for 692 ms, Evasive Maneuvers for 300 ms and Seek and Destroy for 470 ms.
				if ((state == STATE_RACE_TO_THE_TOP_INTRO) || (state == STATE_SEEK_AND_DESTROY_INTRO)
						|| (state == STATE_EVASIVE_MANEUVERS_INTRO) || (state == STATE_COMBAT_PRACTISE_INTRO)
						|| (state == STATE_HAND_TO_HAND_INTRO) || (state == STATE_HIT_THE_GROUND_INTRO)
						|| (state == STATE_ARMS_DRILL_INTRO)) {
					pause(692);
				} else if (state == STATE_EVASIVE_MANEUVERS) {
					pause(300);
				} else if (state == STATE_SEEK_AND_DESTROY) {
					pause(470);
				} else {
					// All other states sleep FRAME_DELAY ms, including menus, pauses, results and
					// QUIZ_A.
					pause(FRAME_DELAY);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
