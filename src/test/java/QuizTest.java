import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** The quiz: a game through the keys, then its rules frame by frame. */
public class QuizTest {
	static final int FIRE = 53, UP = 50, DOWN = 56, RIGHT = 54;

	@BeforeClass
	public static void startGame() throws Exception {
		LevelTwoTest.startGame();
		ScoreStore.storeScores(new String[] { "a", "b", "c", "d", "e", "" }, new int[] { 9000, 9000, 9000, 9000, 9000, 0 });
	}

	static int field(GameScreen game, String name) {
		return (Integer) Phone.field(game, name);
	}

	static int answer(GameScreen game) {
		String[][] questions = (String[][]) Phone.field(game, "questions");
		return Integer.parseInt(questions[field(game, "questionIndex")][5]);
	}

	static void fire(GameScreen game) {
		game.keyPressed(FIRE);
		LevelOneTest.frames(game, 12);
	}

	/** The quiz on a screen of its own, at its first question. */
	static GameScreen quiz() {
		GameScreen game = LevelOneTest.level();
		game.currentLevel = 3;
		fire(game);
		fire(game);
		assertEquals(1, field(game, "quizMode"));
		return game;
	}

	static void select(GameScreen game, int option) {
		while (field(game, "selectedOption") != option) {
			game.keyPressed(DOWN);
		}
	}

	@Test
	public void aRightAnswerThenWithdrawingThroughTheKeys() {
		GameScreen game = Phone.enterLevel(Phone.startGame(), 3);
		for (int step = 0; step < 2; step++) {
			Phone.press(FIRE);
			Phone.await("the wipe", () -> field(game, "transitioning") == 0);
		}
		Phone.await("a question", () -> field(game, "questionAsked") == 1);
		while (field(game, "selectedOption") != answer(game)) {
			Phone.press(DOWN);
		}
		Phone.press(FIRE);
		Phone.await("the prize", () -> field(game, "quizMode") == 2 && field(game, "transitioning") == 0);
		assertEquals(10000, field(game, "prizeMoney"));
		Phone.press(FIRE);
		Phone.await("the next question", () -> field(game, "quizMode") == 1 && field(game, "questionAsked") == 1);
		Phone.press(UP, FIRE);
		Phone.await("the result", () -> field(game, "quizMode") == 2 && field(game, "transitioning") == 0);
		Phone.press(FIRE);
		assertEquals(1, game.lastGameOver);
		assertEquals(10000, game.finalScore);
		Phone.await("the name form", () -> Phone.current() instanceof TopScoreNameForm);
	}

	@Test
	public void eightRandomQuestionsClimbThePrizeLadderToTheWinText() {
		GameScreen game = quiz();
		Set<Integer> asked = new HashSet<>();
		int prize = 10000;
		for (int question = 0; question < 8; question++) {
			asked.add(field(game, "questionIndex"));
			select(game, answer(game));
			fire(game);
			assertEquals(2, field(game, "quizMode"));
			assertEquals(prize, field(game, "prizeMoney"));
			prize *= 3;
			fire(game);
		}
		assertEquals(8, asked.size());
		assertEquals(3, field(game, "quizMode"));
		game.score = 5;
		fire(game);
		assertEquals(1, game.lastGameOver);
		assertEquals(21870005, game.finalScore);
	}

	@Test
	public void aWrongAnswerShowsTheRightOneThenEndsTheGameKeepingThePrize() {
		GameScreen game = quiz();
		select(game, answer(game));
		fire(game);
		fire(game);
		select(game, answer(game) % 4 + 1);
		game.keyPressed(FIRE);
		LevelOneTest.frames(game, 12);
		assertEquals(1, field(game, "quizMode"));
		assertEquals(2, field(game, "answerResult"));
		for (int option = answer(game) % 4 + 1; option < 5; option++) {
			game.keyPressed(DOWN);
		}
		LevelOneTest.frames(game, 20);
		assertEquals(2, field(game, "quizMode"));
		assertEquals(10000, field(game, "prizeMoney"));
		fire(game);
		assertEquals(1, game.lastGameOver);
		assertEquals(10000, game.finalScore);
	}

	@Test
	public void theClockRunsOutAsALossThatPaysNothing() {
		GameScreen game = quiz();
		int left = field(game, "quizTimeLeft");
		LevelOneTest.frames(game, 15);
		assertEquals(left - 1, field(game, "quizTimeLeft"));
		LevelOneTest.frames(game, 15 * 25);
		assertEquals(2, field(game, "quizMode"));
		assertTrue(field(game, "quizTimeLeft") < 1);
		fire(game);
		assertEquals(1, game.lastGameOver);
		assertEquals(0, game.finalScore);
	}

	@Test
	public void fiftyFiftyHidesTwoWrongOptionsOnlyOnce() {
		GameScreen game = quiz();
		game.keyPressed(UP);
		game.keyPressed(UP);
		game.keyPressed(FIRE);
		LevelOneTest.frames(game, 2);
		assertEquals(1, field(game, "lifelineState"));
		int right = answer(game) - 1;
		int hiddenA = field(game, "hideOptionA"), hiddenB = field(game, "hideOptionB");
		assertNotEquals(right, hiddenA);
		assertNotEquals(right, hiddenB);
		assertNotEquals(hiddenA, hiddenB);
		game.keyPressed(FIRE);
		LevelOneTest.frames(game, 2);
		assertEquals(1, field(game, "fiftyUsed"));
		assertEquals(0, field(game, "answerSubmitted"));
		assertEquals(1, field(game, "quizMode"));
	}

	@Test
	public void phoneAFriendStopsTheClockUntilTheFriendHasAnswered() {
		GameScreen game = quiz();
		game.keyPressed(UP);
		game.keyPressed(UP);
		game.keyPressed(RIGHT);
		game.keyPressed(FIRE);
		LevelOneTest.frames(game, 1);
		assertEquals(2, field(game, "lifelineState"));
		int left = field(game, "quizTimeLeft");
		int frames = 0;
		while (field(game, "lifelineState") == 2) {
			LevelOneTest.frames(game, 1);
			frames++;
		}
		assertTrue(frames > 200);
		assertEquals(left, field(game, "quizTimeLeft"));
		assertEquals(1, field(game, "phoneUsed"));
	}

	@Test
	public void theAudienceGivesTheRightAnswerTheBiggestShare() {
		GameScreen game = quiz();
		game.keyPressed(UP);
		game.keyPressed(UP);
		game.keyPressed(RIGHT);
		game.keyPressed(RIGHT);
		game.keyPressed(FIRE);
		LevelOneTest.frames(game, 100);
		assertEquals(2, field(game, "quizMode"));
		int[] bars = { field(game, "pollA"), field(game, "pollB"), field(game, "pollC"), field(game, "pollD") };
		int right = bars[answer(game) - 1];
		assertEquals(100, bars[0] + bars[1] + bars[2] + bars[3]);
		assertTrue(right >= 51);
		fire(game);
		assertEquals(1, field(game, "quizMode"));
		assertEquals(0, field(game, "lifelineState"));
	}

	@Test
	public void withdrawingBeforeAnyRightAnswerStillPaysTenThousand() {
		GameScreen game = quiz();
		game.keyPressed(UP);
		fire(game);
		assertEquals(2, field(game, "quizMode"));
		fire(game);
		assertEquals(1, game.lastGameOver);
		assertEquals(10000, game.finalScore);
	}
}
