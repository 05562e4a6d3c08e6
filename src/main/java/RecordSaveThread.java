/*
 * Writes login fields and a data block into the named record store on its own thread, one record
 * ID per field from 1 to 7 via RecordStoreHelper.writeRecord. Failures are stored rather than
 * thrown, for getError to report once run has ended.
 */
import javax.microedition.rms.RecordStore;

final class RecordSaveThread extends Thread {
	private String recordName;
	private String url;
	String userName;
	String password;
	String status;
	String email;
	String locale;
	byte[] data;
	private Exception error;

	public RecordSaveThread(String recordName, String url, String userName, String password, String status,
				  String email, String locale, byte[] data) {
		this.recordName = recordName;
		this.url = url;
		this.userName = userName;
		this.password = password;
		this.status = status;
		this.email = email;
		this.locale = locale;
		this.data = data;
	}

	public final void run() {
		// A status of "0" skips the save entirely, leaving getError null.
		if ("0".equals(status)) return;
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(recordName, true);
			yield();
			RecordStoreHelper.writeRecord(store, 1, url);
			RecordStoreHelper.writeRecord(store, 2, userName);
			RecordStoreHelper.writeRecord(store, 3, password);
			RecordStoreHelper.writeRecord(store, 4, status);
			RecordStoreHelper.writeRecord(store, 5, email);
			RecordStoreHelper.writeRecord(store, 6, locale);
			yield();
			RecordStoreHelper.writeRecord(store, 7, data);
			// Releases the data block once it is written.
			data = null;
		}
		catch (Exception e) {
			error = e;
		}
		finally {
			// Closes the store on success and on failure.
			BaseScreen.closeQuietly(store);
		}
	}

	public final Exception getError() {
		return error;
	}

}
