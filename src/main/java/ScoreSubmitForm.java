/*
 * Form that uploads the final score as soon as it is created, because the constructor starts a
 * worker thread running run. The thread clears the form, shows the subscriber id, game id and
 * score, and sends them as query parameters in an HTTP request. Success and failure both set the
 * menu screen's state to "menu" and switch the display back to it, and the connection is closed in
 * finally.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Form;

final class ScoreSubmitForm extends Form implements Runnable {

    private HttpConnection connection;
    private MyFriendGanesha game;
    private Thread thread;

    ScoreSubmitForm(MyFriendGanesha game) {
        super("Global Scorecard");
        this.game = game;
        this.thread = new Thread(this);
        this.thread.start();
    }

    public final void run() {
        try {
            System.out.println(size());

            while (size() > 0) {
                delete(size() - 1);
            }

            append("\nsubmitting your score...");

            append("\nSubscriber ID = " + game.subscriberId + "\nGame Id = " + game.gameId + "\nScore = " + game.gameScreen.finalScore);
            connection = (HttpConnection) Connector.open("http://scores.example/Phone/submitscore.asp?subid=" + game.subscriberId + "&gameID=" + game.gameId + "&score=" + game.gameScreen.finalScore);
            System.out.println("Connection accepted " + connection);

            // Reading the length forces the request to be sent; a status other than 200 is turned
            // into an IOException so it takes the error path below.
            connection.getLength();
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }

            while (size() > 0) {
                delete(size() - 1);
            }

            append("\nScore Uploaded.");
            game.menuScreen.screenState = "menu";
            game.display.setCurrent(game.menuScreen);


        } catch (Exception exception) {
            System.out.println("Exception caught " + exception);

            while (size() >= 1) {
                delete(size() - 1);
            }

            append("\nError.");
            game.menuScreen.screenState = "menu";
            game.display.setCurrent(game.menuScreen);
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception exception1) {
                }
            }
        }
    }

}
