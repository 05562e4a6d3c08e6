import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * A portal screen on the MIDlet's display: it receives what its loads bring, shows their errors,
 * and closes what they opened without throwing.
 */
abstract class BaseScreen extends Form {
	final Display display;

	BaseScreen(MIDlet midlet) {
		super(k.loadingLabel);
		display = Display.getDisplay(midlet);
	}

	abstract void onStreamReceived(int code, String url, String path, InputStream is);

	void showError(Exception error) {
		setTitle(k.errorLabel);
		final Alert alert = new Alert(k.errorLabel, error.getMessage(), null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		// Queued behind any screen change still pending, so that none of them hides the alert.
		display.callSerially(new Runnable() {
			public void run() {
				display.setCurrent(alert, BaseScreen.this);
			}
		});
	}

	static void closeQuietly(InputStream stream) {
		try {
			if (stream != null) stream.close();
		} catch (Exception e) {
		}
	}

	static void closeQuietly(OutputStream stream) {
		try {
			if (stream != null) stream.close();
		} catch (Exception e) {
		}
	}

	static void closeQuietly(HttpConnection connection) {
		try {
			if (connection != null) connection.close();
		} catch (Exception e) {
		}
	}

	static void closeQuietly(RecordStore store) {
		try {
			if (store != null) store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
