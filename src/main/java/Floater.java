import javax.microedition.lcdui.Graphics;

/** 
 * A level 2 monster that falls diagonally across the screen and restarts
 * at a random height once it leaves it.
 */  
public final class Floater {
  int tick;
  int posX;
  int posY;
  int offsetX;
  int offsetY;
  boolean hitGaruda;
  private GameScreen game;

  Floater(int x, int y, GameScreen game) {
    tick = 0;
    this.game = game;
    posX = x;
    posY = y;
  }

  /**
   * Each call moves the floater 2 pixels left and 3 down, unless garudaDescending is nonzero or
   * gameStarted is false.
   */
  public final void drawFloater(Graphics g, int type) {
    tick++;
    if (game.garudaDescending == 0 && game.gameStarted) {
        offsetX -= 2;
        offsetY += 3;
    }
      // This check runs even while the floater is held. posX is kept, and posY becomes -40 to
      // -219: abs(nextInt()%180) is 0 to 179, plus 40.
      if (offsetX + posX < -176 || offsetY + posY > 208) {
        offsetX = 0;
        offsetY = 0;
        posY = -(Math.abs(game.random.nextInt()%180) + 40);
      }
    // On odd ticks, and always while held, the image is drawn 1 pixel right, which makes it
    // jitter. type selects floaterImages 1 to 3; other values draw nothing.
    if (type == 1)
      if (tick % 2 == 0 && game.garudaDescending == 0)
        g.drawImage(game.floaterImages[1], posX + offsetX, posY + offsetY, g.TOP | g.LEFT);
      else
        g.drawImage(game.floaterImages[1], (posX + 1) + offsetX, posY + offsetY, g.TOP | g.LEFT);
    else if (type == 2) {
      if (tick % 2 == 0 && game.garudaDescending == 0)
        g.drawImage(game.floaterImages[2], posX + offsetX, posY + offsetY, g.TOP | g.LEFT);
      else
        g.drawImage(game.floaterImages[2], (posX + 1) + offsetX, posY + offsetY, g.TOP | g.LEFT);
    }
    else if (type == 3) {
      if (tick % 2 == 0 && game.garudaDescending == 0)
        g.drawImage(game.floaterImages[3], posX + offsetX, posY + offsetY, g.TOP | g.LEFT);
      else {
        g.drawImage(game.floaterImages[3], (posX + 1) + offsetX, posY + offsetY, g.TOP | g.LEFT);
      }
    }
  }

  
}
