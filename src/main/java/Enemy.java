/*
 * Moves one enemy over board cells 0 to 8 on each axis and draws it every frame. updateAndDraw
 * advances the animation and, on every fourth tick, steps the sprite a third of a cell in one of
 * four directions. On reaching a new cell it picks the next direction in one of two ways. In chase
 * mode chooseDirection heads for the player's cell and calls adjustDirection when the next cell
 * holds board value 2. In the wander modes it turns at random. The enemy reads GameScreen's pause
 * and exit flags, board, player cell, random source, screen offsets and image arrays, and writes
 * only its own fields.
 */
import javax.microedition.lcdui.Graphics;

/** 
 * The main enemy sprite class that is both responsible for the enemies' movement logic and
 * rendering them to screen.
 */  
public final class Enemy {
  /**
   * Counts every call, paused or not; its even values gate animation and its multiples of four
   * gate movement.
   */
  int tick;
  /**
   * Top-left pixel of the sprite before mouseOffsetX and mouseOffsetY are added at draw time.
   */
  int posX;
  int posY;
  int animFrame;
  /**
   * 1 lowers gridX and moves up-left, 2 raises gridX and moves down-right, 3 lowers gridY and
   * moves up-right, 4 raises gridY and moves down-left.
   */
  int direction;
  /**
   * Board cell, kept within 0 to 8 on each axis by the bounds checks in updateAndDraw.
   */
  int gridX;
  int gridY;
  int stepCount;    // Sub-steps already taken toward the next grid cell
  int turnCount;    // Grid cells moved; a random turn is considered on every third one
  private GameScreen game;

  /**
   * Pixel and grid positions are stored as given; movement shifts both together, so they stay
   * paired only if they start paired.
   */
  Enemy(int x, int y, int gridX, int gridY, int dir, GameScreen game) {
    tick = 0;
    this.game = game;
    animFrame = 1;
    posX = x;
    posY = y;
    direction = dir;
    this.gridX = gridX;
    this.gridY = gridY;
    stepCount = 0;
    turnCount = 0;
  }

