import javax.microedition.lcdui.Command;

/**
 * A command of an image page's menu, read from its headers by CommandMenuCanvas: choosing it loads
 * its uri. The page also names a short label and a target; this browser opens every uri in its own
 * screen, so neither is kept.
 */
final class MenuCommand extends Command {
	private final String uri;

	MenuCommand(String shortLabel, int type, int priority, String uri, String target, String label) {
		super(label, type, priority);
		this.uri = uri;
	}

	String getUri() {
		return uri;
	}
}
