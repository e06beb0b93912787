package standin;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Stand-in for the phone's media store (authority media): image rows with the file path in
 * _data, as a gallery pick's uri gives them.
 */
public class MediaProvider extends SqliteProvider {

	@Override
	String[] schema() {
		return new String[] { "CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT)" };
	}

	@Override
	String table(Uri uri) {
		return "images";
	}

	/**
	 * The platform's scan_file call (arg: the file's path), which it makes before handing a file
	 * uri (a camera's EXTRA_OUTPUT) to another app: the file becomes a row, whose uri is the answer.
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, arg);
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
		return out;
	}
}
