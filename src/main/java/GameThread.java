import javax.microedition.lcdui.Canvas;

/**
 * Game loop driven by state: each pass updates counters and model flags, repaints and sleeps.
 * setModel must be called before start, because run and keyPressed use the model without a null
 * check.
 */
public class GameThread implements Runnable {
	/**
	 * State codes are not contiguous, and run compares some of them as bare literals, so
	 * renumbering needs both places changed.
	 */
	protected static final int STATE_IDLE = 0;
	protected static final int STATE_INTRO = 1;
	protected static final int STATE_READY = 2;
	protected static final int STATE_PAUSED = 3;
	protected static final int STATE_PLAY_FIRST = 4;
	protected static final int STATE_PLAY_SECOND = 6;
	protected static final int STATE_QUIZ_A = 9;
	protected static final int STATE_WAIT = 5;
	protected static final int STATE_ANSWER = 7;
	protected static final int STATE_CHOICE = 10;
	protected static final int STATE_PLAY_TIMED = 11;
	protected static final int STATE_RESULT = 12;
	protected static final int STATE_TIMEOUT = 14;
	protected static final int STATE_BONUS = 15;
	protected static final int STATE_SCORE = 16;
	protected static final int STATE_REVIEW = 13;
	protected static final int STATE_ROUND_END = 17;
	protected static final int STATE_NEXT = 18;
	protected static final int STATE_PREVIEW = 19;
	public static final int STATE_HELP = 104;
	public static final int STATE_SCORES = 105;
	public static final int STATE_ABOUT = 106;
	public static final int STATE_SETTINGS = 107;
	public static final int STATE_LEVEL_SELECT = 108;
	public static final int STATE_PAUSE_MENU = 109;
	public static final int STATE_GAME_OVER = 110;
	public static final int STATE_CONFIRM = 111;
	public static final int STATE_LOADING = 112;
	public static final int STATE_RANKING = 113;
	public static final int STATE_NAME_ENTRY = 114;
	public static final int STATE_EXIT = 115;
	public static final int STATE_SLIDE_1 = 20;
	public static final int STATE_SLIDE_2 = 21;
	public static final int STATE_SLIDE_3 = 22;
	public static final int STATE_SLIDE_4 = 23;
	public static final int STATE_SLIDE_5 = 24;
	public static final int STATE_SLIDE_6 = 25;
	public static final int STATE_SLIDE_7 = 26;
	public static final int STATE_HINT = 272;
	public static final int STATE_REPLAY = 273;
	public static final int STATE_NAME_FORM = 274;
	public static final int STATE_TUTORIAL = 275;
	public static final int STATE_DIALOG = 276;
	public static final int STATE_PICK = 277;
	public static final int STATE_PREVIEW_END = 278;
	public static final int STATE_SUMMARY = 279;
	public static final int STATE_FADE_OUT = 300;
	public static final int STATE_FADE_IN = 301;
	public static final int STATE_HOLD = 302;
	public static final int STATE_REFRESH = 39;
	public static final int STATE_MAIN_MENU = 40;
	public static final int STATE_EXIT_CONFIRM = 41;

	public int state = STATE_IDLE;
	private Thread thread;
	public boolean firstKeyHeld = false;
	public boolean secondKeyHeld = false;
	/**
	 * Static, so a change applies to every instance, and run reads it on each pass.
	 */
	public static int FRAME_DELAY = 500;
	public int tickCount = 0;
	private GameCanvas model = null;
	int frameCount = 0;
	int timer = 60;
	int elapsedTicks = 0;
	final int KEY_LEFT_SOFT = -6;
	final int KEY_RIGHT_SOFT = -7;
	boolean key1Pressed = false;
	boolean key2Pressed = false;
	boolean key3Pressed = false;
	public int bonusScore = 0;
	int wrongCount = 0;
	boolean choseFirst = false;
	boolean choseOther = false;
	int timedTicks = 0;
	boolean answerA = false;
	boolean answerB = false;
	boolean answerC = false;
	boolean answer = false;
	boolean hintRequested = false;
	boolean replayRequested = false;
	boolean exitRequested = false;
	int stepCounter = 0;
	int waitTicks = 0;
	boolean firstEntry = true;
	boolean firstFrame = true;
	boolean transitioning = false;
	/** The play state that STATE_HINT goes back to: RESULT unless QUIZ_A was left for it. */
	int hintReturnState = STATE_RESULT;
	ScoreStore scores = new ScoreStore();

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
	 * A Thread can run only once, and the field is reused, so a second call to start throws
	 * IllegalThreadStateException.
	 */
	public void start() {
		if (thread == null) {
			thread = new Thread(this);
		}
		thread.start();
	}

	/**
	 * Thread.sleep is static, so this sleeps the calling thread. An interrupt just ends the pause
	 * early.
	 */
	protected void pause(int millis) {
		try {
			thread.sleep(millis);
		} catch (Exception ex) {
		}
	}

