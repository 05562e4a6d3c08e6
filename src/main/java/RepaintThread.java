/**
 * Loops forever, asking whichever of the game's menu or game screen is current to repaint and then
 * sleeping 50 ms, about 20 frames a second; other displayables get no repaint, and an exception is
 * printed before the loop continues.
 */
final class RepaintThread extends Thread {

    private MyFriendGanesha game;

    RepaintThread(MyFriendGanesha game) {
        this.game = game;
    }

    public final void run() {
        while (true) {
            try {
                if (game.display.getCurrent() == game.menuScreen) {
                    game.menuScreen.repaint();
                } else if (game.display.getCurrent() == game.gameScreen) {
                    game.gameScreen.repaint();
                }

                Thread.sleep(50);
            } catch (Exception exception) {
                System.out.println("Exception caught " + exception);
            }
        }
    }
}
