import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * The portal browser shown before the game (start) and after it (launch). Every load runs as a
 * ResourceFetchTask on its own thread and sends the app id in the App-Id header.
 *
 * A page is UTF-8 text, one element a line; its first line is the title:
 *   "> url label"          a link: its label, and a command that follows it
 *   "= name label"         a text field of the next form
 *   "? method url label"   a form: the fields above it, and a command that submits them
 *   any other line         text
 * An image answer is shown by a CommandMenuCanvas with the menu its headers name. An answer with
 * a Status header is a login: its Subscriber, Token, Email and Locale headers and its body are
 * saved by RecordSaveThread in LOGIN_STORE, where ScoreStore reads them back.
 */
public final class BrowserLink extends BaseScreen implements CommandListener, TaskListener {

	static final String PORTAL_URL = "http://portal.example/phone/index.asp";
	static final String LOGIN_STORE = "PortalLogin";

	private static String appId;

	private WRAPPER wrapper;
	private final Command exitCommand = new Command(k.exitLabel, Command.EXIT, 1);
	private final Command gotoGameCommand = new Command(k.gotoGameLabel, Command.SCREEN, 1);
	/** The current page's links and submits, each with the listener that it runs. */
	private final Hashtable pageCommands = new Hashtable();
	/** The connection whose answer onStreamReceived is reading, set by fetch. */
	private HttpConnection response;

	public BrowserLink(MIDlet midlet) {
		super(midlet);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	public void setAppId(String id) {
		appId = id;
	}

	public void setWrapper(WRAPPER wrapper) {
		this.wrapper = wrapper;
	}

	/** The portal before the game: Goto Game appears once the start page has loaded. */
	public void start() {
		display.setCurrent(new Form(k.connectingMessage));
		run(PORTAL_URL, null, new CommandTask(this, gotoGameCommand));
	}

	/** The portal after the game, left by Exit alone. */
	public void launch() {
		display.setCurrent(new Form(k.connectingMessage));
		load(PORTAL_URL);
	}

	void load(String url) {
		run(url, null, this);
	}

	void post(String url, String body) {
		run(url, body, this);
	}

	void openLink(String url, String label) {
		deleteAll();
		append(label);
		load(url);
	}

	private void run(String url, String body, TaskListener listener) {
		ResourceFetchTask task = new ResourceFetchTask(this, url, body);
		task.setListener(listener);
		new Thread(task).start();
	}

	public void onStart() {
	}

	public void onSuccess() {
	}

	public void onError(Exception error) {
		showError(error);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == exitCommand) {
			wrapper.exitWrapper();
		} else if (command == gotoGameCommand) {
			wrapper.restartApp();
		} else if (pageCommands.containsKey(command)) {
			// A screen command, so there is no item to pass; the listeners do not use one.
			((ItemCommandListener) pageCommands.get(command)).commandAction(command, null);
		} else if (command instanceof MenuCommand) {
			display.setCurrent(this);
			openLink(((MenuCommand) command).getUri(), command.getLabel());
		}
	}

