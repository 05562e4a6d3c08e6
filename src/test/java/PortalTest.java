import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStoreException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;

/** The portal that WRAPPER shows before the game, against the stand-in server. */
public class PortalTest {

	@BeforeClass
	public static void server() throws Exception {
		Phone.startServer();
	}

	/**
	 * showPage sets the title from the page's first line, while fetch sets loading titles, so a
	 * match on the title waits for the page itself.
	 */
	static BrowserLink portal(String title) {
		Phone.await("the page " + title, () -> Phone.current() instanceof BrowserLink && title.equals(Phone.current().getTitle()));
		return (BrowserLink) Phone.current();
	}

	@Test
	public void startShowsThePortalThenGotoGameStartsTheGameAndExitLeaves() {
		WRAPPER midlet = Phone.start();
		BrowserLink link = portal("Portal");
		assertTrue(Phone.text(link).contains("App: APP_ID"));
		Phone.choose("Goto Game");
		Phone.await("the game's loading screen", () -> Phone.current() == midlet.menuScreen);
		assertEquals("101", midlet.gameId);
		Phone.press(35);
		Phone.await("the intro after loading", () -> "intro".equals(midlet.menuScreen.screenState));

		// A second start in the same emulator; Exit calls the wrapper's exitWrapper, and the test
		// waits until this MIDlet is no longer the current one.
		WRAPPER second = Phone.start();
		portal("Portal");
		Phone.choose("Exit");
		Phone.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != second);
	}

	@Test
	public void pagesShowTextFollowLinksAndRedirectsAndTheImageMenu() {
		Phone.start();
		portal("Portal");
		// Links are screen commands, which is how Phone.choose finds them by label.
		Phone.choose("News");
		assertTrue(Phone.text(portal("News")).contains("subscribers have logged in."));
		Phone.choose("Start page");
		portal("Portal");
		Phone.choose("Games menu");
		Phone.await("the image page", () -> Phone.current() instanceof CommandMenuCanvas);
		Phone.press(42, 50);
		portal("News");
	}

	@Test
	public void loginIsSavedAndTheGameReadsItBackAtStart() throws Exception {
		WRAPPER midlet = Phone.start();
		BrowserLink link = portal("Portal");
		((FormField) link.get(4)).setString("ann lee");
		((FormField) link.get(5)).setString("pass word");
		// The Login submit posts the two fields above it as the form body.
		Phone.choose("Login");
		String answer = Phone.text(portal("Login"));
		assertTrue(answer, answer.contains("Welcome, ann lee."));
		Phone.choose("Goto Game");
		Phone.await("the game", () -> midlet.subscriberId != null);
		// The id shown on the login page must be the one the game holds after Goto Game restarts
		// it.
		assertTrue(answer.contains("Your subscriber id is " + midlet.subscriberId + "."));

		// A GET form carries the saved id and token back to the portal, which knows them.
		FormSubmitListener form = new FormSubmitListener(link, "get", "http://portal.example/phone/index.asp");
		form.addElement(field("sub_id", midlet.subscriberId));
		form.addElement(field("hash", midlet.securityToken));
		midlet.display.setCurrent(link);
		// BrowserLink passes a null item to these listeners too, so null for both arguments runs
		// the submit as a chosen command would.
		form.commandAction(null, null);
		Phone.await("the greeting", () -> Phone.text(link).contains("Welcome back, ann lee."));
	}

	static FormField field(String name, String value) {
		FormField field = new FormField(name, name);
		field.setString(value);
		return field;
	}

	@Test
	public void serverDownShowsTheErrorAndNoGotoGame() {
		// Port 1 makes every load fail; start adds Goto Game only when the start page loads, so it
		// must be missing.
		System.setProperty("http.proxyPort", "1");
		try {
			Phone.start();
			Phone.await("the error", () -> Phone.current() instanceof Alert);
			assertEquals(k.errorLabel, Phone.current().getTitle());
			// The alert waits forever, so OK is needed to return to the portal.
			Phone.choose("OK");
			Phone.await("the portal", () -> Phone.current() instanceof BrowserLink);
			for (Object c : Phone.display().getCurrentUI().getCommandsUI()) {
				assertFalse(k.gotoGameLabel.equals(((org.microemu.device.ui.CommandUI) c).getCommand().getLabel()));
			}
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(Phone.port));
		}
	}

	@Test
	public void aRedirectIsFollowedAndAMissingPageIsAnError() {
		Phone.start();
		BrowserLink link = portal("Portal");
		link.openLink("http://portal.example/phone/go.asp?to=missing.asp", "Missing");
		Phone.await("the error", () -> Phone.current() instanceof Alert);
		// fetch rethrows as a RuntimeException whose message is the IOException's toString, hence
		// the class name before the prefix and 404.
		assertEquals("java.io.IOException: " + k.responsePrefix + "404", ((Alert) Phone.current()).getString());
	}

	@Test
	public void aFailedLoginSaveIsShown() throws Exception {
		Common emulator = (Common) MIDletBridge.getMicroEmulator();
		RecordStoreManager stores = MIDletBridge.getRecordStoreManager();
		// Only opening the login store fails; every other call goes to the real manager, so the
		// page still loads and only the save reports its failure.
		emulator.setRecordStoreManager((RecordStoreManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { RecordStoreManager.class }, (proxy, method, args) -> {
					if (method.getName().equals("openRecordStore") && BrowserLink.LOGIN_STORE.equals(args[0])) {
						throw new RecordStoreException("full");
					}
					return method.invoke(stores, args);
				}));
		try {
			Phone.start();
			BrowserLink link = portal("Portal");
			((FormField) link.get(4)).setString("bob");
			((FormField) link.get(5)).setString("pw");
			Phone.choose("Login");
			Phone.await("the failure", () -> Phone.text(link).contains(k.saveLoginFailedMessage));
		} finally {
			// Restored so the failing manager does not reach other tests.
			emulator.setRecordStoreManager(stores);
		}
	}

	@Test
	public void aKnownLengthIsReadNoFurther() throws Exception {
		// A limit of 5 on 8 bytes: reading 3 returns 3, asking for 10 returns the 2 left, then the
		// stream is at its end.
		LimitedInputStream in = new LimitedInputStream(new ByteArrayInputStream("abcdefgh".getBytes()), 5);
		byte[] buffer = new byte[10];
		assertEquals(3, in.read(buffer, 0, 3));
		assertEquals(2, in.read(buffer, 0, 10));
		assertEquals(-1, in.read());
		assertEquals(5, in.getBytesRead());
	}

	@Test
	public void theImageMenuTakesItsCommandsFromTheHeadersInPriorityOrder() {
		Hashtable headers = new Hashtable();
		headers.put("Title", "Games");
		headers.put("Text0", "Late");
		headers.put("Uri0", "http://portal.example/a");
		headers.put("Priority0", "9");
		headers.put("Text1", "Early");
		headers.put("Uri1", "http://portal.example/b");
		headers.put("Priority1", "x");
		headers.put("Type1", "42");
		headers.put("Text3", "Unreached");
		headers.put("Uri3", "http://portal.example/c");
		CommandMenuCanvas menu = new CommandMenuCanvas(null);
		menu.onData(headers, "image/png", 0, new ByteArrayInputStream(new byte[0]));
		java.util.Vector commands = (java.util.Vector) Phone.field(menu, "commands");
		// Index 2 has no entry, so Text3 is never reached and only two commands are made.
		assertEquals(2, commands.size());
		MenuCommand first = (MenuCommand) commands.elementAt(0);
		// Early, whose priority does not parse, comes ahead of Late's priority 9, and its type 42
		// gives Command.ITEM.
		assertEquals("Early", first.getLabel());
		assertEquals(Command.ITEM, first.getCommandType());
		assertEquals("http://portal.example/a", ((MenuCommand) commands.elementAt(1)).getUri());
	}

	@Test
	public void formValuesAreUrlEncoded() {
		StringBuffer body = new StringBuffer();
		BrowserLink.appendParam(body, "user", "ann lee");
		BrowserLink.appendParam(body, "a&b", "x=y");
		// Letters are kept, while a space becomes %20, & becomes %26 and = becomes %3D; the &
		// between pairs comes from appendParam.
		assertEquals("user=ann%20lee&a%26b=x%3Dy", body.toString());
	}
}
