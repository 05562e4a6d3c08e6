/*
 * Draws the front end as one canvas, with the screenState string choosing what paint draws: a
 * timed loading sequence, an intro picture, the main menu, a submenu (Continue, New Game, Menu,
 * Exit), a score table, a score-submission prompt, and scrolling about and global-score pages.
 * paint counts frames and drives all animation, so splash timing, button slides and scrolling move
 * on only as often as the canvas is repainted. keyPressed moves the selection or records a
 * pendingAction code, and paint then plays the button slide and carries out that action once
 * selectionStep reaches 2. run loads most images on a thread started from the first loading frame.
 * The midlet's game screen and forms share these state fields and set screenState and
 * selectedIndex directly.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends Canvas implements Runnable {

	private MyFriendGanesha midlet;
	private int screenW;
	private int screenH;

	/**
	 * Selects the branch taken by paint and keyPressed. It is package-visible so TopScoreNameForm
	 * can switch it, and it is compared with equals, so each spelling must match exactly.
	 */
	String screenState = "loading";
	/**
	 * Index into menuItems or submenuItems, depending on the state; it wraps in keyPressed and
	 * goes back to 0 when the submenu returns to the menu.
	 */
	int selectedIndex = 0;
	/**
	 * Counts paints in the loading state: 0 starts the loader thread, 50 starts the transition,
	 * values above 55 show the progress bar, and 100 switches to intro.
	 */
	private int count = 0;
	/**
	 * Vertical shift in pixels for the about and HOF text; it stays at 0 or below and changes in
	 * steps of 5.
	 */
	private int scrollOffset;
	private int scrollDirection = 0; // 0 - no scrol 1- upward 2- downward

	/**
	 * Incremented on every paint in any state; the button slide advances on every third frame and
	 * the scroll arrows are hidden on every eighth.
	 */
	private int frameCounter = 0;
	Image arrowUpImg;
	Image arrowDownImg;
	private Image introImage;

	private Image menuBackground;
	private Image submenuBackground;

	Image levelImage1;
	Image levelImage2;
	private Image typoImage;

	private Image buttonSelectLeft;
	private Image buttonSelectMiddle;
	Image buttonNormal;

	private Image publisherLogo;
	private Image developerLogo;

	/**
	 * Left edge of the white cover over the publisher logo; it grows by 3 per loading frame, so
	 * the logo is uncovered from left to right.
	 */
	private int logoOffsetX = 20;
	/**
	 * Slide stage 0 to 2 of the selected button: 0 draws the normal button at x 36, 1 the middle
	 * image at x 4, 2 the left image at x -23.
	 */
	private int selectionStep = 0;
	/**
	 * Action waiting for the slide to finish: 0 means none, 1 and 3 to 6 belong to the menu, 7 to
	 * 10 to the submenu.
	 */
	private int pendingAction = 0;
	/**
	 * Transition phase: 0 while the squares grow, 1 while they shrink, 2 when finished.
	 */
	private int fadePhase = 0;
	/**
	 * Corner offset and size of each square in the transition grid; all start at 0.
	 */
	private int squareX;
	private int squareY;
	private int squareSize;
	private int squareSizeHalf;
	/**
	 * paint rewrites the first entry in place, so a changed label stays until paint changes it
	 * again.
	 */
	private String[] menuItems = { "Start Game", "Top Score", "Global Scorecard", "About", "Mobile Space", "Exit" };
	private String[] submenuItems = { "Continue", "New Game", "Menu", "Exit" };
	/**
	 * Each string is one line of the about page, 15 pixels apart; empty strings give blank lines.
	 */
	private String[] aboutLines = { "My Friend Ganesha", "© 2007 SAMPLE", "STUDIO GAMES", "All Rights", "Reserved.", "",
			"SAMPLE STUDIO", "GAMES Presents", "My Friend Ganesha", "", "Development Team", "Code Developer :",
			"Alex Morgan", "", "Graphics :", "Sam Taylor", "", "Product Manager :", "Chris Jordan", "",
			"Test Manager :", "Pat Lee", "", "In case of", "technical problems,", "please contact", "Devhouse at",
			"support", "@devhouse.example" };
	private String[] hofLines = { "Retrieval of", "Global Scorecard", "will depend on ", "carrier networks", "and handset",
			"compatibility ." };
	private String[] competeLines = { "Submit your score to", "compete with gamers", "all round the globe.",
			"( This feature will", "depend on carrier ", "networks and handset", "compatibility . )" };

	MainCanvas(MyFriendGanesha midlet) {
		this.midlet = midlet;

		// Layout uses this fixed 176 by 204 size instead of the size the canvas reports, and every
		// coordinate below assumes it.
		screenW = 176;
		screenH = 204;

		// The two logos load here so they exist for the first loading frame; on failure the
		// message is printed and the field stays null.
		try {
			publisherLogo = Image.createImage("/koffebreaklogo.png");
			developerLogo = Image.createImage("/mobitraillogo.png");
		} catch (Exception exception) {
			System.out.println("Image Not Found" + exception);
		}
	}

	/**
	 * Runs on the thread started by the first loading frame. An exception stops at the failing
	 * image, leaving it and all later images null. It also fills the game screen's lock and life
	 * images, and the menus draw the life image as their selection marker.
	 */
	public final void run() {
		try {
			arrowUpImg = Image.createImage("/arrup.png");
			arrowDownImg = Image.createImage("/arrdown.png");
			introImage = Image.createImage("/intro/intro.png");
			menuBackground = Image.createImage("/intro/menu_1.png");
			submenuBackground = Image.createImage("/intro/menu_2.png");
			levelImage1 = Image.createImage("/intro/level_1.png");
			levelImage2 = Image.createImage("/intro/level_2.png");
			buttonSelectLeft = Image.createImage("/intro/button1.png");
			buttonSelectMiddle = Image.createImage("/intro/button2.png");
			buttonNormal = Image.createImage("/intro/button3.png");
			typoImage = Image.createImage("/intro/typo.png");
			midlet.gameScreen.lockImg = Image.createImage("/lock.png");
			midlet.gameScreen.lifeImg = Image.createImage("/life.png");
			System.out.println("images loaded");
		} catch (Exception exception) {
			System.out.println("Exception caught " + exception);
		}
	}

	/**
	 * Grows a 10 by 10 grid of black squares spaced 22 pixels apart, then shrinks them, one step
	 * per call. The size goes 0, 6, 12, 18, 24, 30; at 30 fadePhase becomes 1, and the size falls
	 * back by 6 to 0, where fadePhase becomes 2. Moving the corner by 3 for each 6 of size keeps
	 * every square centred, and at size 30 the squares overlap, so the whole screen is black at
	 * the peak.
	 */
	private void drawTransition(Graphics graphics) {
		if (squareSize < 26 && fadePhase == 0) {
			squareX -= 3;
			squareY -= 3;
			squareSize += 6;
			squareSizeHalf += 6;
			if (squareSize >= 26)
				fadePhase = 1;
		} else if (squareSize > 0 && fadePhase == 1) {
			squareX += 3;
			squareY += 3;
			squareSize -= 6;
			squareSizeHalf -= 6;
			if (squareSize <= 0)
				fadePhase = 2;
		}
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				graphics.setColor(0, 0, 0);
				graphics.fillRect(squareX + i * 22, squareY + j * 22, squareSize, squareSizeHalf);
			}
		}
	}

	public final void paint(Graphics graphics) {

		frameCounter++;

		if (screenState.equals("loading")) {
			// The first loading frame starts run on a new thread to load the remaining images.
			if (count == 0)
				(new Thread(this)).start();
			// Frames 0 to 49 show the publisher logo centred on white (anchor 3 is
			// HCENTER|VCENTER), and the white rectangle from logoOffsetX to the right hides the
			// part not yet revealed.
			if (count < 50 && fadePhase == 0) {
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, screenW, screenH);
				logoOffsetX += 3;
				graphics.drawImage(publisherLogo, screenW / 2, screenH / 2, 3);
				graphics.setClip(logoOffsetX, 50, screenW - 20, screenH / 2);
				graphics.setColor(255, 255, 255);
				graphics.fillRect(logoOffsetX, 50, screenW - 20, screenH / 2);
			} else if (fadePhase == 1) {
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, screenW, screenH);
				graphics.setColor(255, 255, 255);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				graphics.drawString("Developed By", screenW / 2, 40, 17);
				graphics.drawImage(developerLogo, screenW / 2, screenH / 2, 3);
			}
			// From frame 50 the transition is drawn over this frame until fadePhase reaches 2.
			if (count >= 50 && (fadePhase == 1 || fadePhase == 0)) {
				graphics.setClip(0, 0, screenW, screenH);
				drawTransition(graphics);
			}
			// From frame 56 the blue bar is count pixels wide inside the 100-pixel white track at
			// x 39; at frame 80, for example, it is 80 pixels wide.
			if (count > 55) {
				graphics.setClip(0, 0, screenW, screenH);
				graphics.setColor(255, 255, 255);
				graphics.fillRect(39, 192, 100, 3);
				graphics.setColor(0, 0, 255);
				graphics.fillRect(39, 192, count, 3);
			}
			// count advances only in this state, so the loading sequence lasts 100 paints.
			count++;
			if (count >= 100)
				screenState = "intro";
		}
		else if (screenState.equals("intro")) {

			// The logos are not drawn again after loading, so they are released here.
			publisherLogo = null;
			developerLogo = null;

			// This runs on every intro paint, so start is called again on each frame while the
			// intro shows.
			if (midlet.gameScreen.musicEnabled) {
				try {
					midlet.introPlayer.start();
				} catch (Exception e) {
					System.out.println("exception caught");
				}
			}

			graphics.drawImage(introImage, 0, 0, 20);
		} else if (screenState.equals("submenu")) {
			int xHelp = 0;
			int yHelp = 0;

			graphics.setColor(255, 28, 99);
			graphics.fillRect(0, 0, screenW, screenH);

			graphics.drawImage(submenuBackground, 0, 20, 20);
			int i = 0;
			// Every unselected entry draws the normal button. While an action is pending, the
			// selected entry raises selectionStep on every third frame and its button slides left
			// as the step rises.
			for (i = 0; i < submenuItems.length; i++)
				if (i != selectedIndex)
					graphics.drawImage(buttonNormal, 36, 50 + i * 25 - 1, 20);
				else if (i == selectedIndex) {
					if (frameCounter % 3 == 0 && selectionStep < 2 && pendingAction != 0)
						selectionStep++;
					if (selectionStep < 1)
						graphics.drawImage(buttonNormal, 36, 50 + i * 25 - 1, 20);
					else if (selectionStep < 2)
						graphics.drawImage(buttonSelectMiddle, 4, 50 + i * 25 - 1, 20);
					else if (selectionStep < 3)
						graphics.drawImage(buttonSelectLeft, -23, 50 + i * 25 - 1, 20);
					graphics.drawImage(midlet.gameScreen.lifeImg, screenW - 25, 50 + i * 25 + 3, 20);
				}

			// The selected label is hidden once an action is pending, which leaves only the
			// sliding button visible.
			for (i = 0; i < submenuItems.length; i++) {
				graphics.setClip(50, 34, 30 + selectionStep * 40, 15);
				if (i == selectedIndex && selectionStep <= 1 && pendingAction == 0)
					TextRenderer.drawString(graphics, submenuItems[i], screenW / 2 + 20, 50 + i * 25 + 8, 20, 0, TextRenderer.menuFont);
				else if (i != selectedIndex)
					TextRenderer.drawString(graphics, submenuItems[i], screenW / 2 + 20, 50 + i * 25 + 8, 20, 0, TextRenderer.menuFont);
			}
			// Each action runs only after the slide reaches step 2. Both counters are cleared
			// first, so the next selection starts from a still button.
			if (pendingAction == 7 && selectionStep >= 2) {
				pendingAction = 0;
				selectionStep = 0;
				midlet.display.setCurrent(midlet.gameScreen);
			} else if (pendingAction == 8 && selectionStep >= 2) {
				pendingAction = 0;
				selectionStep = 0;
				midlet.display.setCurrent(midlet.gameScreen);
			} else if (pendingAction == 9 && selectionStep >= 2) {
				pendingAction = 0;
				selectionStep = 0;
				// The menu opens with its first entry selected.
				selectedIndex = 0;
				screenState = "menu";
			} else if (pendingAction == 10 && selectionStep >= 2) {
				pendingAction = 0;
				selectionStep = 0;
				destroy();
			}

			// The label loop left a narrow clip set, so the full clip is restored before the
			// background images are drawn.
			graphics.setClip(0, 0, screenW, screenH);
			graphics.drawImage(menuBackground, 0, 94, 20);
			graphics.drawImage(typoImage, 48, 178, 20);
		} else if (screenState.equals("menu")) {

			// The intro picture is released once the menu shows, and the intro music is stopped on
			// every menu paint.
			introImage = null;

			try {
				midlet.introPlayer.stop();
			} catch (Exception e) {
				System.out.println("Exception in Playing Intro Sound " + e);
			}

			int j = 0;
			graphics.setColor(255, 28, 99);
			graphics.fillRect(0, 0, screenW, screenH);

			graphics.drawImage(submenuBackground, 0, 0, 20);
			// After a saved game the first entry reads Continue if that game is still running and
			// Play Again if it ended.
			if (midlet.gameScreen.hasSavedGame == 1 && midlet.gameScreen.lastGameOver == 0)
				menuItems[0] = "Continue";
			else if (midlet.gameScreen.hasSavedGame == 1 && midlet.gameScreen.lastGameOver == 1)
				menuItems[0] = "Play Again";
			for (j = 0; j < menuItems.length; j++)
				if (j != selectedIndex)
					graphics.drawImage(buttonNormal, 36, 20 + j * 25 - 1, 20);
				else if (j == selectedIndex) {
					// Same slide as in the submenu, with rows starting at y 20 instead of 50.
					if (frameCounter % 3 == 0 && selectionStep < 2 && pendingAction != 0)
						selectionStep++;
					if (selectionStep < 1)
						graphics.drawImage(buttonNormal, 36, 20 + j * 25 - 1, 20);
					else if (selectionStep < 2)
						graphics.drawImage(buttonSelectMiddle, 4, 20 + j * 25 - 1, 20);
					else if (selectionStep < 3)
						graphics.drawImage(buttonSelectLeft, -23, 20 + j * 25 - 1, 20);
					graphics.drawImage(midlet.gameScreen.lifeImg, screenW - 25, 20 + j * 25 + 3, 20);
				}

			for (j = 0; j < menuItems.length; j++) {
				graphics.setClip(50, 34, 30 + selectionStep * 40, 15);
				if (j == selectedIndex && selectionStep <= 1 && pendingAction == 0)
					TextRenderer.drawString(graphics, menuItems[j], screenW / 2 + 20, 20 + j * 25 + 8, 20, 0, TextRenderer.menuFont);
				else if (j != selectedIndex)
					TextRenderer.drawString(graphics, menuItems[j], screenW / 2 + 20, 20 + j * 25 + 8, 20, 0, TextRenderer.menuFont);
			}

			// The codes stand for Start, Top Score, Global Scorecard, About and Exit. Mobile Space
			// sets no code, so that entry has no slide.
			if (pendingAction == 1 && selectionStep >= 2) {
				pendingAction = 0;
				selectionStep = 0;
				midlet.display.setCurrent(midlet.gameScreen);
			} else if (pendingAction == 3 && selectionStep >= 2) {
				pendingAction = 0;
				selectionStep = 0;
				screenState = "topscore";
			} else if (pendingAction == 4 && selectionStep >= 2) {
				pendingAction = 0;
				selectionStep = 0;
				screenState = "HOF";
			} else if (pendingAction == 5 && selectionStep >= 2) {
				pendingAction = 0;
				selectionStep = 0;
				screenState = "about";
			} else if (pendingAction == 6 && selectionStep >= 2) {
				pendingAction = 0;
				selectionStep = 0;
				destroy();
			}
			graphics.setClip(0, 0, screenW, screenH);
			graphics.drawImage(menuBackground, 0, 94, 20);
			graphics.drawImage(typoImage, 48, 178, 20);

		} else if (screenState.equals("topscore")) {

			graphics.setColor(231, 77, 255);
			graphics.fillRect(0, 0, screenW, screenH);
			graphics.setColor(0, 0, 0);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			BitmapTextRenderer.drawText(graphics, "Top Score", screenW / 2, 5, 20);

			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

			// The table is sorted on every paint before it is drawn. The loop shows every entry
			// except the last, in rows 20 pixels apart starting at y 24.
			ScoreStore.sortScores(ScoreStore.names, ScoreStore.scores);
			for (int k = 0; k < ScoreStore.scores.length - 1; k++) {
				TextRenderer.drawString(graphics, "" + ScoreStore.names[k], 50, k * 20 + 22 + 2, 20, 0, TextRenderer.bodyFont);
				TextRenderer.drawString(graphics, "" + ScoreStore.scores[k], 120, k * 20 + 22 + 2, 20, 0, TextRenderer.bodyFont);
			}
			TextRenderer.drawString(graphics, "Back", screenW - 20, screenH - 10, 20, 0, TextRenderer.softKeyFont);

			graphics.setClip(0, 0, screenW, screenH);
			graphics.setColor(0, 0, 0);
			// The grid has one horizontal line per score entry from y 17, and three vertical lines
			// at x 5, 88 and 171, in steps of screenW / 2 - 5 = 83.
			for (int row = 0; row < ScoreStore.scores.length; row++)
				graphics.drawLine(5, 17 + row * 20, screenW - 5, 17 + row * 20);

			for (int col = 0; col < 3; col++)
				graphics.drawLine(5 + col * (screenW / 2 - 5), 17, 5 + col * (screenW / 2 - 5), 17
						+ (ScoreStore.scores.length - 1) * 20);

			graphics.drawImage(levelImage2, 0, 119, 20);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		} else if (screenState.equals("wannacompete")) {
			graphics.setColor(255, 28, 99);
			graphics.fillRect(0, 0, screenW, screenH);
			for (int line = 0; line < competeLines.length; line++)
				TextRenderer.drawString(graphics, competeLines[line], screenW / 2, 40 + line * 15, 20, 0, TextRenderer.bodyFont);

			graphics.setClip(0, 0, screenW, screenH);
			graphics.setColor(0, 0, 0);
			graphics.drawString("Yes(*)", 1, screenH - 19, 20);
			graphics.drawString("No(#)", screenW - 1, screenH - 19, 24);
		} else if (screenState.equals("about")) {

			graphics.setColor(231, 77, 255);
			graphics.fillRect(0, 0, screenW, screenH);
			graphics.drawImage(levelImage1, 50, 0, 20);
			graphics.drawImage(levelImage2, 0, 67, 20);
			BitmapTextRenderer.drawText(graphics, "About", screenW / 2 + 25, 90, 20);

			graphics.setClip(0, 0, screenW, screenH);

			// Only lines whose y lies from 110 to 183 are drawn, so the text scrolls inside that
			// band above the soft-key row.
			for (int line = 0; line < aboutLines.length; line++)
				if (110 + line * 15 + scrollOffset < screenH - 20 && 110 + line * 15 + scrollOffset > 109)
					TextRenderer.drawString(graphics, aboutLines[line], screenW / 2 + 30 - 2, 110 + line * 15 + scrollOffset, 20, 0, TextRenderer.bodyFont);

			TextRenderer.drawString(graphics, "Back", screenW - 20, screenH - 10, 20, 0, TextRenderer.softKeyFont);
			graphics.setClip(0, 0, screenW, screenH);
			// Scrolling applies only when the text ends below screenH - 20 = 184; for the 29 about
			// lines that end is 110 + 29 × 15 = 545. While a key is held, each paint moves the
			// text 5 pixels: up until the offset is back at 0, down until the last line ends at or
			// above 184.
			if (110 + aboutLines.length * 15 > screenH - 20) {
				if (scrollDirection == 1) {
					if (scrollOffset < 0)
						scrollOffset += 5;
				} else if (scrollDirection == 2 && 110 + aboutLines.length * 15 + scrollOffset > screenH - 20)
					scrollOffset -= 5;
			}
			// Arrows show only when more text lies in that direction, and skipping them every
			// eighth frame makes them blink.
			if (110 + aboutLines.length * 15 > screenH - 20) {
				if (scrollOffset < 0 && frameCounter % 8 != 0)
					graphics.drawImage(midlet.menuScreen.arrowUpImg, screenW / 2 + 30, 102, 17);
				if (110 + aboutLines.length * 15 + scrollOffset > screenH - 20 && frameCounter % 8 != 0)
					graphics.drawImage(midlet.menuScreen.arrowDownImg, screenW / 2 + 30, screenH - 5, 33);
			}
		} else if (screenState.equals("HOF")) {
			graphics.setColor(231, 77, 255);
			graphics.fillRect(0, 0, screenW, screenH);
			graphics.drawImage(levelImage1, 50, 0, 20);
			graphics.drawImage(levelImage2, 0, 67, 20);
			BitmapTextRenderer.drawText(graphics, "Global Score", screenW / 2 + 25, 90, 20);
			graphics.setClip(0, 0, screenW, screenH);

			for (int line = 0; line < hofLines.length; line++)
				if (110 + line * 15 + scrollOffset < screenH - 20 && 110 + line * 15 + scrollOffset > 109)
					TextRenderer.drawString(graphics, hofLines[line], screenW / 2 + 30, 110 + line * 15 + scrollOffset, 20, 0, TextRenderer.bodyFont);

			// The Continue label matches the star-key action in keyPressed, which opens the global
			// score form.
			TextRenderer.drawString(graphics, "Continue", screenW / 2 - 5, screenH - 10, 20, 0, TextRenderer.softKeyFont);
			TextRenderer.drawString(graphics, "Back", screenW - 20, screenH - 10, 20, 0, TextRenderer.softKeyFont);
			graphics.setClip(0, 0, screenW, screenH);
			// The six lines end at 110 + 90 = 200, and scrolling down subtracts 5 while 200 +
			// offset > 184, so the offset stops at -20.
			if (110 + hofLines.length * 15 > screenH - 20) {
				if (scrollDirection == 1) {
					if (scrollOffset < 0)
						scrollOffset += 5;
				} else if (scrollDirection == 2 && 110 + hofLines.length * 15 + scrollOffset > screenH - 20)
					scrollOffset -= 5;
			}
			if (110 + hofLines.length * 15 > screenH - 20) {
				if (scrollOffset < 0 && frameCounter % 8 != 0)
					graphics.drawImage(midlet.menuScreen.arrowUpImg, screenW / 2 + 30, 102, 17);
				if (110 + hofLines.length * 15 + scrollOffset > screenH - 20 && frameCounter % 8 != 0)
					graphics.drawImage(midlet.menuScreen.arrowDownImg, screenW / 2 + 30, screenH - 5, 33);
			}
		}
	}

	/**
	 * The groups act as select, next, previous, star and pound; the KEY_NUM6 and KEY_NUM4 groups
	 * do nothing.
	 */
	public final void keyPressed(int keyCode) {
		// Each case groups a handset code, its negation and a number-pad key.
		switch (keyCode) {
			default:
				break;
	
			case -20:
			case 20:
			case KEY_NUM5:
				// Select skips from the intro to the menu.
				if (screenState.equals("intro")) {
					screenState = "menu";
				}
				else if (screenState.equals("menu")) {
					// Start or Continue clears the pause, over and won flags and marks a saved
					// game. After a finished game the score, lives, levels and time bonus are
					// reset first, so Play Again starts from the beginning.
					if (selectedIndex == 0) {
						midlet.gameScreen.isPaused = false;
						midlet.gameScreen.isOver = false;
						midlet.gameScreen.isWon = false;
						midlet.gameScreen.hasSavedGame = 1;
						if (midlet.gameScreen.lastGameOver == 1) {
							midlet.gameScreen.currentLevel = 0;
							midlet.gameScreen.score = 0;
							midlet.gameScreen.lives = 3;
							midlet.gameScreen.subLevel = 1;
							midlet.gameScreen.timeBonus = 0;
							midlet.gameScreen.currentLevel = 1;
							midlet.gameScreen.gameState = 0;
							midlet.gameScreen.resetGame();
							midlet.gameScreen.resetLevelState();
							midlet.gameScreen.lastGameOver = 0;
						}
						// The switch to the game screen waits for the button slide in paint.
						pendingAction = 1;
					}
					else if (selectedIndex == 1) {
						pendingAction = 3;
					}
					else if (selectedIndex == 2) {
						// Scrolling pages open at the top.
						scrollOffset = 0;
						pendingAction = 4;
					}
					else if (selectedIndex == 3) {
						scrollOffset = 0;
						pendingAction = 5;
					}
					else if (selectedIndex == 4) {
						// Mobile Space opens a web address built from the midlet's subscriber id
						// and token through platformRequest, with no slide and no state change; a
						// failure is only printed.
						try {
							String url = "http://portal.example/phone/index.asp?sub_id=" + midlet.subscriberId + "&hash=" + midlet.securityToken;
							midlet.platformRequest(url);											
						}
						catch (Exception e) {
							System.out.println("Exception Caught "+e);
						}
					}
					else if (selectedIndex == 5) {
						pendingAction = 6;
					}
				}
				else if (screenState.equals("submenu")) {
					if (selectedIndex == 0) {
						pendingAction = 7;
					}
					else if (selectedIndex == 1) {
						// New Game resets the game at once, before the slide finishes and code 8
						// shows the game screen.
						midlet.gameScreen.currentLevel = 0;
						midlet.gameScreen.score = 0;
						midlet.gameScreen.lives = 3;
						midlet.gameScreen.subLevel = 1;
						midlet.gameScreen.timeBonus = 0;
						midlet.gameScreen.currentLevel = 1;
						midlet.gameScreen.gameState = 0;
						midlet.gameScreen.resetGame();
						midlet.gameScreen.resetLevelState();
						midlet.gameScreen.lastGameOver = 0;
						pendingAction = 8;
					}
					else if (selectedIndex == 2) {
						pendingAction = 9;
					}
					else if (selectedIndex == 3) {
						pendingAction = 10;
					}
				}
				break;
	
			case -6:
			case 6:
			case KEY_NUM8:
				if (screenState.equals("menu")) {
					// The index wraps: past the last entry it returns to 0, and below 0 it goes to
					// the last entry.
					selectedIndex++;
					if (selectedIndex > menuItems.length - 1) {
						selectedIndex = 0;
					}
				}
				else if (screenState.equals("submenu")) {
					selectedIndex++;
					if (selectedIndex > submenuItems.length - 1) {
						selectedIndex = 0;
					}
				}
				else if (screenState.equals("HOF")) {
					// paint keeps scrolling on every frame until keyReleased clears
					// scrollDirection.
					scrollDirection = 2;
				}
				else if (screenState.equals("about")) {
					scrollDirection = 2;
				}
				break;
	
			case -5:
			case 5:
			case KEY_NUM6:
				break;
	
			case -2:
			case 2:
			case KEY_NUM4:
				break;
	
			case -1:
			case 1:
			case KEY_NUM2:
				if (screenState.equals("menu")) {
					selectedIndex--;
					if (selectedIndex < 0) {
						selectedIndex = menuItems.length - 1;
					}
				}
				else if (screenState.equals("submenu")) {
					selectedIndex--;
					if (selectedIndex < 0) {
						selectedIndex = submenuItems.length - 1;
					}
				}
				else if (screenState.equals("HOF")) {
					scrollDirection = 1;
				}
				else if (screenState.equals("about")) {
					scrollDirection = 1;
				}
				break;
	
			case KEY_STAR:
			case 21:
			case -21:
				if (screenState.equals("HOF")) {
					// A new form is built on each press.
					midlet.globalScoreForm = new GlobalScoreForm(midlet);
					midlet.display.setCurrent(midlet.globalScoreForm);
				}
				else if (screenState.equals("wannacompete")) {
					midlet.scoreForm = new ScoreSubmitForm(midlet);
					midlet.display.setCurrent(midlet.scoreForm);
				}
				break;
	
			case KEY_POUND:
			case 22:
			case -22:
				// The '#' group returns to the menu from every state once loading is over.
				if (!screenState.equals("loading"))
					screenState = "menu";
				break;
		}
	}

	/**
	 * Only the two scroll groups act here: releasing them stops scrolling on the about and HOF
	 * pages.
	 */
	public final void keyReleased(int keyCode) {
		switch (keyCode) {
		default:
			break;

		case -6:
		case 6:
		case KEY_NUM8:
			if (screenState.equals("HOF"))
				scrollDirection = 0;
			else if (screenState.equals("about"))
				scrollDirection = 0;
			break;

		case -5:
		case 5:
		case KEY_NUM6:
			break;

		case -2:
		case 2:
		case KEY_NUM4:
			break;

		case -1:
		case 1:
		case KEY_NUM2:
			if (screenState.equals("HOF"))
				scrollDirection = 0;
			else if (screenState.equals("about"))
				scrollDirection = 0;
			break;

		case -20:
		case 20:
		case KEY_NUM5:
			break;

		case -22:
		case 22:
		case KEY_POUND:
			break;

		case -21:
		case 21:
		case KEY_STAR:
			break;
		}
	}

	/**
	 * Reached from Exit in either menu once its slide ends. It raises the stored unlocked level to
	 * the game's current level if that is higher, saves progress, ends the midlet, then passes it
	 * to WRAPPER.launchWrapper.
	 */
	private void destroy() {
		if (ScoreStore.unlockedLevel < midlet.gameScreen.currentLevel) {
			ScoreStore.unlockedLevel = midlet.gameScreen.currentLevel;
		}
		ScoreStore.saveProgress();
		midlet.destroyApp(false);
		WRAPPER.launchWrapper(midlet);
	}
}