	/**
	 * GETs url, or POSTs path as a form body when it is not null, follows a redirect, and hands a
	 * successful answer to the listener while the connection is open. The owner's title tells how
	 * far it has got. A failure is thrown on as a RuntimeException.
	 */
	static void fetch(BaseScreen owner, StreamListener listener, String url, String path) {
		HttpConnection connection = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			owner.setTitle(k.connectingMessage);
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestProperty("App-Id", appId);
			if (path != null) {
				owner.setTitle(k.sendingMessage);
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				out = connection.openOutputStream();
				out.write(path.getBytes());
			}
			int code = connection.getResponseCode();
			String location = connection.getHeaderField("Location");
			if (code >= 300 && code < 400 && location != null) {
				owner.setTitle(k.redirectingLabel);
				fetch(owner, listener, location, null);
				return;
			}
			if (code >= 400) {
				throw new IOException(k.responsePrefix + code);
			}
			owner.setTitle(k.downloadingLabel);
			in = connection.openInputStream();
			long length = connection.getLength();
			((BrowserLink) owner).response = connection;
			listener.onStreamReceived(code, url, path, length >= 0 ? new LimitedInputStream(in, length) : in);
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		} finally {
			ConnectionCloser closer = new ConnectionCloser();
			closer.connection = connection;
			closer.outputStream = out;
			closer.inputStream = in;
			closer.start();
		}
	}

	void onStreamReceived(int code, String url, String path, InputStream is) {
		try {
			String type = response.getType();
			if (type != null && type.startsWith("image")) {
				Hashtable headers = new Hashtable();
				for (int i = 0; response.getHeaderFieldKey(i) != null; i++) {
					headers.put(response.getHeaderFieldKey(i), response.getHeaderField(i));
				}
				CommandMenuCanvas menu = new CommandMenuCanvas(this);
				menu.setCommandListener(this);
				menu.onStart();
				menu.onData(headers, type, response.getLength(), is);
				menu.onFinish();
				display.setCurrent(menu);
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b = is.read(); b != -1; b = is.read()) {
				bytes.write(b);
			}
			showPage(new String(bytes.toByteArray(), "UTF-8"));
			String status = response.getHeaderField("Status");
			if (status != null) {
				RecordSaveThread saver = new RecordSaveThread(LOGIN_STORE, url, response.getHeaderField("Subscriber"),
						response.getHeaderField("Token"), status, response.getHeaderField("Email"),
						response.getHeaderField("Locale"), bytes.toByteArray());
				saver.start();
				saver.join();
				if (saver.getError() != null) {
					append(k.saveLoginFailedMessage);
				}
			}
		} catch (Exception e) {
			showError(e);
		}
	}

	private void showPage(String text) {
		deleteAll();
		for (Enumeration e = pageCommands.keys(); e.hasMoreElements();) {
			removeCommand((Command) e.nextElement());
		}
		pageCommands.clear();
		Vector fields = new Vector();
		for (int start = 0, end; start < text.length(); start = end + 1) {
			end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = text.substring(start, end).trim();
			if (start == 0) {
				setTitle(line);
			} else if (line.startsWith("> ")) {
				String[] link = split(line, 3);
				append(new StringItem(null, link[2], Item.HYPERLINK));
				addPageCommand(link[2], new LinkCommandListener(this, link[1], link[2]));
			} else if (line.startsWith("= ")) {
				String[] field = split(line, 3);
				FormField item = new FormField(field[1], field[2]);
				fields.addElement(item);
				append(item);
			} else if (line.startsWith("? ")) {
				String[] form = split(line, 4);
				FormSubmitListener submit = new FormSubmitListener(this, form[1], form[2]);
				for (int i = 0; i < fields.size(); i++) {
					submit.addElement(fields.elementAt(i));
				}
				fields.removeAllElements();
				addPageCommand(form[3], submit);
			} else {
				append(line + "\n");
			}
		}
		// Shown only now the first time: some phones give the focus to a form's first field only
		// when the form is first shown.
		display.setCurrent(this);
	}

	/**
	 * Links and submits are screen commands, so that every phone can reach them: some give a
	 * StringItem no focus, and so no item command.
	 */
	private void addPageCommand(String label, ItemCommandListener listener) {
		Command command = new Command(label, Command.SCREEN, pageCommands.size() + 2);
		pageCommands.put(command, listener);
		addCommand(command);
	}

	/** The first count - 1 words of line, then the rest of it. */
	private static String[] split(String line, int count) {
		String[] parts = new String[count];
		for (int i = 0; i < count - 1; i++) {
			int space = line.indexOf(' ');
			parts[i] = space < 0 ? line : line.substring(0, space);
			line = space < 0 ? "" : line.substring(space + 1).trim();
		}
		parts[count - 1] = line;
		return parts;
	}

	/** Adds name=value, URL-encoded, to a query or form body. */
	static void appendParam(StringBuffer sb, String name, String value) {
		if (sb.length() > 0) {
			sb.append('&');
		}
		encode(sb, name);
		sb.append('=');
		encode(sb, value);
	}

	private static void encode(StringBuffer sb, String s) {
		byte[] bytes = s.getBytes();
		for (int i = 0; i < bytes.length; i++) {
			int c = bytes[i] & 0xFF;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.') {
				sb.append((char) c);
			} else {
				sb.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
			}
		}
	}

	static int parseInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}
}
