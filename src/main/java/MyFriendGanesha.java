/*
 * MIDlet that builds the menu and game screens, loads three MIDI players from bundled resources
 * and reads the stored subscriber id and security token before showing the menu. initScreens must
 * run before startApp, because startApp starts repaintThread and uses display and menuScreen.
 * Other classes reach the screens, forms, ids and players through the package fields.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class MyFriendGanesha extends MIDlet {
    private boolean started;
    private RepaintThread repaintThread;
    Display display;
    MainCanvas menuScreen;
    GameScreen gameScreen;

    ScoreSubmitForm scoreForm;
    GlobalScoreForm globalScoreForm;
    TopScoreNameForm nameForm;

    String gameId;
    String subscriberId;
    String securityToken;

    Player introPlayer;
    private Player snd1Player;
    private Player snd2Player;

    /**
     * Creates the display handle, both canvases and a new repaint thread; calling it again
     * replaces all of them.
     */
    public final void initScreens() {
        display = Display.getDisplay(this);
        menuScreen = new MainCanvas(this);
        repaintThread = new RepaintThread(this);
        gameScreen = new GameScreen(this);
        menuScreen.setFullScreenMode(true);
        gameScreen.setFullScreenMode(true);
    }

    public void startApp() {

        // The started flag limits setup to the first call, so a resumed MIDlet does not start the
        // repaint thread a second time, which Thread.start would reject.
        if (!this.started) {
            // A failure stops loading the remaining players, which then stay null; the error is
            // only printed.
            try {
                this.introPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/intros.mid"), "audio/midi");
                this.introPlayer.prefetch();
                this.introPlayer.realize();
                InputStream is1 = this.getClass().getResourceAsStream("/snd1.mid");
                this.snd1Player = Manager.createPlayer(is1, "audio/midi");
                this.snd1Player.prefetch();
                this.snd1Player.realize();
                InputStream is2 = this.getClass().getResourceAsStream("/snd2.mid");
                this.snd2Player = Manager.createPlayer(is2, "audio/midi");
                this.snd2Player.prefetch();
                this.snd2Player.realize();
            } catch (IOException ioe) {
                System.out.println("not created" + ioe);
            } catch (MediaException me) {
                System.out.println("not created" + me);
            } catch (Exception e) {
                System.out.println("created" + e);
            }

            this.gameId = this.getAppProperty("gid");
            System.out.println("gameid=" + this.gameId + "******");

            // The store is opened only long enough to read the subscriber id and security token.
            ScoreStore.open();
            this.subscriberId = ScoreStore.getSubscriberId();
            this.securityToken = ScoreStore.getSecurityToken();
            ScoreStore.close();

            this.repaintThread.start();
            this.display.setCurrent(this.menuScreen);
            this.started = true;
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
