import javax.microedition.lcdui.Command;

/**
 * Task listener that adds a command to the screen once the task succeeds and
 * passes errors on to that screen.
 */
final class CommandTask implements TaskListener {
	private final BaseScreen owner;
	private final Command command;

	public CommandTask(BaseScreen menuScreen, Command command) {
		owner = menuScreen;
		this.command = command;
	}

	/**
	 * The command appears only after the task succeeds, so it cannot be chosen while the work runs
	 * or after a failure.
	 */
	public final void onSuccess() {
		owner.addCommand(command);
	}

	public final void onStart() {
	}

	public final void onError(Exception error) {
		owner.showError(error);
	}
	
}