  /**
   * Called once per frame. Animation advances every second tick and movement every fourth. Pausing
   * or a nonzero reachedExit freezes both, but the sprite is still drawn. Scene mode 0 chases the
   * player; modes 1 and 2 wander.
   */
  public final void updateAndDraw(Graphics g,int sceneMode) {
    tick++;
    if (tick%2 == 0 && !game.paused && game.reachedExit == 0) {
      // animFrame runs 1, 2, 3, 1, ..., so every image array is read at indices 1 to 3.
      if (animFrame < 3)
        animFrame++; 
      else
        animFrame = 1;
      // Each sub-step shifts 6 px across and 3 px vertically; three sub-steps make one cell, so a
      // cell takes 3 × 4 = 12 ticks and spans 18 by 9 pixels.
      if (tick%4 == 0) {
        if (direction == 1) {
          // At gridX 0 no step is taken and a new direction is chosen instead.
          if (gridX > 0) {
            stepCount++;
            posX -= 6;
            posY -= 3;
            // On the third sub-step the grid cell changes and the next direction is decided.
            if (stepCount >= 3) {
              gridX--;
              stepCount = 0;
              turnCount++;
              int nextMove;
              // Chase mode re-aims at the player on every new cell.
              if (sceneMode == 0) {
                try {
                  direction = chooseDirection(g,direction, gridX, gridY);
                }
                catch (Exception e) {
                  System.out.println("Excep1111 " + e);
                }
              }
              else if (sceneMode == 1 || sceneMode == 2) {
                // Looks one cell further along gridX; board value 2 there turns the enemy to
                // direction 3 at once, and the gridX > 0 guard keeps the index at 0 or above.
                if (gridX > 0 && game.board[gridX - 1][gridY] == 2) {
                  direction = 3;
                  System.out.println("11111dir====>" + direction);
                }
                else {
                  // Otherwise a random turn happens on cells 3, 6, 9, ... of the walk. nextInt() %
                  // 4 lies in -3..3, so abs plus 1 gives 1 to 4, and the current direction can
                  // come back.
                  if (turnCount%3 == 0) {
                    nextMove = Math.abs(game.random.nextInt()%4) + 1;
                    direction = nextMove;
                  }
                }
              }
            }
          }
          else if (sceneMode == 0) direction = chooseDirection(g,direction, gridX, gridY);
          else if (sceneMode == 1 || sceneMode == 2) {
            // At the edge wander mode draws a random direction; if it draws 1 again, the edge
            // check simply repeats on the next movement tick.
            int nextMove = Math.abs(game.random.nextInt()%4) + 1;
            direction = nextMove;
          }
        }
        else if (direction == 2) {
          // gridX 8 is the far bound; at it no step is taken and a new direction is chosen.
          if (gridX >= 8) {
            if (sceneMode == 0) direction = chooseDirection(g,direction, gridX, gridY);
            else if (sceneMode == 1 || sceneMode == 2) {
              int nextMove = Math.abs(game.random.nextInt()%4) + 1;
              direction = nextMove;
            }
          }
          else {
            stepCount++;
            posX += 6;
            posY += 3;
            if (stepCount >= 3) {
              gridX++;
              stepCount = 0;
              turnCount++;
              int nextMove;
              if (sceneMode == 0) {
                try {
                  direction = chooseDirection(g,direction, gridX, gridY);
                }
                catch (Exception e) {
                  System.out.println("Excep2222 " + e);
                }
              }
              else if (sceneMode == 1 || sceneMode == 2) {
                // gridX < 8 keeps gridX + 1 inside the board; value 2 there turns the enemy to
                // direction 4.
                if (gridX < 8 && game.board[gridX + 1][gridY] == 2) {
                  direction = 4;
                  System.out.println("2222dir====>" + direction);
                }
                else {
                  if (turnCount%3 == 0) {
                    nextMove = Math.abs(game.random.nextInt()%4) + 1;
                    direction = nextMove;
                  }
                }
              }
            }
          }
        }
        else if (direction == 3) {
          // gridY 0 is the near bound for direction 3.
          if (gridY <= 0) {
            if (sceneMode == 0) direction = chooseDirection(g,direction, gridX, gridY);
            else if (sceneMode == 1 || sceneMode == 2) {
              int nextMove = Math.abs(game.random.nextInt()%4) + 1;
              direction = nextMove;
            }
          }
          else {
            stepCount++;
            posX += 6;
            posY -= 3;
            if (stepCount >= 3) {
              gridY--;
              stepCount = 0;
              turnCount++;
              int nextMove;
              if (sceneMode == 0) {
                direction = chooseDirection(g,direction, gridX, gridY);
              }
              else if (sceneMode == 1 || sceneMode == 2) {
                // Board value 2 on the next lower gridY cell turns the enemy to direction 2.
                if (gridY > 0 && game.board[gridX][gridY - 1] == 2) {
                  direction = 2;
                  System.out.println("33333dir====>" + direction);
                }
                else {
                  if (turnCount%3 == 0) {
                    nextMove = Math.abs(game.random.nextInt()%4) + 1;
                    direction = nextMove;
                  }
                }
              }
            }
          }
        }
        else if (direction == 4) {
          // Direction 4 steps only while gridY is below 8.
          if (gridY < 8) {
            stepCount++;
            posX -= 6;
            posY += 3;
            if (stepCount >= 3) {
              gridY++;
              stepCount = 0;
              turnCount++;
              int nextMove;
              if (sceneMode == 0) {
                direction = chooseDirection(g,direction, gridX, gridY);
              }
              else if (sceneMode == 1 || sceneMode == 2) {
                // After gridY++ the value can already be 8, so the guard is needed before reading
                // gridY + 1; value 2 turns the enemy to direction 1.
                if (gridY < 8 && game.board[gridX][gridY + 1] == 2) {
                  direction = 1;
                  System.out.println("44444dir====>" + direction);
                }
                else {
                  if (turnCount%3 == 0) {
                    nextMove = Math.abs(game.random.nextInt()%4) + 1;
                    direction = nextMove;
                  }
                }
              }
            }
          }
          else if (sceneMode == 0) {
            direction = chooseDirection(g,direction, gridX, gridY);
          }
          else if (sceneMode == 1 || sceneMode == 2) {
            int nextMove = Math.abs(game.random.nextInt()%4) + 1;
            direction = nextMove;
          }
        }
      }
    }
    // Drawing runs every frame, paused or not, and picks the image array from sceneMode and
    // direction; mode 0 draws at the unshifted position.
    if (sceneMode == 0)
	{
	  if (direction == 1)
              g.drawImage(game.monsterBackImgs[animFrame], posX + game.mouseOffsetX, posY + game.mouseOffsetY, g.TOP | g.LEFT);
	  else if (direction == 2)
              g.drawImage(game.monsterUpImgs[animFrame], posX + game.mouseOffsetX, posY + game.mouseOffsetY, g.TOP | g.LEFT);
	  else if (direction == 3)
              g.drawImage(game.monsterRightImgs[animFrame], posX + game.mouseOffsetX, posY + game.mouseOffsetY, g.TOP | g.LEFT);
	  else if (direction == 4)
              g.drawImage(game.monsterFrontImgs[animFrame], posX + game.mouseOffsetX, posY + game.mouseOffsetY, g.TOP | g.LEFT);
	}
	else if(sceneMode == 1)
	{
	  // Modes 1 and 2 draw 3 px right and 5 px down of the mode 0 position.
	  if (direction == 1)
              g.drawImage(game.spUpImgs[animFrame], (posX) + game.mouseOffsetX+3, posY + game.mouseOffsetY+5, g.TOP | g.LEFT);
	  else  if (direction == 2)
              g.drawImage(game.spDownImgs[animFrame], (posX) + game.mouseOffsetX+3, posY + game.mouseOffsetY+5, g.TOP | g.LEFT);
	  else  if (direction == 3)
              g.drawImage(game.spRightImgs[animFrame], (posX) + game.mouseOffsetX+3, posY + game.mouseOffsetY+5, g.TOP | g.LEFT);
	  else if (direction == 4)
              g.drawImage(game.spLeftImgs[animFrame], (posX) + game.mouseOffsetX+3, posY + game.mouseOffsetY+5, g.TOP | g.LEFT);
	}
	else  if(sceneMode == 2)
	{
	  if (direction == 1)
              g.drawImage(game.wmUpImgs[animFrame], (posX) + game.mouseOffsetX+3, posY + game.mouseOffsetY+5, g.TOP | g.LEFT);
	  else  if (direction == 2)
              g.drawImage(game.wmDownImgs[animFrame], (posX) + game.mouseOffsetX+3, posY + game.mouseOffsetY+5, g.TOP | g.LEFT);
	  else  if (direction == 3)
              g.drawImage(game.wmRightImgs[animFrame], (posX) + game.mouseOffsetX+3, posY + game.mouseOffsetY+5, g.TOP | g.LEFT);
	  else if (direction == 4)
              g.drawImage(game.wmLeftImgs[animFrame], (posX) + game.mouseOffsetX+3, posY + game.mouseOffsetY+5, g.TOP | g.LEFT);
	}
    
      return;
  }
     /**
      * Heads for the player's cell, comparing gridX with playerRow and gridY with playerCol: it
      * moves along the axis with the larger gap, and when level on one axis it moves along the
      * other. The four chains below match disjoint cases except where they give the same answer,
      * so their order does not change the result. On the player's own cell none matches and dir
      * passes through. Example: enemy (2,5), player (6,3): gaps 4 and 2, so direction 2.
      */
     private int chooseDirection(Graphics g,int dir, int currX, int currY) {
		int gapX = Math.abs(game.playerRow - currX);
		int gapY = Math.abs(game.playerCol - currY);
		// Both coordinates at or below the player's; equal gaps choose 4.
		if(currX < game.playerRow && currY == game.playerCol) 
		{
			dir = 2;
		}
		else if(currX == game.playerRow && currY < game.playerCol)
		{
			dir = 4;
			System.out.println("222********************");
		}
		else if (currX < game.playerRow && currY < game.playerCol)
		{
			if(gapX > gapY) 
			{
				dir = 2;
			}
			else if (gapX < gapY)
			{
				dir = 4;
			}
			else if (gapX == gapY)
			{
				dir = 4;
			}
		}
		// Both coordinates at or above the player's; equal gaps choose 1.
		if(currX > game.playerRow && currY == game.playerCol) 
		{
			dir = 1;
			
		}
		else if(currX == game.playerRow && currY > game.playerCol)
		{
			dir = 3;
			System.out.println("1111********************");
		}
		else if (currX > game.playerRow && currY > game.playerCol)
		{
			if(gapX < gapY) 
			{
				dir = 3;
			}
			else if (gapX > gapY)
			{
				dir = 1;
			}
			else if (gapX == gapY)
			{
				dir = 1;
			}
		}
		// gridX below and gridY above the player's; equal gaps choose 3.
		if(currX < game.playerRow && currY == game.playerCol) 
		{
			dir = 2;
		}
		else if(currX == game.playerRow && currY > game.playerCol)
		{
			dir = 3;
		}
		else if (currX < game.playerRow && currY > game.playerCol)
		{
			if(gapX > gapY) 
			{
				dir = 2;
			}
			else if (gapX < gapY)
			{
				dir = 3;
			}
			else if (gapX == gapY)
			{
				dir = 3;
			}
		}
		// gridX above and gridY below the player's; equal gaps choose 1.
		if(currX > game.playerRow && currY == game.playerCol) 
		{
			dir = 1;
		}
		else if(currX == game.playerRow && currY < game.playerCol)
		{
			dir = 4;
		}
		else if (currX > game.playerRow && currY < game.playerCol)
		{
			if(gapX > gapY) 
			{
				dir = 1;
			}
			else if (gapX < gapY)
			{
				dir = 4;
			}
			else if (gapX == gapY)
			{
				dir = 1;
			}
		}
		// If the cell one step along the chosen direction holds board value 2, adjustDirection
		// switches to the other axis; each bounds check keeps the neighbour index within 0 to 8.
		if (dir == 1) 
		{
            if (currX > 0 && game.board[currX - 1][currY] == 2) 
			{
               dir = adjustDirection(dir, currX, currY);
            } 
        }
		else if (dir == 2) 
		{
            if (currX < 8 && game.board[currX + 1][currY] == 2) 
			{
               dir = adjustDirection(dir, currX, currY);
            } 
        } 
		else if (dir == 3) 
		{
            if (currY > 0 && game.board[currX][currY - 1] == 2) 
			{
               dir = adjustDirection(dir, currX, currY);
            } 
        } 
		else if (dir == 4) 
		{
            if (currY < 8 && game.board[currX][currY + 1] == 2) 
			{
               dir = adjustDirection(dir, currX, currY);
            } 
        }
		return dir;
	}

