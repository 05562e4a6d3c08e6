/*
 * Binds one address and caption to an item command: whichever command fires on whichever item,
 * commandAction passes both to the BrowserLink given at construction through openLink.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class LinkCommandListener implements ItemCommandListener {

	private final BrowserLink opener;
	private final String url;
	private final String label;

	public LinkCommandListener(BrowserLink dispatcher, String address, String caption) {
		this.opener = dispatcher;
		this.url = address;
		this.label = caption;
	}

	public final void commandAction(Command command, Item item) {
		this.opener.openLink(this.url, this.label);
	}
}
