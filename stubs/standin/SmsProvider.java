package standin;

import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the phone's SMS store (authority sms): messages in the platform's leading column
 * order, so the address is column 2. content://sms/inbox lists the received ones (type 1), newest
 * first unless another order is asked.
 */
public class SmsProvider extends SqliteProvider {

	@Override
	String[] schema() {
		return new String[] {
				"CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT,"
						+ " person INTEGER, date INTEGER, date_sent INTEGER, protocol INTEGER,"
						+ " read INTEGER, status INTEGER, type INTEGER, reply_path_present INTEGER,"
						+ " subject TEXT, body TEXT, service_center TEXT)",
				"CREATE VIEW inbox AS SELECT * FROM sms WHERE type = 1" };
	}

	@Override
	String table(Uri uri) {
		return "/inbox".equals(uri.getPath()) ? "inbox" : "sms";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return super.query(uri, projection, selection, selectionArgs,
				sortOrder == null ? "date DESC" : sortOrder);
	}
}
