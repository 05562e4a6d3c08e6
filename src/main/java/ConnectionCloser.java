/*
 * Closes the set HTTP connection, then its output stream, then its input stream, on a separate
 * thread through BaseScreen.closeQuietly.
 */
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

final class ConnectionCloser extends Thread {
	HttpConnection connection;
	OutputStream outputStream;
	InputStream inputStream;

	public final void run() {
		BaseScreen.closeQuietly(connection);
		BaseScreen.closeQuietly(outputStream);
		BaseScreen.closeQuietly(inputStream);
	}
}
