package standin;

import android.net.Uri;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts): contacts with a
 * display name, and data rows (phone numbers in data1, photos in data15) that belong to them.
 * content://com.android.contacts/data/phones lists the phone rows with their contact's name.
 */
public class ContactsProvider extends SqliteProvider {

	@Override
	String[] schema() {
		return new String[] {
				"CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)",
				"CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT,"
						+ " data1 TEXT, data15 BLOB)",
				"CREATE VIEW phones AS SELECT data._id AS _id, contact_id, display_name, data1"
						+ " FROM data JOIN contacts ON contacts._id = contact_id"
						+ " WHERE mimetype = 'vnd.android.cursor.item/phone_v2'" };
	}

	@Override
	String table(Uri uri) {
		String path = uri.getPath();
		if (path.startsWith("/data/phones")) {
			return "phones";
		}
		return path.startsWith("/data") ? "data" : "contacts";
	}
}
