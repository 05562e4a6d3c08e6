/*
 * Tests level 1, first through the keys on a started game and then frame by frame on a GameScreen
 * painted by hand. Each call to paint advances the game one step, so frames(game, n) runs n steps.
 * The tests read and set private fields by name through Phone. Hunter positions are set directly
 * to force captures or to keep hunters out of the way.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/** The mouse rescue: its play through the keys, then its rules frame by frame. */
public class LevelOneTest {
	/**
	 * These are the key codes of keypad 5, 4, 6, 2 and 8. The moves asserted below show that DOWN
	 * raises the row and LEFT lowers the column.
	 */
	static final int FIRE = 53, UP = 52, DOWN = 54, LEFT = 50, RIGHT = 56;

	/**
	 * The MIDlet is started once and shared; only level() screens and the first test's own game
	 * are new for each test.
	 */
	static WRAPPER midlet;
	static Graphics graphics;

	@BeforeClass
	public static void startGame() throws Exception {
		Phone.startServer();
		midlet = Phone.startGame();
		graphics = Phone.graphics();
	}

	/** Level 1 in play on a screen of its own, painted by hand. */
	static GameScreen level() {
		GameScreen game = new GameScreen(midlet);
		game.lifeImg = midlet.gameScreen.lifeImg;
		// Seed 7 makes the hunters' random choices repeat from run to run.
		game.random = new Random(7);
		game.currentLevel = 1;
		game.gameState = 1;
		frames(game, 1);
		return game;
	}

	static void frames(GameScreen game, int count) {
		for (int i = 0; i < count; i++) {
			game.paint(graphics);
		}
	}

	static Enemy[] hunters(GameScreen game) {
		// gridX is compared with playerRow and gridY with playerCol, as the capture tests show.
		return (Enemy[]) Phone.field(game, "hunters");
	}

	static void at(GameScreen game, int row, int col) {
		game.playerRow = row;
		game.playerCol = col;
	}

	@Test
	public void theMouseIsRescuedThroughTheKeys() {
		// The hunters are parked at row 0, column 8, so they cannot catch the player on the walk
		// down column 4.
		GameScreen game = Phone.enterLevel(Phone.startGame(), 1);
		Phone.pause(500);
		assertEquals(4, game.playerCol);
		for (Enemy hunter : hunters(game)) {
			hunter.gridX = 0;
			hunter.gridY = 8;
		}
		Phone.press(DOWN);
		Phone.await("the walk to the board's edge", () -> game.playerRow == 8 && (Integer) Phone.field(game, "moveQueued") == 0);
		assertTrue((Integer) Phone.field(game, "collectedCount") > 0);
		// Forty items open the cage at row 0, column 0, and the exit is reached one step left of
		// (0, 1).
		Phone.set(game, "collectedCount", 40);
		at(game, 0, 1);
		Phone.pause(300);
		Phone.press(LEFT);
		Phone.await("the exit", () -> game.reachedExit == 1);
		assertTrue(game.score > 200);
		Phone.press(FIRE);
		assertEquals(2, game.subLevel);
		assertEquals(0, game.reachedExit);
	}

	@Test
	public void thePlayerMovesCellByCellPicksUpItemsAndTurnsOnlyBetweenCells() {
		GameScreen game = level();
		// A turn pressed during a step is taken only at the next cell. After 4 more frames the
		// player is still at (5, 4); after 6 more it is at (5, 3), where it picks up the item.
		game.keyPressed(DOWN);
		frames(game, 2);
		game.keyPressed(LEFT);
		frames(game, 4);
		assertEquals(5, game.playerRow);
		assertEquals(4, game.playerCol);
		frames(game, 6);
		assertEquals(3, game.playerCol);
		int[][] items = (int[][]) Phone.field(game, "boardItems");
		assertEquals(0, items[5][3]);
		assertEquals(1, Phone.field(game, "collectedCount"));
	}

	@Test
	public void wallsAndTheBoardsEdgeStopThePlayer() {
		GameScreen game = level();
		// A wall above (3, 3) drops the move, so moveQueued goes back to 0. Column 8 is the
		// board's last column.
		at(game, 3, 3);
		game.keyPressed(UP);
		frames(game, 12);
		assertEquals(3, game.playerRow);
		assertEquals(0, Phone.field(game, "moveQueued"));
		at(game, 4, 8);
		game.keyPressed(RIGHT);
		frames(game, 12);
		assertEquals(8, game.playerCol);
	}

	@Test
	public void aHazardCostsOneLifeAndTheRetryKeepsTheSubLevel() {
		GameScreen game = level();
		game.subLevel = 2;
		game.resetLevelState();
		frames(game, 1);
		at(game, 4, 6);
		// Walking up from (4, 6) on the sub-level 2 board reaches a hazard within 30 frames.
		game.keyPressed(UP);
		frames(game, 30);
		assertEquals(2, game.lives);
		assertTrue((Boolean) Phone.field(game, "playerHurt"));
		// While the player is hurt, a hunter on the player's cell costs no second life.
		hunters(game)[0].gridX = game.playerRow;
		hunters(game)[0].gridY = game.playerCol;
		frames(game, 2);
		assertEquals(2, game.lives);
		game.keyPressed(FIRE);
		assertEquals(2, game.subLevel);
		assertEquals(2, game.lives);
		assertEquals(4, game.playerRow);
		assertFalse((Boolean) Phone.field(game, "playerHurt"));
	}

