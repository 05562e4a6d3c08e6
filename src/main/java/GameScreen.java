/*
 * Runs a three-level game on one MIDP Canvas. The levels are a menu with scrolling story pages, an
 * isometric grid stage where the player gathers every item while dodging hunters and hazard cells
 * to reach a caged mouse, a side-scrolling flight that touches fruit and avoids falling monsters,
 * and a multiple-choice quiz with three lifelines. paint is both the renderer and the game loop:
 * each call bumps frameCount, loads the active level's images on demand, advances that level's
 * state and draws it. keyPressed and keyReleased set cursors, directions and flags for the next
 * paint, and at fixed points they switch levels, reset state or call finishLevel. resetGame
 * restores per-attempt state, resetLevelState forces a fresh board, and finishLevel compares the
 * combined score with the stored table before leaving this screen.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The constructor fixes the screen at 176 by 204 instead of reading it from the device, and every
 * layout coordinate below assumes that size.
 */
public final class GameScreen extends Canvas {

	/**
	 * Owning MIDlet; it supplies the display, the menuScreen images and state used by the menu
	 * pages, and the nameForm slot that finishLevel fills.
	 */
	private MyFriendGanesha midlet;
	/**
	 * Created in the constructor; because it is static, building a second GameScreen replaces the
	 * shared instance.
	 */
	public static BitmapTextRenderer textRenderer;

	/**
	 * Level-1 chasers. Only the first actorCount of them are updated and tested against the player
	 * each frame: two on sub-levels 1 and 2, three on sub-level 3.
	 */
	private Enemy[] hunters = new Enemy[3];

	/**
	 * Level-2 hazards, one per monsterCount slot; each one's hitGaruda flag latches on contact and
	 * ends the flight.
	 */
	private  Floater[] monsters = new Floater[3];
	/**
	 * Level-2 pickups; a fruit's jumping flag latches the first time the garuda touches it, so
	 * each fruit scores once per attempt.
	 */
	private  SpriteObject[] fruits = new SpriteObject[3];
	private int screenWidth, screenHeight;
	/**
	 * Toggled by the pound key. While it is true, paint draws only the pause banner, and because
	 * all level logic lives in paint, the game stands still.
	 */
	boolean paused = false;

	boolean musicEnabled = true;
	/**
	 * Sum of the level-1 score, the level-2 timeBonus and the quiz prizeMoney, set just before
	 * finishLevel compares it with the stored table.
	 */
	int finalScore = 0;
	int hasSavedGame = 0;
	/**
	 * Set to 1 by finishLevel when a run ends.
	 */
	int lastGameOver = 0;

	/**
	 * Incremented once per paint and used as the game clock: modulo checks on it pace animations,
	 * the level-1 timer and the quiz countdown. resetGame sets it back to 0.
	 */
	private  int frameCount;
	/**
	 * Vertical offset of scrolling text: 0 at the top and negative as the text moves up. Every
	 * fire-key press resets it to 0.
	 */
	private int menuScroll;
	/**
	 * 1 while the up key is held, 2 while down is held, 0 after any release; paint scrolls the
	 * text 5 px per frame in that direction.
	 */
	private int scrollDir;
	boolean isPaused, isOver, isWon;
	int gameState;//0-levelsPage,1-gamePage
	private int menuPage; //0-intro page, 1-menuPage  
	private String[] levelNames = { "Rescue Mouse", "GarudaFly", "GBC" };
	/**
	 * 1-based index into levelNames. The up and down keys keep it within 1 to
	 * ScoreStore.unlockedLevel, wrapping at both ends.
	 */
	private int selectedLevel = 1;
	int currentLevel; // 1-MouseRescue, 2-Garuda Fly, 3-quiz
	int levelMenuStep; //0-display levels, 1-display respective levelText

	/**
	 * Story lines drawn one per 15 px row in a window that scrolls; the menu paint code explains
	 * the visible band and scroll limits.
	 */
	private String[] introText = { "A Friend in", "Need is a", "Friend indeed .",
			"So , how about", "having Ganesha", "as your", "friend ?", "So are you",
			"ready to have", "a great", "adventure with", "Ganesha ,", "your friend ? " };

	/**
	 * Shown after level 1 is chosen; level2Text and level3Text play the same role for levels 2 and
	 * 3, picked by currentLevel.
	 */
	private String[] level1Text = { "God helps", "those who help", "others in need .",
			"Ganesha's own", "vehicle- the", "mouse is in", "trouble . Save",
			"the mouse to", "win the", "friendship", "of Ganesha .", "Use arrow keys",
			"to move around", "Avoid the", "monsters trying", "to attack you",
			"Reach the mouse", "in all 3 stages", "to make Ganesha", "your friend ." };

	private String[] level2Text = { "Ganesha has", "blessed you", "with the chance",
			"to fly the King", "of Eagles -", "Garuda .", "Fly the Garuda",
			"and Drop the", "fruits from", "heaven for", "Ganesha's", "mouse on the",
			"ground .", "Press and hold", "the 5 Key to fly", "and rise .",
			"Leave the 5 key", "to come down", "Touch the fruits", "to drop them",
			"Avoid the ", "monsters falling", "from the sky ." };

	private String[] level3Text = { "Lord Ganesha", "is really", "enjoying your",
			"company and", "wants to make", "you a crorepati .", "So are you ",
			"ready to play", "Ganesha Banayega", "Crorepati ?" };

	/**
	 * Scrolling text shown in quizMode 3, reached only after the final quiz question is answered
	 * correctly.
	 */
	private String[] winText = { "You have won", "this game and", "the blessings",
			"of Lord Ganesha .", "Well , he was", "always been", "your friend .",
			"Now that you", "have played", "the game ,", "it'll be great",
			"fun to watch", "My Friend", "Ganesha", "once again ." };
	/**
	 * Quiz instructions drawn without scrolling, 15 px apart from y 20 in quizMode 0; the ten
	 * lines end at y 155, inside the screen.
	 */
	private String[] quizIntroText = { "You will be asked a",
			"series of questions", "based on the movie", "My Friend Ganesha .",
			"Answer by selecting", "the option and", "pressing the fire",
			"key . Answer correctly", "to progress in the", "quiz and earn money ." };

	// variables for Level1
	private int boardX, boardY;
	/**
	 * Origin of the 12 by 12 grass backdrop of 44 by 52 px tiles; before the world shift it spans
	 * from -176,-208 to 352,416.
	 */
	private int gridLeft = -176, gridTop = -208;
	/**
	 * Hazard-tile animation counter: 0 to 5 shows tileHazardA, 6 to 12 shows tileHazardB, then it
	 * wraps to 0.
	 */
	private int tileFrame;
	/**
	 * Direction the player faces and moves: 1 is row minus one, 2 row plus one, 3 column minus
	 * one, 4 column plus one.
	 */
	private int playerDir;
	/**
	 * 1 while the player keeps walking. A direction key sets it, and only a wall or the board edge
	 * clears it, so one press carries the player cell after cell.
	 */
	private int moveQueued;
	/**
	 * Direction of the latest key press. It is copied into playerDir when the current cell step
	 * completes, so turns happen on cell boundaries.
	 */
	private int nextDir;
	/**
	 * Set when a completed step enters a hazard cell (value 2). It drives the sinking animation
	 * and stops walking, the timer and further hazard checks.
	 */
	private boolean playerHurt;
	/**
	 * Per-frame wall flags: 1 when the cell ahead in that direction is a wall (value 1). Setting
	 * one also stops the walk.
	 */
	private int pathUp, pathDown, pathLeft, pathRight;
	/**
	 * World scroll added to everything in level 1 except the player sprite and the HUD. Each cell
	 * step moves it by 18 and 9 px, as three sub-steps of 6 and 3.
	 */
	int mouseOffsetX, mouseOffsetY;
	/**
	 * Fixed screen spot and clip size of the player sprite. playerY and playerClipH change only
	 * during the sinking animation, and resetGame restores them.
	 */
	private int playerX, playerY, playerClipH, playerClipW;
	/**
	 * Cage and mouse position before the world offset; 84,22 places them near the tile of cell
	 * 0,0, which is drawn at boardX 75, boardY 25.
	 */
	private int playerFrame, mouseX, mouseY;
	/**
	 * Set once all items are collected. From then on the cage is drawn shrinking and cell 0,0
	 * becomes walkable floor.
	 */
	private boolean cageOpen;
	/**
	 * cageOpenH is the visible cage height, starting at 25 and dropping 1 per frame after
	 * cageOpen. collectedCount counts pickups for the sub-level and survives retries. moveSteps
	 * counts sub-steps 0 to 2 of the current cell move.
	 */
	private int cageOpenH, cageOpenW, collectedCount, moveSteps;
	/**
	 * Player cell as board[playerRow][playerCol], starting at the centre 4,4. lives start at 3,
	 * and neither reset method restores them, so they carry across sub-levels and retries.
	 */
	int playerCol, playerRow, lives;
	/**
	 * Level-1 timer: one tick per 15 frames while play continues. It is shown at the top right and
	 * feeds the time bonus.
	 */
	private int elapsedTicks;
	/**
	 * Set when a hunter shares the player's cell; it blocks movement keys until resetGame clears
	 * it.
	 */
	boolean caught;
	private int lostGame; // 1- lost , 0-not lost
	/**
	 * 1 once the player stands on cell 0,0 after the cage has opened.
	 */
	int reachedExit;
	/**
	 * When false, the next level-1 frame copies the sub-level's layout and items into board and
	 * boardItems. Retries leave it true, so items already taken stay taken.
	 */
	private boolean boardLoaded;
	/**
	 * Counts frames since the cage opened; resetGame sets it back to 0.
	 */
	private int winCounter;