    /**
     * A gridY direction becomes 2 when currX <= playerRow, else 1. A gridX direction becomes 3
     * when currY >= playerCol, else 4. dir is kept when the enemy is level with the player on the
     * other axis.
     */
    private int adjustDirection(int dir, int currX, int currY) 
	{
		System.out.println("Dir==>  " + dir + "  N1===>  " + currX+ "   N2===>   " + currY);
		if(dir != 1 && dir != 2)
		{
			if(dir == 3 || dir == 4)
			{
				// Example: heading 4 at (4,2), blocked at (4,3), player at (6,5): gridY 2 differs
				// from 5 and 4 <= 6, so the result is 2.
				if((currY > game.playerCol || currY < game.playerCol))
				{
					if(currX <= game.playerRow)
					{
						dir = 2;
					}
					else if(currX >= game.playerRow)
					{
						dir = 1;
					}
				}
			}
		}
		else if(currX < game.playerRow || currX > game.playerRow)
		{
			// Example: heading 1 at (5,3), player at (2,3): gridX differs and 3 >= 3, so the
			// result is 3.
			if(currY >= game.playerCol)
			{
				dir = 3;
			}
			else if(currY <= game.playerCol)
			{
				dir = 4;
			}
		}
		System.out.println("dir==>" + dir);
		return dir;
	}
}
