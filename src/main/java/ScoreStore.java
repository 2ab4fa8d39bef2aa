/*
 * Keeps high scores in an MIDP RecordStore, and each record is a UTF name followed by an int
 * score. saveEntry appends a record, updateEntry overwrites one by id, loadEntry reads one into
 * loadedName and loadedScore, and countRecords reports the number of records. loadScores fills
 * names and scores with one page of five record ids, and computeRank places a score against that
 * table. Each store method opens the store, creating it if absent, and swallows failures.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

import javax.microedition.rms.RecordStore;

public class ScoreStore {
	String scoreUrl = "http://www.scores.example/gamescore/addscore.asp?";
	static final String RECORD_NAME = "gradeH4";
	public String playerName = null;
	String[] names = { "", "", "", "", "" };
	int[] scores = { 0, 0, 0, 0, 0 };
	String[] recordNames = new String[5];
	int[] rankOrder = new int[5];
	int loadedCount = 0;
	/**
	 * Ranks 1 to 5 are table positions, and 6 means the score did not place.
	 */
	int rank = 6;
	int maxEntries = 5;
	/**
	 * Page p covers record ids 5p+1 to 5p+5, so page 1 reads ids 6 to 10.
	 */
	int page = 0;
	RecordStore store;
	String loadedName;
	int loadedRecordId;
	int loadedScore;
	String[] defaultNames = { "Guest", "Guest", "Guest", "Guest", "Guest", "Guest",
			"Guest", "Guest", "Guest", "Guest", "Guest", "Guest", "Guest", "Guest",
			"Guest", "Guest", "Guest", "Guest", "Guest", "Guest", "Guest", "Guest",
			"Guest", "Guest", "Guest", "Guest", "Guest", "Guest", "Guest", "Guest",
			"Guest", "Guest", "Guest", "Guest", "Guest" };
	int[] defaultScores = { 5, 4, 3, 2, 1, 5, 4, 3, 2, 1, 5, 4, 3, 2, 1,
			5, 4, 3, 2, 1, 5, 4, 3, 2, 2, 5, 4, 3, 2, 1,
			5, 4, 3, 2, 1 };

	public void saveEntry(String recordStoreName, String name, int score) {
		try {
			store = RecordStore.openRecordStore(recordStoreName, true);
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(bas);
			os.writeUTF(name);
			os.writeInt(score);
			byte[] b = bas.toByteArray();
			store.addRecord(b, 0, b.length);
		} catch (Exception e) {
		} finally {
			closeStore();
		}
	}

	/**
	 * If the record is missing or unreadable, loadedName and loadedScore keep their previous
	 * values.
	 */
	public void loadEntry(String recordStoreName, int recordNumber) {
		try {
			store = RecordStore.openRecordStore(recordStoreName, true);
			store.enumerateRecords(null, null, true);
			DataInputStream is = new DataInputStream(
					new ByteArrayInputStream(store.getRecord(recordNumber)));
			try {
				loadedName = is.readUTF();
				loadedScore = is.readInt();
			} catch (EOFException ex) {
			}
		} catch (Exception e) {
		} finally {
			closeStore();
		}
	}

	/**
	 * Returns 0 when opening or counting fails.
	 */
	public int countRecords(String recordStoreName) {
		int count = 0;
		try {
			store = RecordStore.openRecordStore(recordStoreName, true);
			count = store.getNumRecords();
			store.closeRecordStore();
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * A failed load keeps the previous values, so the slots after the last existing record repeat
	 * it. Before any load, those slots get null and 0.
	 */
	void loadScores() {
		for (int i = 0; i < 5; i++) {
			loadEntry(RECORD_NAME, page * 5 + i + 1);
			names[i] = loadedName;
			scores[i] = loadedScore;
			System.out
					.println(new StringBuffer()
							.append("aaaaaaaaaaaaaaaaa")
							.append(names[i])
							.append(":")
							.append(scores[i])
							.toString());
		}
	}

	/**
	 * setRecord fails for an id that does not exist, and then nothing is written.
	 */
	public void updateEntry(String recordStoreName, int recordNumber,
			String name, int score) {
		try {
			loadEntry(recordStoreName, recordNumber);
			store = RecordStore.openRecordStore(recordStoreName, true);
			store.enumerateRecords(null, null, true);
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(bas);
			os.writeUTF(name);
			os.writeInt(score);
			byte[] b = bas.toByteArray();
			store.setRecord(recordNumber, b, 0, b.length);
		} catch (Exception e) {
		} finally {
			closeStore();
		}
	}

	/**
	 * Closes the store the last call opened, whether or not that call failed.
	 */
	private void closeStore() {
		try {
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * For a table sorted high to low, the first slot the score beats or ties gives the rank, and
	 * ties place above the existing entry. With scores 50, 40, 30, 20, 10, a score of 35 ranks 3
	 * and a score of 5 ranks 6.
	 */
	void computeRank(int score) {
		int r = 5;
		for (int i = 0; i < 5; i++) {
			if (score > scores[i]) {
				r = i;
				break;
			}
			if (score == scores[i]) {
				r = i;
				break;
			}
		}
		if (r < 5) {
			rank = r + 1;
		} else {
			rank = 6;
		}
	}
}
