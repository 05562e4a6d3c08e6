/*
 * Declares start, data and finish callbacks; onData receives headers, body text, a millisecond
 * count and the raw stream.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Callbacks for receiving a response.
 */
interface ResponseListener {
	void onData(Hashtable headers, String body, long millis, InputStream stream) throws IOException;

	void onStart();

	void onFinish();
}
