import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Writes records at fixed ids: an id the store already has is replaced, any other is added as the
 * store's next id, so a new store must be written in id order. null is written as an empty record.
 */
final class RecordStoreHelper {
	static void writeRecord(RecordStore store, int id, String value) throws RecordStoreException {
		writeRecord(store, id, value == null ? null : value.getBytes());
	}

	static void writeRecord(RecordStore store, int id, byte[] data) throws RecordStoreException {
		if (data == null) {
			data = new byte[0];
		}
		if (id < store.getNextRecordID()) {
			store.setRecord(id, data, 0, data.length);
		} else {
			store.addRecord(data, 0, data.length);
		}
	}
}
