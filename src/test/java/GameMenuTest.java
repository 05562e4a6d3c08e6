/*
 * JUnit tests that drive the game MIDlet through the Phone helper, pressing keypad keys and
 * waiting until the expected screen or field value appears. The server is started once for the
 * class, and a new game is started before each test. The ScoreStore statics and the http.proxyPort
 * system property outlive a single test, so each test that depends on them sets them first. Any
 * test that changes the proxy port puts it back in a finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** The game's screens, reached with the phone's keys after Goto Game. */
public class GameMenuTest {
	/**
	 * These are the MIDP key codes of keypad 5, 2, 8, * and #; the main menu moves with 2 and 8
	 * and chooses with 5.
	 */
	static final int FIRE = 53, UP = 50, DOWN = 56, STAR = 42, POUND = 35;

	WRAPPER midlet;
	GameScreen game;

	@BeforeClass
	public static void server() throws Exception {
		Phone.startServer();
	}

	/**
	 * Each test starts a new game, so every test begins on the main menu with item 0 selected.
	 */
	@Before
	public void startGame() {
		midlet = Phone.startGame();
		game = midlet.gameScreen;
	}

	/**
	 * The count starts from the current selection, so it assumes item 0 is selected; the about
	 * test resets selectedIndex before calling this a second time.
	 */
	void chooseMenu(int item) {
		for (int i = 0; i < item; i++) {
			Phone.press(DOWN);
		}
		Phone.press(FIRE);
	}

	void awaitScreen(String state) {
		Phone.await("the " + state + " screen", () -> Phone.current() == midlet.menuScreen && state.equals(midlet.menuScreen.screenState));
	}

	@Test
	public void theMenuHasSixItemsMovedWithTwoAndEight() {
		// Six presses from item 0 wrap back to 0, and UP from 0 wraps to 5. The two DOWN presses
		// after that go 5 to 0 to 1, which is the top score item.
		for (int i = 0; i < 6; i++) {
			Phone.press(DOWN);
		}
		assertEquals(0, midlet.menuScreen.selectedIndex);
		Phone.press(UP);
		assertEquals(5, midlet.menuScreen.selectedIndex);
		Phone.press(DOWN, DOWN, FIRE);
		awaitScreen("topscore");
	}

	@Test
	public void startGameShowsTheIntroTheLevelListAndTheLevelText() {
		// With two levels unlocked, the level list moves between 2 and 1.
		ScoreStore.unlockedLevel = 2;
		Phone.press(FIRE);
		Phone.await("the game screen", () -> Phone.current() == game);
		assertEquals(0, Phone.field(game, "menuPage"));
		Phone.press(FIRE, DOWN);
		assertEquals(2, Phone.field(game, "selectedLevel"));
		Phone.press(DOWN);
		assertEquals(1, Phone.field(game, "selectedLevel"));
		Phone.press(UP);
		assertEquals(2, Phone.field(game, "selectedLevel"));
		// With only level 1 unlocked, DOWN leaves the selection on level 1.
		ScoreStore.unlockedLevel = 1;
		Phone.press(DOWN, DOWN);
		assertEquals(1, Phone.field(game, "selectedLevel"));
		Phone.press(FIRE);
		assertEquals(1, game.currentLevel);
		assertEquals(1, game.levelMenuStep);
		Phone.press(FIRE);
		assertEquals(1, game.gameState);
	}

	@Test
	public void pauseStopsPlayAndTheInGameMenuContinuesRestartsAndLeaves() {
		Phone.enterLevel(midlet, 1);
		// # pauses the game, so elapsedTicks stays the same for 1.5 seconds; the second # resumes
		// it.
		Phone.press(POUND);
		int ticks = (Integer) Phone.field(game, "elapsedTicks");
		Phone.pause(1500);
		assertEquals(ticks, Phone.field(game, "elapsedTicks"));
		Phone.press(POUND);
		Phone.await("the clock", () -> (Integer) Phone.field(game, "elapsedTicks") > ticks);

		// In the * menu, item 0 continues, item 1 restarts with score 0 and three lives, and item
		// 2 returns to the main menu.
		Phone.press(STAR);
		awaitScreen("submenu");
		Phone.press(FIRE);
		Phone.await("the level again", () -> Phone.current() == game);
		game.score = 300;
		Phone.press(STAR, DOWN, FIRE);
		Phone.await("a new game", () -> Phone.current() == game);
		assertEquals(0, game.score);
		assertEquals(0, game.gameState);
		assertEquals(3, game.lives);
		Phone.press(STAR, DOWN, DOWN, FIRE);
		awaitScreen("menu");
	}

	@Test
	public void gameOverAsksForANameAndRefusesAnEmptyOne() {
		// Empty names and zero scores let the finished score take the first place in the table.
		ScoreStore.storeScores(new String[] { "", "", "", "", "", "" }, new int[6]);
		Phone.enterLevel(midlet, 2);
		Phone.press(FIRE);
		Phone.await("the flight to end", () -> (Integer) Phone.field(game, "garudaY") > 220);
		Phone.press(FIRE);
		Phone.await("the name form", () -> Phone.current() instanceof TopScoreNameForm);
		assertTrue(game.finalScore > 0);
		TextField name = (TextField) Phone.field(Phone.current(), "nameField");
		// OK with an empty name shows an Alert and then the name form again.
		Phone.choose("OK");
		Phone.await("the refusal", () -> Phone.current() instanceof Alert);
		Phone.await("the name form", () -> Phone.current() instanceof TopScoreNameForm);
		name.setString("ann");
		Phone.choose("OK");
		awaitScreen("wannacompete");
		String[] names = new String[6];
		int[] scores = new int[6];
		ScoreStore.loadScores(names, scores);
		assertEquals("ann", names[0]);
		assertEquals(game.finalScore, scores[0]);
		Phone.press(POUND);
		awaitScreen("menu");
	}

