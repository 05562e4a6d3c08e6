/*
 * Collects a player name for a new top score. OK with a name writes the game's final score and
 * that name into slot 5 of the score table and stores the table, while Cancel stores nothing.
 * Either path returns to the menu canvas in its wannacompete state with selectedIndex 0. An empty
 * name instead shows a one-second error alert and then comes back to this form.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form that asks for the player's name and stores the score in the top score table.
 */
final class TopScoreNameForm extends Form implements CommandListener {
	private MyFriendGanesha midlet;
	private TextField nameField;
	private Command okCommand;
	private Command cancelCommand;
	private Alert errorAlert;

	TopScoreNameForm(MyFriendGanesha midlet) {
		super("Top Score");
		this.midlet = midlet;
		this.errorAlert = new Alert("Top Score");
		this.errorAlert.setString("Please enter your name.");
		this.errorAlert.setType(AlertType.ERROR);
		this.errorAlert.setTimeout(1000);
		// Accepts at most 8 characters of any kind.
		this.nameField = new TextField("Enter your name", "", 8, TextField.ANY);
		this.okCommand = new Command("OK", Command.OK, 1);
		this.cancelCommand = new Command("Cancel", Command.CANCEL, 1);
		append(this.nameField);
		addCommand(this.okCommand);
		addCommand(this.cancelCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command cmd, Displayable d) {
		if (cmd == this.okCommand) {
			// Only an exactly empty string is rejected, so a name made only of spaces is accepted.
			if (this.nameField.getString().equals("")) {
				this.midlet.display.setCurrent(this.errorAlert, this);
			} else {
				// Slot 5 is overwritten, and the top score screen sorts the table before showing
				// it.
				ScoreStore.scores[5] = this.midlet.gameScreen.finalScore;
				ScoreStore.names[5] = this.nameField.getString();
				ScoreStore.storeScores(ScoreStore.names, ScoreStore.scores);
				this.nameField = null;
				this.okCommand = null;
				this.midlet.display.setCurrent(this.midlet.menuScreen);
				this.midlet.menuScreen.screenState = "wannacompete";
				this.midlet.menuScreen.selectedIndex = 0;
			}
		} else if (cmd == this.cancelCommand) {
			this.okCommand = null;
			this.cancelCommand = null;
			this.nameField = null;
			this.midlet.menuScreen.screenState = "wannacompete";
			this.midlet.menuScreen.selectedIndex = 0;
			this.midlet.display.setCurrent(this.midlet.menuScreen);
		}
	}
}
