/*
 * Shows a form that fetches the top scores over HTTP on its own thread and lists them. The
 * constructor builds the commands and error alert and starts the thread. run reads the whole
 * response into responseText, and parseScores splits it into name and score pairs and rewrites the
 * form. Cancel or Back returns to the menu screen.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * MIDP form used to display global scores.
 */
final class GlobalScoreForm extends Form implements Runnable, CommandListener {
	private MyFriendGanesha midlet;
	private Command cancelCommand;
	private Command backCommand;
	private Thread fetchThread;
	/**
	 * Up to 11 name and score pairs parsed from the response; only the first 10 rows are listed.
	 */
	private String[][] scores;
	private String responseText;
	private Alert errorAlert;
	private HttpConnection connection;

	GlobalScoreForm(MyFriendGanesha midlet) {
		super("Global Scorecard");
		this.midlet = midlet;
		cancelCommand = new Command("Cancel", Command.CANCEL, 2);
		backCommand = new Command("Back", Command.BACK, 2);
		append("Retrieving top 10 scores ... ");
		addCommand(cancelCommand);
		setCommandListener(this);
		errorAlert = new Alert("Connection Error");
		errorAlert.setString("Couldn't retrieve data from the server.");
		errorAlert.setType(AlertType.ERROR);
		errorAlert.setTimeout(1000);
		fetchThread = new Thread(this);
		fetchThread.start();
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		if (cmd == cancelCommand || cmd == backCommand) {
			// Nulling the commands is the signal run checks to tell that the user has left this
			// form.
			cancelCommand = null;
			errorAlert = null;
			backCommand = null;
			midlet.menuScreen.screenState = "menu";
			midlet.menuScreen.selectedIndex = 0;
			midlet.display.setCurrent(midlet.menuScreen);
		}
	}

	public final void run() {
		InputStream is = null;
		try {
			int ch;
			scores = new String[11][2];
			responseText = "";
			connection = (HttpConnection) Connector.open("http://scores.example/Phone/topscores.asp?gameID=" + midlet.gameId);
			System.out.println("Connection established " + connection);
			is = connection.openInputStream();
			System.out.println("line executed ");
      		connection.getType();
			// getLength gives -1 when the server sends no length, which sends reading to the
			// unbounded loop below.
			int len = (int) connection.getLength();
	    	if (connection.getResponseCode() != HttpConnection.HTTP_OK)
	    		throw new IOException("HTTP " + connection.getResponseCode());
	    	if (len > 0) {
	    	    // With a known length, reading stops after that many bytes even if the stream
	    	    // stays open.
	    	    InputStream limited = new LimitedInputStream(is, len);
	    	    while ((ch = limited.read()) != -1)
	    	      responseText = responseText + (char) ch;
	    	}
	    	else {
	    		while ((ch = is.read()) != -1)
	    	      responseText = responseText + (char) ch;
	    	}
			parseScores();
			// Cancel has nulled the commands: the user has left this form, so it stays out of view.
			if (backCommand == null)
				return;
			removeCommand(cancelCommand);
			addCommand(backCommand);
		}
		catch (Exception e) {
			// On failure the alert is shown, then this form, cleared and with Back in place of
			// Cancel, unless Cancel was pressed while the fetch ran.
			if (backCommand == null)
				return;
			midlet.menuScreen.screenState = "menu";
			midlet.display.setCurrent(errorAlert, this);
			while (size() > 0)
				delete(size() - 1);
			removeCommand(cancelCommand);
			addCommand(backCommand);
			append("Press \"Back\" to go back to the Main Menu.");
		} 
		finally {
			// Runs after success, failure and the early returns, so the stream and connection are
			// closed in every case.
			BaseScreen.closeQuietly(is);
			if (connection != null) {
				try {
					connection.close();
				}
				catch (Exception e) {
					/* ignore and continue; */
				}
			}
		}
	}

	private void parseScores() {
		try {
			// Drops the placeholder text appended by the constructor.
			delete(0);
			int column = 0;
			int row = 0;
			scores[row][column] = "";				
			// "~~" separates the name and score fields of each entry
			for (int i=0 ; i < responseText.length(); i++) {
				if ((responseText.charAt(i) == '~') && (responseText.charAt(i+1) == '~')) {
					// Example: Ann~~120~~Bob~~95 fills row 0 with Ann and 120 and row 1 with Bob
					// and 95; a separator after a score starts the next row.
					if (column == 1) {
						row++;
						// Stops at 11 rows so the index stays inside scores.
						if (row >= scores.length)
							break;
						column = 0;
					}
					else
						column++;
					scores[row][column] = ""; 
					i++;
				}
				else
					scores[row][column] += responseText.charAt(i);
			}				
			
			try {
				while (size() > 0) 
					delete(size() - 1);
			}
			catch (Exception e) {
			}
			append("Top 10 scores\n");
			for (int i=0;  i < 10 ; i++) {	
				// Rows whose name is empty or the text null are skipped but keep their rank
				// number.
				if ((scores[i][0].length() != 0) && (!scores[i][0].equals("null")))
					append("" + (i+1) + ". " + scores[i][0] + " - " + scores[i][1] + "\n");
			}
		}
		catch (Exception e) {
			System.out.println("cud not format");
		} 
	}
	
}