	@Test
	public void topScoresAreKeptAcrossRestarts() {
		// The new 40 ties with b's 40 and does not pass it, so the sorted table is a 50, b 40, new
		// 40, c 30, d 20, e 10.
		ScoreStore.storeScores(new String[] { "a", "b", "c", "d", "e", "new" }, new int[] { 50, 40, 30, 20, 10, 40 });
		// The statics are cleared here, so the values asserted below can only come from the record
		// store.
		ScoreStore.names = new String[] { "", "", "", "", "", "" };
		ScoreStore.scores = new int[6];
		startGame();
		chooseMenu(1);
		awaitScreen("topscore");
		assertEquals("b", ScoreStore.names[1]);
		assertEquals("new", ScoreStore.names[2]);
		assertEquals(40, ScoreStore.scores[2]);
		assertEquals(10, ScoreStore.scores[5]);
	}

	@Test
	public void globalScorecardListsTheServersTopTenOrShowsTheError() throws Exception {
		// Two scores are submitted; the list must show S8 - 90 before S7 - 70.
		Phone.get("http://scores.example/Phone/submitscore.asp?subid=S7&gameID=101&score=70");
		Phone.get("http://scores.example/Phone/submitscore.asp?subid=S8&gameID=101&score=90");
		chooseMenu(2);
		awaitScreen("HOF");
		Phone.press(STAR);
		Phone.await("the list, best first", () -> Phone.current() instanceof GlobalScoreForm
				&& Phone.text((GlobalScoreForm) Phone.current()).matches("(?s)Top 10 scores.*\\. S8 - 90.*\\. S7 - 70.*"));

		// Port 1 makes the next fetch fail; the finally block restores Phone.port for the tests
		// that follow.
		System.setProperty("http.proxyPort", "1");
		try {
			Phone.choose("Back");
			awaitScreen("menu");
			// The state is set directly to reopen the HOF screen without going through the menu.
			midlet.menuScreen.screenState = "HOF";
			Phone.press(STAR);
			// The alert lasts a second, and the emulator may put the form over it at once when the
			// connection fails at once; the form then tells to go back.
			Phone.await("the error", () -> Phone.current() instanceof GlobalScoreForm
					&& Phone.text((GlobalScoreForm) Phone.current()).startsWith("Press \"Back\""));
			Phone.choose("Back");
			awaitScreen("menu");
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(Phone.port));
		}
	}

	@Test
	public void cancelWhileTheScoresAreFetchedKeepsTheMenu() throws Exception {
		// This socket accepts the connection but sends nothing, so the fetch stays open while
		// Cancel is chosen.
		try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			chooseMenu(2);
			awaitScreen("HOF");
			Phone.press(STAR);
			java.net.Socket held = silent.accept();
			Phone.choose("Cancel");
			awaitScreen("menu");
			// A valid name~~score answer arrives after the cancel; 1.5 seconds later the menu must
			// still be current.
			held.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\nAnn~~50".getBytes());
			held.close();
			Phone.pause(1500);
			assertTrue(Phone.current() == midlet.menuScreen);
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(Phone.port));
		}
	}

	@Test
	public void submitSendsTheSubscriberGameAndFinalScore() throws Exception {
		// * on the wannacompete screen submits the subscriber and the final score; the server's
		// list must then contain S42~~4321.
		midlet.subscriberId = "S42";
		game.score = 1;
		game.finalScore = 4321;
		midlet.menuScreen.screenState = "wannacompete";
		Phone.press(STAR);
		awaitScreen("menu");
		assertTrue(Phone.get("http://scores.example/Phone/topscores.asp?gameID=101").contains("S42~~4321"));
	}

	@Test
	public void aboutScrollsAndMobileSpaceHandsThePortalToThePhone() {
		Vector requests = new Vector();
		// Records the text of each emulator message, so that the portal request can be found in
		// it.
		Message.addListener((level, title, text, error) -> requests.add(text));
		midlet.securityToken = "t0k";
		chooseMenu(3);
		awaitScreen("about");
		// While DOWN is held, the offset falls below -20. After release, two reads 300 ms apart
		// must be equal, which shows the scroll has stopped.
		Phone.display().keyPressed(DOWN);
		Phone.await("the credits to scroll", () -> (Integer) Phone.field(midlet.menuScreen, "scrollOffset") < -20);
		Phone.display().keyReleased(DOWN);
		Phone.pause(300);
		int offset = (Integer) Phone.field(midlet.menuScreen, "scrollOffset");
		Phone.pause(300);
		assertEquals(offset, Phone.field(midlet.menuScreen, "scrollOffset"));
		Phone.press(POUND);
		awaitScreen("menu");
		// The selection was left on About, so it is reset before counting four items down.
		midlet.menuScreen.selectedIndex = 0;
		chooseMenu(4);
		Phone.await("the request", () -> requests.toString()
				.contains("http://portal.example/phone/index.asp?sub_id=" + midlet.subscriberId + "&hash=t0k"));
	}

	@Test
	public void exitSavesProgressShowsThePortalAgainAndItsExitEnds() {
		// Level 2 is reached while only level 1 is saved; choosing Exit must save 2 and then show
		// the portal, whose first line sets its title to "Portal".
		ScoreStore.unlockedLevel = 1;
		game.currentLevel = 2;
		chooseMenu(5);
		Phone.await("the portal", () -> Phone.current() instanceof BrowserLink && "Portal".equals(Phone.current().getTitle()));
		assertEquals(2, Phone.savedLevel());
		Phone.choose("Exit");
		Phone.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
