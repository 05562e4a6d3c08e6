import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The game's record store, kept across restarts: record 1 holds the highest unlocked level, record
 * 2 the top score table of six name and score slots. Five are listed; slot 5 takes a new entry.
 * open also reads back the subscriber id and security token that the portal's login saved in
 * BrowserLink.LOGIN_STORE (records 2 and 3, see RecordSaveThread).
 */
final class ScoreStore {
	private static final String STORE = "GaneshaScores";

	static String[] names = { "", "", "", "", "", "" };
	static int[] scores = new int[6];
	static int unlockedLevel = 1;

	private static RecordStore store;
	private static String subscriberId;
	private static String securityToken;

	static void open() {
		try {
			store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() > 0) {
				unlockedLevel = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
				read(store, names, scores);
			}
		} catch (Exception e) {
			System.out.println("Scores not read " + e);
		}
		RecordStore login = null;
		try {
			login = RecordStore.openRecordStore(BrowserLink.LOGIN_STORE, false);
			subscriberId = new String(login.getRecord(2));
			securityToken = new String(login.getRecord(3));
		} catch (Exception e) {
			System.out.println("Not logged in " + e);
		} finally {
			BaseScreen.closeQuietly(login);
		}
	}

	static String getSubscriberId() {
		return subscriberId;
	}

	static String getSecurityToken() {
		return securityToken;
	}

	static void close() {
		BaseScreen.closeQuietly(store);
		store = null;
	}

	static void loadScores(String[] names, int[] scores) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(STORE, true);
			if (rs.getNumRecords() > 0) {
				read(rs, names, scores);
			}
		} catch (Exception e) {
			System.out.println("Scores not read " + e);
		} finally {
			BaseScreen.closeQuietly(rs);
		}
	}

	private static void read(RecordStore rs, String[] names, int[] scores) throws Exception {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(2)));
		for (int i = 0; i < scores.length; i++) {
			names[i] = in.readUTF();
			scores[i] = in.readInt();
		}
	}

	/** Highest score first; an entry only passes those lower than it, so ties keep their order. */
	static void sortScores(String[] names, int[] scores) {
		for (int i = 1; i < scores.length; i++) {
			for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--) {
				int score = scores[j];
				scores[j] = scores[j - 1];
				scores[j - 1] = score;
				String name = names[j];
				names[j] = names[j - 1];
				names[j - 1] = name;
			}
		}
	}

	/** Sorts the new entry in slot 5 into place, so that the next entry cannot overwrite it. */
	static void storeScores(String[] names, int[] scores) {
		sortScores(names, scores);
		save(names, scores);
	}

	static void saveProgress() {
		save(names, scores);
	}

	private static void save(String[] names, int[] scores) {
		RecordStore rs = null;
		try {
			ByteArrayOutputStream level = new ByteArrayOutputStream();
			new DataOutputStream(level).writeInt(unlockedLevel);
			ByteArrayOutputStream table = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(table);
			for (int i = 0; i < scores.length; i++) {
				out.writeUTF(names[i]);
				out.writeInt(scores[i]);
			}
			rs = RecordStore.openRecordStore(STORE, true);
			RecordStoreHelper.writeRecord(rs, 1, level.toByteArray());
			RecordStoreHelper.writeRecord(rs, 2, table.toByteArray());
		} catch (Exception e) {
			System.out.println("Not saved " + e);
		} finally {
			BaseScreen.closeQuietly(rs);
		}
	}
}
