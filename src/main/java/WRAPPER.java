/*
 * Runs the game behind a BrowserLink: the first startApp hands control to the link and sets the
 * static busy flag, and later startApp calls run the game only once busy is cleared. restartApp
 * clears it, rebuilds the screens and calls startApp, which then reaches the game's own startApp;
 * exitWrapper clears it and ends the MIDlet.
 */
import javax.microedition.midlet.MIDlet;

public class WRAPPER extends MyFriendGanesha {

    private boolean initialized;

    private static boolean busy;

    public final void exitWrapper() {
        busy = false;
        notifyDestroyed();
    }
    public final void restartApp() {
        busy = false;

        try {
            super.initScreens();
        } catch (Exception e) {
            throw new Error(e.toString());
        }

        try {
            startApp();
        } catch (Exception ex) {

            throw new Error(ex.getMessage());
        }
    }
    public void startApp() {
        if (!initialized) {
            busy = true;
            initialized = true;
            BrowserLink link = new BrowserLink(this);
            link.setAppId("APP_ID");
            link.setWrapper(this);
            link.start();
        } else if (!busy) {
            try {
                super.startApp();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Only a WRAPPER is launched through a new link; any other MIDlet is ended.
     */
    public static void launchWrapper(MIDlet midlet) {
        if (midlet instanceof WRAPPER) {
            busy = true;
            BrowserLink link = new BrowserLink(midlet);
            link.setAppId("APP_ID");
            link.setWrapper((WRAPPER) midlet);
            link.launch();
        } else {
            midlet.notifyDestroyed();
        }
    }
}
