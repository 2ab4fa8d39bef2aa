import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements CommandListener
{
	//Game engine object.
	private GameThread gameState = null;
	
	/*
	 * Engine state flags.
	 */
	boolean gameOver = false;
	boolean cycleDone = false;
	boolean exitPending = false;
	boolean dead = false;
	boolean dealerReady = false;
	boolean scrolling = false;

	/** Random number generator. */
	private static Random random = new Random();

	boolean panelVisible = false;
	int level = 0;
	/*
	 * Animation and screen geometry.
	 */
	int cellSpacing = 15;
	int cellIndex = 0;
	boolean dropping = false;
	boolean drawHud = false;
	boolean drawMissiles = false;
	boolean downPressed = false;
	boolean fireHeld = false;
	boolean upPressed = false;
	boolean leftPressed = false;

	private Image images[] = new Image[22];// array to store all the game images
	int frameTicks = 0;	
	int centerX, centerY;
	Form blankForm;
	Command okCommand;
	
	TextField nameField = null;
	boolean soundOn = true;
	boolean titleCard = false;
	public final static String menuItems[] = {"Resume Game", "Setup", "Help", "Return Menu", "Quit"};	
	
	RecordStore recordStore;	
	boolean cardHit = false;
	boolean bonusHit = false;
	boolean fireArmed = false;
	int animFrame = 0;
	int nextState = 0;
	int explodeCount = 0;	
	boolean bounced = false;
	boolean hitCounted = false;

	/**
	 * The starting values of 19 match none of the 0, 1 or 2 cases in drawCardLayout or
	 * drawRoundResult, so no cards are drawn and nothing is scored until the roll methods have
	 * run.
	 */
	int enemyDirX = 19;
	int enemyOffsetX = 19;
	int enemyOffsetY = 19;
	int layer = 19;
	boolean timedOut = false;
	/**
	 * layoutStep runs 0, 1, 2 and then returns to 0 at the end of the layout.
	 */
	int layoutStep = 0;
	boolean showLayout = false;
	boolean dealing = false;
	int attempts = 0;
	/**
	 * dragY holds the points: plus one for a right answer and minus two for a wrong one, but only
	 * when at least 2.
	 */
	int dragY = 0;
	int roundNumber = 0;
	int tick = 0;
	int spriteIndex = 0;
	boolean paused = false;

	private void animateSelector(Graphics graphics)
	{
		// four frames of the drop animation, then the drop is finished
		if (dropping)
		{
			switch (animFrame)
			{
				case 0:
				// All four frames draw the same image, so the four steps only add delay. The x
				// position steps by cellSpacing, so cellIndex 2 gives 81 + 30 = 111.
				drawFrame(graphics,81 + (cellSpacing * cellIndex), 12 + 26, images[13], 43,75,31,76,8);
				animFrame++;
				break;
				case 1:
				drawFrame(graphics,81 + (cellSpacing * cellIndex), 12 + 26, images[13], 43,75,31,76,8);
				animFrame++;
				break;
				case 2:
				drawFrame(graphics,81 + (cellSpacing * cellIndex), 12 + 26, images[13], 43,75,31,76,8);
				animFrame++;
				break;
				case 3:
				drawFrame(graphics,81 + (cellSpacing * cellIndex), 12 + 26, images[13], 43,75,31,76,8);
				animFrame=0;
				// Clearing bounced here lets drawScorePips count the next drop. Setting scrolling
				// lets resolveTurn finish a turn that is waiting on dealerReady or scrolling.
				fireArmed = false;
				dropping = false;
				bounced = false;
				scrolling = true;
				break;
			}
		}		
	}

	void resolveTurn()
	{
		// Each branch pairs an ending event (cycleDone, exitPending or dead) with a finished
		// animation (dealerReady or scrolling). Only the first match runs in each call. An ending
		// event with no finished animation stays set and waits for a later call.
		if(cycleDone && dealerReady)
		{
			// prepare a new round unless both counters are full
			if(explodeCount!=5 || nextState!=5)
			{				
				prepareRound();
				rollRightPattern();
				rollLeftPattern();
			}
			//reset status flags
			cycleDone=false;
			dealerReady=false;
			// This runs after the flags are cleared, so the flags are reset even when
			// checkGameOver moves to state 13.
			checkGameOver();
		}
		else if(cycleDone && scrolling)
		{
			if(explodeCount!=5 || nextState!=5)
			{				
				prepareRound();
				rollRightPattern();
				rollLeftPattern();				
			}			
			cycleDone=false;
			scrolling=false;
			checkGameOver();
		}
		
		else if(exitPending && dealerReady)
		{
			if(explodeCount!=5 || nextState!=5)
			{				
				prepareRound();
				rollRightPattern();
				rollLeftPattern();
			}
			exitPending=false;
			dealerReady=false;
			checkGameOver();
		}
		else if(exitPending && scrolling)
		{
			if(explodeCount!=5 || nextState!=5)
			{				
				prepareRound();
				rollRightPattern();
				rollLeftPattern();				
			}			
			exitPending=false;
			scrolling=false;
			checkGameOver();
		}
		
		
		else if(dead && dealerReady)
		{
			if(explodeCount!=5 || nextState!=5)
			{	
				prepareRound();				
				rollRightPattern();
				rollLeftPattern();
			}			
			dead=false;
			dealerReady=false;
			checkGameOver();
		}
		else if(dead && scrolling)
		{
			if(explodeCount!=5 || nextState!=5)
			{
				prepareRound();				
				rollRightPattern();
				rollLeftPattern();				
			}			
			dead=false;
			scrolling=false;
			checkGameOver();
		}		
	}
	
	private void drawScorePips(Graphics graphics)
	{
		// count each event only once, then draw both counters as pips
		if(dropping && !bounced)
		{
			explodeCount++;
			bounced = true;
		}
		else if ((cardHit || bonusHit) && !hitCounted)
		{
			nextState++;
			hitCounted = true;
		}
		
				
				// Pips are 7 pixels apart. The right-hand row starts at centerX + 45 and grows
				// leftward, so a count of 3 draws at +45, +38 and +31. A count of 0 or above 5
				// draws nothing.
				switch (nextState)
				{
					case 1:
					// right-hand pips
					for(int k=0; k<1; k++)
					{
					drawFrame(graphics,centerX + 45 - (k * 7),57+ centerY, images[3], 50,0,7,5,0);
					}
					break;
					case 2:
					for(int k=0; k<2; k++)
					{
					drawFrame(graphics,centerX + 45 - (k * 7),57+ centerY, images[3], 50,0,7,5,0);
					}
					break;
					case 3:
					for(int k=0; k<3; k++)
					{
					drawFrame(graphics,centerX + 45 - (k * 7),57+ centerY, images[3], 50,0,7,5,0);
					}
					break;
					case 4:
					for(int k=0; k<4; k++)
					{
					drawFrame(graphics,centerX + 45 - (k * 7),57+ centerY, images[3], 50,0,7,5,0);
					}
					break;
					case 5:
					for(int k=0; k<5; k++)
					{
					drawFrame(graphics,centerX + 45 - (k * 7),57+ centerY, images[3], 50,0,7,5,0);
					}
					break;					
					default:
					break;
				}
						
			switch (explodeCount)
			{
				case 1:
				// left-hand pips
				for(int k=0; k<1; k++)
				{				
				drawFrame(graphics,centerX - 49 + (k * 7),57+ centerY, images[3], 50,0,7,5,0);
				}
				break;
				case 2:
				for(int k=0; k<2; k++)
				{
				drawFrame(graphics,centerX - 49 + (k * 7),57+ centerY, images[3], 50,0,7,5,0);
				}
				break;
				case 3:
				for(int k=0; k<3; k++)
				{
				drawFrame(graphics,centerX - 49 + (k * 7),57+ centerY, images[3], 50,0,7,5,0);
				}
				break;
				case 4:
				for(int k=0; k<4; k++)
				{
				drawFrame(graphics,centerX - 49 + (k * 7),57+ centerY, images[3], 50,0,7,5,0);
				}
				break;
				case 5:
				for(int k=0; k<5; k++)
				{
				drawFrame(graphics,centerX - 49 + (k * 7),57+ centerY, images[3], 50,0,7,5,0);
				}
				break;
				default:
				break;
			}
		}
		
		private void checkGameOver()
		{
			if(!titleCard)
			{
				// the game ends when time runs out or a counter is full
				if(gameState.timer<=0 || nextState>=5 || explodeCount>=5)
				{
					gameState.state = 13;
				}
			}
			else
			{
				// in this mode a single right-hand count ends the game
				if(nextState>=1)
				{
					gameState.state = 13;
					spriteIndex = explodeCount;
				}
			}
		}		
				
	private void rollColumn()
	{
		// drawCardLayout and drawRoundResult handle only 0, 1 and 2. A value outside that range
		// draws no cards and scores nothing.
		enemyDirX = Math.abs(random.nextInt()) % 3;
	}

	private void rollRow()
	{
		enemyOffsetX = Math.abs(random.nextInt()) % 3;
	}

	private void resetAndRollSide()
	{
		//clear the answer keys
		gameState.answerA = false;
		gameState.answerB = false;
		gameState.answerC = false;
		enemyOffsetY = Math.abs(random.nextInt()) % 2;
	}
		
	private void rollSlot()
	{
		layer = Math.abs(random.nextInt()) % 4;
	}
	
	/**
	 * The right key follows the odd card's position in drawCardLayout: enemyDirX 0 puts it on the
	 * right (x 87) and wants answerC, 1 puts it on the left (x 5) and wants answerA, 2 puts it in
	 * the middle (x 46) and wants answerB.
	 */
	private void drawRoundResult(Graphics graphics)
	{
		// enemyDirX tells which answer key is the right one for this layout
		if (gameState.answer)
		{
			drawIndicatorOn(graphics);
			if(soundOn)
			{			
				playPlayer(2,1,1);
			}							
			gameState.answerC = false;
			dragY++;
			gameState.answer = false;
			gameState.answerA = false;
			gameState.answerB = false;
			gameState.answerC = false;
		}
		else if(enemyDirX==0)
		{
			// A timeout is checked before the keys, so any wrong key pressed in the same frame is
			// cleared without costing points. Each timeout adds one to attempts.
			if(timedOut)
			{
				drawIndicatorOff(graphics);
				if(soundOn)
				{							
					playPlayer(2,2,1);
				}							
				if(timedOut)
				{
					timedOut = false;
				}
				if(gameState.answerA)
				{
					gameState.answerA = false;
				}				
				if(gameState.answerB)
				{
					gameState.answerB = false;
				}				
				attempts++;				
			}
			else if(gameState.answerC)
			{			
				if(soundOn)
				{			
					playPlayer(2,1,1);
				}							
				drawIndicatorOn(graphics);
				gameState.answerC = false;
				dragY++;
			}
			else if(gameState.answerA || gameState.answerB)
			{								
				if(soundOn)
				{			
					playPlayer(2,2,1);
				}										
				// a wrong answer costs two points
				if(dragY>=2)
				{
					dragY=dragY-2;	
				}
				if(gameState.answerA)
				{
					gameState.answerA = false;
				}
				if(gameState.answerB)
				{
					gameState.answerB = false;
				}
			}
		}
		else if(enemyDirX==1)
		{
			if(timedOut)
			{				
				if(soundOn)
				{							
					playPlayer(2,2,1);																	
				}
				drawIndicatorOff(graphics);
				if(timedOut)
				{
					timedOut = false;
				}
				if(gameState.answerC)
				{
					gameState.answerC = false;
				}
				if(gameState.answerB)
				{
					gameState.answerB = false;
				}
				attempts++;
			}								
			else if(gameState.answerA)
			{
				if(soundOn)
				{			
					playPlayer(2,1,1);
				}												
				drawIndicatorOn(graphics);
				gameState.answerA = false;
				dragY++;
			}
			else if(gameState.answerC || gameState.answerB)
			{
				if(dragY>=2)
				{
					dragY=dragY-2;
				}
				if(soundOn)																	
				{							
					playPlayer(2,2,1);					
				}												
				if(gameState.answerC)
				{
					gameState.answerC = false;
				}
				if(gameState.answerB)
				{
					gameState.answerB = false;
				}
			}								
		}
		else if(enemyDirX==2)
		{
			if(timedOut)
			{
				if(soundOn)																	
				{							
					playPlayer(2,2,1);					
				}								
				drawIndicatorOff(graphics);
				if(timedOut)
				{
					timedOut = false;
				}
				if(gameState.answerA)
				{
					gameState.answerA = false;
				}
				if(gameState.answerC)
				{
					gameState.answerC = false;
				}
				attempts++;
			}
			else if(gameState.answerB)
			{
				if(soundOn)																	
				{							
					playPlayer(2,1,1);							
				}								
				drawIndicatorOn(graphics);
				gameState.answerB = false;
				dragY++;
			}
			else if(gameState.answerC || gameState.answerA)
			{
				if(dragY>=2)
				{
					dragY=dragY-2;									
				}					
				if(soundOn)																	
				{							
					playPlayer(2,2,1);							
				}								
				if(gameState.answerC)
				{
					gameState.answerC = false;
				}
				if(gameState.answerA)
				{
					gameState.answerA = false;
				}
			}
		}
	}

	/*
	 * Draws the three cards over three frames; the odd card sits at the position
	 * chosen by enemyDirX, and enemyOffsetX / enemyOffsetY pick the card faces.
	 */
	private void drawCardLayout(Graphics graphics)
	{
		if(showLayout)
		{
			// enemyOffsetX gives the face of the matching pair (0, 36 or 72 in the fifth
			// argument). enemyOffsetY picks one of the two other faces for the odd card, so the
			// odd card never matches the pair. For example, enemyOffsetX 1 with enemyOffsetY 0
			// gives a pair at 36 and an odd card at 0.
			switch (layoutStep)
			{
				case 0:
				{
					if(enemyDirX==0)
					{
						if(enemyOffsetX==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							// If enemyOffsetY is anything other than 0 or 1, the odd card is not
							// drawn.
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					else if(enemyDirX==1)
					{
						if(enemyOffsetX==0)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX==1)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX ==2)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					else if(enemyDirX==2)
					{
						if(enemyOffsetX==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX ==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					layoutStep++;
				}
				break;
				case 1:
				{
					// same layout; the right key held now counts as an answer
					if(enemyDirX==0)
					{
						if(enemyOffsetX==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX ==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
						if(gameState.answerC)
						{
							gameState.answer = true;
						}
					}
					else if(enemyDirX==1)
					{
						if(enemyOffsetX==0)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX==1)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX ==2)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
						if(gameState.answerA)
						{
							gameState.answer = true;
						}
					}
					else if(enemyDirX==2)
					{
						if(enemyOffsetX==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX ==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
						if(gameState.answerB)
						{
							gameState.answer = true;
						}
					}
					layoutStep++;			
				}
				break;
				case 2:
				{
					// last frame of the layout, then the cycle is done
					if(enemyDirX==0)
					{
						if(enemyOffsetX==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX ==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					else if(enemyDirX==1)
					{
						if(enemyOffsetX==0)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX==1)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX ==2)
						{
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					else if(enemyDirX==2)
					{
						if(enemyOffsetX==0)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 0,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 0,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX==1)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 36,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 36,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 72,66,36,66,6);
							}
						}
						else if(enemyOffsetX ==2)
						{
							drawFrame(graphics,5, 21 + 0, images[11], 72,66,36,66,6);
							drawFrame(graphics,81 + 6, 21 + 0, images[11], 72,66,36,66,6);
							if(enemyOffsetY==0)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 0,66,36,66,6);
							}
							else if(enemyOffsetY==1)
							{
								drawFrame(graphics,42 + 4, 21 + 0, images[11], 36,66,36,66,6);
							}
						}
					}
					// cycleDone is what lets resolveTurn start the next round. Clearing showLayout
					// stops this method from drawing until a new layout is requested.
					layoutStep=0;
					cycleDone = true;
					showLayout=false;
					dealing = false;
				}
				break;     		    			
			}			
		}
	}
	
	
}
