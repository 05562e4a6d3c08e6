/**
 * Hears how a BackgroundTask goes: onStart before the work, then onSuccess or onError.
 */
interface TaskListener {
	void onStart();

	void onSuccess();

	void onError(Exception error);
}
