import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: the stand-in server (stubs/PortalStub.java, run as the README runs it) as the JVM's
 * HTTP proxy, and an in-process MicroEmulator that starts WRAPPER with the jar's manifest, as the
 * phone does. Keys and commands go through the emulator's display, as a user's would.
 */
final class Phone {
	static int port;
	private static Process stub;

	/** Starts the stand-in on a free port and points HTTP at it. */
	static void startServer() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		stub = new ProcessBuilder(java, "stubs/PortalStub.java", String.valueOf(port)).redirectErrorStream(true)
				.redirectOutput(new File("target/stub-" + port + ".log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		await("the stand-in to listen", () -> {
			try (Socket s = new Socket("localhost", port)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static void stopServer() throws Exception {
		stub.destroy();
		stub.waitFor();
	}

	/** Starts WRAPPER in the emulator, or again in the same emulator, keeping its record stores. */
	static WRAPPER start() {
		if (MIDletBridge.getMicroEmulator() == null) {
			Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad",
					"src/main/resources/META-INF/MANIFEST.MF", "WRAPPER" });
		} else {
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		return (WRAPPER) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts WRAPPER, waits for the portal's Goto Game and takes it: the game's menu shows. */
	static WRAPPER startGame() {
		WRAPPER midlet = start();
		choose("Goto Game");
		await("the loading screen and intro", () -> midlet.menuScreen != null && "intro".equals(midlet.menuScreen.screenState));
		press(Canvas5);
		await("the main menu", () -> "menu".equals(midlet.menuScreen.screenState));
		return midlet;
	}

	static final int Canvas5 = 53;

	/** From the main menu into a level with the keys: Start Game, the intro, the level list, its text scrolled. */
	static GameScreen enterLevel(WRAPPER midlet, int level) {
		ScoreStore.unlockedLevel = level;
		press(Canvas5);
		await("the game screen", () -> current() == midlet.gameScreen);
		press(Canvas5);
		for (int i = 1; i < level; i++) {
			press(56);
		}
		press(Canvas5, 56, Canvas5);
		await("the level", () -> midlet.gameScreen.gameState == 1 && midlet.gameScreen.currentLevel == level);
		return midlet.gameScreen;
	}

	/** The unlocked level as the store holds it, read back as the game does at its start. */
	static int savedLevel() {
		ScoreStore.unlockedLevel = 1;
		ScoreStore.open();
		ScoreStore.close();
		return ScoreStore.unlockedLevel;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static void press(int... keys) {
		for (int key : keys) {
			display().keyPressed(key);
			display().keyReleased(key);
			pause(120);
		}
	}

	/** Waits for the command on the current screen and chooses it. */
	static void choose(String label) {
		Command[] found = new Command[1];
		await("the command " + label, () -> {
			Vector commands = display().getCurrentUI() == null ? new Vector() : display().getCurrentUI().getCommandsUI();
			for (Object c : commands) {
				if (((CommandUI) c).getCommand().getLabel().equals(label)) {
					found[0] = ((CommandUI) c).getCommand();
				}
			}
			return found[0] != null;
		});
		display().commandAction(found[0], current());
	}

	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			pause(50);
		}
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A GET through the proxy, as a phone's browser would make it. */
	static String get(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Reads a field that the class keeps private. */
	static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of a form's items, one line each. */
	static String text(javax.microedition.lcdui.Form form) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < form.size(); i++) {
			javax.microedition.lcdui.Item item = form.get(i);
			text.append(item instanceof javax.microedition.lcdui.StringItem
					? ((javax.microedition.lcdui.StringItem) item).getText() : item.getLabel()).append('\n');
		}
		return text.toString();
	}

	/** An offscreen graphics of the game's 176 x 208 screen, for painting a screen by hand. */
	static Graphics graphics() {
		return Image.createImage(176, 208).getGraphics();
	}
}
