/**
 * Runs work outside of the main GUI thread and reports its progress to a listener.
 */
class BackgroundTask implements Runnable {
	protected final BaseScreen owner;
	private TaskListener listener;

	public BackgroundTask(BaseScreen baseScreen) {
		owner = baseScreen;
	}

	/**
	 * onSuccess is reached only when doWork returns normally. An exception from doWork, onStart or
	 * onSuccess goes to onError. The listener may be null.
	 */
	public final void run() {
		try {
			if (listener != null) listener.onStart();
			doWork();
			if (listener != null) listener.onSuccess();
		}
		catch (Exception error) {
			if (listener != null) listener.onError(error);
		}
	}
	
	public final void setListener(TaskListener listener) {
		this.listener = listener;
	}
	
	protected void doWork() {
		// overridden by subclasses to do the actual work
	}
	
}
