package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Base of the stand-ins for the phone's own content providers, which a JVM host has not got: an
 * in-memory SQLite database whose tables the subclass makes and picks by uri. A uri that ends in
 * a row id selects that row. Tests register the subclasses for their authorities.
 */
public abstract class SqliteProvider extends ContentProvider {

	SQLiteDatabase db;

	/** The statements that make the tables and views. */
	abstract String[] schema();

	/** The table or view that a uri names. */
	abstract String table(Uri uri);

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		for (String sql : schema()) {
			db.execSQL(sql);
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String id = uri.getLastPathSegment();
		if (id != null && TextUtils.isDigitsOnly(id)) {
			selection = "_id = ?";
			selectionArgs = new String[] { id };
		}
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
