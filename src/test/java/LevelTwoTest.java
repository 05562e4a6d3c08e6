import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The garuda flight: its play through the keys, then its rules frame by frame. */
public class LevelTwoTest {
	/**
	 * Key code sent to the game's key handlers, the same value as Phone.Canvas5.
	 */
	static final int FIRE = 53;

	static WRAPPER midlet;

	@BeforeClass
	public static void startGame() throws Exception {
		Phone.startServer();
		midlet = Phone.startGame();
		// Handed to LevelOneTest before any of its helpers run, so they work on this class's game.
		LevelOneTest.midlet = midlet;
		LevelOneTest.graphics = Phone.graphics();
	}

	static GameScreen flight() {
		GameScreen game = LevelOneTest.level();
		game.currentLevel = 2;
		LevelOneTest.frames(game, 1);
		return game;
	}

	static int garudaY(GameScreen game) {
		return (Integer) Phone.field(game, "garudaY");
	}

	@Test
	public void aFlightWithFifteenHundredPointsUnlocksTheQuizThroughTheKeys() {
		GameScreen game = Phone.enterLevel(Phone.startGame(), 2);
		Phone.display().keyPressed(FIRE);
		// FIRE is held until the garuda is above y 40, then released, and points are set to 1500
		// before the flight ends below y 220.
		Phone.await("the climb", () -> garudaY(game) < 40);
		Phone.display().keyReleased(FIRE);
		Phone.set(game, "points", 1500);
		Phone.await("the flight to end", () -> garudaY(game) > 220);
		assertTrue(game.timeBonus > 0);
		Phone.press(FIRE);
		assertEquals(0, game.gameState);
		assertEquals(3, game.currentLevel);
		// savedLevel resets unlockedLevel to 1 before reading, so this 3 comes from the record
		// store and not from the static field.
		assertEquals(3, Phone.savedLevel());
	}

	@Test
	public void fireStartsTheFlightAndClimbsAndReleasingItFalls() {
		GameScreen game = flight();
		int start = garudaY(game);
		// With no key held, three frames leave the garuda where it is; after FIRE, five frames
		// lift it 15 and move scrollX to -10; two frames after release leave it 3 above the start,
		// 12 lower than at release.
		LevelOneTest.frames(game, 3);
		assertEquals(start, garudaY(game));
		game.keyPressed(FIRE);
		LevelOneTest.frames(game, 5);
		assertEquals(start - 15, garudaY(game));
		assertEquals(-10, Phone.field(game, "scrollX"));
		game.keyReleased(FIRE);
		LevelOneTest.frames(game, 2);
		assertEquals(start - 3, garudaY(game));
	}

	@Test
	public void eachFruitScoresOnceAndPastFifteenHundredAlsoEarnsBonus() {
		GameScreen game = flight();
		SpriteObject[] fruits = (SpriteObject[]) Phone.field(game, "fruits");
		// A fruit placed at (41, 89) is taken within three frames for 100 points, with no bonus
		// below 1500.
		fruits[0].xPos = 41;
		fruits[0].yPos = 89;
		LevelOneTest.frames(game, 3);
		assertEquals(100, Phone.field(game, "points"));
		assertEquals(0, Phone.field(game, "bonusPoints"));
		Phone.set(game, "points", 1500);
		fruits[1].xPos = 41;
		fruits[1].yPos = 89;
		LevelOneTest.frames(game, 1);
		assertEquals(1600, Phone.field(game, "points"));
		// At 1500 points the next fruit adds 100 both to points and to bonusPoints.
		assertEquals(100, Phone.field(game, "bonusPoints"));
	}

	@Test
	public void aMonsterOrTheGroundEndsTheFlight() {
		GameScreen game = flight();
		Floater[] monsters = (Floater[]) Phone.field(game, "monsters");
		monsters[0].posX = 36;
		monsters[0].posY = 84;
		LevelOneTest.frames(game, 1);
		assertEquals(1, game.garudaDescending);

		game = flight();
		game.keyPressed(FIRE);
		game.keyReleased(FIRE);
		// At most 12 single frames after a tap of FIRE, until the descent starts.
		for (int i = 0; i < 12 && game.garudaDescending == 0; i++) {
			LevelOneTest.frames(game, 1);
		}
		assertEquals(1, game.garudaDescending);
		assertTrue(garudaY(game) >= 139);
		LevelOneTest.frames(game, 1);
		// One frame after the landing, the time bonus equals the distance scrolled.
		assertEquals(-(Integer) Phone.field(game, "scrollX"), game.timeBonus);
	}

	/** The run ends with finalScore, which must beat a stored top score to ask for a name. */
	@Test
	public void belowFifteenHundredTheFlightEndsTheGame() {
		// Sorted and saved, this table lists 1660 as its fifth score.
		ScoreStore.storeScores(new String[] { "a", "b", "c", "d", "e", "" }, new int[] { 9000, 9000, 9000, 9000, 1660, 0 });
		midlet.nameForm = null;
		// Score 1600 ends at 1600 + 60 = 1660, which only ties the fifth score and asks for no
		// name; 1601 ends at 1661, which beats it.
		for (int score = 1600; score <= 1601; score++) {
			GameScreen game = flight();
			Phone.set(game, "points", 1400);
			game.garudaDescending = 1;
			Phone.set(game, "garudaY", 221);
			game.timeBonus = 60;
			game.score = score;
			game.keyPressed(FIRE);
			assertEquals(1, game.lastGameOver);
			assertEquals(score + 60, game.finalScore);
			assertEquals(score == 1601, midlet.nameForm != null);
		}
		assertEquals("wannacompete", midlet.menuScreen.screenState);
	}
}
