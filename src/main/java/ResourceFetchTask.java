/*
 * Background task that fetches url for path through BrowserLink.fetch, registering itself as the
 * listener, and passes the resulting status code and stream straight back to its owner.
 */
import java.io.InputStream;

final class ResourceFetchTask extends BackgroundTask implements StreamListener {

    private final String url;
    private final String path;

    public ResourceFetchTask(BrowserLink parent, String url, String path) {
        super(parent);
        this.url = url;
        this.path = path;
    }

    protected final void doWork() {
        BrowserLink.fetch(owner, this, url, path);
    }

    public final void onStreamReceived(int code, String url, String path, InputStream is) {
        owner.onStreamReceived(code, url, path, is);
    }
}
