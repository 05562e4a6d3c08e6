/*
 * Holds the user-facing text as public static fields with built-in defaults, and on class load
 * replaces them from a bundled resource. The values are read with DataInputStream.readUTF. The
 * resource must hold the strings in the same order as the reads below, with one extra entry after
 * the syncing message that is read and discarded. If the resource is missing, every default stays.
 * If reading fails partway, fields read before the failure keep their new values and the rest keep
 * their defaults.
 */
import java.io.DataInputStream;
import java.io.InputStream;

public class k {
  public static String connectingMessage = "Connecting...";
  public static String sendingMessage = "Sending...";
  public static String responsePrefix = "Response: ";
  public static String downloadingLabel = "Downloading";
  public static String redirectingLabel = "Redirecting";
  public static String clickLabel = "Click";
  public static String gotoGameLabel = "Goto Game";
  public static String exitLabel = "Exit";
  public static String continueLabel = "Continue";
  public static String loadingLabel = "Loading";
  public static String loadingGameLabel = "Loading Game";
  public static String errorLabel = "Error";
  public static String startLabel = "Start";
  public static String loginLabel = "Login";
  public static String communityLabel = "Community";
  public static String helpLabel = "Help";
  public static String infoLabel = "Info";
  public static String gameMenuLabel = "Game Menu";
  public static String startupFailedMessage = "Application cannot start because an exception was thrown.  ";
  public static String syncingMessage = "Syncing with server.  Please wait.";
  public static String saveLoginFailedMessage = "Failed to save login information.";
  public static String gotoGameHintMessage = "Please press Goto Game to continue.";
  public static String networkAccessMessage = "Please allow network access.";

  static
  {
    InputStream stringStream = null;
    try {
	    // The leading slash resolves the path from the root of the application's resources; a null
	    // stream keeps every default.
	    stringStream = Class.forName("k").getResourceAsStream("/hovr/hovr.dat");
			if (stringStream != null)
			{
			  DataInputStream stringDataInStream = new DataInputStream(stringStream);
			  // Each readUTF takes the next length-prefixed string, so the resource's entries must
			  // follow exactly this field order.
			  connectingMessage = stringDataInStream.readUTF();
			  sendingMessage = stringDataInStream.readUTF();
			  responsePrefix = stringDataInStream.readUTF();
			  downloadingLabel = stringDataInStream.readUTF();
			  redirectingLabel = stringDataInStream.readUTF();
			  clickLabel = stringDataInStream.readUTF();
			  gotoGameLabel = stringDataInStream.readUTF();
			  exitLabel = stringDataInStream.readUTF();
			  continueLabel = stringDataInStream.readUTF();
			  loadingLabel = stringDataInStream.readUTF();
			  loadingGameLabel = stringDataInStream.readUTF();
			  errorLabel = stringDataInStream.readUTF();
			  startLabel = stringDataInStream.readUTF();
			  loginLabel = stringDataInStream.readUTF();
			  communityLabel = stringDataInStream.readUTF();
			  helpLabel = stringDataInStream.readUTF();
			  infoLabel = stringDataInStream.readUTF();
			  gameMenuLabel = stringDataInStream.readUTF();
			  startupFailedMessage = stringDataInStream.readUTF();
			  syncingMessage = stringDataInStream.readUTF();
			  stringDataInStream.readUTF(); // entry not used
			  saveLoginFailedMessage = stringDataInStream.readUTF();
			  gotoGameHintMessage = stringDataInStream.readUTF();
			  networkAccessMessage = stringDataInStream.readUTF();
			}
    }
    catch (Exception e) {
      // The exception is only printed, so class loading still completes and unread fields keep
      // their defaults.
      System.out.println(e);
    }
    finally {
      BaseScreen.closeQuietly(stringStream);
    }  
  }
}