	/**
	 * The right soft key flips between a play state and its paired screen, setting transitioning
	 * on the way out and clearing it on the way back. HINT returns to the state it was entered
	 * from, QUIZ_A or RESULT.
	 */
	protected void keyPressed(int keyCode) {
		switch (state) {
			case STATE_PLAY_FIRST:
				// NUM1 arms and NUM3 fires only if armed; NUM3 always disarms. Each 1-then-3 adds
				// 20 to offsetY.
				if (keyCode == Canvas.KEY_NUM1 && this.model.firstFrame) {
					firstKeyHeld = true;
				} else if (keyCode == Canvas.KEY_NUM3 && this.model.firstFrame) {
					if (firstKeyHeld) {
						model.offsetY += 20;
						model.flashing2 = true;
					}
					firstKeyHeld = false;
				}
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_HELP;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_DIALOG;
				}
				break;
			case STATE_PLAY_SECOND:
				if (keyCode == Canvas.KEY_NUM1 && !model.animating) {
					secondKeyHeld = true;
				} else if (keyCode == Canvas.KEY_NUM3 && !model.animating && secondKeyHeld) {
					secondKeyHeld = false;
					model.bulletRowPending = true;
				}
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_HELP;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_REPLAY;
				}
				break;
			case STATE_QUIZ_A:
				// Number keys are recorded only while one of these three model flags is set.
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
					state = STATE_HELP;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					hintReturnState = STATE_QUIZ_A;
					state = STATE_HINT;
				}
				break;
			case STATE_PLAY_TIMED:
				// leftVisible is set on any accepted key, which blocks further input until the
				// model clears it. Divisors are tested in order 3, 4, 5, so leftRoll 12 uses the
				// %3 mapping and 7 ignores keys.
				if (model.leftVisible == false) {
					// The matching key (NUM1 for %3, NUM2 for %4, NUM3 for %5) sets choseFirst
					// with sound (2,1,1). Either other key sets choseOther with sound (2,2,1).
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
					state = STATE_HELP;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_NAME_FORM;
				}
				break;
			case STATE_BONUS:
				if (model.dragging) {
					// keyCodeE 0, 1 or 2 picks which key (NUM1, NUM2 or NUM3) sets leftStriking;
					// the other two set penaltyPending. Other values ignore keys.
					if (model.keyCodeE == 0) {
						if (keyCode == Canvas.KEY_NUM1) {
							model.leftStriking = true;
						} else if (keyCode == Canvas.KEY_NUM2) {
							model.penaltyPending = true;
						} else if (keyCode == Canvas.KEY_NUM3) {
							model.penaltyPending = true;
						}
					} else if (model.keyCodeE == 1) {
						if (keyCode == Canvas.KEY_NUM1) {
							model.penaltyPending = true;
						} else if (keyCode == Canvas.KEY_NUM2) {
							model.leftStriking = true;
						} else if (keyCode == Canvas.KEY_NUM3) {
							model.penaltyPending = true;
						}
					} else if (model.keyCodeE == 2) {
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
					state = STATE_HELP;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_TUTORIAL;
				}
				break;
			case STATE_RESULT:
				if (model.dragging) {
					if (keyCode == Canvas.KEY_NUM1) {
						answerA = true;
					} else if (keyCode == Canvas.KEY_NUM2) {
						answerB = true;
					} else if (keyCode == Canvas.KEY_NUM3) {
						answerC = true;
					}
				}
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_HELP;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_HINT;
				}
				break;
			case STATE_ROUND_END:
				// invincible is set once, on the first key after firstFrame clears; firstEntry is
				// never reset here.
				if (!model.firstFrame) {
					if (firstEntry) {
						model.invincible = true;
						firstEntry = false;
					}
					if (keyCode == Canvas.KEY_NUM1) {
						model.pickedFirst = true;
					} else if (keyCode == Canvas.KEY_NUM2) {
						model.doubleShot = true;
					} else if (keyCode == Canvas.KEY_NUM3) {
						model.pickedThird = true;
					}
				}
				if (keyCode == KEY_LEFT_SOFT) {
					state = STATE_HELP;
				}
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = true;
					state = STATE_PICK;
				}
				break;
			case STATE_REPLAY:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = STATE_PLAY_SECOND;
				}
				break;
			case STATE_HINT:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = hintReturnState;
					hintReturnState = STATE_RESULT;
				}
				break;
			case STATE_DIALOG:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = STATE_PLAY_FIRST;
				}
				break;
			case STATE_TUTORIAL:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = STATE_BONUS;
				}
				break;
			case STATE_LEVEL_SELECT:
				if (keyCode == KEY_RIGHT_SOFT) {
					state = STATE_MAIN_MENU;
				}
				break;
			case STATE_NAME_FORM:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = STATE_PLAY_TIMED;
				}
				break;
			case STATE_PICK:
				if (keyCode == KEY_RIGHT_SOFT) {
					transitioning = false;
					state = STATE_ROUND_END;
				}
				break;
		}
	}

	/**
	 * If transitioning is already true when the thread starts, it returns without looping. The
	 * loop otherwise ends only on an exception.
	 */
	public void run() {
		if (transitioning)
			return;
		try {
			while (true) {
				if (state == STATE_REFRESH) {
					model.promptNewRecord();
				} else if ((state == STATE_PLAY_FIRST) || (state == STATE_PLAY_SECOND) ||
						(state == STATE_QUIZ_A) || (state == 12) ||
						(state == 15) || (state == 17) || (state == 11)) {
					frameCount++;
					if ((frameCount % 3) == 0) {
						timer--;
					}
				}
				if ((state == STATE_PLAY_SECOND) && (!model.animating) && (model.phase < 6)) {
					tickCount++;
					// Residues 0, 3, 6 and 9 (about 4 in 10) set gameOver on even ticks; the rest
					// set it on ticks divisible by 3. It is never cleared here.
					if (Math.abs(GameCanvas.altRandom.nextInt()) % 10 % 3 == 0) {
						if (tickCount % 2 == 0) {
							model.gameOver = true;
						}
					} else if (tickCount % 3 == 0) {
						model.gameOver = true;
					}
				}
				if (state == STATE_PLAY_TIMED) {
					timedTicks++;
					// hudDirty limits this to once until the model clears it. A rightRoll not
					// divisible by 3, 4 or 5 still sets attackPending and hudDirty. A randomSide
					// outside 0..2 does nothing.
					if (!model.hudDirty) {
						if (model.randomSide == 0) {
							model.attackPending = true;
							if (model.rightRoll % 3 == 0) {
								model.cellIndex = 1;
								model.rightPending = true;
							} else if (model.rightRoll % 4 == 0) {
								model.cellIndex = 1;
								model.rightPending = true;
							} else if (model.rightRoll % 5 == 0) {
								model.cellIndex = 1;
								model.alarmOn = true;
							}
							model.hudDirty = true;
						} else if (model.randomSide == 1) {
							if (model.rightRoll % 3 == 0) {
								model.cellIndex = -1;
								model.alarmOn = true;
							} else if (model.rightRoll % 4 == 0) {
								model.cellIndex = 1;
								model.rightPending = true;
							} else if (model.rightRoll % 5 == 0) {
								model.cellIndex = 1;
								model.alarmOn = true;
							}
							model.attackPending = true;
							model.hudDirty = true;
						} else if (model.randomSide == 2) {
							model.attackPending = true;
							if (model.rightRoll % 3 == 0) {
								model.cellIndex = -1;
								model.alarmOn = true;
							} else if (model.rightRoll % 4 == 0) {
								model.cellIndex = 1;
								model.rightPending = true;
							} else if (model.rightRoll % 5 == 0) {
								model.cellIndex = -1;
								model.rightPending = true;
							}
							model.hudDirty = true;
						}
					}
				}
				// stepCounter is shared with states 15 and ROUND_END and is not reset on a state
				// change. While layer is 1 or 2, counts 0-3 set timedOut and count 4 wraps
				// to 1.
				if (state == 12) {
					if (model.dragging) {
						if ((model.layer == 1) || (model.layer == 2)) {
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
				if (state == 15) {
					if (model.dragging == true) {
						// Here the counter never rises, so pendingShot is set on every pass while
						// it is at most 2.
						if (model.keyCodeF == 1) {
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
				// rollPickG runs every pass. firstFrame is cleared after one hit and never set
				// again here, so pendingStageOne is raised at most once.
				if ((state == STATE_ROUND_END) && (!model.firstFrame)) {
					model.rollPickG();
					if ((model.pickG == 1) || (model.pickG == 2)) {
						if (firstFrame) {
							if (stepCounter <= 1) {
								model.pendingStageOne = true;
								stepCounter++;
							} else {
								stepCounter = 0;
							}
							firstFrame = false;
						}
						waitTicks++;
					} else if (stepCounter != 0) {
						stepCounter--;
					} else {
						stepCounter = 0;
					}
				}
				System.gc();
				model.repaint();
				// Slides hold for 692 ms, state 11 for 300 ms and state 12 for 470 ms.
				if ((state == STATE_SLIDE_2) || (state == STATE_SLIDE_3) || (state == STATE_SLIDE_4)
						|| (state == STATE_SLIDE_5) || (state == STATE_SLIDE_1) || (state == STATE_SLIDE_6)
						|| (state == STATE_SLIDE_7)) {
					pause(692);
				} else if (state == 11) {
					pause(300);
				} else if (state == 12) {
					pause(470);
				} else {
					pause(FRAME_DELAY);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