	/**
	 * Live copy of the sub-level layout: 0 floor, 1 wall, 2 hazard. Cell 0,0 is a wall in all
	 * three layouts until the cage opens.
	 */
	int[][] board = new int[9][9];
	/**
	 * Live pickups: 0 none, 1 apple, 2 banana, 3 modak, going by the image each value draws. A
	 * cell is cleared when the player takes its item.
	 */
	private int[][] boardItems = new int[9][9];
	// Map 1
	private int[][] level1Layout = { { 1, 0, 0, 1, 0, 0, 0, 1, 0 },
			{ 0, 0, 0, 1, 0, 0, 0, 1, 0 }, { 0, 0, 0, 1, 0, 0, 0, 1, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 1, 0, 0, 0, 1, 0, 0, 0 },
			{ 0, 1, 0, 0, 0, 1, 0, 0, 0 }, { 0, 1, 0, 0, 0, 1, 0, 0, 0 } };
	/**
	 * Layouts are indexed [row][column]. Sub-level 1 has only floor and walls; sub-levels 2 and 3
	 * add hazard cells.
	 */
	private int[][] level2Layout = { { 1, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 1, 1, 1, 1, 0, 0, 2, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 2, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 2, 0, 0, 0, 0, 0, 0, 0 }, { 0, 2, 0, 1, 1, 1, 0, 1, 0 },
			{ 0, 0, 0, 1, 0, 0, 0, 1, 0 }, { 0, 0, 0, 1, 0, 0, 0, 0, 0 } };
	private int[][] level3Layout = { { 1, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 1, 1, 1, 0 }, { 0, 0, 1, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 1, 0, 0, 2, 0, 0 }, { 2, 2, 0, 1, 0, 0, 2, 0, 0 },
			{ 0, 0, 0, 1, 0, 0, 2, 0, 0 }, { 0, 0, 1, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 1, 1, 1, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
	/**
	 * Item maps for the three sub-levels. Each holds exactly 40 pickups, and none sits on a wall
	 * or hazard cell of its layout.
	 */
	private int[][] level1Items = { { 0, 1, 3, 0, 1, 3, 0, 0, 2 },
			{ 2, 0, 1, 0, 3, 0, 2, 0, 3 }, { 0, 1, 0, 0, 3, 0, 1, 0, 1 },
			{ 1, 0, 3, 0, 1, 2, 0, 2, 0 }, { 0, 2, 0, 3, 0, 0, 3, 1, 2 },
			{ 2, 0, 3, 1, 0, 3, 0, 0, 0 }, { 0, 0, 0, 2, 1, 0, 0, 1, 2 },
			{ 3, 0, 0, 1, 0, 0, 0, 2, 0 }, { 1, 0, 2, 0, 3, 0, 2, 0, 1 } };
	private int[][] level2Items = { { 0, 3, 1, 2, 0, 3, 0, 0, 1 },
			{ 1, 2, 0, 0, 1, 0, 2, 1, 3 }, { 0, 0, 0, 0, 2, 0, 0, 0, 0 },
			{ 0, 2, 0, 0, 1, 3, 0, 3, 2 }, { 3, 1, 0, 3, 0, 2, 2, 3, 0 },
			{ 0, 0, 0, 2, 1, 0, 1, 0, 2 }, { 3, 0, 0, 0, 0, 0, 2, 0, 0 },
			{ 1, 0, 2, 0, 1, 2, 0, 0, 1 }, { 0, 3, 2, 0, 1, 3, 1, 0, 3 } };
	private int[][] level3Items = { { 0, 0, 2, 0, 1, 0, 2, 0, 1 },
			{ 1, 3, 0, 2, 0, 0, 0, 0, 3 }, { 3, 2, 0, 0, 2, 3, 1, 0, 2 },
			{ 0, 1, 3, 0, 0, 1, 0, 2, 0 }, { 0, 0, 1, 0, 3, 2, 0, 1, 3 },
			{ 2, 0, 2, 0, 1, 0, 0, 0, 1 }, { 1, 3, 0, 0, 0, 3, 0, 0, 3 },
			{ 3, 0, 1, 3, 0, 0, 0, 0, 0 }, { 0, 3, 0, 2, 1, 0, 3, 2, 1 } };

	// images for Level 1
	private Image tileEmpty, tileWall, tileHazardA, tileHazardB;
	/**
	 * Walk-cycle frames per facing, filled at indices 1 to 5; index 0 stays null.
	 */
	private Image[] playerFrontImgs = new Image[6];
	private Image[] playerBackImgs = new Image[6];
	private Image[] playerUpImgs = new Image[6];
	private Image[] playerRightImgs = new Image[6];
	private Image background;
	private Image[] treeImgs = new Image[5];
	/**
	 * Monster frames, filled at indices 1 to 3 while level 1 is active and released when another
	 * level starts.
	 */
	Image[] monsterFrontImgs = new Image[4];
	Image[] monsterBackImgs = new Image[4];
	Image[] monsterUpImgs = new Image[4];
	Image[] monsterRightImgs = new Image[4];
	Image[] spLeftImgs = new Image[4];
	Image[] spRightImgs = new Image[4];
	Image[] spUpImgs = new Image[4];
	Image[] spDownImgs = new Image[4];
	Image[] wmLeftImgs = new Image[4];
	Image[] wmRightImgs = new Image[4];
	Image[] wmUpImgs = new Image[4];
	Image[] wmDownImgs = new Image[4];
	/**
	 * Loaded once in the constructor and never released, because level 1 draws these fruits on the
	 * board.
	 */
	Image appleImg;
	Image modakImg;
	Image bananaImg;
	Image shadowImg;
	private Image cageImg, mouseImg;
	Image lifeImg;
	private Image timeImg, unitImg;

	Image lockImg;

	/**
	 * Level-1 stage, 1 to 3. The fire key advances it after the exit is reached, and a value above
	 * 3 ends level 1.
	 */
	int subLevel;

	// variables for level 2
	private int actorCount;
	/**
	 * Makes the level-1 score addition happen once per outcome; it is cleared only when a board is
	 * loaded.
	 */
	private boolean scoreAwarded;
	/**
	 * Running level-1 score; this class never resets it, so it accumulates over all three
	 * sub-levels.
	 */
	int score;
	/**
	 * points counts fruit pickups at 100 each toward the 1500 target; bonusPoints adds 100 for
	 * each pickup after points passes 1500.
	 */
	private int points, bonusPoints;
	/**
	 * Level-2 distance counter, dropping 2 per flying frame; -scrollX is the distance part of
	 * timeBonus.
	 */
	private int scrollX;
	private int unusedA, unusedB;
	/**
	 * Base x of the two leapfrogging ground strips, 176 apart; the on-screen x is base plus
	 * scrollX.
	 */
	private int platformAX, platformBX;
	private int platformY;
	/**
	 * Base x of the two tree groups, recycled the same way as the platforms.
	 */
	private int treeAX, treeBX;
	/**
	 * groundMouseFrame cycles 0 to 4 for the two-image walk. groundMouseDir 1 walks the ground
	 * mouse left toward x 10, and 0 walks it back to 74.
	 */
	private int treeY, groundMouseX, groundMouseY, groundMouseFrame, groundMouseDir;
	/**
	 * garudaFrame counts 0 to 12 and picks the wing-beat image.
	 */
	private int garudaX, garudaY, garudaFrame;
	/**
	 * 1 once the garuda is hit or falls to y 139. From then it drops 3 px per frame and the
	 * level-end box appears.
	 */
	int garudaDescending;
	private int fireHeld;// 0-not hold,1-hold
	private Image skyImg, platformImg;
	private  Image[] level2MouseImgs = new  Image[3];
	private  Image[] garudaFlyImgs = new  Image[5];
	Image[] floaterImages = new Image[4];
	Image cloudImg;

	/**
	 * Shared source for monster heights, quiz picks and poll values. Math.abs of nextInt modulo n
	 * gives 0 to n-1.
	 */
	Random random;
	/**
	 * Number of active monsters and fruits; both loops use it as the bound.
	 */
	private int monsterCount, unusedCounter, spawnY;
	/**
	 * Level-2 result, computed once as distance plus bonusPoints, and added into finalScore.
	 */
	int timeBonus;
	/**
	 * Keeps timeBonus from being recomputed on later level-end frames.
	 */
	private boolean bonusComputed;
	/**
	 * False until the first fire press in level 2. Until then the scene is drawn, but the scroll,
	 * the garuda and the ground mouse stay still.
	 */
	boolean gameStarted;

	// variables for level3
	private int screenMode; // 0-logo screen,1-quiz screen
	/**
	 * Value copied into screenMode at the next wipe midpoint. The first fire press in level 3 sets
	 * it to 1.
	 */
	private int introStep; // 0-logo display,1-faded logo
	/**
	 * quizMode is what paint currently shows; nextScreenMode is what the next wipe switches it to.
	 */
	private int quizMode, nextScreenMode;// 0-youWillBeAsked,1-questionDisplay,2-showResult,3-winText

	/**
	 * While 1, paint draws the wipe squares over the quiz each frame. The screen and quiz modes
	 * change only at the wipe's midpoint.
	 */
	private int transitioning; // 1-transition running,0-no transition
	/**
	 * Top-left corner and size of each wipe square inside its 22 px cell. It starts as a zero-size
	 * square at the cell centre, 11,11.
	 */
	private int wipeX, wipeY, wipeW, wipeH;// wipeEffect
	/**
	 * selectedOption: 1 to 4 are answers, 5 is the lifeline row and 6 is Withdraw. selectedChoice
	 * picks lifeline 1 to 3. wipePhase is 0 while the squares grow and 1 while they shrink.
	 */
	private int selectedOption, selectedChoice, wipePhase;
	/**
	 * questionIndex is the row of questions on screen, and questionAsked is 1 once it is chosen.
	 * answerResult: 0 pending, 1 correct, 2 wrong. lastSelected is the option captured at the fire
	 * press, compared with correctAnswer.
	 */
	private  int questionIndex, questionAsked, answerResult,
			lastSelected, correctAnswer;
	/**
	 * quizTimeLeft counts down from 25, one step per 15 frames. questionsAnswered counts distinct
	 * questions asked. answerSubmitted is 1 from the fire press until paint handles it.
	 * wrongBlinkCount paces the blink after a wrong answer.
	 */
	private int quizTimeLeft, questionsAnswered, answerSubmitted, wrongBlinkCount;
	private boolean quitQuiz;
	/**
	 * States 2 and 3 freeze both the countdown and the cursor keys.
	 */
	private int lifelineState; // 0-none,1-50-50,2-phoneAFriend,3-audiencePoll
	/**
	 * Each lifeline can be used once per game; 1 marks it spent and draws a cross over its icon.
	 */
	private int fiftyUsed,phoneUsed,audienceUsed;
	/**
	 * dialDots and dialTimer pace the phone-a-friend animation. audienceFrame ensures the poll
	 * values are chosen on only one frame.
	 */
	private int dialDots,dialTimer,audienceFrame;
	/**
	 * Bar heights currently drawn, each growing by 1 per frame toward its target percentage.
	 */
	private int pollA,pollB,pollC,pollD;
	/**
	 * Poll target percentages summing to 100. pollValueA is the share for the correct answer and
	 * is mapped onto that answer's bar.
	 */
	private int pollValueA,pollValueB,pollValueC,pollValueD;
	/**
	 * 0-based rows blanked by 50:50, and answerIndex, the 0-based correct option.
	 */
	private int hideOptionA,hideOptionB,answerIndex;
	/**
	 * correctCount counts right answers in this game; prizeMoney is the quiz winnings.
	 */
	private int correctCount, prizeMoney;
	/**
	 * Guards against paying the same correct answer again, since paint keeps evaluating the answer
	 * on every frame.
	 */
	private boolean prizeAwarded;
	/**
	 * fiftyHint and audienceHint keep the 50:50 removals in force after the phone or audience
	 * lifeline replaces lifelineState. reachedFinal is 1 once the eighth question is answered
	 * correctly.
	 */
	private int fiftyHint,audienceHint,reachedFinal;

	/**
	 * Set by quiz cursor keys and cleared by the next question frame.
	 */
	private boolean inputPending;

	/**
	 * Each row holds the question, four options, the correct option number 1 to 4, and an asked
	 * flag "0" or "1" that the quiz writes. resetGame sets every flag back to "0".
	 */
	private  String[][] questions = {
			{ "Who burst into laughter as he sees Lord Ganesha?",
					"Surya dev", "Chandra dev", "Shanni Dev", "Yam dev", "2", "0" },
			{ "Whom did Shree Ganesha killed?", "Yamraj", "Dharamraj", "Mushkraj",
					"Vrajraj", "3", "0" },
			{ "Who cut off Shree Ganesh's neck?", "Shiv", "Vishnu", "Bhrama",
					"Krishna", "1", "0" },
			{ "What is the other name for Lord Ganesha's?", "Damodar",
					"Sahodar", "Lambodar", "Jagodar", "3", "0" },
			{ "Where is Ganpati Pule temple located?", "Ratanagiri", "Pune",
					"Satara", "Kolhapur", "1", "0" },
			{ "Which day of the week is Lord ganesha worshipped?", "Monday",
					"Saturday", "Tuesday", "Thursday", "3", "0" },
			{ "Which animal does Lord Ganesha use to travel?", "Rat", "Elephant",
					"Lion", "Horse", "1", "0" },
			{ "Who is Father of Ganesha?", "Brahma", "Shiv", "Vishnu", "Ram", "2",
					"0" },
			{ "Which is Lord Ganesha's favourite flower? ", "Rose", "Lotus",
					"Chamali", "Jaswanti", "4", "0" },
			{ "Which elephants head was placed on Lord Ganesha's neck?", "Jairaj",
					"Gajraj", "Muskraj", "Bhimraj", "2", "0" },
			{ "Which is Ganesha's Favorite food?", "Jellebi", "Rabdi", "Modak",
					"Pedas", "3", "0" },
			{ "What is the name of Ganesha's Mother?", "Parvati", "Sarswati",
					"Laxmi", "Savitri", "1", "0" },
			{ "For how many day Ganesh Chaturthi  celebarated?", "12 days", "11 days",
					"9 days", "10 days", "2", "0" },
			{ "In how many  name Lord Ganesh can be called?", "108 days", "87 days",
					"100 days", "90 days", "1", "0" },
			{ "Ganesha's brother name?", "Kartikeya", "Prathick", "Ritik", "Sartik",
					"1", "0" },
			{ "Ganesha scribed the Mahabharata with one of his ?", "Hand ", "Tusks",
					"Trunk", "Legs", "2", "0" },
			{ "Lord Ganesha lives in the ......... World.", "First", "Second",
					"Third", "Fourth", "3", "0" },
			{ "How many Arms does Ganesha has?", "Two", "Four", "Six", "Eight", "2",
					"0" },
			{ "The chakra that Ganesha sits upon is a four-petalled ?", "Rose",
					"Jaswanti", "Chamali", "Lotus", "4", "0" },
			{ "What have Pravati used to make Idol of Ganesha ?", "Fruit ", "Leaves",
					"Iron", "Clay", "4", "0" },
			{ "What is the another name for Vinayaka ?", "Vighneswara", "Varuneswara",
					"Kurneswara", "Neswara", "1", "0" },
			{ "Which is the Wish-fulfilling tree ?", "Alpavriksh", "Swapvriksh",
					"Kalpavriksh", "Kalvriksh", "3", "0" },
			{ "Lord Ganesha with five heads is known as ?", "Panchswarup", "Panchrup",
					"Panchahast", "Panchamukha", "4", "0" } };

	private Image logoImg, logoFadeImg, joyImg;
	private  Image[] buttonImgs = new  Image[4];
	private  Image lifelineFiftyImg, lifelineFiftyUsedImg,
			lifelinePhoneImg, lifelinePhoneUsedImg, lifelineAudienceImg,
			lifelineAudienceUsedImg, stripImg, crossImg;

	/**
	 * Builds the level actors once and preloads the images shared by several levels;
	 * level-specific images are loaded later by paint. A loading error is printed and leaves the
	 * affected fields null.
	 */
	GameScreen(final MyFriendGanesha midlet) {
		// These arguments are the same values resetGame later writes into posX, posY, gridX, gridY
		// and direction, so a fresh start and a reset begin identically.
		hunters[0] = new Enemy(78, 21, 0, 0, 4, this);
		hunters[1] = new Enemy(78, 165, 8, 8, 1, this);
		hunters[2] = new Enemy(-66, 93, 0, 8, 3, this);
		actorCount = 2;

		random = new Random();
		TextRenderer.init();
		textRenderer = new BitmapTextRenderer();

		//Variable assignments for Level1
		this.midlet = midlet;
		screenWidth = 176;
		screenHeight = 204;
		boardX = 75;
		boardY = 25;
		playerX = 80;
		playerY = 79;
		playerClipH = 30;
		playerClipW = 25;
		mouseX = 84;
		mouseY = 22;
		cageOpenH = 25;
		cageOpenW = 25;
		playerFrame = 1;
		playerCol = 2;
		playerRow = 2;
		playerDir = 4;
		moveQueued = 0;
		nextDir = 4;
		mouseOffsetX = 0;
		mouseOffsetY = 0;
		moveSteps = 0;

		// These later assignments take effect, so the player starts at the board centre, cell 4,4.
		playerCol = 4;
		playerRow = 4;

		lives = 3;
		subLevel = 1;
		elapsedTicks = 0;

		//Variable assignments for Level2
		monsterCount = 3;
		unusedCounter = 0;

		for (int i = 0; i < monsterCount; i++) {
			// The random part is 0 to 179, so each monster starts 40 to 219 px above the top edge,
			// at x 130, 200 and 270.
			spawnY = -(Math.abs(random.nextInt() % 180) + 40);
			monsters[i] = new Floater(i * 70 + 130, spawnY, this);
		}

		for (int i = 0; i < monsterCount; i++) {
			// Fruits start at x 200, 270 and 340, right of the 176 px screen, at y 20, 60 and 100.
			fruits[i] = new SpriteObject(i * 70 + 200, i * 40 + 20, this);
		}

		scrollX = 0;
		unusedA = 0;
		unusedB = 0;
		platformAX = 0;
		// The second strip starts one screen width to the right, so together the pair covers 352
		// px.
		platformBX = 0 + 176;
		platformY = 112 + 64;
		treeAX = 0;
		treeBX = 0 + 176;
		treeY = 112 + 32;
		groundMouseX = 64 + 10;
		groundMouseY = 112 + 70;
		// On the 176 by 204 screen the garuda starts at 29,77.
		garudaX = screenWidth / 4 - 15;
		garudaY = screenHeight / 2 - 25;

		points = 0;

		//Variable assignments for Level3
		screenMode = 0;
		quizMode = 0;
		// The wipe starts as a zero-size square at the centre of a 22 px cell.
		wipeX = 11;
		wipeY = 11;
		wipeW = 0;
		wipeH = 0;
		selectedOption = 1;
		selectedChoice = 1;

		quitQuiz = false;

		// loading resources
		try {
			// Tree images 1 to 4 are used by both level 1 and level 2, so paint never releases
			// them.
			for (int i = 1; i < 5; i++) {
				if (treeImgs[i] == null) {
					treeImgs[i] = Image.createImage("/tree" + i + ".png");
				}
			}

			appleImg = Image.createImage("/apple.png");
			modakImg = Image.createImage("/modak.png");
			bananaImg = Image.createImage("/banana.png");
			shadowImg = Image.createImage("/shado.png");

		} catch (Exception e) {
			System.out.println("Image Not Found" + e);
		}
	}

	/**
	 * Advances and draws one frame. The pause banner takes priority, gameState 0 draws the menu
	 * pages, and gameState 1 runs the active level. Several branches return right after drawing a
	 * message box, which also skips the rest of that frame's logic.
	 */
	public final void paint(final Graphics graphics) {
		frameCount++;// common to all levels
		// A pause, or any gameState other than 1, leaves all level logic untouched this frame.
		if (paused || gameState != 1) {
			// The pause banner also appears for a gameState that is neither 0 nor 1.
			if (paused || gameState != 0) {
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				graphics.setColor(231, 146, 49);
				graphics.fillRoundRect(5, screenHeight / 2 - 10, screenWidth - 10, 20, 10,
						10);
				graphics.setColor(0, 0, 0);
				TextRenderer.drawString(graphics, "PAUSED", screenWidth / 2, screenHeight / 2 - 3,
						Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
				TextRenderer.drawString(graphics, "Continue", screenWidth - 30, screenHeight - 10,
						Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);

				graphics.setClip(0, 0, screenWidth, screenHeight);

			} else if (gameState == 0) {
				// The second full-screen fill covers the first, so the menu background ends up as
				// 231,77,255.
				graphics.setColor(0, 150, 0);
				graphics.fillRect(0, 0, screenWidth, screenHeight);
				graphics.setColor(0, 0, 255);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

				graphics.setColor(231, 77, 255);
				graphics.fillRect(0, 0, screenWidth, screenHeight);

				graphics.drawImage(this.midlet.menuScreen.levelImage1, 50, 0, Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(this.midlet.menuScreen.levelImage2, 0, 67, Graphics.LEFT | Graphics.TOP);

				if (menuPage == 0) {
					// Lines sit 15 px apart from y 110, shifted by menuScroll, and only rows
					// strictly between 105 and 184 (screenHeight - 20) are drawn. Example: with
					// menuScroll at -30, line k = 2 lands at y 110.
					for (int k = 0; k < introText.length; k++) {
						if ((110 + k * 15) + menuScroll < (screenHeight - 20)
								&& (110 + k * 15) + menuScroll > 105) {
							TextRenderer.drawString(graphics, introText[k], screenWidth / 2 + 30,
									(110 + k * 15) + menuScroll, Graphics.TOP | Graphics.LEFT,
									0, TextRenderer.normalFont);
						}
					}
					graphics.setClip(0, 0, screenWidth, screenHeight);

					// Scrolling is allowed only when the text's bottom, 110 + 15 * length, lies
					// past 184. The intro's 13 lines end at 305, so menuScroll can fall from 0 to
					// -125, the first multiple of 5 at which 305 + menuScroll is no longer above
					// 184.
					if ((110 + introText.length * 15) > screenHeight - 20) {
						if (scrollDir == 1) {
							if (menuScroll < 0) {
								menuScroll += 5;
							}
						} else if (scrollDir == 2
								&& (110 + introText.length * 15) + menuScroll > screenHeight - 20) {
							menuScroll -= 5;
						}
					}
					if ((110 + introText.length * 15) > screenHeight - 20) {
						// An arrow appears only when more text lies in its direction, and it is
						// skipped on every eighth frame so it blinks.
						if (menuScroll < 0 && frameCount % 8 != 0) {
							graphics.drawImage(this.midlet.menuScreen.arrowUpImg,
									screenWidth / 2 + 30, 98, Graphics.TOP | Graphics.HCENTER);
						}
						if ((110 + introText.length * 15) + menuScroll > screenHeight - 20
								&& frameCount % 8 != 0) {
							graphics.drawImage(this.midlet.menuScreen.arrowDownImg,
									screenWidth / 2 + 30, screenHeight - 5,
									Graphics.BOTTOM | Graphics.HCENTER);
						}
					}
					return;
				} else if (menuPage == 1) {
					if (levelMenuStep == 0) {
						for (int k = 0; k < levelNames.length; k++) {

							// Buttons sit 25 px apart from y 131. lifeImg marks the row of
							// selectedLevel, converted from 1-based to the 0-based loop index.
							graphics.drawImage(this.midlet.menuScreen.buttonNormal,
									screenWidth / 2 + 15, (132 + k * 25) - 1,
									Graphics.TOP | Graphics.HCENTER);
							if (k == selectedLevel - 1)
								graphics.drawImage(lifeImg,
										screenWidth - 25,
										(132 + k * 25) + 3, Graphics.TOP
										| Graphics.LEFT);
						}

						for (int k = 0; k < levelNames.length; k++) {
							TextRenderer.drawString(graphics, levelNames[k], screenWidth / 2 + 15,
									(132 + k * 25) + 8, Graphics.TOP | Graphics.LEFT, 0,
									TextRenderer.menuFont);
						}
						graphics.setClip(0, 0, screenWidth, screenHeight);
						// mark the levels that are still locked
						for (int k = ScoreStore.unlockedLevel; k < 3; k++) {
							// ScoreStore.unlockedLevel serves as the count of open levels: with a
							// value of 2, only row index 2 gets a lock.
							graphics.drawImage(lockImg, screenWidth / 2 - 40,
									(132 + k * 25) + 3, Graphics.TOP | Graphics.LEFT);
						}

						return;
					} else if (levelMenuStep == 1) {
						// Each level's description scrolls exactly like the intro text; only the
						// array differs.
						if (currentLevel == 1) {

							for (int k = 0; k < level1Text.length; k++) {
								if ((110 + k * 15) + menuScroll < (screenHeight - 20)
										&& (110 + k * 15) + menuScroll > 105) {
									TextRenderer.drawString(graphics, level1Text[k], screenWidth / 2
											+ 30, (110 + k * 15) + menuScroll, Graphics.TOP | Graphics.LEFT,
											0, TextRenderer.normalFont);
								}
							}
							graphics.setClip(0, 0, screenWidth, screenHeight);

							if ((110 + level1Text.length * 15) > screenHeight - 20) {
								if (scrollDir == 1) {
									if (menuScroll < 0) {
										menuScroll += 5;
									}
								} else if (scrollDir == 2
										&& (110 + level1Text.length * 15) + menuScroll > screenHeight - 20) {
									menuScroll -= 5;
								}
							}
							if ((110 + level1Text.length * 15) > screenHeight - 20) {
								if (menuScroll < 0 && frameCount % 8 != 0) {
									graphics.drawImage(this.midlet.menuScreen.arrowUpImg,
											screenWidth / 2 + 30, 98, Graphics.TOP
											| Graphics.HCENTER);
								}
								if ((110 + level1Text.length * 15) + menuScroll > screenHeight - 20
										&& frameCount % 8 != 0) {
									graphics.drawImage(this.midlet.menuScreen.arrowDownImg,
											screenWidth / 2 + 30,
											screenHeight - 5, Graphics.BOTTOM
											| Graphics.HCENTER);
								}
							}
						} else if (currentLevel == 2) {

							for (int k = 0; k < level2Text.length; k++) {
								if ((110 + k * 15) + menuScroll < (screenHeight - 20)
										&& (110 + k * 15) + menuScroll > 105) {
									TextRenderer.drawString(graphics, level2Text[k], screenWidth / 2
											+ 30, (110 + k * 15) + menuScroll, Graphics.TOP | Graphics.LEFT,
											0, TextRenderer.normalFont);
								}
							}
							graphics.setClip(0, 0, screenWidth, screenHeight);

							if ((110 + level2Text.length * 15) > screenHeight - 20) {
								if (scrollDir == 1) {
									if (menuScroll < 0) {
										menuScroll += 5;
									}
								} else if (scrollDir == 2
										&& (110 + level2Text.length * 15) + menuScroll > screenHeight - 20) {
									menuScroll -= 5;
								}
							}
							if ((110 + level2Text.length * 15) > screenHeight - 20) {
								if (menuScroll < 0 && frameCount % 8 != 0) {
									graphics.drawImage(this.midlet.menuScreen.arrowUpImg,
											screenWidth / 2 + 30, 98, Graphics.TOP
											| Graphics.HCENTER);
								}
								if ((110 + level2Text.length * 15) + menuScroll > screenHeight - 20
										&& frameCount % 8 != 0) {
									graphics.drawImage(this.midlet.menuScreen.arrowDownImg,
											screenWidth / 2 + 30,
											screenHeight - 5, Graphics.BOTTOM
											| Graphics.HCENTER);
								}
							}

						} else if (currentLevel == 3) {

							for (int k = 0; k < level3Text.length; k++) {
								if ((110 + k * 15) + menuScroll < (screenHeight - 20)
										&& (110 + k * 15) + menuScroll > 105) {
									TextRenderer.drawString(graphics, level3Text[k], screenWidth / 2
											+ 30, (110 + k * 15) + menuScroll, Graphics.TOP | Graphics.LEFT,
											0, TextRenderer.normalFont);
								}
							}
							graphics.setClip(0, 0, screenWidth, screenHeight);

							if ((110 + level3Text.length * 15) > screenHeight - 20) {
								if (scrollDir == 1) {
									if (menuScroll < 0) {
										menuScroll += 5;
									}
								} else if (scrollDir == 2
										&& (110 + level3Text.length * 15) + menuScroll > screenHeight - 20) {
									menuScroll -= 5;
								}
							}
							if ((110 + level3Text.length * 15) > screenHeight - 20) {
								if (menuScroll < 0 && frameCount % 8 != 0) {
									graphics.drawImage(this.midlet.menuScreen.arrowUpImg,
											screenWidth / 2 + 30, 98, Graphics.TOP
											| Graphics.HCENTER);
								}
								if ((110 + level3Text.length * 15) + menuScroll > screenHeight - 20
										&& frameCount % 8 != 0) {
									graphics.drawImage(this.midlet.menuScreen.arrowDownImg,
											screenWidth / 2 + 30,
											screenHeight - 5, Graphics.BOTTOM
											| Graphics.HCENTER);
								}
							}
						}
					}
				}
				return;
			}
		} else { // Game screen , levelImplementation

			// Loads the active level's images on first use and drops the references to the other
			// levels' images, so only one level's art is held at a time. The tree, fruit, shadow,
			// life and lock images are never dropped here.
			try {
				if (currentLevel == 1) {
					if (tileEmpty == null) {
						tileEmpty = Image.createImage("/level1/tile1.png");
					}
					if (tileWall == null) {
						tileWall = Image.createImage("/level1/tile2.png");
					}
					if (tileHazardA == null) {
						tileHazardA = Image.createImage("/level1/tile3.png");
					}
					if (tileHazardB == null) {
						tileHazardB = Image.createImage("/level1/tile4.png");
					}
					if (background == null) {
						background = Image.createImage("/level1/bg.png");
					}
					for (int i = 1; i < 6; i++) {
						if (playerFrontImgs[i] == null) {
							playerFrontImgs[i] = Image.createImage("/level1/chintu_front" + i
									+ ".png");
						}

						if (playerBackImgs[i] == null) {
							playerBackImgs[i] = Image.createImage("/level1/chintu_back" + i
									+ ".png");
						}

						if (playerUpImgs[i] == null) {
							playerUpImgs[i] = Image.createImage("/level1/chintu_up" + i
									+ ".png");
						}

						if (playerRightImgs[i] == null) {
							playerRightImgs[i] = Image.createImage("/level1/chintu_right" + i
									+ ".png");
						}
					}

					//loading images for the monsters
					for (int i = 1; i < 4; i++) {
						if (monsterFrontImgs[i] == null) {
							monsterFrontImgs[i] = Image.createImage("/monster/mons_front" + i
									+ ".png");
						}

						if (monsterBackImgs[i] == null) {
							monsterBackImgs[i] = Image.createImage("/monster/mons_back" + i
									+ ".png");
						}

						if (monsterUpImgs[i] == null) {
							monsterUpImgs[i] = Image.createImage("/monster/mons_up" + i
									+ ".png");
						}

						if (monsterRightImgs[i] == null) {
							monsterRightImgs[i] = Image.createImage("/monster/mons_right" + i
									+ ".png");
						}

						if (spLeftImgs[i] == null) {
							spLeftImgs[i] = Image.createImage("/monster/sp_left" + i
									+ ".png");
						}

						if (spRightImgs[i] == null) {
							spRightImgs[i] = Image.createImage("/monster/sp_right" + i
									+ ".png");
						}

						if (spUpImgs[i] == null) {
							spUpImgs[i] = Image.createImage("/monster/sp_up" + i + ".png");
						}

						if (spDownImgs[i] == null) {
							spDownImgs[i] = Image.createImage("/monster/sp_down" + i
									+ ".png");
						}

						if (wmLeftImgs[i] == null) {
							wmLeftImgs[i] = Image.createImage("/monster/wm_left" + i
									+ ".png");
						}

						if (wmRightImgs[i] == null) {
							wmRightImgs[i] = Image.createImage("/monster/wm_right" + i
									+ ".png");
						}

						if (wmUpImgs[i] == null) {
							wmUpImgs[i] = Image.createImage("/monster/wm_up" + i + ".png");
						}

						if (wmDownImgs[i] == null) {
							wmDownImgs[i] = Image.createImage("/monster/wm_down" + i
									+ ".png");
						}
					}

					if (cageImg == null) {
						cageImg = Image.createImage("/level1/cage.png");
					}

					if (mouseImg == null) {
						mouseImg = Image.createImage("/level1/mouse.png");
					}

					if (timeImg == null) {
						timeImg = Image.createImage("/time.png");
					}

					if (unitImg == null) {
						unitImg = Image.createImage("/unit.png");
					}

					//Level2 Images deallocation
					skyImg = null;
					platformImg = null;
					cloudImg = null;
					for (int i = 1; i < 3; i++) {
						level2MouseImgs[i] = null;
					}

					for (int i = 1; i < 5; i++) {
						garudaFlyImgs[i] = null;
					}

					for (int i = 1; i < 4; i++) {
						floaterImages[i] = null;
					}

					//Level3 Images deallocation
					logoImg = null;
					logoFadeImg = null;

					for (int i = 1; i < 4; i++) {
						buttonImgs[i] = null;
					}

					lifelineFiftyImg = null;
					lifelineFiftyUsedImg = null;
					lifelinePhoneImg = null;
					lifelinePhoneUsedImg = null;
					lifelineAudienceImg = null;
					lifelineAudienceUsedImg = null;
					crossImg = null;
					stripImg = null;
					joyImg = null;
				} else if (currentLevel == 2) {
					if (skyImg == null) {
						skyImg = Image.createImage("/level2/sky.png");
					}

					if (platformImg == null) {
						platformImg = Image.createImage("/level2/platform.png");
					}

					if (cloudImg == null) {
						cloudImg = Image.createImage("/level2/cloud.png");
					}

					for (int i = 1; i < 3; i++) {
						if (level2MouseImgs[i] == null) {
							level2MouseImgs[i] = Image.createImage("/level2/mouse" + i
									+ ".png");
						}
					}

					for (int i = 1; i < 5; i++) {
						if (garudaFlyImgs[i] == null) {
							garudaFlyImgs[i] = Image.createImage("/level2/garud_fly" + i
									+ ".png");
						}
					}

					for (int i = 1; i < 4; i++) {
						if (floaterImages[i] == null) {
							floaterImages[i] = Image.createImage("/level2/monster" + i
									+ ".png");
						}
					}
					//Level 1 deallocation
					tileEmpty = null;
					tileWall = null;
					tileHazardA = null;
					tileHazardB = null;
					background = null;

					for (int i = 1; i < 6; i++) {
						playerFrontImgs[i] = null;
						playerBackImgs[i] = null;
						playerUpImgs[i] = null;
						playerRightImgs[i] = null;
					}

					for (int i = 1; i < 4; i++) {
						monsterFrontImgs[i] = null;
						monsterBackImgs[i] = null;
						monsterUpImgs[i] = null;
						monsterRightImgs[i] = null;
						spLeftImgs[i] = null;
						spRightImgs[i] = null;
						spUpImgs[i] = null;
						spDownImgs[i] = null;
						wmLeftImgs[i] = null;
						wmRightImgs[i] = null;
						wmUpImgs[i] = null;
						wmDownImgs[i] = null;
					}

					cageImg = null;
					mouseImg = null;
					timeImg = null;
					unitImg = null;

					//Level3 Images deallocation
					logoImg = null;
					logoFadeImg = null;

					for (int i = 1; i < 4; i++) {
						buttonImgs[i] = null;
					}

					lifelineFiftyImg = null;
					lifelineFiftyUsedImg = null;
					lifelinePhoneImg = null;
					lifelinePhoneUsedImg = null;
					lifelineAudienceImg = null;
					lifelineAudienceUsedImg = null;
					crossImg = null;
					stripImg = null;
					joyImg = null;

				} else if (currentLevel == 3) {
					if (logoImg == null) {
						logoImg = Image.createImage("/level3/logo.png");
					}

					if (logoFadeImg == null) {
						logoFadeImg = Image.createImage("/level3/logofade.png");
					}

					for (int i = 1; i < 4; i++) {
						if (buttonImgs[i] == null) {
							buttonImgs[i] = Image
									.createImage("/level3/button" + i + ".png");
						}
					}

					if (lifelineFiftyImg == null) {
						lifelineFiftyImg = Image.createImage("/level3/lifeline1_1.png");
					}

					if (lifelineFiftyUsedImg == null) {
						lifelineFiftyUsedImg = Image.createImage("/level3/lifeline1_2.png");
					}

					if (lifelinePhoneImg == null) {
						lifelinePhoneImg = Image.createImage("/level3/lifeline2_1.png");
					}

					if (lifelinePhoneUsedImg == null) {
						lifelinePhoneUsedImg = Image.createImage("/level3/lifeline2_2.png");
					}

					if (lifelineAudienceImg == null) {
						lifelineAudienceImg = Image.createImage("/level3/lifeline3_1.png");
					}

					if (lifelineAudienceUsedImg == null) {
						lifelineAudienceUsedImg = Image.createImage("/level3/lifeline3_2.png");
					}

					if (crossImg == null) {
						crossImg = Image.createImage("/level3/cross.png");
					}

					if (stripImg == null) {
						stripImg = Image.createImage("/level3/strip.png");
					}
					if (joyImg == null) {
						joyImg = Image.createImage("/level3/joy.png");
					}

					//Level1 Images deallocation
					tileEmpty = null;
					tileWall = null;
					tileHazardA = null;
					tileHazardB = null;
					background = null;

					for (int i = 1; i < 6; i++) {
						playerFrontImgs[i] = null;
						playerBackImgs[i] = null;
						playerUpImgs[i] = null;
						playerRightImgs[i] = null;
					}

					for (int i = 1; i < 4; i++) {
						monsterFrontImgs[i] = null;
						monsterBackImgs[i] = null;
						monsterUpImgs[i] = null;
						monsterRightImgs[i] = null;
						spLeftImgs[i] = null;
						spRightImgs[i] = null;
						spUpImgs[i] = null;
						spDownImgs[i] = null;
						wmLeftImgs[i] = null;
						wmRightImgs[i] = null;
						wmUpImgs[i] = null;
						wmDownImgs[i] = null;
					}

					cageImg = null;
					mouseImg = null;
					timeImg = null;
					unitImg = null;

					//Level2 Images deallocation
					skyImg = null;
					platformImg = null;
					cloudImg = null;
					for (int i = 1; i < 3; i++) {
						level2MouseImgs[i] = null;
					}

					for (int i = 1; i < 5; i++) {
						garudaFlyImgs[i] = null;
					}

					for (int i = 1; i < 4; i++) {
						floaterImages[i] = null;
					}
				}
			} catch (Exception e) {
				// A failed load is printed, and the frame continues drawing with whatever images
				// did load.
				System.out.println("error in shownotify" + e);
			}

			if (currentLevel == 1) {

				// load the map of the current sub level
				if (!boardLoaded) {
					// Values are copied rather than aliasing the tables, so opening cell 0,0 and
					// clearing items never changes the layouts a later sub-level or run loads.
					for (int i = 0; i < 9; i++) {
						for (int j = 0; j < 9; j++) {
							if (subLevel == 1) {
								board[i][j] = level1Layout[i][j];
								boardItems[i][j] = level1Items[i][j];
							} else if (subLevel == 2) {
								board[i][j] = level2Layout[i][j];
								boardItems[i][j] = level2Items[i][j];
							} else if (subLevel == 3) {
								board[i][j] = level3Layout[i][j];
								boardItems[i][j] = level3Items[i][j];
							}
						}
					}

					// Sub-level 3 brings in the third hunter. resetLevelState sets boardLoaded
					// back to false, so this block runs again for the next sub-level.
					boardLoaded = true;
					if (subLevel == 3) {
						actorCount = 3;
					} else
						actorCount = 2;

					// The timer resets only here, not in resetGame, so a retry after losing a life
					// keeps the clock running from where it was.
					elapsedTicks = 0;
					scoreAwarded = false;
				}
				// One tick every 15 frames, frozen once the player reaches the exit, is caught or
				// is sinking.
				if (frameCount % 15 == 0 && reachedExit != 1
						&& !caught && !playerHurt) {
					elapsedTicks++;
				}

				//FOR GRASS BG
				for (int i = 0; i < 12; i++) {
					for (int j = 0; j < 12; j++) {
						// Anchor 20 is Graphics.TOP | Graphics.LEFT, used throughout level 1. The
						// backdrop and trees move with the world offset, like the board.
						graphics.drawImage(background, gridLeft + i * 44 + mouseOffsetX, gridTop
								+ j * 52 + mouseOffsetY, 20);
					}
				}
				graphics.drawImage(treeImgs[1], -130 + mouseOffsetX, 35
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[1], 109 + mouseOffsetX, -40
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[1], 200 + mouseOffsetX, 150
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[1], -45 + 35 + mouseOffsetX, 0 + 165
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[1], -45 + 0 + mouseOffsetX, 0
						+ mouseOffsetY, 20);

				graphics.drawImage(treeImgs[2], -45 + 15 + mouseOffsetX, 0 + 35
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[2], -45 + 215 + mouseOffsetX, 0 + 5
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[2], -45 + 315 + mouseOffsetX, 0 + 70
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[2], -45 + -55 + mouseOffsetX, 0 + 110
						+ mouseOffsetY, 20);

				// --small trees(3)

				graphics.drawImage(treeImgs[3], -60 + 75 + mouseOffsetX, 0 + 11
						+ mouseOffsetY, 20);

				graphics.drawImage(treeImgs[3], -60 + 300 + mouseOffsetX, 0 + 37
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[3], -60 + 155 + mouseOffsetX, 0 + 215
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[3], -116 + mouseOffsetX, 0 + 122
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[3], -60 + 0 + mouseOffsetX, 0 + -20
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[3], -60 + 250 + mouseOffsetX, 0 + -35
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[3], -60 + 260 + mouseOffsetX, 0 + 35
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[3], -60 + 275 + mouseOffsetX, 0 + 180
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[3], -60 + 10 + mouseOffsetX, 0 + 165
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[3], -60 + 75 + mouseOffsetX, 0 + 105
						+ mouseOffsetY, 20);

				// --small trees(4)

				graphics.drawImage(treeImgs[4], -20 + 40 + mouseOffsetX, 0 + -45
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[4], -20 + 150 + mouseOffsetX, 0 + 10
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[4], -20 + 195 + mouseOffsetX, 0 + 170
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[4], -20 + 20 + mouseOffsetX, 0 + 130
						+ mouseOffsetY, 20);
				graphics.drawImage(treeImgs[4], -20 + -30 + mouseOffsetX, 0 + 205
						+ mouseOffsetY, 20);

				//draw board and items
				for (int i = 0; i < 9; i++) {
					for (int j = 0; j < 9; j++) {

						if (board[i][j] == 0) {

							// Isometric placement: each row step moves a tile 18 px right and 9 px
							// down, and each column step 18 px left and 9 px down. Example: the
							// centre cell 4,4 lands at 75 + 72 - 72, 25 + 36 + 36, which is 75,97
							// before the world offset.
							graphics.drawImage(tileEmpty, boardX + j * -18 + i * 18
									+ mouseOffsetX, boardY + j * 9 + i * 9 + mouseOffsetY, 20);

						} else if (board[i][j] == 1) {
							graphics.drawImage(tileWall, boardX + j * -18 + i * 18
									+ mouseOffsetX, boardY + j * 9 + i * 9 + mouseOffsetY, 20);

						} else if (board[i][j] == 2) {
							// Frames 0 to 5 show the first hazard image and 6 to 12 the second.
							if (tileFrame <= 5) {
								graphics.drawImage(tileHazardA, boardX + j * -18 + i * 18
										+ mouseOffsetX, boardY + j * 9 + i * 9 + mouseOffsetY, 20);
							} else if (tileFrame <= 12) {
								graphics.drawImage(tileHazardB, boardX + j * -18 + i * 18
										+ mouseOffsetX, boardY + j * 9 + i * 9 + mouseOffsetY, 20);
							}

							// tileFrame advances inside the cell loop, once per hazard cell on
							// each even frame, so its cycle runs faster on boards with more hazard
							// cells.
							if (frameCount % 2 == 0){
								tileFrame++;
							}
							if (tileFrame > 12){
								tileFrame = 0;
							}

						}

						// Items are drawn 10 px right of their tile's corner, with the shadow 11
						// px below the fruit image.
						if (boardItems[i][j] == 1) {
							graphics.drawImage(shadowImg, boardX + j * -18 + i * 18
									+ mouseOffsetX + 10, boardY + j * 9 + i * 9 + mouseOffsetY + 4, 20);
							graphics.drawImage(appleImg, boardX + j * -18 + i * 18
									+ mouseOffsetX + 10, boardY + j * 9 + i * 9 + mouseOffsetY - 7, 20);
						} else if (boardItems[i][j] == 2) {
							graphics.drawImage(shadowImg, boardX + j * -18 + i * 18
									+ mouseOffsetX + 10, boardY + j * 9 + i * 9 + mouseOffsetY + 4, 20);
							graphics.drawImage(bananaImg, boardX + j * -18 + i * 18
									+ mouseOffsetX + 10, boardY + j * 9 + i * 9 + mouseOffsetY - 7, 20);
						} else if (boardItems[i][j] == 3) {
							graphics.drawImage(shadowImg, boardX + j * -18 + i * 18
									+ mouseOffsetX + 10, boardY + j * 9 + i * 9 + mouseOffsetY + 4, 20);
							graphics.drawImage(modakImg, boardX + j * -18 + i * 18
									+ mouseOffsetX + 10, boardY + j * 9 + i * 9 + mouseOffsetY - 7, 20);
						}
					}
				}

				if (!cageOpen) {
					graphics.drawImage(mouseImg, mouseX + mouseOffsetX, mouseY
							+ mouseOffsetY, 20);
					graphics.drawImage(cageImg, mouseX - 8 + mouseOffsetX, mouseY
							+ mouseOffsetY - 9, 20);

				} else if (cageOpen) {
					// Once the cage is open, the mouse is drawn 1 px lower on odd frames, which
					// makes it bob; while the player is hurt or caught, it stays in the lower
					// position.
					if (frameCount % 2 == 0 && !playerHurt && !caught) {
						graphics.drawImage(mouseImg, mouseX + mouseOffsetX, mouseY
								+ mouseOffsetY, 20);
					} else {
						graphics.drawImage(mouseImg, mouseX + mouseOffsetX, mouseY
								+ mouseOffsetY + 1, 20);
					}

					// The cage is redrawn through a clip whose height drops 1 px per frame from
					// 25, so it disappears from the bottom up and is gone after 25 frames.
					cageOpenH--;
					graphics.setClip(mouseX - 8 + mouseOffsetX, mouseY + mouseOffsetY
							- 9, cageOpenW, cageOpenH);
					graphics.drawImage(cageImg, mouseX - 8 + mouseOffsetX, mouseY
							+ mouseOffsetY - 9, 20);
					graphics.setClip(0, 0, screenWidth, screenHeight);
				}

				// One life icon per remaining life, 20 px apart along the top edge.
				for (int i = 0; i < lives; i++) {
					graphics.drawImage(lifeImg, 0 + i * 20, 0,
							Graphics.TOP | Graphics.LEFT);
				}

				// Timer HUD: the panel and clock icon at the top right, with elapsedTicks beside
				// them.
				graphics.drawImage(unitImg, screenWidth - 60, 0,
						Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(timeImg, screenWidth - 57, 2,
						Graphics.TOP | Graphics.LEFT);
				BitmapTextRenderer.drawText(graphics, "" + elapsedTicks,
						screenWidth - 38, 3, 0);

				graphics.setClip(0, 0, screenWidth, screenHeight);

				for (int i = 0; i < actorCount; i++) {
					// Each hunter is updated and drawn, with its index, before the capture test
					// reads its gridX and gridY.
					hunters[i].updateAndDraw(graphics, i);
					// Capture compares gridX with playerRow and gridY with playerCol. It sets
					// caught and costs one life. The guards stop a hunter that stays on the
					// cell, or reaches a player already hurt or at the exit, from taking more.
					if (hunters[i].gridX == playerRow && hunters[i].gridY == playerCol
							&& !caught && !playerHurt && reachedExit == 0) {
						caught = true;
						lives--;
					}
				}

				// Sprite set by playerDir: 1 back, 2 up, 3 right, 4 front. Directions 1 and 2 move
				// along rows; 3 and 4 move along columns.
				if (playerDir == 1) {
					graphics.setColor(255, 0, 0);
					if (!playerHurt) {
						graphics.drawImage(playerBackImgs[playerFrame], playerX, playerY, Graphics.LEFT | Graphics.TOP);
					} else {

						// Sinking effect: each frame the sprite and its clip move down 3 px while
						// the clip shrinks 3 px. After 10 frames (30 / 3) playerClipH reaches 0 and
						// the retry message below appears.
						playerClipH -= 3;
						playerY += 3;
						graphics.setClip(playerX, playerY, playerClipW, playerClipH);
						graphics.drawImage(playerBackImgs[3], playerX, playerY,Graphics.LEFT | Graphics.TOP);
						graphics.setClip(0, 0, screenWidth, screenHeight);
					}
				}

				else if (playerDir == 2) {
					if (!playerHurt) {
						graphics.drawImage(playerUpImgs[playerFrame], playerX, playerY, Graphics.LEFT | Graphics.TOP);
					} else {

						playerClipH -= 3;
						playerY += 3;
						graphics.setClip(playerX, playerY, playerClipW, playerClipH);
						graphics.drawImage(playerUpImgs[3], playerX, playerY, Graphics.LEFT | Graphics.TOP);

						graphics.setClip(0, 0, screenWidth, screenHeight);
					}
				} else if (playerDir == 3) {
					if (!playerHurt) {
						graphics.drawImage(playerRightImgs[playerFrame], playerX, playerY, Graphics.LEFT | Graphics.TOP);
					} else {
						playerClipH -= 3;
						playerY += 3;
						graphics.setClip(playerX, playerY, playerClipW, playerClipH);
						graphics.drawImage(playerRightImgs[3], playerX, playerY, Graphics.LEFT | Graphics.TOP);
						graphics.setClip(0, 0, screenWidth, screenHeight);
					}
				} else if (playerDir == 4) {

					if (!playerHurt) {
						graphics.drawImage(playerFrontImgs[playerFrame], playerX, playerY, Graphics.LEFT | Graphics.TOP);
					} else {

						playerClipH -= 3;
						playerY += 3;
						graphics.setClip(playerX, playerY, playerClipW, playerClipH);
						graphics.drawImage(playerFrontImgs[3], playerX, playerY, Graphics.LEFT | Graphics.TOP);

						graphics.setClip(0, 0, screenWidth, screenHeight);
					}
				}

				if (moveQueued == 0 && !caught && reachedExit == 0 && !playerHurt) {// standing frame
					// The standing pose is frame 3, the same frame used for the sinking animation.
					playerFrame = 3;
				} else if (frameCount % 2 == 0 && moveQueued == 1 && !caught
						&& reachedExit == 0 && !playerHurt) {// move animation
					// Walk frames cycle 1 to 5. They advance on every other frame together with
					// one sub-step below, so a whole cell move takes six frames.
					if (playerFrame < 5) {
						playerFrame++;
					} else {
						playerFrame = 1;
					}

					// Each check looks one cell ahead in playerDir. A wall clears moveQueued and,
					// through its path flag, blocks the step below; board edges are handled in the
					// step code instead.
					if (playerDir == 1 && playerRow > 0
							&& board[playerRow - 1][playerCol] == 1) {
						pathUp = 1;
						moveQueued = 0;
					} else {
						pathUp = 0;
					}
					if (playerDir == 2 && playerRow < 8
							&& board[playerRow + 1][playerCol] == 1) {
						pathDown = 1;
						moveQueued = 0;
					} else {
						pathDown = 0;
					}
					if (playerDir == 3 && playerCol > 0
							&& board[playerRow][playerCol - 1] == 1) {
						pathLeft = 1;
						moveQueued = 0;
					} else {
						pathLeft = 0;
					}
					if (playerDir == 4 && playerCol < 8
							&& board[playerRow][playerCol + 1] == 1) {
						pathRight = 1;
						moveQueued = 0;
					} else {
						pathRight = 0;
					}

					// A tile step is three frames of 6 by 3 px, which adds up to the 18 by 9 cell
					// spacing. The world shifts one full cell while the player sprite stays at
					// playerX, playerY. Each direction's signs are the inverse of that cell's offset
					// in the placement formula.
					if (playerDir == 1 && pathUp == 0) {// up
						// At row 0 there is nowhere to go, so the walk stops; the other three
						// directions stop the same way at their edge.
						if (playerRow > 0) {
							moveSteps++;
							mouseOffsetX += 6;
							mouseOffsetY += 3;
							if (moveSteps >= 3) {
								// The hazard is judged on the cell being entered, once the third
								// sub-step ends. The !playerHurt guard makes it cost a single life.
								if (board[playerRow - 1][playerCol] == 2 && !playerHurt) {
									playerHurt = true;
									lives--;
								}
								playerRow--;
								moveSteps = 0;
								// The turn is taken here, so a direction pressed mid-step takes
								// effect from the next cell.
								playerDir = nextDir;
							}
						} else {
							moveQueued = 0;
						}
					} else if (playerDir == 2 && pathDown == 0) {// down
						if (playerRow < 8) {
							moveSteps++;
							mouseOffsetX -= 6;
							mouseOffsetY -= 3;
							if (moveSteps >= 3) {
								if (board[playerRow + 1][playerCol] == 2 && !playerHurt) {
									playerHurt = true;
									lives--;
								}
								playerRow++;
								moveSteps = 0;
								playerDir = nextDir;
							}
						} else {
							moveQueued = 0;
						}
					} else if (playerDir == 3 && pathLeft == 0) {// left
						if (playerCol > 0) {
							moveSteps++;
							mouseOffsetX -= 6;
							mouseOffsetY += 3;
							if (moveSteps >= 3) {
								if (board[playerRow][playerCol - 1] == 2 && !playerHurt) {
									playerHurt = true;
									lives--;
								}
								playerCol--;
								moveSteps = 0;
								playerDir = nextDir;
							}
						} else {
							moveQueued = 0;
						}
					} else if (playerDir == 4 && pathRight == 0) {// right
						if (playerCol < 8) {
							moveSteps++;
							mouseOffsetX += 6;
							mouseOffsetY -= 3;
							if (moveSteps >= 3) {
								if (board[playerRow][playerCol + 1] == 2 && !playerHurt) {
									playerHurt = true;
									lives--;
								}
								playerCol++;
								moveSteps = 0;
								playerDir = nextDir;
							}
						} else {
							moveQueued = 0;
						}
					}

					// The pickup check runs on every walking frame, not only when a step
					// completes, so an item on the current cell is taken as soon as a walk starts.
					if (boardItems[playerRow][playerCol] != 0) {
						boardItems[playerRow][playerCol] = 0;
						collectedCount++;
					}
				}

				// Each items map holds exactly 40 pickups, so this branch waits for every item. It
				// then opens the cage and turns cell 0,0, a wall in every layout, into floor that
				// the player can reach.
				if (collectedCount >= 40 && lostGame != 1) {
					winCounter++;
					cageOpen = true;
					board[0][0] = 0;
					if (playerRow == 0 && playerCol == 0) {
						reachedExit = 1;
					}
					if (!scoreAwarded && reachedExit == 1) {
						// The time bonus is 20 points per tick under 100. Example: 40 items at 60
						// ticks add 40 * 5 + 40 * 20 = 1000; at 100 or more ticks only the 200
						// item points count.
						if (elapsedTicks < 100) {
							score = score + collectedCount * 5
									+ (100 - elapsedTicks) * 20;
						} else {
							score = score + collectedCount * 5;
						}
						scoreAwarded = true;
					}
				}

				else if (collectedCount >= 40 && lostGame == 1) {
					// After a lost game only the item points are added, once, and no time bonus is
					// given.
					if (!scoreAwarded) {
						score = score + collectedCount * 5;
					}
					scoreAwarded = true;
				} else if (collectedCount < 40 && lostGame == 1) {
					if (!scoreAwarded) {
						score = score + collectedCount * 5;
					}
					scoreAwarded = true;
				}

				if (!caught && reachedExit == 1) {

					graphics.setColor(255, 255, 255);
					graphics.fillRoundRect(10, 115, screenWidth - 20, 87, 15, 15);
					graphics.setColor(0, 100, 0);
					graphics.fillRoundRect(12, 117, screenWidth - 24, 83, 15, 15);

					// Sub-levels 1 and 2 get a short message, and after sub-level 3 the
					// level-completion text is shown. The next fire press advances the sub-level.
					if (subLevel <= 2) {
						TextRenderer.drawString(graphics, "Great Going", screenWidth / 2, 145,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "Score : " + score, screenWidth / 2, 170,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						return;
					} else if (subLevel > 2) {
						TextRenderer.drawString(graphics, "Ganesha is pleased ", screenWidth / 2,
								123, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "and has made you ", screenWidth / 2,
								136, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "his friend . Here's ", screenWidth / 2,
								149, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "another divine ", screenWidth / 2, 162,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "adventure for you !", screenWidth / 2,
								175, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);

						TextRenderer.drawString(graphics, "Score : " + score, screenWidth / 2, 190,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						return;
					}
				} else if (caught || (playerHurt && playerClipH <= 0)) {
					if (lives >= 1) {
						graphics.setColor(255, 255, 255);
						graphics.fillRoundRect(10, 120, screenWidth - 20, 80, 15, 15);
						graphics.setColor(0, 100, 0);
						graphics.fillRoundRect(12, 122, screenWidth - 24, 76, 15, 15);
						TextRenderer.drawString(graphics, "Ganesha asks", screenWidth / 2, 145,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "you to try again.", screenWidth / 2, 160,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						return;

					} else if (lives < 1) {
						// lostGame marks that no lives remain. The next fire press then ends the
						// run through finishLevel instead of retrying.
						lostGame = 1;
						graphics.setColor(255, 255, 255);
						graphics.fillRoundRect(10, 120, screenWidth - 20, 80, 15, 15);
						graphics.setColor(0, 100, 0);
						graphics.fillRoundRect(12, 122, screenWidth - 24, 76, 15, 15);
						TextRenderer.drawString(graphics, "Good intentions, but", screenWidth / 2,
								135, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "no luck . Ganesha asks", screenWidth / 2,
								150, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "you to try again.", screenWidth / 2, 165,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "Score : " + score, screenWidth / 2, 185,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						return;
					}
				}
			} else if (currentLevel == 2) {

				if (garudaDescending == 0 && gameStarted) {
					// The world scrolls only while the garuda flies after the first fire press; a
					// falling garuda freezes the distance.
					scrollX -= 2;
				}

				// handle scrolling of platforms and trees

				if (platformAX + scrollX < -176) {
					// Leapfrog recycling: a strip that has left the screen by a full width jumps
					// to 176 px past the other. Example: at scrollX -178, platformAX of 0 is at
					// -178, so it becomes 352 and is drawn at 174, right after strip B.
					platformAX = platformBX + 176;
				} else if (platformBX + scrollX < -176) {
					platformBX = platformAX + 176;
				}

				if (treeAX + scrollX < -176) {
					treeAX = treeBX + 176;
				} else if (treeBX + scrollX < -176) {
					treeBX = treeAX + 176;
				}

				for (int i = 0; i < 12; i++) {
					// Twelve 16 px sky columns (i << 4) span 192 px, enough for the 176 px width.
					graphics.drawImage(skyImg, 0 + (i << 4), 0,
							Graphics.LEFT | Graphics.TOP);
				}

				// A monster's hitGaruda flag latches once it touches the garuda's 20 by 20 box, which
				// sits 10,10 in from garudaX, garudaY. Any such hit ends the flight.
				for (int i = 0; i < monsterCount; i++) {
					monsters[i].drawFloater(graphics, i + 1);
					if (!monsters[i].hitGaruda) {
						// a monster that touches the garuda ends the flight
						if (garudaDescending == 0) {
							monsters[i].hitGaruda = hitTest(garudaX + 10, garudaY + 10, 20,
									20, monsters[i].posX + monsters[i].offsetX + 5,
									monsters[i].posY + monsters[i].offsetY + 5, 15, 20);
						}
						if (monsters[i].hitGaruda) {
							garudaDescending = 1;
						}
					}
				}

				// Each strip's platform image is drawn twice, 88 px apart, at ground level y 176.
				graphics.drawImage(platformImg, platformAX + scrollX, platformY,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(platformImg, platformAX + 88 + scrollX, platformY,
						Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(platformImg, platformBX + scrollX, platformY,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(platformImg, platformBX + 88 + scrollX, platformY,
						Graphics.LEFT | Graphics.TOP);

				// Trees are placed at fixed offsets inside each group, so both groups look the
				// same as they scroll past.
				graphics.drawImage(treeImgs[1], treeAX + scrollX, treeY,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(treeImgs[1], treeBX + scrollX, treeY,
						Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(treeImgs[2], treeAX + 21 + scrollX, treeY + 4,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(treeImgs[2], treeBX + 21 + scrollX, treeY + 4,
						Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(treeImgs[1], treeAX + scrollX + 33, treeY + 2,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(treeImgs[1], treeBX + scrollX + 33, treeY + 2,
						Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(treeImgs[2], treeAX + 81 + scrollX, treeY + 4,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(treeImgs[2], treeBX + 81 + scrollX, treeY + 4,
						Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(treeImgs[1], treeAX + 56 + scrollX, treeY + 5,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(treeImgs[1], treeBX + 56 + scrollX, treeY + 5,
						Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(treeImgs[2], treeAX + 51 + scrollX, treeY + 8,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(treeImgs[2], treeBX + 51 + scrollX, treeY + 8,
						Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(treeImgs[1], treeAX + 91 + scrollX, treeY + 2,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(treeImgs[1], treeBX + 91 + scrollX, treeY + 2,
						Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(treeImgs[1], treeAX + 112 + scrollX, treeY + 7,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(treeImgs[1], treeBX + 112 + scrollX, treeY + 7,
						Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(treeImgs[2], treeAX + 138 + scrollX, treeY + 4,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(treeImgs[2], treeBX + 138 + scrollX, treeY + 4,
						Graphics.LEFT | Graphics.TOP);

				graphics.drawImage(treeImgs[1], treeAX + 151 + scrollX, treeY,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(treeImgs[1], treeBX + 151 + scrollX, treeY,
						Graphics.LEFT | Graphics.TOP);

				for (int i = 0; i < monsterCount; i++) {
					fruits[i].paint(graphics, i + 1);
					if (!fruits[i].jumping) {
						// The fruit box is 12 by 12 at the fruit's position plus its offset,
						// tested against the garuda's 20 by 20 box.
						fruits[i].jumping = hitTest(garudaX + 10, garudaY + 10, 20, 20,
								fruits[i].xPos + fruits[i].offsetX, fruits[i].yPos
										+ fruits[i].offsetY, 12, 12);
						if (fruits[i].jumping) {
							groundMouseDir = 1;
							// Example: the 15th fruit brings points to 1500 without a bonus, and
							// the 16th brings it to 1600 and bonusPoints to 100.
							points += 100;
							if (points > 1500) {
								bonusPoints += 100;
							}
						}
					}
				}

				// The ground mouse uses image 1 on frames 0 and 1 and image 2 on frames 2 to 4,
				// and only image 2 once the garuda is falling.
				if (groundMouseFrame < 2 && garudaDescending == 0) {
					graphics.drawImage(level2MouseImgs[1], groundMouseX, groundMouseY,
							Graphics.LEFT | Graphics.TOP);
				} else {
					graphics.drawImage(level2MouseImgs[2], groundMouseX + 1, groundMouseY,
							Graphics.LEFT | Graphics.TOP);
				}

				if (groundMouseFrame < 4 && gameStarted) {
					groundMouseFrame++;
				} else {
					groundMouseFrame = 0;
				}

				// A fruit pickup sends the ground mouse left 2 px per frame until x 10; it then
				// walks back to its start at 74 and waits there.
				if (groundMouseDir == 1 && garudaDescending == 0 && gameStarted) {
					if (groundMouseX > 10) {
						groundMouseX -= 2;
					} else {
						groundMouseDir = 0;
					}
				} else if (groundMouseDir == 0 && garudaDescending == 0 && gameStarted) {
					if (groundMouseX < 74) {
						groundMouseX += 2;
					}
				}

				if (garudaDescending == 0 && gameStarted) {
					// Holding fire lifts the garuda 3 px per frame up to the top edge. Without it
					// the garuda falls 6 px per frame, twice as fast as it rises.
					if (fireHeld == 1) {
						if (garudaY > 0) {
							garudaY -= 3;
						}
					} else if (fireHeld == 0) {
						// screenHeight - 65 is 139; falling that far counts as a crash, the same
						// as a monster hit.
						if (garudaY < screenHeight - 65) {
							garudaY += 6;
						} else if (garudaY >= screenHeight - 65) {
							garudaDescending = 1;
						}
					}
				} else if (garudaDescending == 1 && gameStarted) {
					garudaY += 3;
				}

				if (garudaDescending == 0) {
					// The frame counter 0 to 12 picks images 1, 2, 3, 4, 3, 2 in two- or
					// three-frame runs, a wing-beat loop; a falling garuda keeps image 3.
					if (garudaFrame < 2) {
						graphics.drawImage(garudaFlyImgs[1], garudaX, garudaY,
								Graphics.LEFT | Graphics.TOP);
					} else if (garudaFrame < 4) {
						graphics.drawImage(garudaFlyImgs[2], garudaX, garudaY,
								Graphics.LEFT | Graphics.TOP);
					} else if (garudaFrame < 6) {
						graphics.drawImage(garudaFlyImgs[3], garudaX, garudaY,
								Graphics.LEFT | Graphics.TOP);
					} else if (garudaFrame <= 8) {
						graphics.drawImage(garudaFlyImgs[4], garudaX, garudaY,
								Graphics.LEFT | Graphics.TOP);
					} else if (garudaFrame <= 10) {
						graphics.drawImage(garudaFlyImgs[3], garudaX, garudaY,
								Graphics.LEFT | Graphics.TOP);
					} else if (garudaFrame <= 12) {
						graphics.drawImage(garudaFlyImgs[2], garudaX, garudaY,
								Graphics.LEFT | Graphics.TOP);
					}
				} else if (garudaDescending == 1 && gameStarted) {
					graphics.drawImage(garudaFlyImgs[3], garudaX, garudaY,
							Graphics.LEFT | Graphics.TOP);
				}

				if (garudaFrame < 12 && gameStarted) {
					garudaFrame++;
				} else {
					garudaFrame = 0;
				}

				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				graphics.setColor(255, 0, 0);
				// The HUD shows points toward the 1500 target, then switches to the bonus tally
				// once the target is reached.
				if (points < 1500) {
					BitmapTextRenderer.drawText(graphics, "Target", screenWidth / 2 + 5, 6,
							Graphics.LEFT | Graphics.TOP);
					BitmapTextRenderer.drawText(graphics, "" + points, screenWidth / 2 + 40,
							6, 0);
				} else {
					BitmapTextRenderer.drawText(graphics, "Bonus", screenWidth / 2 + 5, 6,
							Graphics.LEFT | Graphics.TOP);
					BitmapTextRenderer.drawText(graphics, "" + bonusPoints,
							screenWidth / 2 + 40, 6, 0);
				}

				graphics.setClip(0, 0, screenWidth, screenHeight);

				if (garudaDescending == 1 && gameStarted) {
					// timeBonus is fixed on the first falling frame. scrollX no longer changes
					// while falling, so the Score text below shows the same value on every later
					// frame.
					if (!bonusComputed) {
						timeBonus = -scrollX + bonusPoints;
						bonusComputed = true;
					}
					graphics.setColor(255, 255, 255);
					graphics.fillRoundRect(10, 50, screenWidth - 20, 80, 15, 15);
					graphics.setColor(0, 100, 0);
					graphics.fillRoundRect(12, 52, screenWidth - 24, 76, 15, 15);

					// Below 1500 points the level is lost; at 1500 or more the next fire press,
					// after the garuda leaves the screen, advances to the quiz.
					if (points < 1500) {
						TextRenderer.drawString(graphics, "Well tried but not", screenWidth / 2,
								65, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "enough . Ganesha asks", screenWidth / 2,
								80, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "you to try again.", screenWidth / 2, 95,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "Score : " + (-scrollX + bonusPoints),
								screenWidth / 2, 115, Graphics.TOP | Graphics.LEFT, 0,
								TextRenderer.normalFont);
						return;
					} else if (points >= 1500) {
						TextRenderer.drawString(graphics, "You have won the", screenWidth / 2, 65,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "level and made", screenWidth / 2, 80,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "Ganesha proud .", screenWidth / 2, 95,
								Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
						TextRenderer.drawString(graphics, "Score : " + (-scrollX + bonusPoints),
								screenWidth / 2, 115, Graphics.TOP | Graphics.LEFT, 0,
								TextRenderer.normalFont);
						return;
					}
				}
			} else if (currentLevel == 3) {
				// screenMode 0 shows the bright logo only. The first fire press and its wipe
				// switch to screenMode 1, the faded logo under the quiz screens.
				if (screenMode == 0) {
					graphics.setColor(0, 0, 0);
					graphics.fillRect(0, 0, screenWidth, screenHeight);
					graphics.drawImage(logoImg, -3, 0,
							Graphics.LEFT | Graphics.TOP);

				} else if (screenMode == 1) {
					graphics.setColor(0, 0, 0);
					graphics.fillRect(0, 0, screenWidth, screenHeight);
					graphics.drawImage(logoFadeImg, -3, 0,
							Graphics.LEFT | Graphics.TOP);

					if (quizMode == 0) {
						for (int k = 0; k < quizIntroText.length; k++) {
							TextRenderer.drawString(graphics, quizIntroText[k], screenWidth / 2, 20
									+ k * 15, Graphics.TOP | Graphics.LEFT, 0,
									TextRenderer.normalFont);
						}
						graphics.setClip(0, 0, screenWidth, screenHeight);
						graphics.drawImage(joyImg, screenWidth / 2, screenHeight - 20,
								Graphics.TOP | Graphics.HCENTER);
					} else if (quizMode == 1) {

						if (inputPending) {
							inputPending = false;
						}

						// Picks a random row 0 to 22 from the 23 questions. A row already flagged
						// "1" leaves questionAsked at 0, so the next frame tries another pick
						// until an unasked row turns up. After 8 questions no more are picked.
						if (questionAsked == 0 && questionsAnswered < 8) {
							questionIndex = Math.abs(random.nextInt() % 23);
							// Resets the per-question state, including the timer at 25, the 50:50
							// hints and the one-payment guard.
							correctAnswer = 0;
							lastSelected = 0;
							answerResult = 0;
							selectedOption = 1;
							selectedChoice = 1;
							answerSubmitted = 0;
							quizTimeLeft = 25;
							lifelineState = 0;// reset lifelineState
							prizeAwarded = false;
							fiftyHint = 0;
							audienceHint = 0;
							if (Integer.parseInt(questions[questionIndex][6]) == 0) {
								questions[questionIndex][6] = "1";
								questionsAnswered++;
								questionAsked = 1;
							} else if (Integer.parseInt(questions[questionIndex][6]) == 1) {
								questionAsked = 0;
							}
						}

						// This runs on every frame while answerSubmitted is 1, not only on the
						// frame the fire key was pressed.
						if (answerSubmitted == 1) {

							if (selectedOption >= 1 && selectedOption <= 4) {
								// Column 5 holds the 1-based correct option, compared with the
								// option captured at the fire press.
								correctAnswer = Integer
										.parseInt(questions[questionIndex][5]);
								if (correctAnswer == lastSelected) {
									answerResult = 1;
									// prizeAwarded keeps the repeated frames from paying twice.
									// Prizes go 10000, 30000, 90000 and so on, so after 8 correct
									// answers prizeMoney is 10000 * 3^7 = 21870000.
									if (!prizeAwarded) {
										correctCount++;
										if (correctCount == 1) {
											prizeMoney = 10000;
										} else {
											prizeMoney *= 3;
										}

										prizeAwarded = true;
									}
									if (questionsAnswered >= 8) {
										reachedFinal = 1;
									}
								} else {
									// answerSubmitted stays 1, which freezes the timer and the
									// cursor while the correct answer blinks.
									answerResult = 2;

									if (correctCount == 0) {
										prizeMoney = 0;
									}
								}

								if (answerResult == 1) {
									nextScreenMode = 2;
									transitioning = 1;
								}
							} else if (selectedOption == 5) {

								// On the lifeline row the fire press chooses a lifeline instead of
								// answering. An unused one switches lifelineState, and a spent one
								// just clears the submit.
								if (selectedChoice == 1) {
									if (fiftyUsed == 0) {
										lifelineState = 1;
										answerSubmitted = 0;
										fiftyUsed = 1;
									} else {
										answerSubmitted = 0;
									}
								} else if (selectedChoice == 2) {
									if (phoneUsed == 0) {
										if (lifelineState == 1) {
											// hints taken from 50:50 remain for the phone call
											fiftyHint = 1;
										}
										lifelineState = 2;
										answerSubmitted = 0;
										phoneUsed = 1;
									} else {
										answerSubmitted = 0;
									}
								} else if (selectedChoice == 3) {
									if (audienceUsed == 0) {
										if (lifelineState == 1 || fiftyHint == 1) {
											// hints taken from 50:50 remain for the audience poll
											audienceHint = 1;
										}
										lifelineState = 3;
										answerSubmitted = 0;
										// The poll is drawn on the result screen, so the audience
										// lifeline wipes there with answerResult still 0.
										nextScreenMode = 2;
										transitioning = 1;
										audienceUsed = 1;
									} else {
										answerSubmitted = 0;
									}
								}
							} else if (selectedOption == 6) {

								// Withdrawing with no correct answers still pays 10000; otherwise
								// the prize earned so far stays.
								nextScreenMode = 2;
								transitioning = 1;
								quitQuiz = true;
								if (correctCount == 0) {
									prizeMoney = 10000;
								}
							}
						}

						for (int k = 0; k < 4; k++) {
							if (k == selectedOption - 1) {
								// The option under the cursor gets the highlighted button and
								// font; the others get the normal ones.
								graphics.drawImage(buttonImgs[2], -5, 104 + k * 24,
										Graphics.TOP | Graphics.LEFT);
							} else {
								graphics.drawImage(buttonImgs[1], -5, 104 + k * 24,
										Graphics.TOP | Graphics.LEFT);
							}

							if (k == selectedOption - 1) {
								TextRenderer.drawString(graphics, questions[questionIndex][k + 1],
										45, (104 + k * 24) + 10, 0, 0, TextRenderer.highlightFont);
							} else {
								TextRenderer.drawString(graphics, questions[questionIndex][k + 1],
										45, (104 + k * 24) + 10, 0, 0, TextRenderer.normalFont);
							}

							graphics.setClip(0, 0, screenWidth, screenHeight);
							// 50:50 blanks two wrong rows and keeps the correct one plus one
							// other: correct A keeps A and C, correct B keeps B and D, correct C
							// keeps B and C, and correct D keeps A and D.
							if (lifelineState == 1 || fiftyHint == 1 || audienceHint == 1) {

								answerIndex = Integer.parseInt(questions[questionIndex][5]) - 1;
								if (answerIndex == 0) {
									hideOptionA = 1;
									hideOptionB = 3;
								} else if (answerIndex == 1) {
									hideOptionA = 0;
									hideOptionB = 2;
								} else if (answerIndex == 2) {
									hideOptionA = 0;
									hideOptionB = 3;
								} else if (answerIndex == 3) {
									hideOptionA = 1;
									hideOptionB = 2;
								}
								// This is drawn inside the option loop, so on the pass for a
								// hidden row the blank button lands over that row's text. The A.
								// to D. labels drawn next stay visible.
								graphics.drawImage(buttonImgs[1], -5, 104 + hideOptionA * 24,
										Graphics.TOP | Graphics.LEFT);
								graphics.drawImage(buttonImgs[1], -5, 104 + hideOptionB * 24,
										Graphics.TOP | Graphics.LEFT);
							}
							TextRenderer.drawString(graphics, "A.", 35, 104 + (0) * 24 + 10,
									Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "B.", 35, 104 + (1) * 24 + 10,
									Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "C.", 35, 104 + (2) * 24 + 10,
									Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "D.", 35, 104 + (3) * 24 + 10,
									Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
							graphics.setClip(0, 0, screenWidth, screenHeight);

						}
						// Every even frame bumps wrongBlinkCount and marks the correct answer with
						// buttonImgs[3]. After 11 blinks, about 22 frames, the wipe to the result
						// screen starts.
						if (answerSubmitted == 1 && answerResult == 2
								&& frameCount % 2 == 0) {
							// blink the button of the correct answer
							wrongBlinkCount++;
							graphics.drawImage(buttonImgs[3], -5, 104 + (correctAnswer - 1)
									* 24, Graphics.TOP | Graphics.LEFT);
							if (wrongBlinkCount > 10) {
								nextScreenMode = 2;
								transitioning = 1;
							}
						}

						// Lifeline icons sit at x 16, 54 and 94, and spent ones get a cross 3 px
						// further right.
						graphics.drawImage(lifelineFiftyImg, 16, 3,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(lifelinePhoneImg, 54, 3,
								Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(lifelineAudienceImg, 94, 3,
								Graphics.TOP | Graphics.LEFT);

						if (fiftyUsed == 1) {
							graphics.drawImage(crossImg, 19, 4, Graphics.TOP
									| Graphics.LEFT);
						}
						if (phoneUsed == 1) {
							graphics.drawImage(crossImg, 57, 4, Graphics.TOP
									| Graphics.LEFT);
						}
						if (audienceUsed == 1) {
							graphics.drawImage(crossImg, 97, 4, Graphics.TOP
									| Graphics.LEFT);
						}

						// The lifeline under the cursor on row 5 is drawn with its alternate icon.
						if (selectedOption == 5 && selectedChoice == 1) {
							graphics.drawImage(lifelineFiftyUsedImg, 16, 3, Graphics.TOP
									| Graphics.LEFT);
						} else if (selectedOption == 5 && selectedChoice == 2) {
							graphics.drawImage(lifelinePhoneUsedImg, 54, 3, Graphics.TOP
									| Graphics.LEFT);
						} else if (selectedOption == 5 && selectedChoice == 3) {
							graphics.drawImage(lifelineAudienceUsedImg, 94, 3, Graphics.TOP
									| Graphics.LEFT);
						}

						// The crosses are drawn again after the alternate icons, so a spent
						// lifeline stays crossed even when highlighted.
						if (fiftyUsed == 1) {
							graphics.drawImage(crossImg, 19, 4, Graphics.TOP
									| Graphics.LEFT);
						}
						if (phoneUsed == 1) {
							graphics.drawImage(crossImg, 57, 4, Graphics.TOP
									| Graphics.LEFT);
						}
						if (audienceUsed == 1) {
							graphics.drawImage(crossImg, 97, 4, Graphics.TOP
									| Graphics.LEFT);
						}

						graphics.setColor(0, 102, 255);
						graphics.drawLine(-5, 22, 140, 22);
						graphics.drawLine(-5, 24, 140, 24);

						graphics.drawLine(-5, 95, 140, 95);
						graphics.drawLine(-5, 97, 140, 97);

						graphics.drawImage(stripImg, 140, 0, Graphics.TOP | Graphics.LEFT);

						graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						// Withdraw turns yellow when the cursor is on option 6.
						if (selectedOption == 6) {
							graphics.setColor(255, 255, 0);
						} else {
							graphics.setColor(0, 170, 255);
						}
						graphics.drawString("Withdraw", 90, 77, 20);

						graphics.setColor(0, 102, 255);
						// Two filled circles form the ring that frames the countdown number.
						graphics.fillArc(screenWidth - 34, 3, 32, 32, 0, 360);
						graphics.setColor(0, 48, 99);
						graphics.fillArc(screenWidth - 34 + 1, 3 + 1, 32 - 2, 32 - 2, 0,
								360);

						// The countdown drops every 15 frames, pausing while an answer is being
						// judged or the phone or poll is showing; 25 steps take 375 frames.
						if (frameCount % 15 == 0 && answerSubmitted == 0
								&& lifelineState != 2 && lifelineState != 3) {
							quizTimeLeft--;
						}
						graphics.setColor(255, 255, 255);
						graphics.drawString("" + quizTimeLeft, screenWidth - 23, 3 + 10,
								20);
						// Running out of time goes to the result screen, which treats it as a
						// loss.
						if (quizTimeLeft < 1) {
							nextScreenMode = 2;
							transitioning = 1;
						}

						if (lifelineState != 2) {
							drawWrapped(questions[questionIndex][0], graphics);
						} else if (lifelineState == 2) {
							graphics.setColor(255, 255, 255);
							// dialTimer rises once every 3 frames. Up to 48 it shows Dialing, 49
							// to 60 Call Connected, and 61 to 75 the friend's pick, which is
							// always the correct option from column 5. Past 75 the call ends and
							// the question returns.
							if (dialTimer <= 48) {
								TextRenderer.drawString(graphics, "Dialing", 35, 50, Graphics.TOP | Graphics.LEFT,
										0, TextRenderer.normalFont);
							} else if (dialTimer <= 60) {
								TextRenderer.drawString(graphics, "Call Connected", 70, 50,
										Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
							} else if (dialTimer <= 75) {
								TextRenderer.drawString(graphics, "Your Friend has", 70, 40,
										Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
								TextRenderer.drawString(graphics, "suggeseted Option ", 70, 55,
										Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
								TextRenderer.drawString(graphics, ""
										+ Integer.parseInt(questions[questionIndex][5]), 70,
										70, Graphics.TOP | Graphics.LEFT, 0,
										TextRenderer.normalFont);
							} else if (dialTimer > 75) {
								lifelineState = 0;
							}
							graphics.setClip(0, 0, screenWidth, screenHeight);

							if (frameCount % 3 == 0) {
								dialDots++;
								dialTimer++;
								// Dots climb to 8 and start over while dialing, and they are
								// cleared once dialTimer passes 48.
								if (dialDots > 8 && dialTimer < 48) {
									dialDots = 0;
								} else if (dialTimer > 48) {
									dialDots = 0;
								}
							}

							for (int k = 0; k < dialDots; k++) {
								// Dots are 3 px circles, 6 px apart from x 60.
								graphics.fillArc(60 + k * 6, 50 + 5, 3, 3, 0, 360);
							}
						}
					} else if (quizMode == 2) {
						graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
						graphics.setColor(255, 255, 255);
						// questionsAnswered at 8 means the last question, so the top prize text
						// replaces the running amount.
						if (answerResult == 1 && questionsAnswered <= 7) {
							TextRenderer.drawString(graphics, "Sahi Jawab", screenWidth / 2, 60 + 10,
									Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "Aap Ne Jeeta Hai", screenWidth / 2,
									60 + 35, Graphics.TOP | Graphics.LEFT, 0,
									TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "Rs : " + prizeMoney, screenWidth / 2,
									60 + 50, Graphics.TOP | Graphics.LEFT, 0,
									TextRenderer.normalFont);
							graphics.setClip(0, 0, screenWidth, screenHeight);
							graphics.drawImage(joyImg, screenWidth / 2, screenHeight - 20,
									Graphics.TOP | Graphics.HCENTER);
						} else if (answerResult == 1 && questionsAnswered >= 8) {
							TextRenderer.drawString(graphics, "Sahi Jawab", screenWidth / 2, 60 + 10,
									Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "Aap Ne Jeeta Hai", screenWidth / 2,
									60 + 35, Graphics.TOP | Graphics.LEFT, 0,
									TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "Rs : 1 crore", screenWidth / 2,
									60 + 50, Graphics.TOP | Graphics.LEFT, 0,
									TextRenderer.normalFont);
							graphics.setClip(0, 0, screenWidth, screenHeight);
							graphics.drawImage(joyImg, screenWidth / 2, screenHeight - 20,
									Graphics.TOP | Graphics.HCENTER);
						} else if (answerResult == 2 || quizTimeLeft < 1 || quitQuiz) {
							TextRenderer.drawString(graphics, "Well tried , but no", screenWidth / 2,
									60 + 5, Graphics.TOP | Graphics.LEFT, 0,
									TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "luck . Ganesha asks", screenWidth / 2,
									60 + 20, Graphics.TOP | Graphics.LEFT, 0,
									TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "you to try again.", screenWidth / 2,
									60 + 35, Graphics.TOP | Graphics.LEFT, 0,
									TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "You Won", screenWidth / 2, 60 + 62,
									Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
							TextRenderer.drawString(graphics, "Rs : " + prizeMoney, screenWidth / 2,
									60 + 77, Graphics.TOP | Graphics.LEFT, 0,
									TextRenderer.normalFont);
						} else {
							if (lifelineState == 3) {// audience poll

								audienceFrame++;
								// Poll values are chosen on the first poll frame only;
								// audienceFrame is reset only by resetGame, and the lifeline can
								// be used once per game.
								if (audienceFrame == 1) {

									// With 50:50 in force, using answerIndex set by the 50:50
									// drawing, only the two visible options get votes: 51 to 85
									// percent for the correct one and the rest for the other. The
									// remaining targets stay at their reset value of 0.
									if (audienceHint == 1) {
										if (answerIndex == 0) {
											pollValueA = Math.abs(random.nextInt() % 35) + 51;
											pollValueC = 100 - pollValueA;
										} else if (answerIndex == 1) {
											pollValueA = Math.abs(random.nextInt() % 35) + 51;
											pollValueD = 100 - pollValueA;
										} else if (answerIndex == 2) {
											pollValueA = Math.abs(random.nextInt() % 35) + 51;
											pollValueB = 100 - pollValueA;
										} else if (answerIndex == 3) {
											hideOptionA = 2;
											hideOptionB = 3;
											pollValueA = Math.abs(random.nextInt() % 35) + 51;
											pollValueD = 100 - pollValueA;
										}
									} else {

										// Without 50:50, the correct share is 51 to 85 and the
										// rest is split at random. Example: A = 60, B = 25 from 0
										// to 39, C = 10 from 0 to 14, and D = 5. The divisor for C
										// stays at least 1, because B is below 100 - A.
										pollValueA = Math.abs(random.nextInt() % 35) + 51;
										pollValueB = Math
												.abs(random.nextInt() % (100 - pollValueA));
										pollValueC = Math.abs(random.nextInt()
												% (100 - (pollValueA + pollValueB)));
										pollValueD = 100 - (pollValueA + pollValueB + pollValueC);
									}
								}

								// pollValueA is steered onto the correct option's bar. For answer
								// 2, bar A shows pollValueB and bar B shows pollValueA, and
								// answers 3 and 4 swap C or D the same way.
								if (Integer.parseInt(questions[questionIndex][5]) == 1) {
									if (pollA < pollValueA) {
										pollA++;
									}
									if (pollB < pollValueB) {
										pollB++;
									}
									if (pollC < pollValueC) {
										pollC++;
									}
									if (pollD < pollValueD) {
										pollD++;
									}
								} else if (Integer.parseInt(questions[questionIndex][5]) == 2) {

									if (pollA < pollValueB) {
										pollA++;
									}
									if (pollB < pollValueA) {
										pollB++;
									}
									if (pollC < pollValueC) {
										pollC++;
									}
									if (pollD < pollValueD) {
										pollD++;
									}

								} else if (Integer.parseInt(questions[questionIndex][5]) == 3) {

									if (pollA < pollValueC) {
										pollA++;
									}
									if (pollB < pollValueB) {
										pollB++;
									}
									if (pollC < pollValueA) {
										pollC++;
									}
									if (pollD < pollValueD) {
										pollD++;
									}

								} else if (Integer.parseInt(questions[questionIndex][5]) == 4) {
									if (pollA < pollValueD) {
										pollA++;
									}
									if (pollB < pollValueB) {
										pollB++;
									}
									if (pollC < pollValueC) {
										pollC++;
									}
									if (pollD < pollValueA) {
										pollD++;
									}

								}

								graphics.setColor(0, 170, 255);
								// Chart panel with a 17 by 20 grid of 8 px cells drawn over it.
								graphics.fillRect(19, 24, 139, 163);
								graphics.setColor(0, 48, 99);
								graphics.fillRect(20, 25, 136, 160);

								graphics.setColor(0, 0, 0);
								for (int k = 0; k < 17; k++) {
									for (int l = 0; l < 20; l++) {
										graphics.drawRect(20 + (k << 3), 25 + (l << 3), 8, 8);
									}
								}

								graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

								graphics.setColor(0, 48, 255);
								// Bars rise from y 185 with a height in px equal to the
								// percentage. Labels below use anchor 17, Graphics.TOP |
								// Graphics.HCENTER.
								graphics.fillRect(40 - 5, 186 - 1 - pollA, 10 + 6, pollA);
								graphics.setColor(255, 255, 255);
								graphics.drawString("" + pollA + "%", 45, 190, 17);

								graphics.setColor(0, 48, 255);
								graphics.fillRect(40 + 25, 186 - 1 - pollB, 10 + 6, pollB);
								graphics.setColor(255, 255, 255);
								graphics.drawString("" + pollB + "%", 75, 190, 17);

								graphics.setColor(0, 48, 255);
								graphics.fillRect(40 + 55, 186 - 1 - pollC, 10 + 6, pollC);
								graphics.setColor(255, 255, 255);
								graphics.drawString("" + pollC + "%", 105, 190, 17);

								graphics.setColor(0, 48, 255);
								graphics.fillRect(40 + 85, 186 - 1 - pollD, 10 + 6, pollD);
								graphics.setColor(255, 255, 255);
								graphics.drawString("" + pollD + "%", 135, 190, 17);
							}
						}
						graphics.setClip(0, 0, screenWidth, screenHeight);
					} else if (quizMode == 3) {

						// The final win page reuses the menu background and scrolls winText like
						// the menu pages.
						graphics.setColor(231, 77, 255);

						graphics.fillRect(0, 0, screenWidth, screenHeight);
						graphics.drawImage(this.midlet.menuScreen.levelImage1, 50, 0,
								Graphics.LEFT | Graphics.TOP);

						graphics.drawImage(this.midlet.menuScreen.levelImage2, 0, 67,
								Graphics.LEFT | Graphics.TOP);
						for (int k = 0; k < winText.length; k++) {
							if ((110 + k * 15) + menuScroll < (screenHeight - 20)
									&& (110 + k * 15) + menuScroll > 105) {
								TextRenderer.drawString(graphics, winText[k], screenWidth / 2 + 30,
										(110 + k * 15) + menuScroll, Graphics.TOP | Graphics.LEFT,
										0, TextRenderer.normalFont);
							}
						}
						graphics.setClip(0, 0, screenWidth, screenHeight);

						if ((110 + winText.length * 15) > screenHeight - 20) {
							if (scrollDir == 1) {
								if (menuScroll < 0) {
									menuScroll += 5;
								}
							} else if (scrollDir == 2
									&& (110 + winText.length * 15) + menuScroll > screenHeight - 20) {
								menuScroll -= 5;
							}
						}

						if ((110 + winText.length * 15) > screenHeight - 20) {
							if (menuScroll < 0 && frameCount % 8 != 0) {
								graphics.drawImage(this.midlet.menuScreen.arrowUpImg, screenWidth / 2
										+ 30, 98, Graphics.TOP | Graphics.HCENTER);
							}
							if ((110 + winText.length * 15) + menuScroll > screenHeight - 20
									&& frameCount % 8 != 0) {
								graphics.drawImage(this.midlet.menuScreen.arrowDownImg,
										screenWidth / 2 + 30, screenHeight - 5,
										Graphics.BOTTOM | Graphics.HCENTER);
							}
						}
					}
				}
				// Wipe: every 22 px cell's square grows 6 px per frame around the cell centre for
				// five frames (w 30 at x -4 covers the cell), switches the mode, then shrinks back
				// over five frames.
				if (transitioning == 1) {
					if (wipeW < 26 && wipePhase == 0) {
						wipeX -= 3;
						wipeY -= 3;
						wipeW += 6;
						wipeH += 6;

						if (wipeW >= 26) {
							wipePhase = 1;
							// The state chosen by the keys takes effect here, hidden under the
							// fully grown squares.
							screenMode = introStep;
							quizMode = nextScreenMode;
						}
					} else if (wipeW > 0 && wipePhase == 1) {
						wipeX += 3;
						wipeY += 3;
						wipeW -= 6;
						wipeH -= 6;
						if (wipeW <= 0) {
							wipePhase = 0;
							transitioning = 0;
						}
					}
					// An 8 by 10 grid of 22 px cells spans 176 by 220, covering the whole screen.
					for (int i = 0; i < 8; i++) {
						for (int j = 0; j < 10; j++) {
							graphics.setColor(0, 0, 100);
							graphics.fillRect(wipeX + i * 22, wipeY + j * 22, wipeW, wipeH);
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * Reports contact when any of five points of the second box, its four corners and its centre,
	 * lies strictly inside a 20 by 20 square at rect1X, rect1Y; touching an edge does not count.
	 * Example: the garuda box at 39,87 and a 12 by 12 fruit at 50,90 give a corner inside 39 to 59
	 * and 87 to 107, so the result is true.
	 */
	private static boolean hitTest(int rect1X, int rect1Y, int rect1W, int rect1H,
			int rect2X, int rect2Y, int rect2W, int rect2H) {
		boolean hit = false;

		if (rect2X > rect1X
				&& rect2X < (rect1X + 20)
				&& rect2Y > rect1Y
				&& rect2Y < (rect1Y + 20)) {
			hit = true;
		}

		else if (rect2X + rect2W > rect1X
				&& rect2X + rect2W < (rect1X + 20)
				&& rect2Y > rect1Y
				&& rect2Y < (rect1Y + 20)) {
			hit = true;
		}

		else if (rect2X + rect2W > rect1X
				&& rect2X + rect2W < (rect1X + 20)
				&& rect2Y + rect2H > rect1Y
				&& rect2Y + rect2H < (rect1Y + 20)) {
			hit = true;
		}

		else if (rect2X > rect1X
				&& rect2X < (rect1X + 20)
				&& rect2Y + rect2H > rect1Y
				&& rect2Y + rect2H < (rect1Y + 20)) {
			hit = true;
		}

		else if (rect2X + rect2W / 2 > rect1X
				&& rect2X + rect2W / 2 < (rect1X + 20)
				&& rect2Y + rect2H / 2 > rect1Y
				&& rect2Y + rect2H / 2 < (rect1Y + 20)) {
			hit = true;
		}
		return hit;
	}

	/**
	 * Splits a question into lines of at most 20 characters at spaces and draws them 15 px apart
	 * from y 30. Example: "Who burst into laughter as he sees Lord Ganesha?" becomes "Who burst
	 * into", " laughter as he" and " sees Lord Ganesha?".
	 */
	private void drawWrapped(String str, Graphics g) {
		int i = 0, prevI = 0, lineIndex = 0;
		int len = (str.length() / 20);
		// One slot per full 20 characters plus two; the 48-character example above gets 4 slots
		// and uses 3.
		String[] strArray = new String[len + 2];
		// break the text into lines of about 20 characters at spaces
		while (i < str.length()) {
			char temp = str.charAt(i);
			i++;

			// Whatever is left when the end of the string is reached becomes the last line.
			if (i == str.length()) {
				strArray[lineIndex] = str.substring(prevI, i);
				lineIndex++;
			} else if (i == prevI + 20 && temp == ' ') {
				strArray[lineIndex] = str.substring(prevI, i);
				lineIndex++;
				prevI = i;
			} else if (i == prevI + 20 && temp != ' ') {
				// When the 20th character is not a space, the cut moves back to the last space,
				// which then begins the next line. In the example the cut lands on index 14,
				// ending the first line at "into".
				while (temp != ' ') {
					i--;
					temp = str.charAt(i);
				}
				strArray[lineIndex] = str.substring(prevI, i);
				lineIndex++;
				prevI = i;
			}
		}

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(255, 255, 255);
		for (int i1 = 0; i1 < lineIndex; i1++) {
			TextRenderer.drawString(g, strArray[i1], screenWidth / 2 - 15, 30 + i1 * 15,
					Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
			g.setClip(0, 0, screenWidth, screenHeight);
		}
	}

	/**
	 * Restores per-attempt state for all three levels at once: player, hunters and cage for level
	 * 1; scroll, garuda, monsters and fruits for level 2; and every quiz field, including the
	 * asked flags. It leaves lives, score, subLevel, collectedCount, elapsedTicks and the board
	 * apart from cell 0,0 alone, so a level-1 retry keeps its progress.
	 */
	public final void resetGame() {
		isPaused = false;
		isOver = false;
		isWon = false;
		frameCount = 0;

		//Variable assignments for Level1
		boardX = 75;
		boardY = 25;
		playerX = 80;
		playerY = 79;
		playerClipH = 30;
		playerClipW = 25;
		mouseX = 84;
		mouseY = 22;
		playerFrame = 1;
		playerCol = 2;
		playerRow = 2;
		playerDir = 4;
		moveQueued = 0;
		nextDir = 4;
		mouseOffsetX = 0;
		mouseOffsetY = 0;
		moveSteps = 0;

		playerCol = 4;
		playerRow = 4;
		caught = false;
		reachedExit = 0;
		playerHurt = false;
		cageOpen = false;
		cageOpenH = 25;
		cageOpenW = 25;
		// Closes the exit again; if all items are already held, the next frame reopens it.
		board[0][0] = 1;
		winCounter = 0;

		for (int i = 0; i < 3; i++) {
			hunters[i].tick = 0;
			hunters[i].animFrame = 1;
			hunters[i].stepCount = 0;
			hunters[i].turnCount = 0;
		}

		hunters[0].posX = 78;
		hunters[0].posY = 21;
		hunters[0].gridX = 0;
		hunters[0].gridY = 0;
		hunters[0].direction = 4;

		hunters[1].posX = 78;
		hunters[1].posY = 165;
		hunters[1].gridX = 8;
		hunters[1].gridY = 8;
		hunters[1].direction = 1;

		hunters[2].posX = -66;
		hunters[2].posY = 93;
		hunters[2].gridX = 0;
		hunters[2].gridY = 8;
		hunters[2].direction = 3;

		frameCount = 0;

		//Variable assignments for Level2
		scrollX = 0;
		garudaDescending = 0;
		unusedA = 0;
		unusedB = 0;
		platformAX = 0;
		platformBX = 0 + 176;
		platformY = 112 + 64;
		treeAX = 0;
		treeBX = 0 + 176;
		treeY = 112 + 32;
		groundMouseX = 64 + 10;
		groundMouseY = 112 + 70;
		garudaX = screenWidth / 4 - 15;
		garudaY = screenHeight / 2 - 25;

		monsterCount = 3;
		unusedCounter = 0;
		fireHeld = 0;

		points = 0;
		bonusPoints = 0;
		bonusComputed = false;
		gameStarted = false;

		for (int i = 0; i < monsterCount; i++) {
			// Monsters get new random heights as in the constructor; their x positions are left as
			// they are.
			spawnY = -(Math.abs(random.nextInt() % 180) + 40);
			monsters[i].hitGaruda = false;
			monsters[i].posY = spawnY;
			monsters[i].offsetX = 0;
			monsters[i].offsetY = 0;
			monsters[i].tick = 0;
		}

		for (int i = 0; i < monsterCount; i++) {
			fruits[i].frameCount = 0;
			fruits[i].xPos = i * 70 + 200;
			fruits[i].yPos = i * 40 + 20;
			fruits[i].offsetX = 0;
			fruits[i].offsetY = 0;
			fruits[i].jumping = false;
			fruits[i].lastX = 0;
			fruits[i].lastY = 0;
		}

		//Variable assignments for Level3
		correctAnswer = 0;
		lastSelected = 0;
		answerResult = 0;
		selectedOption = 1;
		selectedChoice = 1;
		answerSubmitted = 0;
		quizTimeLeft = 25;
		screenMode = 0;
		quizMode = 0;
		introStep = 0;
		nextScreenMode = 0;

		//transitionParametersReset
		wipeX = 11;
		wipeY = 11;
		wipeW = 0;
		wipeH = 0;
		selectedOption = 1;
		selectedChoice = 1;

		quitQuiz = false;
		questionAsked = 0;
		transitioning = 0;
		correctCount = 0;
		prizeMoney = 0;
		prizeAwarded = false;
		wrongBlinkCount = 0;
		questionsAnswered = 0;

		// Marks every question as unasked so the next quiz can pick from all 23.
		for (int i = 0; i < questions.length; i++) {
			questions[i][6] = "0";
		}

		lifelineState = 0;
		fiftyUsed = 0;
		phoneUsed = 0;
		audienceUsed = 0;
		dialDots = 0;
		dialTimer = 0;
		audienceFrame = 0;
		pollA = 0;
		pollB = 0;
		pollC = 0;
		pollD = 0;
		pollValueA = 0;
		pollValueB = 0;
		pollValueC = 0;
		pollValueD = 0;
		hideOptionA = 0;
		hideOptionB = 0;
		answerIndex = 0;
		fiftyHint = 0;
		audienceHint = 0;
		reachedFinal = 0;

		// The level cursor returns to the first level.
		selectedLevel = 1;
	}

	/**
	 * Makes the next level-1 frame reload the sub-level board and items, and clears the item count
	 * and lost flag. keyPressed calls it after a sub-level is cleared.
	 */
	public final void resetLevelState() {
		lostGame = 0;
		boardLoaded = false;

		collectedCount = 0;
	}

	/**
	 * Ends a run: it reloads the stored table and compares finalScore with entries 0 to 4. If the
	 * score beats none of them, the menu is shown in its "wannacompete" state; otherwise a
	 * TopScoreNameForm is opened.
	 */
	private void finishLevel() {
		lastGameOver = 1;
		ScoreStore.loadScores(ScoreStore.names, ScoreStore.scores);
		// A score equal to an entry does not qualify; it must be greater than at least one of the
		// five.
		if(finalScore<=ScoreStore.scores[0] && finalScore<=ScoreStore.scores[1] && 
		finalScore<=ScoreStore.scores[2] &&finalScore<=ScoreStore.scores[3] && finalScore<=ScoreStore.scores[4])
		{
			midlet.menuScreen.screenState = "wannacompete";
			midlet.display.setCurrent(midlet.menuScreen);
		}
		else 
		{
			midlet.nameForm = new TopScoreNameForm(midlet);
			midlet.display.setCurrent(midlet.nameForm);
		}

	}

	/**
	 * Any key release stops text scrolling and, in level 2, lets the garuda fall, since rising
	 * needs fireHeld to stay 1.
	 */
	public final void keyReleased(final int keyCode) {
		scrollDir = 0;
		if (currentLevel == 2) {
			fireHeld = 0;
		}
	}

	/**
	 * Each case pairs two raw key codes with a keypad key, and all three act the same. Direction
	 * keys feed both level-1 movement, once a level is in play, and the quiz cursor whatever level
	 * is active. !caught blocks new moves after a capture until resetGame, and a submitted
	 * answer holds the quiz cursor.
	 */
	public final void keyPressed(final int keyCode) {
		switch (keyCode) {
		case -20:
		case 20:
		case KEY_NUM5:
			// Each fire press resets the scroll, so every new text page starts at its top.
			menuScroll = 0;
			if (gameState == 0) {
				if (menuPage == 0) {
					menuPage = 1;

					return;
				}

				else if (menuPage == 1) {
					if (levelMenuStep == 0) {
						// currentLevel comes from the cursor here. This class never sets
						// levelMenuStep back to 0, so returning to the menu after a level shows
						// the next level's text directly.
						currentLevel = selectedLevel;
						levelMenuStep = 1;

						return;
					} else if (levelMenuStep == 1) {
						if (currentLevel == 1) {
							gameState = 1;
							return;
						} else if (currentLevel == 2) {
							gameState = 1;
							return;
						} else if (currentLevel == 3) {
							gameState = 1;
							return;
						}
					}
				}
			} else if (gameState == 1) {

				if( currentLevel==1)
				{
					// resetGame clears caught and playerHurt, so after advancing a sub-level the
					// checks below do not fire as well.
					if (reachedExit == 1) {
						// The sub-level advances, per-attempt state resets, and resetLevelState
						// forces the next board to load.
						subLevel++;
						resetGame();
						resetLevelState();
						// Finishing sub-level 3 returns to the menu with the next level as
						// currentLevel, unlocks it if needed, and saves progress.
						if (subLevel > 3) {

							gameState = 0;// back to the level menu
							currentLevel++;
							if (ScoreStore.unlockedLevel < currentLevel) {
								ScoreStore.unlockedLevel = currentLevel;
							}
							ScoreStore.saveProgress();
						}
					}
					if ((caught || playerHurt) && lostGame == 1)
					{
						// With no lives left, the level-1 score, the level-2 timeBonus and the
						// quiz prizeMoney are summed and the run ends.
						finalScore = score + timeBonus + prizeMoney;
						finishLevel();
						return;
					} else if (caught || playerHurt) {
						// A retry keeps the board, the taken items and the count; only positions
						// and flags reset, and one life is already gone.
						resetGame();
						System.out.println(" sub_level ==> " + subLevel);
						return;
					}
				}

				else if( currentLevel==2)
				{
					if (!gameStarted) {
						gameStarted = true;
					}

					fireHeld = 1;

					// The result is acted on only once the falling garuda is below y 220, past the
					// bottom of the 204 px screen.
					if (garudaDescending == 1 && garudaY > 220) {
						if (points >= 1500) {

							gameState = 0;
							currentLevel++;
							if (ScoreStore.unlockedLevel < currentLevel) {
								ScoreStore.unlockedLevel = currentLevel;
							}
							ScoreStore.saveProgress();
							return;
						} else {
							finalScore = score + timeBonus + prizeMoney;
							finishLevel();
							return;
						}

					}
				}

				else if( currentLevel==3)
				{

					// The first press in level 3 leaves the logo. Later presses move through the
					// intro, the answer submit and the result screen, each change applied by the
					// wipe started below.
					if (introStep == 0) {
						introStep = 1;

					} else if (introStep == 1 && lifelineState != 2) {
						if (nextScreenMode == 0 && lifelineState != 3) {

							nextScreenMode = 1;

						} else if (nextScreenMode == 1 && answerSubmitted == 0
								&& lifelineState != 3) {
							// The cursor position becomes the submitted choice; paint judges it on
							// the following frames.
							answerSubmitted = 1;
							lastSelected = selectedOption;

						} else if (nextScreenMode == 2 && lifelineState != 3) {

							// After a correct answer the next question is picked fresh, because
							// questionAsked returns to 0; after the eighth the win text follows.
							if (answerResult == 1 && reachedFinal != 1) {

								nextScreenMode = 1;
								transitioning = 1;
								questionAsked = 0;

							} else if (answerResult == 1 && reachedFinal == 1) {

								nextScreenMode = 3;
								transitioning = 1;

							} else if (answerResult == 2 || quizTimeLeft < 1 || quitQuiz) {
								finalScore = score + timeBonus + prizeMoney;
								finishLevel();
							}

						} else if (nextScreenMode == 2 && lifelineState == 3) {

							// Closing the audience poll wipes back to the same question.
							nextScreenMode = 1;

							transitioning = 1;
							lifelineState = 0;

						} else if (nextScreenMode == 3) {
							finalScore = score + timeBonus + prizeMoney;
							finishLevel();
						}
					}
					// Any fire press that leaves no answer pending and no phone or poll running
					// starts a wipe, which is what applies the introStep or nextScreenMode just
					// set.
					if (answerSubmitted == 0 && lifelineState != 2 && lifelineState != 3) {

						transitioning = 1;
						return;
					}
				}

			}
			break;
		case -6:
		case 6:
		case KEY_NUM8:
			// Down key: scrolls text, moves the level cursor down with wrap, queues a level-1 walk
			// in direction 4 and steps the quiz cursor forward through options 1 to 6.
			scrollDir = 2;
			if (gameState == 0) {
				if (menuPage == 1) {
					selectedLevel++;
					if (selectedLevel > ScoreStore.unlockedLevel) {
						selectedLevel = 1;
					}
				}
			}

			if (!caught && gameState == 1) {
				nextDir = 4;
				// The facing changes at once only when the player is standing still; mid-step it
				// waits for the cell boundary.
				if (moveSteps == 0 && moveQueued == 0) {
					playerDir = nextDir;
				}
				moveQueued = 1;
			}

			if (lifelineState != 2 && lifelineState != 3 && currentLevel == 3 && answerSubmitted == 0) {
				inputPending = true;
				selectedOption++;
				if (selectedOption > 6) {
					selectedOption = 1;
					return;
				}
			}
			break;
		case -5:
		case 5:
		case KEY_NUM6:
			// Right key: direction 2 in level 1, and the next lifeline in the quiz, wrapping from
			// 3 to 1.
			if (!caught && gameState == 1) {
				nextDir = 2;
				if (moveSteps == 0 && moveQueued == 0) {
					playerDir = nextDir;
				}
				moveQueued = 1;
			}

			if (lifelineState != 2 && lifelineState != 3 && currentLevel == 3 && answerSubmitted == 0) {
				inputPending = true;
				selectedChoice++;
				if (selectedChoice > 3) {
					selectedChoice = 1;
					return;
				}
			}
			break;
		case -2:
		case 2:
		case KEY_NUM4:
			// Left key: direction 1 in level 1, and the previous lifeline in the quiz, wrapping
			// from 1 to 3.
			if (!caught && gameState == 1) {
				nextDir = 1;
				if (moveSteps == 0 && moveQueued == 0) {
					playerDir = nextDir;
				}
				moveQueued = 1;
			}

			if (lifelineState != 2 && lifelineState != 3 && currentLevel == 3 && answerSubmitted == 0) {
				inputPending = true;
				selectedChoice--;
				if (selectedChoice < 1) {
					selectedChoice = 3;
					return;
				}
			}
			break;
		case -1:
		case 1:
		case KEY_NUM2:
			// Up key: scrolls text up, moves the level cursor up with wrap, queues direction 3 and
			// steps the quiz cursor back through 6 to 1.
			scrollDir = 1;
			if (gameState == 0) {
				if (menuPage == 1) {
					selectedLevel--;
					if (selectedLevel < 1) {
						selectedLevel = ScoreStore.unlockedLevel;
					}
				}
			}

			if (!caught && gameState == 1) {
				nextDir = 3;
				if (moveSteps == 0 && moveQueued == 0) {
					playerDir = nextDir;
				}
				moveQueued = 1;
			}

			if (lifelineState != 2 && lifelineState != 3 && currentLevel == 3 && answerSubmitted == 0) {
				inputPending = true;
				selectedOption--;
				if (selectedOption < 1) {
					selectedOption = 6;
					return;
				}
			}
			break;
		case -21:
		case 21:
		case KEY_STAR:
			// Star key leaves the game screen for the menu's submenu with its first entry
			// selected.
			midlet.menuScreen.selectedIndex = 0;
			midlet.menuScreen.screenState = "submenu";
			midlet.display.setCurrent(midlet.menuScreen);
			return;
		case -22:
		case 22:
		case KEY_POUND:
			// Pound key flips the pause state that paint checks first.
			if (paused) {
				paused = false;
			} else if (!paused) {
				paused = true;
			}
			return;
		default:
			break;
		}
	}

}
