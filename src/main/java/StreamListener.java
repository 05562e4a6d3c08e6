import java.io.InputStream;

/**
 * Receives the response code, the url, the posted body (null for a GET) and the body stream of a
 * load made by BrowserLink.fetch.
 */
interface StreamListener {
	void onStreamReceived(int code, String url, String path, InputStream is);
}
