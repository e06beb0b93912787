/*
 * Follows a contact picture from the list to the contact's photo. MainActivity lists the contacts
 * sorted by name, and tapping a row opens a dialog whose items start a gallery pick or a camera
 * capture. The result goes to crop with the file path, the row position and the contact id. Save
 * in crop writes a screen-sized picture and a 72-pixel thumbnail to the position's files and
 * stores the contact's photo. The list then shows that thumbnail. Contacts and media come from the
 * providers that HostTest registers.
 */
package com.dratara.fulScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The contact list, a picture from the gallery or the camera, crop and save. */
public class ContactPicturesTest extends HostTest {

	/**
	 * Contact ids returned by addContact, compared with the ID extra that crop receives.
	 */
	long zoe, adam;

	@Before
	public void contacts() {
		// The three names sort as Adam, Mia, Zoe, which fixes the row positions 0, 1 and 2 used
		// below.
		zoe = addContact("Zoe", "+41 79 123 45 67");
		adam = addContact("Adam", "044 668 18 00");
		addContact("Mia", "+91 98200 12345");
	}

	@Test
	public void listShowsContactsByNameWithTheChosenBackground() {
		// No picture files exist in this test, so every row falls back to the chosen bg2.
		app.getSharedPreferences("prefs", 0).edit().putString("ID", "drawable/bg2").commit();
		ListView list = (ListView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.list);
		assertEquals(3, list.getCount());
		String[] names = { "Adam", "Mia", "Zoe" };
		String[] numbers = { "044 668 18 00", "+91 98200 12345", "+41 79 123 45 67" };
		for (int i = 0; i < 3; i++) {
			// getView gets no recycled view here, so each row is inflated fresh and checked on its
			// own.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
			assertEquals(numbers[i], ((TextView) row.findViewById(R.id.number)).getText().toString());
			assertEquals(R.drawable.bg2, HomeTest.shownResource(row.findViewById(R.id.icon)));
		}
	}

	@Test
	public void galleryPickGoesToCropWithPathPositionAndContact() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Row 0 is Adam, and item 1 of the row's dialog is the gallery.
		tapRow(main, 0).clickOnItem(1);
		Intent pick = started(main);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// A gallery whose provider answers no path leaves the list as it is.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://org.example.photos/1")));
		assertNull(started(main));
		assertFalse(main.isFinishing());

		// Only a media-store row whose DATA column holds the path lets MainActivity turn the
		// picked uri into a file.
		File image = writeJpeg(new File(app.getCacheDir(), "beach.jpg"), 40, 30);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, image.getPath());
		Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		Intent toCrop = started(main);
		assertEquals(crop.class.getName(), toCrop.getComponent().getClassName());
		assertEquals(image.getPath(), toCrop.getStringExtra("path"));
		assertEquals(0, toCrop.getIntExtra("pos", -1));
		// ID carries the contact id as an int, and pos carries the row position.
		assertEquals(adam, toCrop.getIntExtra("ID", -1));
		assertTrue(main.isFinishing());
	}

	@Test
	public void cameraWritesIntoThePositionsFileAndGoesToCrop() throws Exception {
		ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
		IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capturing.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capturing);
		// A contact with no number sorts after the last row, which is still Zoe's.
		ContentValues noNumber = new ContentValues();
		noNumber.put(ContactsContract.Contacts.DISPLAY_NAME, "Zuri");
		resolver.insert(ContactsContract.Contacts.CONTENT_URI, noNumber);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Row 2 is still Zoe after Zuri is added, and item 0 of the dialog is the camera.
		tapRow(main, 2).clickOnItem(0);
		Intent capture = started(main);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The platform hands the camera the media store's uri of the file that MainActivity names.
		Cursor output = resolver.query((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
				null, null, null, null);
		output.moveToFirst();
		String path = output.getString(output.getColumnIndex(MediaStore.Images.Media.DATA));
		// The capture target is picture("", 2), the file named after the tapped row's position.
		assertEquals(picture("", 2).getPath(), path);

		writeJpeg(new File(path), 40, 30);
		// The camera result carries no data, so MainActivity has to read the file it named itself.
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		Intent toCrop = started(main);
		assertEquals(crop.class.getName(), toCrop.getComponent().getClassName());
		assertEquals(path, toCrop.getStringExtra("path"));
		assertEquals(2, toCrop.getIntExtra("pos", -1));
		assertEquals(zoe, toCrop.getIntExtra("ID", -1));
	}

	@Test
	public void saveWritesBothPicturesAndThePhotoThenTheListShowsIt() throws Exception {
		File image = writeJpeg(new File(app.getCacheDir(), "beach.jpg"), 40, 30);
		Intent intent = new Intent(app, crop.class).putExtra("path", image.getPath())
				.putExtra("pos", 2).putExtra("ID", (int) zoe);
		// visible() attaches the window, so the views are laid out at the screen's size before
		// Save captures them.
		crop screen = Robolectric.buildActivity(crop.class, intent).setup().visible().get();
		// Where the picture folder can't be written, Save keeps the screen for another try.
		File folder = picture("", 2).getParentFile();
		// A plain file made where the picture folder belongs keeps the folder from being created.
		folder.getParentFile().mkdirs();
		folder.createNewFile();
		screen.findViewById(R.id.image1).performClick();
		assertNull(started(screen));
		assertFalse(screen.isFinishing());
		// Once that file is removed, the second Save can create the folder.
		folder.delete();
		screen.findViewById(R.id.image1).performClick();

		DisplayMetrics screenSize = app.getResources().getDisplayMetrics();
		Bitmap saved = BitmapFactory.decodeFile(picture("", 2).getPath());
		// The full picture matches the display size, while the thumbnail is fixed at 72 by 72.
		assertEquals(screenSize.widthPixels, saved.getWidth());
		assertEquals(screenSize.heightPixels, saved.getHeight());
		Bitmap thumb = BitmapFactory.decodeFile(picture("_", 2).getPath());
		assertEquals(72, thumb.getWidth());
		assertEquals(72, thumb.getHeight());
		// Only Zoe's photo row receives a blob; Adam's row, left empty by addContact, stays null.
		assertNotNull(photoOf(zoe));
		assertNull(photoOf(adam));
		assertEquals(MainActivity.class.getName(), started(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// A fresh MainActivity finds the thumbnail file for row 2. Row 0 has no picture and no
		// background is chosen in this test, so its icon is left without a drawable.
		ListAdapter rows = ((ListView) Robolectric.setupActivity(MainActivity.class)
				.findViewById(R.id.list)).getAdapter();
		ImageView icon = (ImageView) rows.getView(2, null, null).findViewById(R.id.icon);
		assertEquals(72, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		assertNull(((ImageView) rows.getView(0, null, null).findViewById(R.id.icon)).getDrawable());
	}

	/**
	 * Clicks a row as the list would, passing the position as both position and id, and returns
	 * the dialog it opened so the test can click an item.
	 */
	ShadowAlertDialog tapRow(MainActivity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.list);
		list.performItemClick(null, position, position);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Reads the photo blob stored in the contact's photo data row.
	 */
	byte[] photoOf(long contact) {
		Cursor photo = resolver.query(ContactsContract.Data.CONTENT_URI, null,
				"contact_id = ? AND mimetype = ?", new String[] { String.valueOf(contact),
						ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE }, null);
		photo.moveToFirst();
		return photo.getBlob(photo.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
	}
}
