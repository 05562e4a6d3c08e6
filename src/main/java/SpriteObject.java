/*
 * Scrolling sprite that draws one of three fruit images plus a shadow each frame and moves itself
 * left while the game runs and garudaDescending is 0. When jumping it drifts down and left while
 * its shadow stays at the last ground position, which then slides 4 pixels left per frame. Leaving
 * the play area resets it at a random x to the right of the screen.
 */
import javax.microedition.lcdui.Graphics;

public final class SpriteObject {

    int xPos;
    int yPos;
    int offsetX;
    int offsetY;
    int frameCount;
    boolean jumping;
    int lastX;
    int lastY;
    private GameScreen game;

    SpriteObject(int xPos, int yPos, GameScreen game) {
        this.game = game;
        this.xPos = xPos;
        this.yPos = yPos;
    }

    public final void paint(Graphics graphics, int spriteType) {
        frameCount++;

        // Not jumping moves 2 pixels left per frame; jumping moves 1 left and 4 down.
        if (game.garudaDescending == 0 && game.gameStarted) {
            if (!jumping) {
                offsetX -= 2;
            }
            if (jumping) {
                offsetX--;
                offsetY += 4;
            }
        }

        // Past the left or bottom limit; the new xPos is 176 plus abs(nextInt() % 150), so 176 to
        // 325.
        if (offsetX + xPos < -190 || yPos + offsetY > 185) {
            jumping = false;
            offsetX = 0;
            offsetY = 0;
            xPos = Math.abs(game.random.nextInt() % 150) + 176;
        }

        if (!jumping && game.gameStarted) {
            graphics.drawImage(game.shadowImg, xPos + offsetX - 11, yPos + offsetY + 5, Graphics.TOP | Graphics.LEFT);
            lastX = xPos + offsetX - 11;
            lastY = yPos + offsetY + 5;
        } else if (game.gameStarted) {
            if (game.garudaDescending == 0) {
                lastX -= 4;
            }

            graphics.drawImage(game.shadowImg, lastX, lastY, Graphics.TOP | Graphics.LEFT);
        }

        // Types other than 1 to 3 draw only the shadow.
        if (spriteType == 1) {
            graphics.drawImage(game.appleImg, xPos + offsetX, yPos + offsetY, Graphics.TOP | Graphics.LEFT);
        } else if (spriteType == 2) {
            graphics.drawImage(game.bananaImg, xPos + offsetX, yPos + offsetY, Graphics.TOP | Graphics.LEFT);
        } else if (spriteType == 3) {
            graphics.drawImage(game.modakImg, xPos + offsetX, yPos + offsetY, Graphics.TOP | Graphics.LEFT);
        }
    }
}