	@Test
	public void aCaptureCostsALifeAndTheLastOneEndsTheGame() {
		ScoreStore.storeScores(new String[] { "a", "b", "c", "d", "e", "" }, new int[] { 9000, 9000, 9000, 9000, 9000, 0 });
		GameScreen game = level();
		Phone.set(game, "collectedCount", 3);
		// Each capture costs one life, going 2, 1, 0. FIRE resumes after each one except the last.
		for (int life = 2; life >= 0; life--) {
			hunters(game)[0].gridX = game.playerRow;
			hunters(game)[0].gridY = game.playerCol;
			frames(game, 2);
			assertTrue(game.caught);
			assertEquals(life, game.lives);
			if (life > 0) {
				game.keyPressed(FIRE);
				assertFalse(game.caught);
			}
		}
		// Three items at 5 points each make 15.
		assertEquals(15, game.score);
		game.keyPressed(FIRE);
		assertEquals(1, game.lastGameOver);
		assertEquals(15, game.finalScore);
		assertEquals("wannacompete", midlet.menuScreen.screenState);
	}

	@Test
	public void fortyItemsOpenTheCageAndTheExitPaysItemsAndTimeBonus() {
		GameScreen game = level();
		// With 39 items the cage cell stays 1; with 40 items it becomes 0.
		Phone.set(game, "collectedCount", 39);
		at(game, 0, 1);
		frames(game, 1);
		assertEquals(1, game.board[0][0]);
		Phone.set(game, "collectedCount", 40);
		frames(game, 1);
		assertEquals(0, game.board[0][0]);
		Phone.set(game, "elapsedTicks", 30);
		game.keyPressed(LEFT);
		frames(game, 6);
		assertEquals(1, game.reachedExit);
		// 41 items times 5 is 205, and 70 ticks (100 minus the 30 set) times 20 is 1400, for 1605
		// in all.
		assertEquals(41 * 5 + 70 * 20, game.score);
		// Once the exit is reached, a hunter on the player's cell costs no life.
		hunters(game)[0].gridX = 0;
		hunters(game)[0].gridY = 0;
		frames(game, 2);
		assertEquals(3, game.lives);
		// The next sub-level closes the cage again and sets the item count back to 0.
		game.keyPressed(FIRE);
		assertEquals(2, game.subLevel);
		assertEquals(1, game.board[0][0]);
		assertEquals(0, Phone.field(game, "collectedCount"));
	}

	@Test
	public void fromAHundredTicksOnlyTheItemsCount() {
		GameScreen game = level();
		Phone.set(game, "collectedCount", 40);
		at(game, 0, 1);
		frames(game, 1);
		Phone.set(game, "elapsedTicks", 120);
		game.keyPressed(LEFT);
		frames(game, 6);
		// At 120 ticks there is no time bonus, so only 41 times 5, which is 205, counts.
		assertEquals(41 * 5, game.score);
	}

	@Test
	public void theThirdSubLevelBringsAThirdHunterThenUnlocksAndSavesLevelTwo() {
		ScoreStore.unlockedLevel = 1;
		GameScreen game = level();
		game.subLevel = 3;
		game.resetLevelState();
		frames(game, 1);
		assertEquals(3, Phone.field(game, "actorCount"));
		// Leaving sub-level 3 moves to level 2, puts the game back in state 0, and saves 2 as the
		// unlocked level.
		game.reachedExit = 1;
		game.keyPressed(FIRE);
		assertEquals(0, game.gameState);
		assertEquals(2, game.currentLevel);
		assertEquals(2, Phone.savedLevel());
	}

	@Test
	public void huntersChaseThePlayerOrWanderAndTurnAwayFromHazards() throws Exception {
		GameScreen game = level();
		at(game, 1, 4);
		// chooseDirection is private, so it is looked up by its exact parameter types; changing
		// its signature breaks this lookup.
		java.lang.reflect.Method choose = Enemy.class.getDeclaredMethod("chooseDirection", Graphics.class, int.class, int.class, int.class);
		choose.setAccessible(true);
		Enemy chaser = new Enemy(0, 0, 5, 2, 3, game);
		assertEquals(1, choose.invoke(chaser, graphics, 3, 5, 2));
		assertEquals(2, choose.invoke(chaser, graphics, 3, 0, 4));

		game.subLevel = 2;
		game.resetLevelState();
		frames(game, 1);
		// On the sub-level 2 board, this wanderer ends 12 steps at row 3, facing direction 3.
		Enemy wanderer = new Enemy(0, 0, 4, 6, 1, game);
		for (int i = 0; i < 12; i++) {
			wanderer.updateAndDraw(graphics, 1);
		}
		assertEquals(3, wanderer.gridX);
		assertEquals(3, wanderer.direction);
	}
}
